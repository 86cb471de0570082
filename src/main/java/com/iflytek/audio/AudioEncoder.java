/*
 * Reads a raw PCM file in chunks, feeds it to a MediaCodec AAC LC encoder, and writes each encoded
 * frame to the destination file behind a 7-byte ADTS header. Call configure() before run() to
 * describe the input; otherwise the field defaults apply. run() alternates between queuing input
 * and draining output until the encoder reports end of stream or cancel() sets the shared volatile
 * flag. On an exception or a cancel the output file is deleted. The listener gets onComplete or
 * onError only when the run was not cancelled.
 */
package com.iflytek.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes a raw PCM file into an AAC (ADTS) file with the platform encoder. Run it on a worker
 * thread; the listener hears the outcome there.
 */
public class AudioEncoder implements Runnable {

    /**
     * Sample rates in ADTS index order; writeAdtsHeader() stores the position of sampleRate in
     * this array.
     */
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};
    /**
     * Each dequeue call waits at most 10 ms, so the loop comes back regularly to check cancelled.
     */
    private static final long TIMEOUT_US = 10000;

    private final String srcPath;
    private final String dstPath;
    private final AudioPlayer.PlayListener listener;
    /**
     * Defaults used when configure() is not called: 16 kHz mono 16-bit input, encoded at 64 kbps.
     */
    private int sampleRate = 16000;
    private int channels = 1;
    private int bitRate = 64000;
    private int bits = 16;
    /**
     * Set by cancel() on another thread and read by the encode loop, hence volatile.
     */
    private volatile boolean cancelled;

    public AudioEncoder(String srcPcmPath, String dstAacPath, AudioPlayer.PlayListener listener) {
        this.srcPath = srcPcmPath;
        this.dstPath = dstAacPath;
        this.listener = listener;
    }

    /**
     * Describes the PCM input and the wanted AAC bit rate.
     */
    public void configure(int sampleRate, int channels, int bitRate, int bits) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitRate = bitRate;
        this.bits = bits;
    }

    /** Stops the run; the listener hears nothing more and the partial file is removed. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        File src = new File(srcPath);
        long total = src.length();
        // PCM bytes per second; 16000 Hz, 1 channel and 16 bits give 32000.
        int bytesPerSecond = sampleRate * channels * bits / 8;
        long read = 0;
        MediaCodec codec = null;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dstPath);
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            byte[] chunk = new byte[4096];
            boolean inputDone = false;
            while (!cancelled) {
                // Input stops once the end-of-stream buffer is queued, but output is still drained
                // until the encoder passes the flag through.
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(index);
                        buffer.clear();
                        // Reads no more than the codec buffer can hold; at end of file read()
                        // returns -1.
                        int n = in.read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
                        // Presentation time comes from the bytes already queued: at 32000 bytes
                        // per second, after 32768 bytes the next buffer is stamped 1024000 µs.
                        long timeUs = read * 1000000L / bytesPerSecond;
                        if (n <= 0) {
                            // An empty buffer carrying END_OF_STREAM tells the encoder to flush
                            // its remaining frames.
                            codec.queueInputBuffer(index, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.put(chunk, 0, n);
                            codec.queueInputBuffer(index, 0, n, timeUs, 0);
                            read += n;
                        }
                    }
                }
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index >= 0) {
                    // Codec-config output carries stream setup rather than audio, so it is not
                    // written; each written frame carries its own ADTS header instead.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        ByteBuffer buffer = codec.getOutputBuffer(index);
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        // Seven extra bytes hold the header, whose length field counts header plus
                        // payload.
                        byte[] frame = new byte[info.size + 7];
                        writeAdtsHeader(frame);
                        buffer.get(frame, 7, info.size);
                        out.write(frame);
                    }
                    // Every dequeued buffer goes back to the codec, written or not, so the codec
                    // can reuse it.
                    codec.releaseOutputBuffer(index, false);
                    // Encoding ends only when the end-of-stream flag comes out on the output side.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Codec and streams are released before the partial file is deleted.
            close(codec, in, out);
            new File(dstPath).delete();
            if (!cancelled && listener != null) {
                // Progress is the share of input bytes queued: 160000 of 320000 gives 50.
                listener.onError(String.valueOf(e.getMessage()), total > 0 ? (int) (read * 100 / total) : 0);
            }
            return;
        }
        close(codec, in, out);
        if (cancelled) {
            new File(dstPath).delete();
        } else if (listener != null) {
            // Duration in ms comes from the input size: 320000 bytes at 32000 bytes per second
            // give 10000.
            listener.onComplete((int) (total * 1000 / bytesPerSecond), 100);
        }
    }

    /** The 7-byte ADTS header of an AAC LC frame of frame.length bytes. */
    private void writeAdtsHeader(byte[] frame) {
        // Starts at index 8, the 16000 entry of SAMPLE_RATES, which is kept when sampleRate is not
        // in the table.
        int rateIndex = 8;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                rateIndex = i;
            }
        }
        int length = frame.length;
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        // Byte 2 holds the profile bits, the 4-bit rate index and the top bit of the 3-bit channel
        // count.
        frame[2] = (byte) ((1 << 6) | (rateIndex << 2) | (channels >> 2));
        // The 13-bit frame length is spread over bytes 3 to 5: a length of 300 puts 0 here, 37 in
        // byte 4 and 4 in the top three bits of byte 5.
        frame[3] = (byte) (((channels & 3) << 6) | (length >> 11));
        frame[4] = (byte) ((length >> 3) & 0xFF);
        frame[5] = (byte) (((length & 7) << 5) | 0x1F);
        frame[6] = (byte) 0xFC;
    }

    private static void close(MediaCodec codec, FileInputStream in, FileOutputStream out) {
        if (codec != null) {
            try {
                // stop() can throw when the codec never started, for example after a failed
                // configure; catching it lets release() still run.
                codec.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            codec.release();
        }
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
