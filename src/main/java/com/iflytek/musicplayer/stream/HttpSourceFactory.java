package com.iflytek.musicplayer.stream;

/**
 * Factory creating {@link HttpAudioSource} instances.
 */
public class HttpSourceFactory extends SourceFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public AudioSource createSource( ) {
        // Returns a new source on each call, since each source holds its own download state.
        return new HttpAudioSource( );
    }
}
