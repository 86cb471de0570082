/*
 * Drives exporting one work either as an audio file or as a link. show() opens OutputTypeDialog,
 * and onTypeSelected then either uses the known audio URL or, when it is empty, polls the server
 * through WorksPollingHelper until onResult supplies one. File export downloads into the download
 * directory through DownloadManager. Its callbacks are posted to the UI thread as small Runnable
 * classes that update the shared waitingDialog, downloadSource and synthesizing fields, and the
 * finished file is offered in a share chooser. Link export shows OutputPlatformDialog or a
 * plain-text chooser, share outcomes come back through ShareManager callbacks and a local
 * broadcast receiver, and release() undoes the registration, polling, download and bitmap.
 */
package com.iflytek.uvoice.create.export;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.iflytek.common.system.FileHelper;
import com.iflytek.common.util.StringUtils;
import com.iflytek.base.util.UrlUtils;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.lib.download.DownloadInfo;
import com.iflytek.lib.download.DownloadListener;
import com.iflytek.lib.download.DownloadManager;
import com.iflytek.lib.transfer.TaskProvider;
import com.iflytek.c.b.download.DownloadSource;
import com.iflytek.fastlisten.R;
import com.iflytek.social.ShareManager;
import com.iflytek.uvoice.create.pay.PayOrderPlatformFragment;
import com.iflytek.uvoice.helper.pay.PollingPayHelper;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;
import com.iflytek.uvoice.res.WorksPlayActivity;

import java.io.File;

/**
 * 作品导出功能控制
 */
public class ExportController implements DownloadListener, ShareManager.ShareResultListener,
        ShareManager.ShareEventListener, OutputTypeDialog.OutputTypeListener,
        PollingPayHelper.Listener {

    /**
     * Used for dialogs, toasts, intents and the local broadcast registration; the download
     * callbacks cast it to Activity, so it must be an Activity whenever a download runs.
     */
    Context context;
    /**
     * Public texts read by the QQ link fallback in shareToQq; title also forms the stem of the
     * downloaded file's name.
     */
    public String title;
    public String summary;
    public String imageUrl;
    private ShareResultReceiver shareReceiver;
    private String fileName;
    private String directory;
    /**
     * Directory plus file name, set by buildFileNames and read by handleFileOutput and shareFile;
     * it stays null until an audio URL is known.
     */
    private String filePath;
    private Bitmap authorBitmap;
    private WorksPollingHelper pollingHelper;
    /**
     * Shared with the Runnable and listener classes of this package; it is null whenever no
     * waiting dialog is open.
     */
    OutputWaitingDialog waitingDialog;
    private OutputPlatformDialog platformDialog;
    /**
     * Empty until the work has been synthesized; it is filled either by show() or by onResult
     * after polling.
     */
    String audioUrl;
    private String worksId;
    /**
     * Handle of the running download, kept so cancelDownload can stop it; it is cleared on
     * completion, error or cancel.
     */
    DownloadSource downloadSource;
    /**
     * Set once synthesis polling starts, so later download progress lands in the upper half of the
     * bar; it is reset only when a file download starts without polling.
     */
    boolean synthesizing;
    private ExportListener listener;
    /**
     * Last choice from OutputTypeDialog; it decides how synthesis progress is scaled and what
     * onResult does next.
     */
    private int outputType;

    public ExportController(Context context) {
        this.context = context;
        registerShareReceiver();
    }

    final void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Needs audioUrl set, because the extension comes from it; the path is directory and fileName
     * joined with no separator added here.
     */
    private void buildFileNames() {
        fileName = title + UrlUtils.getFileExtension(audioUrl);
        directory = FileHelper.getInstance().getDownloadDir();
        filePath = directory + fileName;
    }

    /**
     * The null check keeps repeated calls from registering a second receiver; the receiver listens
     * on the local broadcast manager for the three share result actions.
     */
    private void registerShareReceiver() {
        if (shareReceiver == null) {
            shareReceiver = new ShareResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ShareResultReceiver.ACTION_WEIXIN_SUCCESS);
            intentFilter.addAction(ShareResultReceiver.ACTION_WEIXIN_CANCEL);
            intentFilter.addAction(ShareResultReceiver.ACTION_WEIXIN_ERROR);
            LocalBroadcastManager.getInstance(context).registerReceiver(shareReceiver, intentFilter);
        }
    }

    private void unregisterShareReceiver() {
        if (shareReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    /**
     * Without an audio URL the work is synthesized first. Otherwise an existing non-empty file at
     * filePath is shared directly, and a missing or zero-length one is downloaded.
     */
    private void handleFileOutput() {
        if (StringUtils.isEmpty(audioUrl)) {
            startSynthesisPolling();
        } else {
            File file = new File(filePath);
            /*如果文件已经存在，则直接调起分享*/
            if (!file.exists() || file.length() <= 0) {
                // This download has no polling before it, so its progress uses the full 0–100
                // range.
                synthesizing = false;
                startDownload();
            } else {
                shareFile();
            }
        }
    }

    private void handleLinkOutput() {
        if (StringUtils.isEmpty(audioUrl)) {
            startSynthesisPolling();
        } else {
            /*如果是分享链接，则直接调起分享*/
            shareLink();
        }
    }

    /**
     * Reuses a helper already created and starts it with this controller as listener. It then
     * opens the waiting dialog and marks synthesizing, so a later download's progress is scaled
     * into 50–100.
     */
    private void startSynthesisPolling() {
        if (pollingHelper == null) {
            pollingHelper = new WorksPollingHelper(worksId);
        }

        pollingHelper.start(context, this);
        showWaitingDialog();
        synthesizing = true;
    }

    /**
     * Builds a new dialog only when none is open, so the synthesis and download stages share one
     * dialog; each new dialog gets a dismiss listener that stops polling and cancels the download.
     */
    final void showWaitingDialog() {
        if (waitingDialog == null || !waitingDialog.isShowing()) {
            waitingDialog = new OutputWaitingDialog(context);
            waitingDialog.setOnDismissListener(new WaitingDialogDismissListener(this));
            waitingDialog.show();
        }
    }

    /**
     * Clearing the field at once keeps later progress callbacks from writing to a closed dialog.
     */
    final void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    final void stopPolling() {
        if (pollingHelper != null) {
            pollingHelper.stop();
            pollingHelper = null;
        }
    }

    /**
     * Sends the file as EXTRA_STREAM with a wildcard MIME type through the system chooser;
     * filePath must already be set.
     */
    final void shareFile() {
        File file = new File(filePath);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        share.setType("*/*");
        context.startActivity(Intent.createChooser(share, "选择导出途径"));
    }

    private void shareLink() {
        // When isShareSupported allows platform sharing, the choice goes to PlatformSelectHandler;
        // otherwise the URL goes out as plain text through the chooser.
        if (WorksPlayActivity.isShareSupported(context)) {
            platformDialog = new OutputPlatformDialog(context, new PlatformSelectHandler(this));
            platformDialog.show();
        } else {
            // 分享链接
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, audioUrl);
            shareIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(shareIntent, "选择导出途径"));
        }
    }

    private void startDownload() {
        // The source is stored so cancelDownload can stop this task later; this controller
        // receives all of its callbacks.
        downloadSource = new DownloadSource("100", audioUrl, fileName, directory);
        DownloadManager.getInstance().start(context, downloadSource, this, null);
    }

    final void cancelDownload() {
        if (downloadSource != null) {
            DownloadManager.getInstance().cancel(downloadSource);
            downloadSource = null;
        }
    }

    /**
     * Shared by the ShareManager success callback and the success broadcast; it closes the
     * platform dialog only if one was opened.
     */
    private void onOutputSuccess() {
        showToast(R.string.output_success);
        if (platformDialog != null) {
            platformDialog.dismiss();
            platformDialog = null;
        }
    }

    /**
     * Each download callback hands its work to the UI thread with runOnUiThread before dialogs are
     * touched; this needs context to be an Activity.
     */
    @Override
    public void onDownloadStart(TaskProvider taskProvider, DownloadInfo result) {
        ((Activity) context).runOnUiThread(new ShowWaitingDialogRunnable(this));
    }

    @Override
    public void onDownloadProgress(TaskProvider taskProvider, long currentSize, long totalSize,
                                   DownloadInfo error) {
        ((Activity) context).runOnUiThread(new DownloadProgressRunnable(this, currentSize, totalSize));
    }

    @Override
    public void onDownloadError(TaskProvider taskProvider, int errorType, DownloadInfo result) {
        ((Activity) context).runOnUiThread(new DownloadErrorRunnable(this));
    }

    @Override
    public void onDownloadComplete(TaskProvider arg0, DownloadInfo arg1) {
        ((Activity) context).runOnUiThread(new DownloadCompleteRunnable(this));
    }

    @Override
    public void onSuccess() {
        onOutputSuccess();
    }

    @Override
    public void onFailure() {
        showToast(R.string.output_failed);
    }

    @Override
    public void onShareError(int errorCode) {
        // Only the codes -6, -5 and -4 get feedback: a sharecontent_empty_tip toast, or an install
        // dialog with the share_weixin_version_limit or share_weixin_uninstall message. Any other
        // code is ignored.
        switch (errorCode) {
            case -6:
                showToast(R.string.sharecontent_empty_tip);
                break;
            case -5:
                PayOrderPlatformFragment.showInstallDialog(context, context.getString(R.string.share_weixin_version_limit));
                break;
            case -4:
                PayOrderPlatformFragment.showInstallDialog(context, context.getString(R.string.share_weixin_uninstall));
                break;
            default:
                break;
        }
    }

    @Override
    public void onTypeSelected(int type) {
        this.outputType = type;
        // A type other than TYPE_FILE or TYPE_LINK is stored but starts nothing.
        if (type == OutputTypeDialog.OutputTypeListener.TYPE_FILE) {
            handleFileOutput();
        } else if (type == OutputTypeDialog.OutputTypeListener.TYPE_LINK) {
            handleLinkOutput();
        }
    }

    @Override
    public void onProgress(int percent, int remainingTime) {
        if (waitingDialog != null) {
            /*导出文件时，合成进度只占一半*/
            int finalPercent = percent;
            if (outputType == OutputTypeDialog.OutputTypeListener.TYPE_FILE) {
                // For example, synthesis at 80% shows 40, leaving 50–100 for the download that
                // follows.
                finalPercent = percent / 2;
            }
            waitingDialog.setProgress(finalPercent);
        }
    }

    @Override
    public void onResult(ApiResult result, PollingPayHelper pollingListener) {
        // Polling stops before anything else so no further results arrive. File names are then
        // rebuilt from the new URL, and the listener hears the URL before output continues.
        stopPolling();
        audioUrl = ((User_works_qry_singleResult) result).user_works.getAudioUrl();
        buildFileNames();
        if (listener != null) {
            listener.onAudioUrl(audioUrl);
        }
        if (outputType == OutputTypeDialog.OutputTypeListener.TYPE_FILE) {
            // The waiting dialog stays open and synthesizing is still true, so download progress
            // continues from 50.
            startDownload();
        } else {
            // Link output needs no download, so the dialog closes before the platform choice
            // appears.
            dismissWaitingDialog();
            shareLink();
        }
    }

    @Override
    public void onNetworkError(PollingPayHelper pollingListener) {
        // Network error and timeout end the same way: polling stops, output_failed is shown and
        // the waiting dialog closes.
        stopPolling();
        showToast(R.string.output_failed);
        dismissWaitingDialog();
    }

    @Override
    public void onTimeout(PollingPayHelper pollingListener) {
        stopPolling();
        showToast(R.string.output_failed);
        dismissWaitingDialog();
    }

    /**
     * 分享QQ
     */
    public void shareToQq(ShareManager shareManager) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, audioUrl);
        shareIntent.setType("text/plain");

        // Starts the named package's activity directly. If startActivity throws, for example when
        // that app is not installed, ShareManager's shareQqLink runs instead with this controller
        // as listener.
        try { // 调起QQ分享
            shareIntent.setPackage("com.tencent.mobileqq");
            shareIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            context.startActivity(shareIntent);
        } catch (Exception e) {  // 异常则交给ShareManager分享
            shareManager.shareQqLink(title, imageUrl, audioUrl, summary, null,
                    context.getString(R.string.app_name), this);
        }
    }

    /**
     * Undoes everything the controller holds: the broadcast receiver, polling, any running
     * download, the waiting dialog and the decoded bitmap. Call it when the host goes away.
     */
    public void release() {
        unregisterShareReceiver();
        stopPolling();
        cancelDownload();
        dismissWaitingDialog();
        if (authorBitmap != null) {
            authorBitmap.recycle();
            authorBitmap = null;
        }
    }

    private class ShareResultReceiver extends BroadcastReceiver {

        public static final String ACTION_WEIXIN_SUCCESS = "sharewxsuccess";
        public static final String ACTION_WEIXIN_CANCEL = "sharewxcancel";
        public static final String ACTION_WEIXIN_ERROR = "sharewxerror";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Success follows the same path as the ShareManager success callback, error shows
                // the failure toast, and cancel is matched but leads to no action.
                if (ACTION_WEIXIN_SUCCESS.equals(action)) {
                    onOutputSuccess();
                } else if (ACTION_WEIXIN_ERROR.equals(action)) {
                    showToast(R.string.output_failed);
                } else if (ACTION_WEIXIN_CANCEL.equals(action)) {

                }
            }
        }

    }

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }

    /**
     * Without a URL the file names stay unset until onResult builds them; the bitmap decoded here
     * is recycled in release.
     */
    public void show(String audioUrl, String worksId) {
        this.audioUrl = audioUrl;
        if (StringUtils.isNotEmpty(this.audioUrl)) {
            buildFileNames();
        }
        this.worksId = worksId;
        OutputTypeDialog outputTypeDialog = new OutputTypeDialog(context, this);
        outputTypeDialog.show();
        authorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.auther_img);
    }

    /**
     * Told the audio URL once polling produces it.
     */
    public interface ExportListener {
        public void onAudioUrl(String audioUrl);
    }

}
