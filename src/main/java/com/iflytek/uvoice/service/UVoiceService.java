/*
 * Runs the app's background network work inside a started Android service. Static helpers such as
 * startAtStart, refreshUserInfo and clearData put an action string into an explicit Intent.
 * onStartCommand then dispatches on that action, and each private request method cancels any
 * request of its kind it already holds before sending a new one. Every request reports to
 * onRequestResponse, which tells them apart by comparing the response's request object with the
 * held fields. On errno 0 and a successful result, it stores the data in DataCache or UserSession.
 * onBind returns null, so the service is used only through start commands.
 */
package com.iflytek.uvoice.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.uvoice.helper.ChannelProvider;
import com.iflytek.common.system.FileHelper;
import com.iflytek.domain.session.UserSession;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.share.ShareSdkInitializer;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.SpeakerQueryHelper;
import com.iflytek.uvoice.http.request.BgmusicsQryByCategRequest;
import com.iflytek.uvoice.http.request.config.AppConfigRequest;
import com.iflytek.uvoice.http.request.config.SynthServerRequest;
import com.iflytek.uvoice.http.request.pay.CoinsRequest;
import com.iflytek.uvoice.http.user.request.UserDetailQryRequest;
import com.iflytek.uvoice.http.result.Bgmusics_qry_by_categResult;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_total_coinsResult;
import com.iflytek.uvoice.http.result.user.User_detail_qryResult;

import java.io.File;

public class UVoiceService extends Service implements OnRequestResponseListener{
	
	/**
	 * Key under which the starter methods store one of the action values below. onStartCommand
	 * compares with equals, so a missing or unknown value does nothing.
	 */
	private static final String ACTION = "action";//动作
	private static final String ACTION_REQUEST_ATSTART = "request_atstart";//开启请求
	private static final String ACTION_CLEARDATA = "cleardata";//清楚数据
	private static final String ACTION_REQUESTUSEREXTINFO="requestuserextinfo";//获取会员的
	private static final String ACTION_REQUESTSYNTHSERVER="requestsynthserver";
	private static final String EXTRA_PROVINCE="province";
	
	private static final String ACTION_REFRESH_USERINFO= "refresh_userinfo";// 更新用户信息
		
	/**
	 * Each request field holds the in-flight request of one kind, and null means none is pending.
	 * onRequestResponse matches responses against these exact objects.
	 */
	private CoinsRequest coinsRequest;
	
	private AppConfigRequest configRequest;//获取配置信息的
	private SynthServerRequest synthServerRequest;
	
	private UserDetailQryRequest userDetailRequest;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Dispatches by reference equality between result.getHttpRequest() and the held fields. If a
	 * response from a request that was already replaced still arrives, it matches no field and is
	 * dropped.
	 */
	@Override
	public void onRequestResponse(HttpResponse2 result, int errno) {
		if(null != result){
			if(result.getHttpRequest() == coinsRequest){
				// The cancel runs before the errno check, so the field is cleared on failure as
				// well as success, and the next coins request starts from null.
				cancelCoinsRequest();
				if(errno == 0){
					Recharge_order_total_coinsResult coinsResult = (Recharge_order_total_coinsResult) result;
					if(coinsResult.requestSuccess()){
						// The coins go into the shared session before the "reqcoins_success" local
						// broadcast, so receivers that read UserSession see the new value.
						UserSession.getInstance().coins = coinsResult.getCoins();
						Intent broadcastIntent = new Intent("reqcoins_success");
      					LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
					}
				}
			}else if(result.getHttpRequest() == configRequest){
				cancelConfigRequest();
				if(errno == 0){
					AppBaseConfigResult appConfigResult = (AppBaseConfigResult) result;
					if(appConfigResult.requestSuccess()){
						// ArticleShareHelper later reads this cached config to pick the article
						// share URL.
						DataCache.saveAppBaseConfig(appConfigResult);
					}
				}
			}else if(result.getHttpRequest() == synthServerRequest){
				cancelSynthServer();
				if(errno == 0){
					App_cfg_synth_serverResult synthServerResult = (App_cfg_synth_serverResult) result;
					if(synthServerResult.requestSuccess()){
						DataCache.saveAppSynthServer(synthServerResult);
					}
				}
			}else if(result.getHttpRequest() == userDetailRequest){
				cancelUserDetail();
				if(errno == 0){
					User_detail_qryResult userInfoResult = (User_detail_qryResult) result;
					// The session is updated only when both requestSuccess and isValid hold;
					// otherwise the current user info stays as it was.
					if(userInfoResult.requestSuccess() && userInfoResult.isValid()){
						//请求到用户的具体信息，这个时候进行相对的更新
						UserSession.getInstance().updateUserInfo(UVoiceService.this, userInfoResult.userInfo);
					}
				}
			}else if(result.getHttpRequest() == bgMusicRequest){
				cancelBgMusic();
				if(errno == 0){
					Bgmusics_qry_by_categResult bgMusicResult = (Bgmusics_qry_by_categResult) result;
					if(bgMusicResult.requestSuccess()){
						DataCache.saveBgmusicKuaiting(bgMusicResult);
					}
				}
			}
		}
	}
	
	/**
	 * 程序启动时进行的请求
	 * @param context 
	 */
	public static void startAtStart(Context context){
		// Each starter builds an explicit intent to this service. If the service is already
		// running, the platform delivers another onStartCommand to the same instance.
		Intent intent = new Intent(context, UVoiceService.class);
		intent.putExtra(ACTION, ACTION_REQUEST_ATSTART);
		context.startService(intent);
	}
	
	/**
	 * 更新合成的服务器
	 * @param context
	 * @param province
	 */
	public static void startSynthServer(Context context, String province){
		Intent intent = new Intent(context, UVoiceService.class);
		intent.putExtra(ACTION, ACTION_REQUESTSYNTHSERVER);
		// The province is carried unchanged to requestSynthServer, which sends it with
		// SynthServerRequest.
		intent.putExtra(EXTRA_PROVINCE, province);
		context.startService(intent);
	}
	
	/**
	 * 请求用户金币信息
	 * @param context
	 */
	public static void requestUserExtInfo(Context context){
		Intent intent = new Intent(context, UVoiceService.class);
		intent.putExtra(ACTION, ACTION_REQUESTUSEREXTINFO);
		context.startService(intent);
	}
	
	
	
	/**
	 * 清除缓存的背景音乐，清理相应的文件
	 * @param context
	 */
	public static void clearData(Context context) {
		Intent intent = new Intent(context, UVoiceService.class);
		intent.putExtra(ACTION, ACTION_CLEARDATA);
		context.startService(intent);
	}
	
	/**
	 * 程序启动时的一些初始化操作
	 */
	private void initOnStart() {
		
		// The share SDK is set up first, then the speaker query, the config request and the
		// background-music request go out one after another without waiting. Their responses can
		// come back in any order.
		ShareSdkInitializer.initQqAndWeixin(getApplicationContext());
		
		initAppInfo();
		requestAppConfig();
		
		requestBgMusic();
	}
	
	private BgmusicsQryByCategRequest bgMusicRequest;
	
	/**
	 * 取消背景音乐的请求
	 */
	private void cancelBgMusic() {
		if(bgMusicRequest != null){
			bgMusicRequest.cancel();
			bgMusicRequest = null;
		}
	}
	
	
	private void requestBgMusic(){
		cancelBgMusic();
		// The response is handled in the bgMusicRequest branch of onRequestResponse, which saves
		// it with DataCache.saveBgmusicKuaiting.
		bgMusicRequest = new BgmusicsQryByCategRequest(this, null, 0, 20, true);
		bgMusicRequest.send(this);
		
	}
	
	
	
	/**
	 * 获取相关的具体信息
	 */
	private void initAppInfo() {
		// The helper is a local variable and is not kept in a field, so this service cannot cancel
		// its query later.
		SpeakerQueryHelper speakerQueryHelper = new SpeakerQueryHelper(null);
		speakerQueryHelper.query(this, "1", null);
	}
	
	/**
	 * 更新用户信息
	 * @param context
	 */
	public static void refreshUserInfo(Context context) {
		Intent intent = new Intent(context, UVoiceService.class);
		intent.putExtra(ACTION, ACTION_REFRESH_USERINFO);
		context.startService(intent);
	}
	
	private void refreshUserInfoRequest() {
		// Cancelling first means at most one user-detail request is held, and only its response
		// matches in onRequestResponse.
		cancelUserDetail();
		userDetailRequest = new UserDetailQryRequest(this);
		userDetailRequest.send(this);
	}
	
	
	private void cancelUserDetail() {
		if(userDetailRequest != null){
			userDetailRequest.cancel();
			userDetailRequest = null;
		}		
	}
	
	/**
	 * 取消金币的请求
	 */
	private void cancelCoinsRequest() {	
			if(coinsRequest != null){
				coinsRequest.cancel();
				coinsRequest = null;
			}
	}
	
	
	
	/**
	 * 取消合成服务器的请求
	 */
	private void cancelSynthServer() {
		if(synthServerRequest != null){
			synthServerRequest.cancel();
			synthServerRequest = null;
		}
	}
	
	/**
	 * 具体获取app配置信息
	 */
	private void requestAppConfig() {
		cancelConfigRequest();
		// The channel from ChannelProvider is sent with the config request. A successful result is
		// cached by DataCache.saveAppBaseConfig.
		String channel = ChannelProvider.getChannel(this);
		configRequest = new AppConfigRequest(this, channel);
		configRequest.send(this);
	}
	
	
	private void requestSynthServer(String province){
		cancelSynthServer();
		synthServerRequest = new SynthServerRequest(this, province);
		synthServerRequest.send(this);
	}
	
	/**
	 * 拉取用户金币的信息
	 */
	private void requestUserInfoExt(){
		coinsRequest = new CoinsRequest(this);
		coinsRequest.send(this);
	}
	
	
	/**
	 * 取消获取配置的请求
	 */
	private void cancelConfigRequest(){
		if(configRequest != null){
			configRequest.cancel();
			configRequest = null;
		}
	}
	
	
	private void clearCache(){
		// The cached background-music category is removed before the files are deleted.
		DataCache.removeBgmusicCategory();
		
		FileHelper fileHelper = FileHelper.getInstance();
		// Clears everything under the FileHelper cache directory, not only background-music
		// files.
		fileHelper.deleteFile(new File(fileHelper.getCacheDir()));
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A service restarted by the platform can receive a null intent, which is why it is
		// checked before reading the action.
		if(intent != null){
			String action = intent.getStringExtra(ACTION);
			if(ACTION_REQUEST_ATSTART.equals(action)){
				initOnStart();
			}else if(ACTION_CLEARDATA.equals(action)){
				clearCache();
			} else if(ACTION_REQUESTUSEREXTINFO.equals(action)){
				requestUserInfoExt();
			}else if(ACTION_REQUESTSYNTHSERVER.equals(action)){
				String province = intent.getStringExtra(EXTRA_PROVINCE);
				requestSynthServer(province);
			} else if(ACTION_REFRESH_USERINFO.equals(action)){
				refreshUserInfoRequest();
			}
		}
		// The start mode is left to the platform default from Service.
		return super.onStartCommand(intent, flags, startId);
	}
}
