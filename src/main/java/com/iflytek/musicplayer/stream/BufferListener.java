package com.iflytek.musicplayer.stream;

/**
 * Listener receiving audio buffers.
 */
public interface BufferListener {

    /**
     * Called when the buffer has been filled with data and is ready to be read.
     *
     * @param audioBuffer - buffer to read data from.
     */
    public void onBufferReady( AudioBuffer audioBuffer );

    /**
     * Called when the audio buffer has been released.
     *
     * @param audioBuffer - the released buffer.
     */
    public void onBufferReleased( AudioBuffer audioBuffer );

    /**
     * Called when the audio stream finishes.
     */
    public void onFinished( );
}
