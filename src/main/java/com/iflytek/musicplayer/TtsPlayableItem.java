/*
 * TTS request item that adds a voice name, a speaker name, a third string text2 (filled from the
 * constructor's encCacheFile argument) and an optional segment list. It reports TypeIFLYTTS as its
 * player type.
 */
package com.iflytek.musicplayer;

import java.util.ArrayList;

public class TtsPlayableItem extends TtsRequestBase {

    public String voiceName;
    public String speakerName;
    public String text2;
    private ArrayList<AudioSegment> segments;

    public ArrayList<AudioSegment> getSegments() {
        return segments;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getSegments.
     */
    public void setSegments(ArrayList<AudioSegment> segments) {
        this.segments = segments;
    }

    public TtsPlayableItem(String path, String text, String voiceName, String speakerName, String encCacheFile) {
        super(path, text);
        this.voiceName = voiceName;
        this.speakerName = speakerName;
        this.text2 = encCacheFile;
    }

    /**
     * Two items match only when voiceName, speakerName and text2 are all non-null and equal, and
     * the texts are equal or both null. For example, an item built with a null voiceName never
     * matches, not even when compared with itself.
     */
    @Override
    public boolean isSameAs(PlayableItem item) {
        if (item != null && item instanceof TtsPlayableItem) {
            boolean b1 = voiceName != null && voiceName.equals(((TtsPlayableItem) item).voiceName);
            boolean b2 = speakerName != null && speakerName.equals(((TtsPlayableItem) item).speakerName);
            boolean b3 = text2 != null && text2.equals(((TtsPlayableItem) item).text2);
            boolean b4 = (text == ((TtsPlayableItem) item).getText()) || (text != null && text.equals(((TtsPlayableItem) item).getText()));
            return b1 && b2 && b3 && b4;
        }
        return false;
    }

    @Override
    public PlayerType getType() {
        return PlayerType.TypeIFLYTTS;
    }

}
