package com.iflytek.musicplayer.stream;

import com.iflytek.codec.AudioDecoder;

/**
 * Factory creating the decoder of one audio format.
 */
public abstract class DecoderFactory {

    /**
     * Creates a new decoder; each playback needs its own.
     */
    public abstract AudioDecoder createDecoder( );
}
