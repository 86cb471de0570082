/*
 * Represents a user's own dubbing work as returned by the server, implementing the BaseWorks
 * accessors over its fields and reporting type 2. The constructor copies each key only when
 * present, converts numbers with CoinUtils, and builds SpeakerSimple, Label and WorksTextPortion
 * lists from nested arrays. Synthesis state is held in synth_stauts, which starts at
 * SYNTH_STATUS_UNKOWN until the server supplies a value, and in percent. synthSuccess and synthIng
 * read that status. getAnchorName joins the names of every speaker in a multi-speaker work.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 用户配音作品信息
 */
public class UserWorks extends BaseWorks {

    /*
     * 未完成
     */
    public static final int SYNTH_STATUS_UNKOWN = -1;

    /*
     * 失败
     */
    public static final int SYNTH_STATUS_ERROR = 0;

    /**
     * 成功
     */
    public static final int SYNTH_STATUS_SUCCUESS = 1;

    /*
     * 合成中
     */
    public static final int SYNTH_STATUS_ING = 2;

    /*
     * 最大百分比
     */
    public static final int FULL_PERCENT = 100;

    /**
     * Starts at 0 and is not filled by the constructor; FULL_PERCENT is the maximum progress
     * value.
     */
    public int             percent = 0       ; //音频合成进度


    /**
     * Local selection flag only; it is never read from JSON, so it starts false.
     */
    public boolean mSelectDelete; // 多选用于本地删除

    public String     id        ; //  主键
    /**
     * Defaults to SYNTH_STATUS_UNKOWN (-1), so a response without this key reads as neither
     * success nor in progress.
     */
    public int		synth_stauts = SYNTH_STATUS_UNKOWN	;	//	音频合成状态  0：合成失败  1：合成成功 2：合成中
    public String     works_name; //  作品名称
    public String     works_text; //  作品内容
    public int     works_type; // 作品类型
    public String user_id ; // 用户ID
    /** 订单编号 **/
    public String order_id;

    public String category_id    ; //所属类目Id
    public String category_name    ; //所属类目名称
    public String bgmusic_no     ; // 背景音乐编号
    public String bgmusic_name;//背景音乐名称
    /** 背景音乐地址*/
    public String bgmusic_url;

    public int      speaker_rate        ; // 语速
    public int		speaker_volumn;//"音量（0-100）"

    public String speaker_no      ; //  主播发音人标识
    public String speaker_name      ; //  主播名称
    public String speaker_url;//发音人图片地址
    
    public long audio_size;//音频文件大小
    public long audio_duration;//音频时长

    public String		has_multi_speaker;	// 是否拥有多个发音人, "1" 表示是
    public ArrayList<SpeakerSimple> speaker_group;  // 作品里面包含的多个发音人
    public String	audio_url	;	// 合成的音频

    public int		fee_status;	// 收费状态标识，由服务器返回 0：代表未付款，1：代表已付款,注意付款是指合成后是否需要付款
    public int		export_status	;	// 导出状态 0：代表未导出  1：代表已导出,配音类型下有效

    public String img_url;

    public long	create_at;	// 创建时间
    public ArrayList<Label> labels;
    public ArrayList<WorksTextPortion> works_text_portion; // 分段内容



    /**
     * jsonObj must be non-null. A missing key leaves its field at its initializer or Java default,
     * for example synth_stauts at -1 and percent at 0.
     */
    public UserWorks(JSONObject jsonObj) {
        if(jsonObj.containsKey("id")){
            this.id = jsonObj.getString("id");
        }
        if(jsonObj.containsKey("works_name")){
            this.works_name = jsonObj.getString("works_name");
        }
        if(jsonObj.containsKey("works_type")) {
        	this.works_type = CoinUtils.toInt(jsonObj.getString("works_type"));
        }
        if(jsonObj.containsKey("user_id")){
            this.user_id = jsonObj.getString("user_id");
        }
        
        if(jsonObj.containsKey("order_id")){
            this.order_id = jsonObj.getString("order_id");
        }
        if(jsonObj.containsKey("works_text")) {
        	works_text = jsonObj.getString("works_text");
        }

        if(jsonObj.containsKey("audio_url")){
            this.audio_url = jsonObj.getString("audio_url");
        }
        if(jsonObj.containsKey("img_url")){
            this.img_url = jsonObj.getString("img_url");
        }
        // The key read here is spelled "auido_size"; a response with any other spelling leaves
        // audio_size at 0.
        if(jsonObj.containsKey("auido_size")) {
        	audio_size = CoinUtils.toLong(jsonObj.getString("auido_size"));
        }
        if(jsonObj.containsKey("audio_duration")) {
        	audio_duration = CoinUtils.toLong(jsonObj.getString("audio_duration"));
        }
        
        if(jsonObj.containsKey("category_id")){
            this.category_id = jsonObj.getString("category_id");
        }
        if(jsonObj.containsKey("category_name")){
            this.category_name = jsonObj.getString("category_name");
        }
        if(jsonObj.containsKey("bgmusic_no")){
            this.bgmusic_no = jsonObj.getString("bgmusic_no");
        }
        if(jsonObj.containsKey("bgmusic_name")){
            this.bgmusic_name = jsonObj.getString("bgmusic_name");
        }
        if(jsonObj.containsKey("bgmusic_url")){
            this.bgmusic_url = jsonObj.getString("bgmusic_url");
        }
        if(jsonObj.containsKey("speaker_no")){
            this.speaker_no = jsonObj.getString("speaker_no");
        }
        if(jsonObj.containsKey("speaker_name")){
            this.speaker_name = jsonObj.getString("speaker_name");
        }
        if(jsonObj.containsKey("speaker_url")){
            this.speaker_url = jsonObj.getString("speaker_url");
        }
        if(jsonObj.containsKey("speaker_rate")) {
        	speaker_rate = CoinUtils.toInt(jsonObj.getString("speaker_rate"));
        }
        if(jsonObj.containsKey("speaker_volumn")) {
        	speaker_volumn = CoinUtils.toInt(jsonObj.getString("speaker_volumn"));
        }
        
        if(jsonObj.containsKey("has_multi_speaker")){
            this.has_multi_speaker = jsonObj.getString("has_multi_speaker");
        }
        
        if(jsonObj.containsKey("speaker_group")){
            // speaker_group is read as a string and parsed again. Each element is cast to
            // JSONObject, so a non-object element throws ClassCastException. The list stays null
            // when the key is absent or parsing yields null.
            JSONArray jsonArray = JSONArray.parseArray(jsonObj.getString("speaker_group"));
			if(jsonArray != null){
				speaker_group = new ArrayList<>();

                for(Object obj : jsonArray){
                    JSONObject itemSon = (JSONObject)obj;
                    speaker_group.add(new SpeakerSimple(itemSon));
                }
			}
        }
        
        if(jsonObj.containsKey("synth_stauts")) {
        	synth_stauts = CoinUtils.toInt(jsonObj.getString("synth_stauts"));
        }
        
        if(jsonObj.containsKey("fee_status")) {
        	fee_status = CoinUtils.toInt(jsonObj.getString("fee_status"));
        }
        if(jsonObj.containsKey("export_status")) {
        	export_status = CoinUtils.toInt(jsonObj.getString("export_status"));
        }
        if(jsonObj.containsKey("create_at")) {
        	create_at = CoinUtils.toLong(jsonObj.getString("create_at"));
        }
        
        if(jsonObj.containsKey("labels")){
            // Unlike the other two nested lists, labels is taken directly with getJSONArray
            // instead of being re-parsed from a string.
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
            // Portions are kept in the order the server sends them; portion_index is stored but
            // not used to sort them.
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

    @Override
    public String getSpeakerName(){
        return speaker_name;
    }

    public boolean synthSuccess(){
        return synth_stauts == SYNTH_STATUS_SUCCUESS;
    }

    public boolean synthIng(){
        return synth_stauts == SYNTH_STATUS_ING;
    }

    /**
     * Type code 2 tells user works apart from Works, which returns 1.
     */
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getWorksId() {
        return id;
    }

    @Override
    public String getWorksName(){
        return works_name;
    }

    @Override
    public String getWorksText() {
        return works_text;
    }

    @Override
    public String getDisplayWorksText(){
        // Null or empty text is returned as is. Otherwise, [sdN] and dd pause markers are stripped
        // by WorksTextPortion.filterText.
        return StringUtils.isEmpty(works_text) ? works_text : WorksTextPortion.filterText(works_text);
    }

    // 多发音人作品时拼接所有发音人名称
    public String getAnchorName(){
        // Starts from speaker_name. For a multi-speaker work with a non-empty group, it rebuilds
        // the name by prefixing each member's name with a space and then trims the result.
        // Example: members A and B give " A B", trimmed to "A B". If the result is empty, it falls
        // back to speaker_name.
        String anchorName = speaker_name;
        if(this.hasMultiSpeaker() && speakerSimpleSize() > 0){
            anchorName = "";
            for(SpeakerSimple bean : speaker_group){
                anchorName += (" " + bean.speaker_name);
            }
        }
        if(StringUtils.isNotEmpty(anchorName)){
            anchorName = anchorName.trim();
        } else {
            anchorName = speaker_name;
        }
        return anchorName;
    }

    @Override
    public String getBgMusicNo(){
        return bgmusic_no;
    }

    @Override
    public String getBgMusicName(){
        return bgmusic_name;
    }

    @Override
    public String getBgMusicAudioUrl(){
        return bgmusic_url;
    }

    @Override
    public String getAudioUrl(){
        return audio_url;
    }

    @Override
    public String getSpeakerNo() {
        return speaker_no;
    }

    @Override
    public String getSpeakerImgUrl(){
        return speaker_url;
    }

    @Override
    public int getSpeakerRate(){
        return speaker_rate;
    }

    @Override
    public String getImgUrl() {
        return img_url;
    }

    @Override
    public boolean hasMultiSpeaker(){
        // Only the exact string "1" counts as multi-speaker; null or any other value gives false.
        return "1".equals(has_multi_speaker);
    }

    @Override
    public ArrayList<SpeakerSimple> getSpeaker_group(){
        return speaker_group;
    }

    @Override
    public int speakerSimpleSize(){
        // Null-safe count, so getAnchorName can test it before iterating speaker_group.
        return speaker_group != null ? speaker_group.size() : 0;
    }

    @Override
    public int textPortionSize(){
        return works_text_portion != null ? works_text_portion.size() : 0;
    }

    @Override
    public ArrayList<WorksTextPortion> getTextPortion() {
        return works_text_portion;
    }
}
