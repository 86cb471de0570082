package com.iflytek.musicplayer.stream;

import com.iflytek.codec.AudioDecoder;
import com.iflytek.codec.Mp3Decoder;

/**
 * Decoder factory of the mp3 format.
 */
public class DefaultDecoderFactory extends DecoderFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public AudioDecoder createDecoder( ) {
        // A new decoder on every call, so each user gets its own decoding state.
        return new Mp3Decoder( );
    }
}
