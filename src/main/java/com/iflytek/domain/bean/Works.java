/*
 * Represents a catalog dubbing work from the server, implementing the BaseWorks accessors and
 * reporting type 1, while UserWorks reports 2. Unlike UserWorks, it keeps works_type,
 * audio_duration and used_times as strings, and derives used_times_int as a number. It also adds
 * speaker description fields and ext_field. The JSON constructor fills only keys that are present
 * and builds speaker_group, labels and works_text_portion from nested arrays. The no-argument
 * constructor leaves everything unset, so text portions can be attached later through
 * setTextPortion.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 作品信息
 */
public class Works extends BaseWorks {
	// 有声书类型
	public static final String AUDIO_BOOKS_WORKTYPE="2";
	public String     works_id        ; //  主键
	public String     works_name      ; //  作品名称
	/**
	 * Kept as a string, which matches the string form of AUDIO_BOOKS_WORKTYPE.
	 */
	public String     works_type; // 作品类型
	public String     works_text; // 作品内容
	public String		audio_url	;	// 语音合成的音频
	public String		audio_duration	;	// 语音时长
	public String     img_url ; // 作品示意图
	public String     category_id    ; //所属类目Id
	public String     category_name    ; //所属类目名称
	public String		pop_level;	// 热门等级
	public String		used_times;	// 使用次数
	/**
	 * Numeric copy of used_times; stays 0 when the key is missing or its value is empty.
	 */
	public int		used_times_int;	// 使用次数
	public String     bgmusic_no     ; // 背景音乐编号
	public String		bgmusic_name;// 背景音乐名称
	public String bgmusic_audio_url	;// 背景音乐地址
	public String     speaker_no      ; //  主播发音人标识
	public String     speaker_name      ; //  主播名称

	public String     speaker_type         ; //  主播类型标识 （多类型用逗号分隔）
	public String     speaker_language         ; //  主播语言标识
	public String     speaker_style         ; //  主播类型描述 例如：推荐、体育、颜值、二次元、新闻、方言、有声书
	public String     speaker_specialty       ; //  主播语言特色  普通话、多语言、中英文、少儿音色、多方言、新闻播音、视频配音、客户端播报、教育课件
	public String     speaker_img_url       ; //  主播图片地址
	
	public String			has_multi_speaker;	// 是否拥有多个发音人, "1" 表示是
	public ArrayList<SpeakerSimple> speaker_group;  // 作品里面包含的多个发音人
	public String			ext_field;	// 包含多个发音人的文本
	
	public ArrayList<Label> labels;
	
	public ArrayList<WorksTextPortion> works_text_portion; // 分段内容


	/**
	 * No-argument constructor leaving every field null or 0.
	 */
	public Works(){}

	/**
	 * jsonObj must be non-null; each absent key leaves its field null or 0.
	 */
	public Works(JSONObject jsonObj) {
		if(jsonObj.containsKey("works_id")){
			this.works_id = jsonObj.getString("works_id");
		}
		if(jsonObj.containsKey("works_name")){
			this.works_name = jsonObj.getString("works_name");
		}
		if(jsonObj.containsKey("works_type")) {
			this.works_type = jsonObj.getString("works_type");
		}
		if(jsonObj.containsKey("works_text")) {
			this.works_text = jsonObj.getString("works_text");
		}
		if(jsonObj.containsKey("audio_url")) {
			this.audio_url = jsonObj.getString("audio_url");
		}

		if(jsonObj.containsKey("audio_duration")){
			this.audio_duration = jsonObj.getString("audio_duration");
		}
		if(jsonObj.containsKey("img_url")){
			this.img_url = jsonObj.getString("img_url");
		}
		if (jsonObj.containsKey("category_id")){
			this.category_id = jsonObj.getString("category_id");
		}
		if (jsonObj.containsKey("category_name")){
			this.category_name = jsonObj.getString("category_name");
		}
		if (jsonObj.containsKey("pop_level")){
			this.pop_level = jsonObj.getString("pop_level");
		}
		if (jsonObj.containsKey("used_times")){
			this.used_times = jsonObj.getString("used_times");
			// The conversion runs only for a non-empty string, so a null or empty used_times
			// leaves used_times_int at 0.
			if (StringUtils.isNotEmpty(used_times)) {
				used_times_int = CoinUtils.toInt(used_times);
			}
		}
		if (jsonObj.containsKey("bgmusic_no")){
			this.bgmusic_no = jsonObj.getString("bgmusic_no");
		}
		if (jsonObj.containsKey("bgmusic_name")){
			this.bgmusic_name = jsonObj.getString("bgmusic_name");
		}
		if (jsonObj.containsKey("bgmusic_audio_url")){
			this.bgmusic_audio_url = jsonObj.getString("bgmusic_audio_url");
		}
		if (jsonObj.containsKey("speaker_no")){
			this.speaker_no = jsonObj.getString("speaker_no");
		}
		if (jsonObj.containsKey("speaker_name")){
			this.speaker_name = jsonObj.getString("speaker_name");
		}
		if (jsonObj.containsKey("speaker_type")){
			this.speaker_type = jsonObj.getString("speaker_type");
		}
		if (jsonObj.containsKey("speaker_language")){
			this.speaker_language = jsonObj.getString("speaker_language");
		}
		if (jsonObj.containsKey("speaker_style")){
			this.speaker_style = jsonObj.getString("speaker_style");
		}
		if (jsonObj.containsKey("speaker_specialty")){
			this.speaker_specialty = jsonObj.getString("speaker_specialty");
		}
		if (jsonObj.containsKey("speaker_img_url")){
			this.speaker_img_url = jsonObj.getString("speaker_img_url");
		}
		
		if(jsonObj.containsKey("has_multi_speaker")){
			this.has_multi_speaker = jsonObj.getString("has_multi_speaker");
		}
		if(jsonObj.containsKey("speaker_group")){
			// speaker_group is read as a string and parsed again. Each element is cast to
			// JSONObject, so a non-object element throws ClassCastException.
			JSONArray jsonArray = JSONArray.parseArray(jsonObj.getString("speaker_group"));
			if(jsonArray != null){
				speaker_group = new ArrayList<>();
				for(Object obj : jsonArray){
					JSONObject itemSon = (JSONObject)obj;
					speaker_group.add(new SpeakerSimple(itemSon));
				}
			}
		}
		
		if(jsonObj.containsKey("ext_field")){
			this.ext_field = jsonObj.getString("ext_field");
		}
		
		if(jsonObj.containsKey("labels")){
			// labels is taken directly with getJSONArray, unlike speaker_group and
			// works_text_portion, which are re-parsed from strings.
			JSONArray jsonArray = jsonObj.getJSONArray("labels");
			if(jsonArray != null){
				labels = new ArrayList<>();
				for(Object obj : jsonArray){
					JSONObject itemSon = (JSONObject)obj;
					labels.add(new Label(itemSon));
				}
			}
		}
		
		if(jsonObj.containsKey("works_text_portion")){
			JSONArray jsonArray = JSONArray.parseArray(jsonObj.getString("works_text_portion"));
			if(jsonArray != null){
				works_text_portion = new ArrayList<>();
				for(Object obj : jsonArray){
					JSONObject itemSon = (JSONObject)obj;
					works_text_portion.add(new WorksTextPortion(itemSon));
				}
			}
		}
	}
	
	/**
	 * Null-safe count; 0 when the labels key was absent.
	 */
	public int labelSize(){
		return labels != null ? labels.size() : 0;
	}


	@Override
	public int getType() {
		// Type code 1 tells catalog works apart from UserWorks, which returns 2.
		return 1;
	}

	@Override
	public String getWorksId() {
		return works_id;
	}

	@Override
	public String getWorksName() {
		return works_name;
	}

	@Override
	public String getWorksText() {
		return works_text;
	}

	@Override
	public String getDisplayWorksText() {
		// Null or empty text is returned unchanged; otherwise pause markers are stripped by
		// WorksTextPortion.filterText.
		return StringUtils.isEmpty(works_text) ? works_text : WorksTextPortion.filterText(works_text);
	}

	@Override
	public String getSpeakerNo() {
		return speaker_no;
	}

	@Override
	public String getSpeakerName() {
		return speaker_name;
	}

	@Override
	public String getSpeakerImgUrl() {
		return speaker_img_url;
	}

	@Override
	public String getBgMusicNo() {
		return bgmusic_no;
	}

	@Override
	public String getBgMusicName() {
		return bgmusic_name;
	}

	@Override
	public String getBgMusicAudioUrl() {
		return bgmusic_audio_url;
	}

	@Override
	public String getAudioUrl() {
		return audio_url;
	}

	@Override
	public String getImgUrl() {
		return img_url;
	}

	@Override
	public boolean hasMultiSpeaker(){
		// Only the exact string "1" counts as multi-speaker.
		return "1".equals(has_multi_speaker);
	}

	@Override
	public int speakerSimpleSize(){
		return speaker_group != null ? speaker_group.size() : 0;
	}

	/**
	 * Stores the caller's list reference without copying, so later changes to that list show
	 * through this object.
	 */
	public void setTextPortion(ArrayList<WorksTextPortion> portions){
		works_text_portion = portions;
	}

	@Override
	public int textPortionSize(){
		return works_text_portion != null ? works_text_portion.size() : 0;
	}

	@Override
	public ArrayList<WorksTextPortion> getTextPortion() {
		return works_text_portion;
	}

	@Override
	public ArrayList<SpeakerSimple> getSpeaker_group(){
		return speaker_group;
	}
}
