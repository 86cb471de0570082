package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Stand-in for the iFlytek speech SDK's synthesizer (com.iflytek.cloud), which no registry serves
 * and which would speak through the vendor's cloud. It renders, for each character of the text, a
 * short soft tone of a fixed length (200 ms at speed 50; the "speed" parameter scales it) as
 * 16 kHz 16-bit mono PCM, writes it to "tts_audio_path" when set, and plays it on an AudioTrack of
 * "stream_type" on its own thread, paced by the clock. The listener hears onBufferProgress,
 * onSpeakBegin, onSpeakProgress and onCompleted on the main thread, as the SDK does.
 */
public class SpeechSynthesizer {

    static final int SAMPLE_RATE = 16000;
    static final int MS_PER_CHAR = 200;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<String, String>();
    private Session session;

    private SpeechSynthesizer() {
    }

    /** The synthesizer is ready at once; the init listener hears 0 on the main thread. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** Key "params" with a null value clears all parameters. */
    public synchronized boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Stops what is speaking and speaks text. Returns 0. */
    public synchronized int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        session = new Session(text == null ? "" : text, listener, new HashMap<String, String>(params));
        new Thread(session, "tts-stand-in").start();
        return 0;
    }

    public synchronized void pauseSpeaking() {
        if (session != null && !session.paused) {
            session.paused = true;
            session.post(Session.PAUSED, null);
        }
    }

    public synchronized void resumeSpeaking() {
        if (session != null && session.paused) {
            session.paused = false;
            session.post(Session.RESUMED, null);
        }
    }

    /** Ends the speech at once; the listener hears nothing more of it. */
    public synchronized void stopSpeaking() {
        if (session != null) {
            session.stopped = true;
            session = null;
        }
    }

    public synchronized boolean isSpeaking() {
        return session != null && !session.done;
    }

    public synchronized boolean destroy() {
        stopSpeaking();
        return true;
    }

    /** One text being made and played. */
    private class Session implements Runnable {

        static final int BUFFER = 1, BEGIN = 2, PROGRESS = 3, PAUSED = 4, RESUMED = 5, COMPLETED = 6;

        final String text;
        final SynthesizerListener listener;
        final HashMap<String, String> params;
        volatile boolean paused;
        volatile boolean stopped;
        volatile boolean done;

        Session(String text, SynthesizerListener listener, HashMap<String, String> params) {
            this.text = text;
            this.listener = listener;
            this.params = params;
        }

        @Override
        public void run() {
            if (text.trim().length() == 0) {
                done = true;
                post(COMPLETED, new SpeechError(20009, "text is empty"));
                return;
            }
            int charSamples = SAMPLE_RATE * msPerChar() / 1000;
            int chars = text.length();
            byte[] pcm = new byte[chars * charSamples * 2];
            for (int i = 0; i < chars; i++) {
                renderChar(pcm, i * charSamples, charSamples);
                post(BUFFER, new int[] {(i + 1) * 100 / chars, 0, i + 1});
            }
            write(pcm);
            play(pcm, chars, charSamples);
            done = true;
            post(COMPLETED, null);
        }

        /** A soft 440 Hz tone that swells and fades within the character's time. */
        private void renderChar(byte[] pcm, int start, int count) {
            for (int s = 0; s < count; s++) {
                double envelope = Math.sin(Math.PI * s / count);
                short v = (short) (2000 * envelope * Math.sin(2 * Math.PI * 440 * s / SAMPLE_RATE));
                int at = (start + s) * 2;
                pcm[at] = (byte) v;
                pcm[at + 1] = (byte) (v >> 8);
            }
        }

        private void write(byte[] pcm) {
            String path = params.get("tts_audio_path");
            if (path == null) {
                return;
            }
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                out.write(pcm);
            } catch (IOException e) {
                // The SDK speaks even when its copy of the audio cannot be kept.
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                }
            }
        }

        private void play(byte[] pcm, int chars, int charSamples) {
            AudioTrack track = null;
            try {
                track = new AudioTrack(streamType(), SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(charSamples * 2,
                        AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                                AudioFormat.ENCODING_PCM_16BIT)), AudioTrack.MODE_STREAM);
                track.play();
            } catch (RuntimeException e) {
                track = null;
            }
            post(BEGIN, null);
            long playedMs = 0;
            long clock = now();
            for (int i = 0; i < chars && !stopped; i++) {
                while (paused && !stopped) {
                    sleep(20);
                    clock = now() - playedMs;
                }
                if (stopped) {
                    break;
                }
                if (track != null) {
                    track.write(pcm, i * charSamples * 2, charSamples * 2);
                }
                playedMs += charSamples * 1000L / SAMPLE_RATE;
                sleep(clock + playedMs - now());
                post(PROGRESS, new int[] {(i + 1) * 100 / chars, i, i + 1});
            }
            if (track != null) {
                track.release();
            }
        }

        /** Wall-clock time, so the speech lasts as long as its audio on a device and in a test. */
        private long now() {
            return System.nanoTime() / 1000000L;
        }

        private void sleep(long ms) {
            if (ms > 0) {
                try {
                    Thread.sleep(ms);
                } catch (InterruptedException e) {
                    stopped = true;
                }
            }
        }

        private int msPerChar() {
            try {
                int speed = Integer.parseInt(params.get("speed"));
                return speed > 0 ? MS_PER_CHAR * 50 / speed : MS_PER_CHAR;
            } catch (RuntimeException e) {
                return MS_PER_CHAR;
            }
        }

        private int streamType() {
            try {
                return Integer.parseInt(params.get("stream_type"));
            } catch (RuntimeException e) {
                return 3;
            }
        }

        /** Calls the listener on the main thread, unless this speech was stopped meanwhile. */
        void post(final int what, final Object arg) {
            if (listener == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stopped) {
                        return;
                    }
                    switch (what) {
                        case BUFFER: {
                            int[] p = (int[]) arg;
                            listener.onBufferProgress(p[0], p[1], p[2], null);
                            break;
                        }
                        case BEGIN:
                            listener.onSpeakBegin();
                            break;
                        case PROGRESS: {
                            int[] p = (int[]) arg;
                            listener.onSpeakProgress(p[0], p[1], p[2]);
                            break;
                        }
                        case PAUSED:
                            listener.onSpeakPaused();
                            break;
                        case RESUMED:
                            listener.onSpeakResumed();
                            break;
                        default:
                            listener.onCompleted((SpeechError) arg);
                            break;
                    }
                }
            });
        }
    }
}
