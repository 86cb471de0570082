/*
 * Fills the static ApiConfig fields at startup: base and API URL, app id from string resources and
 * version on every call, and the channel only the first time it is empty.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.config.ApiConfig;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;

public class ApiConfigInitializer {

	
	public static void init(Context context){
		// The system property uvoice.api.url overrides the built-in default, and apiUrl then
		// copies baseUrl.
		ApiConfig.baseUrl = System.getProperty("uvoice.api.url", "http://voice-api.example/api-mobile/");
		ApiConfig.apiUrl = ApiConfig.baseUrl;
		ApiConfig.appId = UVoiceApplication.getInstance().getString(R.string.app_id);
		ApiConfig.version = "1.0";
		
		// Because this only runs when the channel is empty, an already set channel survives
		// repeated init calls; an empty provider channel falls back to the default config.
		if(StringUtils.isEmpty(ApiConfig.channel)){
			//设置渠道号
			ChannelConfig cConfig = ChannelConfig.fromChannel(ChannelProvider.getChannel(context));
			
			if (cConfig == null) {
				cConfig = ChannelConfig.createDefault();
			}
			ApiConfig.channel = cConfig.channel;
		}
		
	}
}
