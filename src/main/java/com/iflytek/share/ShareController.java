/*
 * Runs sharing through ShareManager for Weixin, Weixin circle, Weibo, QQ and a static link, and
 * reports results to a ShareCallback as a mode number: 0 Weixin, 1 circle, 2 Weibo, 3 QQ, 4
 * static. The constructor registers a local broadcast receiver for result actions and may start
 * loading a logo thumbnail. While ready is false, Weixin and Weibo entries store their arguments
 * and shareType, set pendingShow and show a progress dialog. The logo subscriber or a dialog
 * action later sets ready and replays the parked share through dispatchShare. Call release when
 * finished to unregister the receiver and recycle the thumbnail.
 */
package com.iflytek.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.iflytek.common.util.StringUtils;
import com.iflytek.base.util.UrlUtils;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.social.ShareConfig;
import com.iflytek.social.ShareManager;
import com.iflytek.image.ImageLoader;
import com.iflytek.resources.Resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 分享控制器
 * <p>
 * 可用于绑定分享事件回调，在相关生命周期函数中注册或解注册获取分享回调结果的广播接收器。
 */
public class ShareController implements DialogInterface.OnCancelListener,
    ControlDialog.ProgressDialogListener, ShareManager.ShareEventListener {

  /**
   * Turns result broadcasts into callback calls: the KEY_SHARE_ID extra picks the channel and the
   * action picks success or error, while other ids and actions are ignored.
   */
  private class ShareReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String shareId = intent.getStringExtra("KEY_SHARE_ID");
      if ("sina_weibo".equals(shareId)) {
        if ("sharewxsuccess"
            .equals(intent.getAction())) {
          if (null != callback) {
            callback.onSuccess(2);
          }
        } else if ("sharewxerror".equals(intent
            .getAction())) {
          if (null != callback) {
            callback.onFailure(2);
          }
        }
      } else if ("weixin_circle".equals(shareId)) {
        // For this id, mode 1 (set by circle shares) reports 1 and any other stored mode reports
        // 0.
        if (mode == 1) {
          if ("sharewxsuccess".equals(intent
              .getAction())) {
            if (null != callback) {
              callback.onSuccess(1);
            }
          } else if ("sharewxerror".equals(intent
              .getAction())) {
            if (null != callback) {
              callback.onFailure(1);
            }
          }
        } else {
          if ("sharewxsuccess".equals(intent
              .getAction())) {
            if (null != callback) {
              callback.onSuccess(0);
            }
          } else if ("sharewxerror".equals(intent
              .getAction())) {
            if (null != callback) {
              callback.onFailure(0);
            }
          }
        }
      }
    }

  };

  /**
   * 分享回调
   */
  public interface ShareCallback {

    /**
     * 分享成功
     * 
     * @param mode
     */
    void onSuccess(int mode);

    /**
     * 分享异常
     * 
     * @param mode
     */
    void onFailure(int mode);

  }

  /**
   * Package-private so the listener classes can report to it. Each share call replaces it, and
   * results go to whatever is stored when they arrive.
   */
  ShareCallback callback;

  /**
   * Selects which public share entry dispatchShare replays, from 0 to 5; QQ and static shares
   * leave it unchanged.
   */
  private int shareType;

  private ShareManager shareManager;

  private ShareReceiver receiver;
  
  /**
   * 当前的分享方式，也是回调时传出的编号
   */
  private int mode;

  private String title;

  private String summary;

  private String imageUrl;

  private String linkUrl;

  private String extraUrl;

  /**
   * 分享的缩略图片
   */
  protected Bitmap shareBitmap = null;

  /**
   * 标记分享配置是否就绪
   */
  boolean ready = false;
  
  /**
   * 标记是否悬挂着一个分享请求，如果分享的时候还没有就绪，则设置此标识，待分享初始化就绪时，自动分享
   */
  boolean pendingShow = false;

  /**
   * Created with the constructing thread's looper, so the controller must be built on a thread
   * that has a looper, normally the main thread.
   */
  Handler readyHandler = new ReadyHandler(this);

  protected ControlDialog progressDialog = null;

  Context context;

  public ShareController(Context context, String logoUrl) {
    this.context = context;
    receiver = new ShareReceiver();
    IntentFilter filter = new IntentFilter("sharewxsuccess");
    filter.addAction("sharewxcancel");
    filter.addAction("sharewxerror");
    // Registered here and unregistered only by release, so every controller needs a matching
    // release call.
    LocalBroadcastManager.getInstance(this.context).registerReceiver(
        receiver, filter);
    pendingShow = false;
    // With no logo, no thumbnail is ever loaded, and shares go out at once using the bundled
    // drawable.
    if (StringUtils.isNotEmpty(logoUrl)) {
      ready = false;
      loadLogo(logoUrl);
      // The 15 s message makes ready true even if the logo load fails or never answers; it does
      // not replay a parked share.
      readyHandler.sendEmptyMessageDelayed(
          LogoBitmapSubscriber.PRESET_READY, 15 * 1000);
    } else {
      ready = true;
    }
  }

  /**
   * Re-encodes the bitmap as full-quality JPEG in memory, then decodes it again with the given
   * sample size in RGB_565, which uses two bytes per pixel instead of four. A null input or any
   * exception returns null.
   */
  Bitmap downsampleBitmap(Bitmap bitmap, int sampleSize) {
    ByteArrayOutputStream out = null;
    ByteArrayInputStream in = null;
    try {
      if (null != bitmap) {
        out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (null != out) {
          in = new ByteArrayInputStream(out.toByteArray());
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inTempStorage = new byte[16 * 1024];
          options.inPreferredConfig = Bitmap.Config.RGB_565;
          options.inPurgeable = true;
          options.inInputShareable = true;
          options.inSampleSize = sampleSize;
          return BitmapFactory.decodeStream(in, null, options);
        }
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Shares a Weixin link with the thumbnail, using pyqIndex 1 for Weixin shares and 2 for circle
   * shares, and passes this controller so errors can reach onShareError. Does nothing when linkUrl
   * is null or blank.
   */
  private void shareWithBitmap(int pyqIndex, String title, String summary,
      String linkUrl, ShareCallback callback) {
    if (null != linkUrl && !"".equals(linkUrl.trim())) {
      ShareSdkInitializer.initQqAndWeixin(context);

      if (shareManager == null) {
        shareManager = new ShareManager(this.context);
      }
      Bitmap bmp = shareBitmap;
      boolean recycle = false;
      // Falls back to the bundled drawable when no thumbnail has loaded or release has already
      // recycled it.
      if (null == bmp || bmp.isRecycled()) {
        bmp = BitmapFactory.decodeResource(context.getResources(),
            Resources.DrawableIds.shengbi_pay);
        recycle = true;
      }
      shareManager.shareWeixin(title, summary, linkUrl, bmp, pyqIndex, this);
      // Only the fallback is recycled, right after the call, so ShareManager must be done with the
      // bitmap before shareWeixin returns; shareBitmap stays owned by the controller.
      if (recycle) {
        if (null != bmp) {
          bmp.recycle();
        }
      }
    }
  }

  /**
   * Same flow as shareWithBitmap but also sends the image URL. The guard checks image, so a blank
   * image skips the share even when linkUrl is set.
   */
  private void shareWithBitmapAndSummary(int pyqIndex, String title,
      String summary, String image, String linkUrl, ShareCallback callback) {
    if (null != image && !"".equals(image.trim())) {
      ShareSdkInitializer.initQqAndWeixin(context);

      if (shareManager == null) {
        shareManager = new ShareManager(this.context);
      }
      Bitmap bmp = shareBitmap;
      boolean recycle = false;
      if (null == bmp || bmp.isRecycled()) {
        bmp = BitmapFactory.decodeResource(context.getResources(),
            Resources.DrawableIds.shengbi_pay);
        recycle = true;
      }
      shareManager
          .shareWeixinWithImage(title, summary, image, linkUrl, bmp, pyqIndex, this);
      if (recycle) {
        if (null != bmp) {
          bmp.recycle();
        }
      }
    }
  }

  private void showInstallDialog(String tipMSG) {
    ConfirmDialog dialog = new ConfirmDialog(this.context,
        tipMSG, "",
        "安装", "取消", false);
    dialog.setListener(new WeixinInstallListener(this));
    dialog.show();
  }

  /**
   * Posts the toast through a new Handler on the calling thread's looper, so the calling thread
   * needs a looper.
   */
  private void postToast(int string_tips) {
    new Handler().post(new ToastRunnable(this,
        string_tips));

  }

  /**
   * Subscribes only when logoUrl passes UrlUtils.isUrl; otherwise nothing loads, and ready waits
   * for the 15 s timeout.
   */
  private void loadLogo(String logoUrl) {
    if (logoUrl == null || StringUtils.isEmpty(logoUrl)) {
      return;
    }
    LogoBitmapSubscriber dataSubscriber = new LogoBitmapSubscriber(
        this);
    if (UrlUtils.isUrl(logoUrl)) {
      ImageLoader.subscribeDecodedImage(logoUrl, context.getApplicationContext(),
          dataSubscriber);
    }
  }

  /**
   * Maps ShareManager error codes: -4 and -5 offer installation with different messages, -6 posts
   * an empty-content toast, and any other code is ignored.
   */
  @Override
  public void onShareError(int code) {
    switch (code) {
      case -4 :
        showInstallDialog(context
            .getString(Resources.StringIds.share_weixin_uninstall));
        break;
      case -5 :
        showInstallDialog(context
            .getString(Resources.StringIds.share_weixin_version_limit));
        break;
      case -6 :
        postToast(Resources.StringIds.sharecontent_empty_tip);
        break;
    }
  }

  /**
   * Replays the parked share from the stored fields by calling the matching public entry again.
   * Callers set ready first, so the entry sends instead of parking once more. Example: shareType 2
   * calls shareWeixinCircleWithImage with the saved title, summary, imageUrl and linkUrl.
   */
  final void dispatchShare() {
    switch (shareType) {
      case 0 :
        shareLinkWithImage(title, summary, imageUrl, linkUrl, callback);
        break;
      case 1 :
        shareWeixinLink(title, summary, linkUrl, callback);
        break;
      case 2 :
        shareWeixinCircleWithImage(title, summary, imageUrl, linkUrl, callback);
        break;
      case 3 :
        shareWeixinCircleLink(title, summary, linkUrl, callback);
        break;
      case 4 :
        shareWeiboWithImage(title, summary, extraUrl, linkUrl, callback);
        break;
      case 5 :
        shareWeiboLink(title, summary, extraUrl, imageUrl, linkUrl, callback);
        break;
    }
  }

  final void showToast(int resId) {
    Toast.makeText(this.context, resId, Toast.LENGTH_LONG).show();
  }

  /**
   * Unregisters the receiver and recycles the thumbnail; the null checks make a second call do
   * nothing more.
   */
  public void release() {
    if (null != receiver) {
      LocalBroadcastManager.getInstance(this.context)
          .unregisterReceiver(receiver);
      receiver = null;
    }
    if (shareBitmap != null) {
      shareBitmap.recycle();
      shareBitmap = null;
    }
    pendingShow = false;
  }

  /**
   * Builds a new dialog only when none is showing, so repeated parked share calls do not stack
   * dialogs. The controller listens for its cancel and action events.
   */
  public final void showProgressDialog(int msgId, boolean cancelable, int pos) {
    if (progressDialog == null || !progressDialog.isShowing()) {
      progressDialog = new ControlDialog(this.context, msgId);
      progressDialog.setCancelable(cancelable);
      progressDialog.setDialogId(pos);
      progressDialog.setOnCancelListener(this);
      progressDialog.setProgressDialogListener(this);
      progressDialog.show();
    }
  }

  public final void dismissProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * Cancelling the wait drops the parked share, so a later logo load does not send it.
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    pendingShow = false;
  }

  /**
   * A dialog action forces the parked share out: ready is set before dispatchShare, so the replay
   * sends with the current thumbnail or the fallback instead of parking again.
   */
  @Override
  public void onDialogAction(ControlDialog dialog, int position) {
    pendingShow=false;
    ready = true;
    dispatchShare();
  }

  /**
   * Shares a Weixin link (mode 0, shareType 1), sending now when ready and parking the call
   * otherwise.
   */
  public void shareWeixinLink(String title, String summary, String linkUrl,
      ShareCallback callback) {
    mode = 0;
    shareType = 1;
    this.title = StringUtils.isEmpty(title) ? this.context
        .getString(Resources.StringIds.app_name) : title;
    // The raw summary is stored so a replay recomputes the default, and only the local copy falls
    // back. Example: a null summary is sent as the app name.
    this.summary = summary;
    summary = StringUtils.isEmpty(summary) ? this.context
        .getString(Resources.StringIds.app_name) : summary;
    this.linkUrl = linkUrl;
    this.callback = callback;
    pendingShow = false;
    if (ready) {
      shareWithBitmap(1, this.title, summary, linkUrl, callback);
    } else {
      pendingShow = true;
      showProgressDialog(15000, true, 101);
    }
  }

  /**
   * Image variant of shareWeixinLink: title falls back to the app name, but a null summary is
   * stored and sent unchanged.
   */
  public void shareLinkWithImage(String title, String summary,
      String imageUrl, String linkUrl, ShareCallback callback) {
    mode = 0;
    shareType = 0;
    this.title = StringUtils.isEmpty(title) ? this.context
        .getString(Resources.StringIds.app_name) : title;
    this.summary = summary;
    this.linkUrl = linkUrl;
    this.imageUrl = imageUrl;
    this.callback = callback;
    pendingShow = false;
    
    if (ready) {
      shareWithBitmapAndSummary(1, this.title, summary, imageUrl, linkUrl,
          callback);
    } else {
      pendingShow = true;
      showProgressDialog(15000, true, 101);
    }
  }

  /**
   * Shares to Weibo with an image URL (mode 2, shareType 5). No result listener is passed here;
   * the receiver's sina_weibo branch reports mode 2.
   */
  public void shareWeiboLink(String title, String summary, String extraUrl,
      String imageUrl, String linkUrl, ShareCallback callback) {
    mode = 2;
    shareType = 5;
    this.title = StringUtils.isEmpty(title) ? this.context
        .getString(Resources.StringIds.app_name) : title;
    this.summary = summary;
    this.extraUrl = extraUrl;
    this.linkUrl = linkUrl;
    this.imageUrl = imageUrl;
    this.callback = callback;
    pendingShow = false;
    if (ready) {
      ShareSdkInitializer.initSina(context);

      if (shareManager == null) {
        shareManager = new ShareManager(this.context);
      }
      Bitmap bmp = shareBitmap;
      boolean recycle = false;
      if (null == bmp) {
        bmp = BitmapFactory.decodeResource(context.getResources(),
            Resources.DrawableIds.shengbi_pay);
        recycle = true;
      }
      shareManager.shareWeiboWithImageUrl(this.title, this.summary, this.extraUrl,
          imageUrl, linkUrl, bmp);
      if (recycle) {
        if (null != bmp) {
          bmp.recycle();
        }
      }
    } else {
      pendingShow = true;
      showProgressDialog(15000, true, 101);
    }
  }

  /**
   * Shares a link to the Weixin circle (mode 1, shareType 3) with pyqIndex 2.
   */
  public void shareWeixinCircleLink(String title, String summary,
      String linkUrl, ShareCallback callback) {
    mode = 1;
    shareType = 3;
    // Circle titles fall back to the summary, not the app name, so if both are empty the title
    // stays empty or null.
    this.title = StringUtils.isEmpty(title) ? summary : title;
    this.summary = summary;
    this.linkUrl = linkUrl;
    this.callback = callback;
    pendingShow = false;
    if (ready) {
      shareWithBitmap(2, this.title, summary, linkUrl, callback);
    } else {
      pendingShow = true;
      showProgressDialog(15000, true, 101);
    }
  }

  public void shareWeixinCircleWithImage(String title, String summary,
      String imageUrl, String linkUrl, ShareCallback callback) {
    mode = 1;
    shareType = 2;
    this.title = StringUtils.isEmpty(title) ? summary : title;
    this.summary = summary;
    this.linkUrl = linkUrl;
    this.imageUrl = imageUrl;
    this.callback = callback;
    pendingShow = false;
    if (ready) {
      shareWithBitmapAndSummary(2, this.title, summary, imageUrl, linkUrl,
          callback);
    } else {
      pendingShow = true;
      showProgressDialog(15000, true, 101);
    }
  }

  /**
   * Shares to QQ at once, whether or not ready, without touching shareType or the stored fields. A
   * blank image becomes the logo_url string, and the result comes back through CircleShareListener
   * as mode 3.
   */
  public void shareQqLink(String title, String image,
      String summary, String linkUrl, ShareCallback callback) {
    mode = 3;
    this.callback = callback;
    pendingShow = false;
    title = StringUtils.isEmpty(title) ? this.context
        .getString(Resources.StringIds.app_name) : title;
    ShareSdkInitializer.initQqAndWeixin(context);

    if (shareManager == null) {
      shareManager = new ShareManager(this.context);
    }
    if (null == image || "".equalsIgnoreCase(image.trim())) {
      image = context.getString(Resources.StringIds.logo_url);
    }
    // The fifth argument is the app name plus ShareConfig.appNameSuffix, and the sixth is the
    // plain app name.
    shareManager.shareQqLink(title, image, summary,
        linkUrl, context.getString(Resources.StringIds.app_name)
            + ShareConfig.appNameSuffix, context
            .getString(Resources.StringIds.app_name), new CircleShareListener(this));
  }
  

  /**
   * Like shareQqLink, but uses mode 4 and returns results through WeiboShareListener.
   */
  public void shareStaticLink(String title, String image, String summary, String linkUrl, ShareCallback callback) {
    mode = 4;
    this.callback = callback;
    pendingShow = false;
    title = StringUtils.isEmpty(title) ? this.context.getString(Resources.StringIds.app_name) : title;
    ShareSdkInitializer.initQqAndWeixin(context);

    if (shareManager == null) {
      shareManager = new ShareManager(this.context);
    }
    if (null == image || "".equalsIgnoreCase(image.trim())) {
      image = context.getString(Resources.StringIds.logo_url);
    }
    shareManager.shareStaticLink(title, image, summary, linkUrl, new WeiboShareListener(this));
  }
  

  /**
   * Shares text and thumbnail to Weibo (mode 2, shareType 4), parking the call when not ready.
   */
  public void shareWeiboWithImage(String title, String summary, String extraUrl,
      String linkUrl, ShareCallback callback) {
    mode = 2;
    shareType = 4;
    this.title = StringUtils.isEmpty(title) ? this.context
        .getString(Resources.StringIds.app_name) : title;
    this.summary = summary;
    this.extraUrl = extraUrl;
    // extraUrl stays raw in the field but is sent as the app name when empty.
    extraUrl = StringUtils.isEmpty(extraUrl) ? this.context
        .getString(Resources.StringIds.app_name) : extraUrl;
    this.linkUrl = linkUrl;
    this.callback = callback;
    pendingShow = false;
    if (ready) {
      ShareSdkInitializer.initSina(context);

      if (shareManager == null) {
        shareManager = new ShareManager(this.context);
      }
      Bitmap bmp = shareBitmap;
      boolean recycle = false;
      if (null == bmp) {
        bmp = BitmapFactory.decodeResource(context.getResources(),
            Resources.DrawableIds.shengbi_pay);
        recycle = true;
      }
      shareManager
          .shareWeibo(this.title, this.summary, extraUrl,
              this.linkUrl, bmp);
      if (recycle) {
        if (null != bmp) {
          bmp.recycle();
        }
      }
    } else {
      pendingShow = true;
      showProgressDialog(15000, true, 101);
    }
  }
}
