/*
 * Abstract view of a works item that subclasses fill in. It exposes text, speakers, background
 * music, audio and image data through getters, so callers can handle any kind of works alike.
 * mHasInfo tells callers whether details are loaded, and the speaker rate stays at normal unless a
 * subclass overrides it.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作品：节目样例作品（Works）与用户作品（UserWorks）
 */
public abstract class BaseWorks implements Serializable {

    /** 为 false 时只有作品ID，需要先查询详情 */
    public boolean mHasInfo = true;

    public abstract int getType();

    public abstract String getWorksId();

    public abstract String getWorksName();

    public abstract String getWorksText();

    public abstract String getDisplayWorksText();

    public abstract String getSpeakerNo();

    public abstract String getSpeakerName();

    public abstract String getSpeakerImgUrl();

    public abstract String getBgMusicNo();

    public abstract String getBgMusicName();

    public abstract String getBgMusicAudioUrl();

    public abstract String getAudioUrl();

    public abstract String getImgUrl();

    public abstract boolean hasMultiSpeaker();

    public abstract int speakerSimpleSize();

    public abstract int textPortionSize();

    public abstract ArrayList<WorksTextPortion> getTextPortion();

    public abstract ArrayList<SpeakerSimple> getSpeaker_group();

    /**
     * 语速，默认为正常语速
     */
    public int getSpeakerRate() {
        return SynthInfo.RATE_0;
    }
}
