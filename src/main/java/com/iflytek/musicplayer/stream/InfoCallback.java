package com.iflytek.musicplayer.stream;

/**
 * Callback receiving the audio format information reported by a source.
 */
public interface InfoCallback {

    /**
     * Called at most once per source. HTTP sources pass the content type, and file sources pass
     * "mp3".
     */
    public void onInfo( String info );
}
