/*
 * Returns the PlayerService held by the UVoiceApplication singleton; nothing is cached, so each
 * call asks the application.
 */
package com.iflytek.uvoice.helper;

import com.iflytek.musicplayer.PlayerService;
import com.iflytek.uvoice.UVoiceApplication;

public class PlayerHelper {

	public final static PlayerService getPlayerService(){
		return UVoiceApplication.getInstance().getPlayerService();
	}
}
