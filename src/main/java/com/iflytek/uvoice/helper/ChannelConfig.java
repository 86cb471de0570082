/*
 * Wraps a channel string; fromChannel returns null for an empty value so callers can fall back to
 * createDefault, which builds the fixed default channel with isDefault set.
 */
package com.iflytek.uvoice.helper;

import com.iflytek.common.util.StringUtils;

public class ChannelConfig {

	public String channel;
	
	private boolean isDefault;
	
	private ChannelConfig(String channel, boolean isDefault){
		this.channel = channel;
		this.isDefault = isDefault;
	}
	
	public final static ChannelConfig createDefault(){
		return new ChannelConfig("1120000013", true);
	}
	
	public final static ChannelConfig fromChannel(String channel){
		if(StringUtils.isEmpty(channel)){
			return null;
		}
		return new ChannelConfig(channel, false);
	}
	
	@Override
	public String toString(){
		return "ChannelConfig{"
				+ ", channel='" + channel + '\'' + '}';
	}
}
