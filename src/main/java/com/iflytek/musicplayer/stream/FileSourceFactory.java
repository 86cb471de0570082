package com.iflytek.musicplayer.stream;

/**
 * Factory creating {@link FileAudioSource} instances.
 */
public class FileSourceFactory extends SourceFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public AudioSource createSource( ) {
        // Returns a new source on each call, since each source holds its own stream and thread.
        return new FileAudioSource( );
    }
}
