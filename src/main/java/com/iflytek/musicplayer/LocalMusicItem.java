/*
 * Local file item whose path is compared loosely and which always counts as prepared.
 */
package com.iflytek.musicplayer;

public class LocalMusicItem extends BasePlayRequest {
	private String path;

    public LocalMusicItem(String path) {
        this.path = path;
    }

	/**
	 * Drops a leading "/mnt" from either path and compares case-insensitively, so
	 * "/mnt/sdcard/A.mp3" matches "/SDCARD/a.mp3". A null path on either side never matches.
	 */
	public boolean isSameAs(PlayableItem item) {
        if (item == null || !(item instanceof LocalMusicItem))
            return false;
        // 利用path去掉/mnt，然后比较
        String path1 = path;
        if (path != null && path.startsWith("/mnt/"))
            path1 = path.substring(4);
        if (path1 == null)
            return false;
        String path2 = ((LocalMusicItem) item).path;
        if (path2 == null)
            return false;
        if (path2.startsWith("/mnt/"))
            path2 = path2.substring(4);
        return path1.equalsIgnoreCase(path2);
    }

	@Override
	public PlayerType getType() {
		return PlayerType.TypeLocalMusic;
	}

    @Override
    public boolean isPrepared() {
        return true;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.Type_Local;
    }

    /**
     * Throws instead of returning null, so callers receive either a path or an exception.
     */
    public String getPath()
    {
        if (path == null)
            throw new IllegalArgumentException("本地音乐：没有设置路径");
        return path;
    }
}
