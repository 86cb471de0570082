/*
 * Plain serializable record of one work belonging to a speaker, with public fields and no parsing
 * or logic of its own.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

/**
 * 主播的作品
 */
public class SpeakerWorks implements Serializable {

    public String     works_id        ; //  主键
    public String     speaker_no      ; //  所属主播发音人编号
    
    public String		article_id	;	// 所属文章ID
    public int		default_works	;	// 是否是系统首页默认显示的作品
    public String	bgmusic_no		; //  背景音乐编号
	public String	audio_url	;	// 合成的音频
	public long	audio_duration	;	// 语音时长
}
