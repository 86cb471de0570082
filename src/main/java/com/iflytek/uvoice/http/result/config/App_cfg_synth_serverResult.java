/*
 * Holds the synthesis servers and picks one for a voice: the first server whose speaker list
 * contains the voice, or otherwise the first server in the list.
 */
package com.iflytek.uvoice.http.result.config;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.SynthServer;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

/**
 * 
 * 返回合成服务器接口结果
 * 
 */
public class App_cfg_synth_serverResult extends ApiResult
{
	public ArrayList<SynthServer> synth_servers;

	public int size()
	{
		return this.synth_servers != null ? this.synth_servers.size() : 0;
	}

	/**
	 * Returns null for an empty voice name or when there are no servers. Otherwise it scans in
	 * order and stops at the first match; for example, a voice on servers two and three yields
	 * server two's url.
	 */
	public String getServer(String voiceName)
	{
		if (!StringUtils.isNotEmpty(voiceName) || size() <= 0)
		{
			return null;
		}

		String url = null;
		for (SynthServer server : synth_servers)
		{
			if (server.hasSpeakerNo(voiceName))
			{
				url = server.url;
				break;
			}
		}

		// 未找到对应服务器时使用第一个
		if (StringUtils.isEmpty((CharSequence) url))
		{
			return this.synth_servers.get(0).url;
		}

		return url;
	}
}
