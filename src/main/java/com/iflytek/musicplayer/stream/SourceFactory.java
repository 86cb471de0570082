package com.iflytek.musicplayer.stream;

/**
 * Factory creating the audio source of one url scheme.
 */
public abstract class SourceFactory {

    /**
     * Creates a new source; each playback needs its own.
     */
    public abstract AudioSource createSource( );
}
