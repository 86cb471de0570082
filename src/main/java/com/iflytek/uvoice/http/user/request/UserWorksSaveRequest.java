/*
 * Builds the user_works_save call, which sends the content of one saved work: its user, names,
 * text, audio, speaker and background music details. Each value is stored at construction and
 * copied into the body under its own snake_case key when getRequestBody runs. The response is read
 * by the works-save parser into its own result type.
 */
package com.iflytek.uvoice.http.user.request;

import com.iflytek.domain.http.BaseRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser2.UserWorksSaveParser;
import com.iflytek.uvoice.http.result.user.User_works_saveResult;

public class UserWorksSaveRequest extends BaseRequest {

	/**
	 * All twelve values are strings, including audioDuration, so any number formatting is up to
	 * the caller.
	 */
	private String userId;
	private String worksName;
	private String worksTitle;
	private String worksContent;
	private String audioUrl;
	private String audioDuration;
	private String speakerNo;
	private String speakerName;
	private String speakerUrl;
	private String bgmusicNo;
	private String bgmusicName;
	private String bgmusicUrl;

	/**
	 * Twelve string arguments in a row make a misplaced argument compile without error. Their
	 * order runs user, works name, title, content, audio, speaker, then background music.
	 */
	public UserWorksSaveRequest(OnRequestResponseListener listener, String userId, String worksName, String worksTitle,
			String worksContent, String audioUrl, String audioDuration, String speakerNo, String speakerName,
			String speakerUrl, String bgmusicNo, String bgmusicName, String bgmusicUrl) {
		
		super(listener, "user_works_save");
		
		this.userId = userId;
		this.worksName = worksName;
		this.worksTitle = worksTitle;
		this.worksContent = worksContent;
		this.audioUrl = audioUrl;
		this.audioDuration = audioDuration;
		this.speakerNo = speakerNo;
		this.speakerName = speakerName;
		this.speakerUrl = speakerUrl;
		this.bgmusicNo = bgmusicNo;
		this.bgmusicName = bgmusicName;
		this.bgmusicUrl = bgmusicUrl;
	}

	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new UserWorksSaveParser();
	}

	@Override
	public HttpResponse2 createResponse() {
		return new User_works_saveResult();
	}

	/**
	 * The keys follow the constructor's argument order one to one, so adding a field needs a
	 * constructor parameter, a field and a put here.
	 */
	@Override
	public String getRequestBody() {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("works_name", worksName);
		params.put("works_title", worksTitle);
		params.put("works_content", worksContent);
		params.put("audio_url", audioUrl);
		params.put("audio_duration", audioDuration);
		params.put("speaker_no", speakerNo);
		params.put("speaker_name", speakerName);
		params.put("speaker_url", speakerUrl);
		params.put("bgmusic_no", bgmusicNo);
		params.put("bgmusic_name", bgmusicName);
		params.put("bgmusic_url", bgmusicUrl);

		return new RequestBodyBuilder().build(params);
	}

}
