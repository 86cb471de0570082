/*
 * Local TTS item that reports TypeLOCALTTS.
 */
package com.iflytek.musicplayer;

public class LocalTtsItem extends TtsRequestBase {

    public LocalTtsItem(String path, String text) {
        super(path, text);
    }

    /**
     * Matches another LocalTtsItem when the inherited name equals its getPath and the two texts
     * are equal or both null. name must not be null.
     */
    @Override
    public boolean isSameAs(PlayableItem item) {
        if (item != null && item instanceof LocalTtsItem) {
            boolean b1 = name.equals(item.getPath());
            boolean b2 = (text == ((LocalTtsItem) item).getText()) || (text != null && text.equals(((LocalTtsItem) item).getText()));
            return b1 && b2;
        }
        return false;
    }

    @Override
    public PlayerType getType() {
        return PlayerType.TypeLOCALTTS;
    }

}
