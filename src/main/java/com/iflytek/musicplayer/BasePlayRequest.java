/*
 * Stores the value passed to setPath as the source URL, while getPath always reports null.
 */
package com.iflytek.musicplayer;

public abstract class BasePlayRequest extends PlayableItem {
    private String text;
    
    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getSourceUrl() {
        return text;
    }

    @Override
    public void setPath(String path) {
        this.text = path;
    }

    private int flags = 0;
}
