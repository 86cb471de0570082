/*
 * Network TTS item that can carry an AudioSource and a list of AudioSegments. It always reports a
 * background and reports TypeNETTTS.
 */
package com.iflytek.musicplayer;

import com.iflytek.musicplayer.stream.AudioSource;

import java.util.ArrayList;

public class NetTtsItem extends TtsRequestBase {

    /**
     * Compared in isSameAs; it stays null unless setCallback is called.
     */
    private AudioSource callback;
    private ArrayList<AudioSegment> segments;

    public NetTtsItem(String url, String text) {
        super(url, text);
    }

    public void setCallback(AudioSource cb) {
        this.callback = cb;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getSegments.
     */
    public void setSegments(ArrayList<AudioSegment> segments) {
        this.segments = segments;
    }

    /**
     * All three conditions must hold: name equals the other item's getPath; the texts are equal or
     * both null; and the callbacks are the same object (both null included) or this item's
     * callback accepts the other's through AudioSource.accepts.
     */
    @Override
    public boolean isSameAs(PlayableItem item) {
        if (item != null && item instanceof NetTtsItem) {
            boolean b1 = name.equals(item.getPath());
            boolean b2 = (text == ((NetTtsItem) item).getText()) || (text != null && text.equals(((NetTtsItem) item).getText()));
            boolean b3 = (callback == ((NetTtsItem) item).getCallback())
                    || (callback != null && callback.accepts(((NetTtsItem) item).getCallback()));
            return b1 && b2 && b3;
        }
        return false;
    }

    @Override
    public PlayerType getType() {
        return PlayerType.TypeNETTTS;
    }

    @Override
    public boolean hasBackground() {
        return true;
    }

    public AudioSource getCallback() {
        return callback;
    }

    public ArrayList<AudioSegment> getSegments() {
        return segments;
    }

}
