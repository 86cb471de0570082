/*
 * Describes one row of the settings list. Its type picks the layout in SettingsAdapter and the
 * action in SettingsPage.onItemClick. The subtitle stays null until the cache-size tasks fill it
 * in.
 */
package com.iflytek.uvoice.user.settings;

public class SettingsItem {
	static public final int TYPE_HELP = 0;
	static public final int TYPE_FEEDBACK = 1;
	static public final int TYPE_CONTACT_US = 2;
	static public final int TYPE_ABOUT = 3;
	static public final int TYPE_CLEAR_CACHE = 4;
	static public final int TYPE_LOGOUT = 5;
	
	public String title;
	public int type;
	public String subtitle;
	
	public SettingsItem(int type, String title) {
		this.type = type;
		this.title = title;
	}
}
