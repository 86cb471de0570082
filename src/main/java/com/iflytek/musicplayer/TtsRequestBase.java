/*
 * Base class for speech requests. It holds a name, the text, a cache path, and timing and volume
 * settings whose getters fall back to defaults when a value is unset or not positive.
 */
package com.iflytek.musicplayer;

/**
 * TTS播放请求的基类
 */

public abstract class TtsRequestBase extends PlayableItem {

	public TtsRequestBase(String name, String text) {
		super();
		this.name = name;
		this.text = text;
	}

	/**
	 * 设置播放时间，如果未设定，采用默认值：startTime = 2秒；intervalTime = 1秒；
	 * 
	 * @param startTime
	 *            起播提前的时间
	 * @param intervalTime
	 *            TTS播放完成到结束背景音乐之间的间隔
	 * @param volumePercent
	 *            背景音乐的音量百分比
	 */
	public void setTimings(long startTime, long intervalTime, int volumePercent) {
		this.leadTime = startTime;
		this.intervalTime = intervalTime;
		this.volumePercent = volumePercent;
	}

	@Override
	public ItemType getItemType() {
		return ItemType.Type_TTS;
	}

	/**
	 * The path is stored in extra and returned by getSourceUrl, while getPath returns the name.
	 * TtsPlayer appends synthesized audio to the source-URL path.
	 */
	@Override
	public void setPath(String path) {
		this.extra = path;
	}

	@Override
	public String getPath() {
		return name;
	}

	@Override
	public String getSourceUrl() {
		return extra;
	}

	public String getText() {
		return text;
	}

	public long getLeadTime() {
		return (leadTime <= 0 ? (2 * 1000) : leadTime);
	}

	public long getIntervalTime() {
		return (intervalTime <= 0 ? (1 * 1000) : intervalTime);
	}

	/**
	 * Converts a percent to a scale: 50 gives 0.5f, and 0 or below gives 0.3f. Values above 100
	 * are not capped, so 150 gives 1.5f.
	 */
	public float getVolumeScale() {
		return volumePercent <= 0 ? 0.3f : (float) volumePercent / 100;
	}

	protected String name;
	protected String text;

	private String extra;

	private long leadTime;
	private long intervalTime;
	private int volumePercent;
}
