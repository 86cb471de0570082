/*
 * Carries the parameters of one dubbing synthesis request and defines pause markers in three
 * spellings per duration: a dd form, a p form and a readable text form. WorksTextPortion strips or
 * rewrites the dd markers in work text. isSame compares six request fields with null-aware
 * equality to decide whether two requests describe the same synthesis.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

/**
 * 配音合成过程需要的信息
 */
public class SynthInfo implements Serializable {
	/** 暂停0.5秒 */
	public static final String DD_HALFSECD = "[dd500]";
	/** 暂停0.5秒 */
	public static final String P_HALFSECD = "[p500]";
	/** 暂停0.5秒 */
	public static final String TEXT_HALFSECD = "[0.5秒]";
	/** 暂停1秒 */
	public static final String DD_SECD = "[dd1000]";
	/** 暂停1秒 */
	public static final String P_SECD = "[p1000]";
	/** 暂停1秒 */
	public static final String TEXT_SECD = "[1秒]";
	/** 暂停2秒 */
	public static final String DD_TWOSECD = "[dd2000]";
	/** 暂停2秒 */
	public static final String P_TWOSECD = "[p2000]";
	/** 暂停2秒 */
	public static final String TEXT_TWOSECD = "[2秒]";
	/**
	 * The two rate bounds below are derived from this base: RATE__500 is 0 - 200 = -200 and
	 * RATE_500 is 0 + 200 = 200. Unlike RATE_0, they are not final.
	 */
	public static final int RATE_0 = 0;
	/** 音频比率优化超出设置为减一个区间 */
	public static int RATE__500 = RATE_0 - 200;
	/** 音频比率优化超出设置为加一个区间 */
	public static int RATE_500 = RATE_0 + 200;
	/** 主播名称 */
	public String speaker_name;
	/** 对应标识 */
	public String speaker_no;
	/** 音量 */
	public String speaking_volumn;
	/** 合成文本 */
	public String speaking_text;
	/** 背景音乐id */
	public String bgmusic_no;
	/** 背景音乐名称 */
	public String bgmusic_name;
	/** 背景音乐本地地址 */
	public String mBgMusic_path;
	/** 语速 */
	public String speaking_rate;
	/** 主播发音人对应图片地址 */
	public String speaker_img_url;
	/** 语音引擎发音人名称 */
	public String speaker_mscname;

	/** 判断 合成所需的各个参数均相同，认定为是同一合成 */
	public boolean isSame(SynthInfo value) {
		// A null argument never counts as the same synthesis.
		if (value == null) {
			return false;
		} else {
			// Each of the six fields must be equal or null on both sides. speaker_name,
			// bgmusic_name, speaker_img_url and speaker_mscname are not compared, so requests
			// differing only in those still match. Example: both speaking_rate null with all else
			// equal gives true, but null against "50" gives false.
			return (speaker_no != null && speaker_no.equals(value.speaker_no) ||
					speaker_no == null && value.speaker_no == null) &&
					(speaking_text != null && speaking_text.equals(value.speaking_text) ||
							speaking_text == null && value.speaking_text == null) &&

					(speaking_rate != null && speaking_rate.equals(value.speaking_rate) ||
							speaking_rate == null && value.speaking_rate == null) &&

					(bgmusic_no != null && bgmusic_no.equals(value.bgmusic_no) ||
							bgmusic_no == null && value.bgmusic_no == null) &&

					(mBgMusic_path != null && mBgMusic_path.equals(value.mBgMusic_path) ||
							mBgMusic_path == null && value.mBgMusic_path == null) &&

					(speaking_volumn != null && speaking_volumn.equals(value.speaking_volumn) ||
							speaking_volumn == null && value.speaking_volumn == null);
		}

	}

}
