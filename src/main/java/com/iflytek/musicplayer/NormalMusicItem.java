/*
 * Plain music item for a URL, of type TypeNORMusic and item type Type_NOR.
 */
package com.iflytek.musicplayer;

public class NormalMusicItem extends PlayableItem {
	private String path;

    public NormalMusicItem(String url) {
       this.path = url;
    }

	/**
	 * Case-insensitive URL match; a null path never matches.
	 */
	public boolean isSameAs(PlayableItem item) {
        return (item != null && item instanceof NormalMusicItem && path != null && path.equalsIgnoreCase(item.getPath()));
	}

	@Override
	public PlayerType getType() {
		return PlayerType.TypeNORMusic;
	}

    @Override
    public ItemType getItemType() {
        return ItemType.Type_NOR;
    }

    public String getPath() {
        return path; 
    }

}
