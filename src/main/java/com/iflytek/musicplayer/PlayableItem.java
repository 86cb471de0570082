/*
 * Base of the playable items. Subclasses supply the player type, item type, path and an equality
 * test, and inherit defaults for preparation, validity, background, source URL and prepare.
 */
package com.iflytek.musicplayer;

import java.io.IOException;

public abstract class PlayableItem {
    public void setPath(String url) {}

    public enum ItemType {
        Type_TTS,
        Type_NOR,
        Type_Url,
        Type_NETHASBGURL,
        Type_Local,
    }

    private Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public abstract boolean isSameAs(PlayableItem item);

    /**
     * 获取播放器的类型
     */
    public abstract PlayerType getType();

    /**
     * Items of different item types never match, even if isSameAs would accept them. Only items of
     * the same item type reach isSameAs.
     */
    public boolean matches(PlayableItem item) {
        if (item == null)
            return false;
        if (getItemType() != item.getItemType())
            return false;
        return isSameAs(item);
    }

    public boolean isPrepared() {
        return false;
    };

    // 获得这个项的类型
    public abstract ItemType getItemType();

    public abstract String getPath();

    public boolean isValid() {
        return true;
    }


    public boolean hasBackground() {
        return false;
    }

    public String getSourceUrl() {
        return null;
    }

    public void prepare() throws IOException {

    }

}
