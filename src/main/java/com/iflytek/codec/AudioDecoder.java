package com.iflytek.codec;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoder of one compressed audio stream into 16-bit little-endian PCM.
 */
public interface AudioDecoder {

    /** Largest PCM frame decode() writes, in bytes (1152 stereo samples). */
    int MAX_FRAME_BYTES = 1152 * 2 * 2;

    /**
     * Attaches the compressed input. Reads block until data arrives; -1 ends the stream.
     */
    void open( InputStream in );

    /**
     * Decodes the next frame into pcm (at least MAX_FRAME_BYTES long).
     *
     * @return Returns the PCM byte count, or -1 at the end of the stream.
     * @throws IOException Thrown when the input is not readable audio.
     */
    int decode( byte[] pcm ) throws IOException;

    /** Sample rate of the last decoded frame, 0 before the first. */
    int getSampleRate( );

    /** Channel count of the last decoded frame, 0 before the first. */
    int getChannels( );

    void release( );
}
