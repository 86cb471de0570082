package com.iflytek.uvoice.helper;

import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.SynthInfo;

import java.io.Serializable;

/**
 * 退出创作时保存的草稿（主播、背景音乐、文本、语速），缓存在"create_draft"
 */
public class CreateDraft implements Serializable {
	public final Speaker speaker;
	public final BgMusic bgMusic;
	public final SynthInfo synthInfo;
	public final int speakingRate;

	public CreateDraft(Speaker speaker, BgMusic bgMusic, SynthInfo synthInfo, int speakingRate) {
		this.speaker = speaker;
		this.bgMusic = bgMusic;
		this.synthInfo = synthInfo;
		this.speakingRate = speakingRate;
	}
}
