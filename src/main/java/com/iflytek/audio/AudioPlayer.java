package com.iflytek.audio;

/**
 * Callbacks of the audio tools in this package.
 */
public interface AudioPlayer {

    /**
     * Outcome of an {@link AudioEncoder} run, on its thread.
     */
    interface PlayListener {
        /**
         * @param totalTime - length of the encoded audio in ms.
         * @param percent   - 100.
         */
        void onComplete(int totalTime, int percent);

        /**
         * @param percent - how much of the input was encoded.
         */
        void onError(String msg, int percent);
    }
}
