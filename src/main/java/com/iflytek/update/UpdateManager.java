/*
 * Drives one update cycle. attach stores the activity context and callback and starts the checker,
 * whose answer in onCheckResult decides between a toast and an update dialog. Confirming the
 * dialog starts a download through DownloadManager with this object as the listener, and each
 * download event is posted to the handler as a runnable that updates or closes the progress
 * dialog. Types 1 and 2 map to forced and silent state objects, which turn start, cancel, error
 * and success into UpdateCallback calls and download cancellation. The status, progressDialog and
 * context fields are package-private so those helpers can read and change them.
 */
package com.iflytek.update;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.iflytek.base.system.StorageUtils;
import com.iflytek.base.util.DateUtils;
import com.iflytek.common.util.FileUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.lib.download.DownloadInfo;
import com.iflytek.lib.download.DownloadListener;
import com.iflytek.lib.download.DownloadManager;
import com.iflytek.lib.transfer.TaskProvider;
import com.iflytek.c.b.download.DownloadSource;

/**
 * 更新管理对象，根据传入的检查对象检查更新，并提供后台下载、提示对话框等UI交互
 */
public class UpdateManager implements DownloadListener, UpdateChecker.UpdateCheckCallback {
	private String appName;

	private String savePath;

	/** 更新状态 */
	private UpdateState state = null;

	/** 更新类型 */
	int status;

	/**
	 * The minimum number of days between prompts when dateLimited is set.
	 */
	private int intervalDays = 5;

	private String lastCheckTime;

	private boolean dateLimited;

	/**
	 * Bound to the looper of the thread that builds the manager; download callbacks post here so
	 * that dialog and toast work runs on that thread.
	 */
	private Handler handler = new Handler();

	private UpdateCallback callback;

	ProgressDialog progressDialog;

	/** 应用上下文 */
	Context appContext;

	/** Activity上下文 */
	Context context;

	private DownloadSource downloadTask;

	private UpdateChecker checker;

	public UpdateManager(String appName, String savePath) {
		this.appName = appName;
		this.savePath = savePath;
	}

	/**
	 * Returns the state field when it is set; otherwise it builds a fresh object on each call: 1
	 * gives ForceUpdateState, 2 gives SilentUpdateState and any other value gives null, so callers
	 * must null-check.
	 */
	UpdateState createState(int status) {
		if (state != null)
			return state;
		UpdateState created;
		switch (status) {
			case 1:
				created = new ForceUpdateState();
				break;
			case 2:
				created = new SilentUpdateState();
				break;
			default:
				created = null;
		}

		return created;
	}

	private void notifyCallbackLater() {
		if (callback != null) {
			callback.onLater();

		}
	}

	/**
	 * Tells the state the download started, then requires external storage. For example, appName
	 * "app" and savePath "/sd/x/" remove "/sd/x/app.apk" and "/sd/x/app.apk.temp" before the
	 * download begins.
	 */
	void startDownload(int type, String downloadUrl) {
		UpdateState state = createState(type);
		if (state != null) {
			state.onStart();

		}
		final boolean mounted = StorageUtils.isSdCardAvailable();
		if (mounted) {
			showProgressDialog();
			String name = appName + ".apk";
			// savePath is joined without a separator, so it must end with one.
			String fullPath = savePath + name;
			String tempPath = fullPath + ".temp";

			FileUtils.deleteFile(fullPath);
			FileUtils.deleteFile(tempPath);
			downloadTask = new DownloadSource("101", downloadUrl, name, savePath);

			// This manager receives the download events through the DownloadListener methods
			// below.
			DownloadManager.getInstance().start(context, downloadTask, this, null);
		} else {
			// Without storage the state gets onError, so a forced update then reports onLater.
			showToast("请检查SD卡");
			if (state != null) {
				state.onError();

			}

		}

	}

	void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Clearing downloadTask makes a repeated cancel a no-op.
	 */
	private void cancelDownload() {
		if (downloadTask != null) {
			DownloadManager.getInstance().cancel(downloadTask);
			downloadTask = null;
		}
	}

	/**
	 * Replaces any earlier dialog reference. The background button appears only for type 2, so a
	 * forced update can only be waited out or exited.
	 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(context, appName, "正在下载安装包...");
		progressDialog.setCancelable(true);
		progressDialog.setListener(new ExitConfirmListener(this));
		if (status == 2) {
			progressDialog.showBackgroundButton();

		}

		progressDialog.show();
	}

	/**
	 * 设置应用程序上下文
	 */
	public void setAppContext(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * 检查升级信息
	 * 
	 * @param context Activity的上下文
	 * @param checker 检查对象
	 * @param callback 更新回调
	 */
	public void attach(Context context, UpdateChecker checker, UpdateCallback callback) {
		// Must be set before any dialog or toast, since both use this context.
		this.context = context;
		// After each attach the interval check in onCheckResult stays off until these fields are
		// set again.
		lastCheckTime = null;
		dateLimited = false;
		this.callback = callback;
		this.checker = checker;
		if (this.checker != null) {
			// The checker answers through onCheckResult.
			this.checker.check(this);
		}

	}

	@Override
	public void onDownloadError(TaskProvider task, int error, DownloadInfo downloadInfo) {
		// Download callbacks hand their work to the handler so that UI changes run on its thread.
		handler.post(new UpdateFailedRunnable(this));
	}

	@Override
	public void onDownloadProgress(TaskProvider task, long downloadSize, long totalSize, DownloadInfo downloadInfo) {
		handler.post(new ProgressRunnable(this, downloadSize, totalSize));
	}

	@Override
	public void onDownloadStart(TaskProvider task, DownloadInfo downloadInfo) {

	}

	/**
	 * 检查完成，显示对话框
	 */
	@Override
	public void onCheckResult(boolean silent, int status, String downloadUrl, String updateContent, String version) {
		// Stored before any early return, because the progress dialog and later download events
		// use it to pick the state.
		this.status = status;

		// With intervalDays 5, a last check 3 days ago returns here without showing a toast or
		// dialog.
		if (dateLimited && StringUtils.isNotEmpty(lastCheckTime)) {
			String now = DateUtils.getCurrentDate();
			final long duration = DateUtils.daysBetween(lastCheckTime, now);
			if (duration < intervalDays) {
				return;
			}
		}

		// 0: 没有新版本
		if (status == 0) {
			// A silent check shows nothing; otherwise updateContent replaces the default message
			// when present.
			if (!silent) {
				showToast(StringUtils.isEmpty((CharSequence) updateContent) ? "当前已是最新版本" : updateContent);

			}

			return;
		}

		// A newer version with no URL can't be downloaded, so only its message is shown.
		if (StringUtils.isEmpty((CharSequence) downloadUrl)) {
			if (!silent) {
				showToast(updateContent);

			}

			return;
		}

		UpdateDialog dialog = null;

		String title = "发现新版本";
		if (!StringUtils.isEmpty((CharSequence) version)) {
			// For example, version "2.1" is appended directly to the title with no space.
			title += version;

		}

		dialog = new UpdateDialog(context, title, updateContent, new DialogChoiceListener(this, status, downloadUrl));
		// Type 1 hides the later button, which leaves back, handled by the cancel listener, as the
		// only other way out.
		if (status == 1) {
			dialog.hideCancelButton();

		}
		dialog.setOnCancelListener(new CancelUpdateListener(this, status));

		dialog.show();
	}

	@Override
	public void onDownloadComplete(TaskProvider task, DownloadInfo downloadInfo) {
		handler.post(new DownloadDoneRunnable(this, task));
	}

	/**
	 * For a forced update, each ending (error, cancel or success) reports onLater to the callback,
	 * and cancel also stops the download.
	 */
	public class ForceUpdateState extends UpdateState {
		@Override
		public void onStart() {
			if (callback != null) {
				callback.onUpdate();

			}

		}

		@Override
		public void onError() {
			notifyCallbackLater();
		}

		@Override
		public void onCancel() {
			cancelDownload();
			notifyCallbackLater();
		}

		@Override
		public void onSuccess() {
			notifyCallbackLater();
		}
	}

	/**
	 * A silent update reports only the start to the callback; cancel stops the download, while
	 * error and success stay quiet.
	 */
	public class SilentUpdateState extends UpdateState {
		@Override
		public void onStart() {
			if (callback != null) {
				callback.onUpdate();

			}

		}

		@Override
		public void onError() {

		}

		@Override
		public void onCancel() {
			cancelDownload();
		}

		@Override
		public void onSuccess() {

		}
	}

	public interface UpdateCallback {
		// 开始升级
		void onUpdate();

		// 之后再说
		void onLater();
	}
}
