/*
 * Network music item that carries a background URL beside its main URL and reports TypeNetBGMusic
 * with item type Type_NETHASBGURL.
 */
package com.iflytek.musicplayer;

public class NetBgMusicItem extends PlayableItem {
    private String path;
    private String bgUrl;

    private String imageUrl;
    private String extraUrl;

    /**
     * getImageUrl returns the third argument (cacheFileName), and getExtraUrl returns the fourth
     * (imgUrl).
     */
    public NetBgMusicItem(String url, String backgroundUrl, String cacheFileName, String imgUrl) {
        this.path = url;
        this.bgUrl = backgroundUrl;
        this.imageUrl = cacheFileName;
        this.extraUrl = imgUrl;
    }

    /**
     * Matches when both main paths are non-null and equal, and the background URLs are equal or
     * both null.
     */
    public boolean isSameAs(PlayableItem item) {
        if (item != null && item instanceof NetBgMusicItem) {
            boolean b1 = path != null && path.equals(item.getPath());
            boolean b2 = (bgUrl == null && ((NetBgMusicItem) item).getBgUrl() == null)
                    || (bgUrl != null && bgUrl.equals(((NetBgMusicItem) item).getBgUrl()));
            return b1 && b2;
        }
        return false;
    }

    @Override
    public PlayerType getType() {
        return PlayerType.TypeNetBGMusic;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.Type_NETHASBGURL;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public String getPath() {
        return path;
    }
}
