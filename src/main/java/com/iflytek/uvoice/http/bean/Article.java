/*
 * Holds one article from the server, filled key by key from a fastjson object, and adapts it for
 * the player as a PlayableSource. Display helpers turn pub_time and audio_duration into text. A
 * speaker and background music can be attached through mSpeaker and mBgMusic, either by
 * getSpeaker's lookup or by ArticleParamCache. Both change playback: getAudioUrl picks the audio
 * from the speaker, and createPlayableItem pairs that audio with the background music's URL and a
 * local file path.
 */
package com.iflytek.uvoice.http.bean;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.system.FileHelper;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.common.util.TimeUtils;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayableSource;
import com.iflytek.musicplayer.NetBgMusicItem;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;

import java.io.Serializable;
import java.util.Iterator;

public class Article implements PlayableSource, Serializable {
	public String account_id;
	public String account_name;
	public String article_id; //文章ID
	public String article_title; //文章标题
	public String article_abstract; //文章摘要
	public String top_article;
	public String category_id; //文章所属分类ID
	public String category_name; //文章所属分类名称
	public String title_img_url;
	public long pub_time; //文章发布时间
	public String bgmusic_no; //播音配乐ID
	public String speaker_no; //发音人ID
	public long audio_duration; //音频时长(毫秒)
	public String audio_text; //预合成文本
	public String audio_url;

	public String html_text; //文章HTML正文
	
	public String label; //标签
	public String description; //描述
	public int up_times; //点赞
	public int down_times; //点踩
	public int favorite_times; //收藏
	
	/**
	 * Set by getSpeaker or copied in by ArticleParamCache.initParam; getAudioUrl reads it to
	 * decide which audio plays.
	 */
	public Speaker mSpeaker;
	/**
	 * Copied in by ArticleParamCache.initParam; when set, createPlayableItem adds its URL and a
	 * local file path to the playable item.
	 */
	public BgMusic mBgMusic;
	
	public Article(){
		
	}
	
	/**
	 * Only keys that are present overwrite a field. Absent keys leave null or 0. Numbers arrive as
	 * strings and are converted through CoinUtils.
	 */
	public Article(JSONObject json){
		
		if(json.containsKey("article_id")){
			this.article_id = json.getString("article_id");
		}
		
		if(json.containsKey("article_title")){
			this.article_title = json.getString("article_title");
		}
		
		if(json.containsKey("title_img_url")){
			this.title_img_url = json.getString("title_img_url");
		}
		
		if(json.containsKey("article_abstract")){
			this.article_abstract = json.getString("article_abstract");
		}
		
		if(json.containsKey("top_article")){
			this.top_article = json.getString("top_article");
		}
		
		if(json.containsKey("pub_time")){
			this.pub_time = CoinUtils.toLong(json.getString("pub_time"));
		}
		
		if(json.containsKey("audio_text")){
			this.audio_text = json.getString("audio_text");
		}
		
		if(json.containsKey("html_text")){
			this.html_text = json.getString("html_text");
		}
		
		if(json.containsKey("account_id")){
			this.account_id = json.getString("account_id");
		}
		
		if(json.containsKey("account_name")){
			this.account_name = json.getString("account_name");
		}
		
		if(json.containsKey("category_id")){
			this.category_id = json.getString("category_id");
		}
		
		if(json.containsKey("category_name")){
			this.category_name = json.getString("category_name");
		}
		
		if(json.containsKey("audio_url")){
			this.audio_url = json.getString("audio_url");
		}
		
		if(json.containsKey("audio_duration")){
			this.audio_duration = CoinUtils.toLong(json.getString("audio_duration"));
		}
		
		if(json.containsKey("speaker_no")){
			this.speaker_no = json.getString("speaker_no");
		}
		
		if(json.containsKey("bgmusic_no")){
			this.bgmusic_no = json.getString("bgmusic_no");
		}
		
		if(json.containsKey("label")){
			this.label = json.getString("label");
		}
		
		if(json.containsKey("description")){
			this.description = json.getString("description");
		}
		
		if(json.containsKey("up_times")){
			this.up_times = CoinUtils.toInt(json.getString("up_times"));
		}
		
		if(json.containsKey("down_times")){
			this.down_times = CoinUtils.toInt(json.getString("down_times"));
		}
		
		if(json.containsKey("favorite_times")){
			this.favorite_times = CoinUtils.toInt(json.getString("favorite_times"));
		}
	}
	
	/**
	 * The year is dropped only for a time in the current year that is not today; a time from today
	 * or from another year gets the year prefix. Month, day, a space and the time of day follow,
	 * each as TimeUtils formats it.
	 */
	public String formatPubTime(){
		
		if(TimeUtils.isThisYear(pub_time) && !TimeUtils.isToday(pub_time))
			return TimeUtils.formatMonth(pub_time) + TimeUtils.formatDay(pub_time) + " " + TimeUtils.formatTime(pub_time);
		else
			return TimeUtils.formatYear(pub_time) + TimeUtils.formatMonth(pub_time) + TimeUtils.formatDay(pub_time) + " " + TimeUtils.formatTime(pub_time);
	}
	
	public String formatAudioDuration(){
		// A duration of 0, which is also what the JSON constructor leaves when audio_duration is
		// absent, gives null rather than "00:00", so callers must handle null.
		if ((0) == this.audio_duration) {
			return null;
		}

		// Milliseconds are split into whole hours, minutes and seconds, and leftover milliseconds
		// are dropped. For 3725000 ms: hour 1, minutes (3725000 - 3600000) / 60000 = 2, second
		// (125000 - 120000) / 1000 = 5.
		int hour = 0, minutes = 0, second = 0;
		hour = (int) (this.audio_duration/1000/60/60);
		minutes = (int) ((this.audio_duration - hour * 60 * 60 * 1000)/1000/60);
		second = (int) ((this.audio_duration - hour * 60 * 60 * 1000 - minutes * 60 * 1000)/1000);

		String text = "";
		// The hour part appears only when it is nonzero, so 3725000 ms reads "01:02:05" while
		// 65000 ms reads "01:05". Minutes and seconds are always padded to two digits.
		if (0 == hour) {
			text += "";
		} else if (10 > hour) {
			text += ("0" + hour + ":");
		} else {
			text += (hour + ":");
		}

		if(0 == minutes){
			text += "00" + ":";
		}else if(10 > minutes){
			text += "0" + minutes +  ":";
		}else{
			text += minutes + ":";
		}

		if(0 == second){
			text += "00";
		}else if(10 > second){
			text += "0" + second;
		}else{
			text += second + "";
		}
		
		return text;
	}
	
	/**
	 * Returns mSpeaker if it is already set. Otherwise it scans speakerList.speakers in order for
	 * the first entry whose speaker_no equals this article's, stores that entry in mSpeaker and
	 * returns it.
	 */
	public Speaker getSpeaker(SpeakersQryByCategResult speakerList) {
		
		if(mSpeaker != null){
			return mSpeaker;
		}
		
		// A null or empty list, or an empty speaker_no, gives null without a search. A miss also
		// gives null and is not stored, so the next call scans again.
		if(null != speakerList && 0 < speakerList.size() && StringUtils.isNotEmpty(this.speaker_no)){
			Speaker item = null;
			
			Iterator<Speaker> iterator = speakerList.speakers.iterator();
			while (iterator.hasNext()){
				item = iterator.next();
				if(this.speaker_no.equals(item.speaker_no)){
					mSpeaker = item;
					return item;
				}
			}
			
			return null;
		}
		
		return null;
	}
	
	private String getBgMusicName(){
		
		if(mBgMusic != null){
			return mBgMusic.music_name;
		}
		
		return null;
	}
	
	private String getBgMusicUrl() {
		
		if(mBgMusic != null){
			return mBgMusic.audio_url;
		}
		
		return null;
	}
	
	/**
	 * A speaker other than the article's own, chosen in VirtualAnchorDialog, plays its
	 * mArticleAudioUrl; otherwise this article's own audio_url plays.
	 */
	public String getAudioUrl(){
		// If mSpeaker has an empty speaker_no, or one equal to the article's own, audio_url is
		// used.
		if (null != mSpeaker && StringUtils.isNotEmpty(mSpeaker.speaker_no)
				&& !mSpeaker.speaker_no.equals(this.speaker_no)) {
			return mSpeaker.mArticleAudioUrl;
		}
		return this.audio_url;
	}
	
	@Override
	public int getResType() {
		return 1;
	}
	
	@Override
	public String getCacheFilePath() {
		return null;
	}
	
	@Override
	public PlayableItem createPlayableItem() {
		String localFilePath = null;
		
		if(mBgMusic != null){
			String fileDir = FileHelper.getInstance().getBgMusicDir();
			String fileName = mBgMusic.getBgMusicFileName();
			localFilePath = fileDir + fileName;
		}
		
		String cacheFilePath = localFilePath + ".tmp";
		
		return new NetBgMusicItem(getAudioUrl(), getBgMusicUrl(), localFilePath, cacheFilePath);
	}
}
