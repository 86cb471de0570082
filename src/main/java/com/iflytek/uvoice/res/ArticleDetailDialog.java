/*
 * Shows one article as a web page inside a dialog, with an account header and subscribe button
 * above it. onCreate builds the views, loads the page, sends an article-detail request and an
 * account-detail request, and shows the name from the passed-in article. onRequestResponse matches
 * each reply to its pending request and refreshes the header. Pages reach the owner through the
 * "Xunting" script object, which forwards play and pause to OnArticleDetailListener on the UI
 * thread, and changePlayStatus pushes playback state back into the page. Dismissing ends
 * analytics, cancels both requests and destroys the WebView, and mContext must be an Activity
 * because several paths cast it.
 */
package com.iflytek.uvoice.res;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.BaseDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.config.ApiConfig;
import com.iflytek.domain.bean.WXPublicAccount;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.musicplayer.PlayableSource;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.http.bean.Article;
import com.iflytek.uvoice.http.request.ArticleDetailQryRequest;
import com.iflytek.uvoice.http.request.PubAccountDetailQryRequest;
import com.iflytek.uvoice.http.result.Article_detail_qryResult;
import com.iflytek.uvoice.http.result.Pub_account_detail_qryResult;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.player.PlayerController;
import com.iflytek.uvoice.share.ArticleShareHelper;

import java.lang.reflect.Field;

public class ArticleDetailDialog extends BaseDialog implements DialogInterface.OnDismissListener,
																							View.OnClickListener
																							,OnRequestResponseListener{
	/**
	 * Reference width that the screen width is divided by to get the WebView default scale, for
	 * example 1080 / 480 = 2.25 or 720 / 480 = 1.5.
	 */
	private static final float WEB_WIDTH = 480;
	private static final String SACLE_PARAM = "mDefaultScale";
	
	/**
	 * Must be an Activity: the focus listener and XuntingObject cast it to reach the window
	 * manager and runOnUiThread.
	 */
	Context mContext;
	@Override
	public void onDismiss(DialogInterface dialog) {
		flowerCollectorPageEnd();
		cancelArticleRequest();
		cancelAccountRequest();
		if(mWebView != null){
			mWebView.stopLoading();
			mWebView.destroy();
		}
	}
	
	
	/**
	 * Only stores its arguments, because views exist only after onCreate. The article may be null,
	 * which every user of mArticle checks.
	 */
	public ArticleDetailDialog(Context context,Article article,OnArticleDetailListener l) {
		super(context);
		mContext = context;
		mArticle = article;
		mListener = l;
	}

	WebView mWebView;
	private ImageView mLeftNav;
	private ImageView mRightNavIcon;
	private TextView mTitleTv;
	
	/**
	 * Feeds load progress to the progress bar. onShowCustomView does nothing and never calls the
	 * callback, so pages cannot enter a custom full-screen view.
	 */
	private WebChromeClient mWebChromeClient = new WebChromeClient(){
		@Override
		public void onProgressChanged(final WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			changeProgress(newProgress);
		}
		@Override
		public void onShowCustomView(final View view,
				final CustomViewCallback callback) {
		}
	};
	
	/**
	 * newProgress from WebChromeClient runs 0 to 100. This needs initView to have set
	 * mProgressBar, because the client is only attached there.
	 */
	final void changeProgress(int percent){
		mProgressBar.setProgress(percent);
	}
	
	/**
	 * Called on page finish and also on load error, so a failed load does not leave the bar
	 * showing.
	 */
	final void pageEnd(){
		mProgressBar.setVisibility(View.GONE);
	}
	
	final void pageStart(){
		mProgressBar.setVisibility(View.VISIBLE);
	}
	
	private View mAccountLayout;
	private SimpleDraweeView mAccountIconIv;
	private TextView mAccountNameTv;
	private TextView mAccountCategoryTv;
	private TextView mSubscribeTv;
	
	private ProgressBar mProgressBar;

	/**
	 * Stays null until the account reply arrives, or until a subscribe click creates a stub
	 * holding only the account id.
	 */
	private WXPublicAccount mAccount;
	private PubAccountDetailQryRequest mAccountRequest;
	private Article mArticle;
	/**
	 * Non-null only while a request is in flight. onRequestResponse identifies replies by
	 * comparing against this field and mAccountRequest.
	 */
	private ArticleDetailQryRequest mDetailRequest;
			
	/**
	 * Requires setContentView first, because every view here is found by id in the dialog layout.
	 */
	private void initView(){
		mLeftNav = (ImageView) findViewById(R.id.left_nav);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mRightNavIcon = (ImageView) findViewById(R.id.right_nav_icon);
		mLeftNav.setOnClickListener(this);
		mRightNavIcon.setOnClickListener(this);
		mRightNavIcon.setImageResource(R.drawable.play_share);
		mRightNavIcon.setVisibility(View.VISIBLE);
		
		mTitleTv.setText("文章详情");
		
		mAccountLayout = findViewById(R.id.account_layout);
		mAccountLayout.setOnClickListener(this);
		mAccountIconIv = (SimpleDraweeView) findViewById(R.id.account_icon);
		mAccountNameTv = (TextView) findViewById(R.id.account_name);
		mAccountCategoryTv = (TextView) findViewById(R.id.account_category);
		mSubscribeTv = (TextView) findViewById(R.id.subscribe);
		mSubscribeTv.setOnClickListener(this);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returns true only when Back went one step back in page history. Otherwise false
				// lets the dialog handle Back itself.
				boolean goon = false;
				if((event.getAction() == KeyEvent.ACTION_DOWN) 
			                && (keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()){
					goon = true;
			            mWebView.goBack();
			    }
				return goon;
			}
		});
		mWebView.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean arg1) {
				// arg1 is the gained-focus flag, so the scale is only adjusted when the WebView
				// gains focus.
				if(arg1){
					// Fit the page to the screen width through WebView's hidden default scale
					try {
						Field field = WebView.class.getDeclaredField("mDefaultScale");
						field.setAccessible(true);
						// Dividing the display width (an int) by the float WEB_WIDTH gives a float
						// scale, for example 720 px wide gives 1.5.
						field.setFloat(mWebView, ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()/WEB_WIDTH);
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
						// Newer WebViews keep the scale in their zoom manager
						try{
							Field field = WebView.class.getDeclaredField("mZoomManager");
							field.setAccessible(true);
							Object zoomManager = field.get(mWebView);
							field = field.getType().getDeclaredField("mDefaultScale");
							field.setAccessible(true);
							field.setFloat(zoomManager, ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()/WEB_WIDTH);
						}catch (SecurityException se) {
							se.printStackTrace();
						}catch (IllegalArgumentException ie) {
							ie.printStackTrace();
						}catch (IllegalAccessException ie) {
							ie.printStackTrace();
						}catch (NoSuchFieldException ne) {
							ne.printStackTrace();
						}
					}
				}
			}
		});
		
		WebSettings settings = mWebView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// If focus is granted here, the focus listener above runs and sets the scale before
		// onCreate's first load.
		mWebView.requestFocus(View.FOCUS_DOWN);
		settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        // Web storage databases go in the app-private "database" directory.
        settings.setDatabasePath(mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView webview, String s) {
				super.onPageFinished(webview, s);
				pageEnd();
			}

            @Override
            public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
                super.onPageStarted(webview, s, bitmap);
                pageStart();
            }
            
            @Override
            public void onReceivedError(WebView webview, int i, String s1, String s2){
                super.onReceivedError(webview, i, s1, s2);
                pageEnd();
            }
            
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links go to whatever handles ACTION_VIEW for them, and a failure such as no
				// handler is swallowed.
				if(url.startsWith("tel:")){
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						mContext.startActivity(intent);
					}catch(Exception e){
						
					}
				}else if(url.startsWith("uvoice:")){
					// A uvoice: link becomes an intent carrying only its data, so it resolves to
					// whichever activity declares that scheme.
					try{
		                Intent transfer = new Intent();
		                transfer.setData(Uri.parse(url));
		                mContext.startActivity(transfer);
					}catch(Exception e){
						
					}
				}else if(url.startsWith("http:") || url.startsWith("https:")){
					// Only pages of the article page's own host open here, beside the Xunting bridge
					String host = Uri.parse(url).getHost();
					// A null host, or a page URL that is not yet known, falls to the
					// external-viewer branch instead of loading in place.
					if(host != null && view.getUrl() != null && host.equals(Uri.parse(view.getUrl()).getHost())){
						view.loadUrl(url);
					}else{
						try{
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}catch(Exception e){
							
						}
					}
				}
				// Returning true for every URL means the WebView never navigates on its own. Links
				// with other schemes are dropped without action.
				return true;
			}
		});
		mWebView.setWebChromeClient(mWebChromeClient);
		
		// Page scripts call the XuntingObject methods through the global name "Xunting".
		mWebView.addJavascriptInterface(new XuntingObject(), "Xunting");
	}
	
	/**
	 * True only when the controller's current item is an Article with this dialog's non-empty
	 * article_id and the player is OPENING, PREPARE or PLAYING. A paused or stopped player, or no
	 * player service, gives false.
	 */
	private boolean isPlaying() {
		PlayableSource item = PlayerController.getInstance().getCurrentItem();
		if(mArticle != null && item != null
				&& (item instanceof Article) && StringUtils.isNotEmpty(mArticle.article_id)
				&& mArticle.article_id.equals(((Article)item).article_id)) {
			PlayerService ps = PlayerHelper.getPlayerService();
			if(ps != null) {
				PlayerState state = ps.getPlayState();
				return (state == PlayerState.OPENING 
						|| state == PlayerState.PLAYING
						|| state == PlayerState.PREPARE);
			}
		}
		
		return false;
	}
	
	/**
	 * The base URL comes from the string resource, and the server config's articleDetailUrl
	 * replaces it when non-empty. For article 42 while playing, the query begins
	 * "?article_id=42&playstatus=1&os=android", and api_url gets a trailing "c" appended to
	 * ApiConfig.apiUrl.
	 */
	private void loadUrl(){
		if(mArticle != null){
			String url = UVoiceApplication.getInstance().getString(R.string.article_detail_url);
			AppBaseConfigResult config = DataCache.getAppBaseConfig();
			if(config != null && StringUtils.isNotEmpty(config.articleDetailUrl)) {
				url = config.articleDetailUrl;
			}
			
			url += "?article_id=" + mArticle.article_id
					+ "&playstatus=" + (isPlaying()?"1":"0")
					+ "&os=android"
					+ "&channel=" + ApiConfig.channel
					+ "&api_url=" + ApiConfig.apiUrl + "c"
					+ "&version=1.0";
			mWebView.loadUrl(url);
		}
	}
	
	private void onClickShare(){
		if(mArticle != null){
			new ArticleShareHelper().shareArticle(mContext, mArticle);
		}
	}
	
	/**
	 * Takes the account id from the article first and falls back to the loaded account. A click
	 * toggles the subscription and repaints the button the same way initSubsribeTv does.
	 */
	private void onClickSubscribe(){
		if(UVoiceApplication.getInstance().settings != null){
			String account_id = null;
			if(mArticle != null){
				account_id = mArticle.account_id;
			}
			if(StringUtils.isEmpty((CharSequence) account_id) && mAccount != null){
				account_id = mAccount.account_id;
			}
			if(StringUtils.isNotEmpty(account_id)){
				if(UVoiceApplication.getInstance().settings.isSubscribed(account_id)){
					UVoiceApplication.getInstance().settings.unsubscribe(account_id);
					mSubscribeTv.setText("+ 订阅");
					mSubscribeTv.setTextColor(mContext.getResources().getColor(R.color.white));
					mSubscribeTv.setBackgroundResource(R.drawable.account_add_subcribe_bg);
				}else{
					// When no account reply has arrived, a stub with only the id is built and kept
					// in mAccount. goToWxPubDetail then opens with that stub too.
					if(mAccount == null){
						mAccount = new WXPublicAccount();
						mAccount.account_id = account_id;
					}
					UVoiceApplication.getInstance().settings.subscribe(mContext, mAccount);
					mSubscribeTv.setText("已订阅");
					mSubscribeTv.setTextColor(mContext.getResources().getColor(R.color.sgray));
					mSubscribeTv.setBackgroundResource(R.drawable.account_subcribe_bg);
				}
			}
		}
	}
	
	/**
	 * Prefers the loaded account, with its full details, over a stub built from the article's
	 * account_id. With neither, nothing opens.
	 */
	private void goToWxPubDetail() {
		WXPublicAccount account = null;
		if(mAccount != null) {
			account = mAccount;
		}else if(mArticle != null && StringUtils.isNotEmpty(mArticle.account_id)) {
			account = new WXPublicAccount();
			account.account_id = mArticle.account_id;
		}
		
		if(account != null) {
			Intent intent = (new Intent(mContext, PublicAccountDetailActivity.class));
			intent.putExtra("key_publicaccount", account);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Runs only after a valid account reply. It sets the logo, hides the category row when the
	 * category is empty, and recomputes the subscribe button from the account's own id.
	 */
	private void initAccountHeader(){
		if(mAccount != null){
			ImageLoader.setImageUrl(mAccountIconIv, mAccount.logo_url);
			if(StringUtils.isNotEmpty(mAccount.category_name)){
				mAccountCategoryTv.setVisibility(View.VISIBLE);
				mAccountCategoryTv.setText(mAccount.category_name);
			}else{
				mAccountCategoryTv.setVisibility(View.GONE);
			}
			initSubsribeTv(mAccount.account_id);
		}
	}
	
	/**
	 * Takes the name from the article, not the account. It runs once in onCreate with the
	 * passed-in article and again after a valid detail reply.
	 */
	private void initAccountName(){
		if(mArticle != null){
			mAccountNameTv.setText(mArticle.account_name);
			initSubsribeTv(mArticle.account_id);
		}
	}
	
	/**
	 * An empty id or missing settings shows the unsubscribed look, the same as an id that is not
	 * subscribed.
	 */
	private void initSubsribeTv(String account_id){
		if(StringUtils.isNotEmpty(account_id) && UVoiceApplication.getInstance().settings != null
				&& UVoiceApplication.getInstance().settings.isSubscribed(account_id)){
			mSubscribeTv.setText("已订阅");
			mSubscribeTv.setTextColor(mContext.getResources().getColor(R.color.sgray));
			mSubscribeTv.setBackgroundResource(R.drawable.account_subcribe_bg);
		}else{
			mSubscribeTv.setText("+ 订阅");
			mSubscribeTv.setTextColor(mContext.getResources().getColor(R.color.white));
			mSubscribeTv.setBackgroundResource(R.drawable.account_add_subcribe_bg);
		}
	}
	
	/**
	 * Cancels any previous account request so at most one is pending. It is only called from
	 * onCreate, so it uses the passed-in article's account_id.
	 */
	private void requestAccount(){
		if(mArticle != null && StringUtils.isNotEmpty(mArticle.account_id)){
			cancelAccountRequest();
			mAccountRequest = new PubAccountDetailQryRequest(this, mArticle.account_id);
			mAccountRequest.send(mContext);
		}
	}
	
	private void cancelAccountRequest(){
		if(mAccountRequest != null) {
			mAccountRequest.cancel();
			mAccountRequest = null;
		}
	}
	
	/**
	 * Same single-pending pattern as requestAccount. The reply replaces mArticle as a whole.
	 */
	private void requestArticle(){
		if(mArticle != null){
			cancelArticleRequest();
			mDetailRequest = new ArticleDetailQryRequest(this, mArticle.article_id);
			mDetailRequest.send(mContext);
		}
	}
	
	private void cancelArticleRequest(){
		if(mDetailRequest != null){
			mDetailRequest.cancel();
			mDetailRequest = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail_layout);
		initView();
		loadUrl();
		requestArticle();
		requestAccount();
		initAccountName();
		setOnDismissListener(this);
		flowerCollectorPageStart();
	}

	@Override
	public void onClick(View v) {
		if(v == mLeftNav){
			dismiss();
		}else if(v == mRightNavIcon){
			onClickShare();
		}else if(v == mSubscribeTv){
			onClickSubscribe();
		} else if(v == mAccountLayout) {
			goToWxPubDetail();
		}
	}

	/**
	 * The WebView calls these methods on a background thread, so each one hops to the UI thread
	 * before calling the listener. stop does nothing.
	 */
	class XuntingObject{
		
		private XuntingObject() {
		}
		
		public void pause() {
			((Activity)mContext).runOnUiThread(new Runnable() {
				public void run() {
					if(mListener != null){
						mListener.onArticleDetailPause();
					}
				}
			});
		}

		public void stop() {
		}

		public void play() {
			((Activity)mContext).runOnUiThread(new Runnable() {
				public void run() {
					if(mListener != null){
						mListener.onArticleDetailPlay();
					}
				}
			});
		}
	}

	/**
	 * Paired with flowerCollectorPageEnd: this runs at the end of onCreate and the other on
	 * dismiss, both keyed by the class name.
	 */
	public void flowerCollectorPageStart(){
		FlowerCollector.onResume(getContext());
		FlowerCollector.onPageStart(getClass().getName());
	}
	
	public void flowerCollectorPageEnd(){
		FlowerCollector.onPageEnd(getClass().getName());
		FlowerCollector.onPause(getContext());
	}
	
	
	OnArticleDetailListener mListener;
	
	/**
	 * Runs the page's notifyPlayStatus with 1 or 0 from isPlaying. The loaded page must define
	 * that function.
	 */
	public void changePlayStatus(){
		if(isPlaying()){
			mWebView.loadUrl("javascript: notifyPlayStatus(1)");
		}else{
			mWebView.loadUrl("javascript: notifyPlayStatus(0)");
		}
	}
	
	/**
	 * Both callbacks arrive on the UI thread, posted from XuntingObject.
	 */
	public interface OnArticleDetailListener{
		public void onArticleDetailPlay();
		public void onArticleDetailPause();
	}

	@Override
	public void onRequestResponse(HttpResponse2 result, int errCode) {
		if(result.getHttpRequest() == mDetailRequest){
			cancelArticleRequest();
			if(errCode == 0){
				Article_detail_qryResult rl = (Article_detail_qryResult) result;
				if(rl.requestSuccess()){
					if(rl.isValid()){
						mArticle = rl.article;
						initAccountName();
					}
				}
			}
		}else if(result.getHttpRequest() == mAccountRequest){
			cancelAccountRequest();
			if(errCode == 0){
				Pub_account_detail_qryResult rl = (Pub_account_detail_qryResult) result;
				if(rl.requestSuccess()){
					if(rl.isValid()){
						mAccount = rl.account;
						initAccountHeader();
					}
				}
			}
		}
	}
	
}
