/*
 * Base for presenters that build their view once, track whether that view is active, and route
 * messages through two handlers that hold the presenter only weakly. getView creates the root view
 * on its first call, marks it active and sends a ready message that later reaches onViewReady.
 * onResume2, onPause2 and onDestroy2 switch the active flag, which gates each toast, and clear
 * pending delayed messages; onDestroy2 also clears UI messages and dismisses the progress dialog.
 * Subclasses supply createView, getTitle and onActivityResult2 and may override the other hooks.
 */
package com.iflytek.uvoice.res.base;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.base.util.log.Logger;
import com.iflytek.controlview.dialog.ControlDialog;

import java.lang.ref.WeakReference;

public abstract class BasePresenter implements DialogInterface.OnCancelListener, ControlDialog.ProgressDialogListener {

    /** 延时任务的Handler */
    private final DelayedHandler delayHandler = new DelayedHandler(this);
    /** 操作UI的Handler */
    public final ViewHandler viewHandler = new ViewHandler(this);
    /**
     * Null until showProgress first runs and again after dismissProgress.
     */
    protected ControlDialog progressDialog = null;
    /** View是否处于活动状态 */
    protected boolean active;

    private int state = -1;

    /** 上下文环境 */
    public Context context;
    /** 应用的Application */
    protected Application application;

    public AnimationActivity activity;
    /**
     * Presenter的根View
     */
    protected View rootView;

    public BasePresenter(Context context, Application application, AnimationActivity activity) {
        this.context = context;
        this.application = application;
        this.activity = activity;
    }
    
    
    /**
     * View准备完毕
     */
    protected void onViewReady() {

    }

    /**
     * 当Activity有参数返回时调用，子类实现。
     */
    public abstract void onActivityResult2(int requestCode, int resultCode, Intent data);

    /**
     * 返回上一个Activity的回传的结果Intent,子类实现。
     */
    public Intent getResultIntent() {
        return null;
    }

    /**
     * 获取ModuelView的标题,子类实现
     */
    public abstract CharSequence getTitle();

    /**
     * 显示Loading对话框
     * 
     * @param message 显示的消息
     * @param cancelable 设置为可取消的
     * @param theme loading样式
     */
    public final void showProgress(int message, boolean cancelable, int theme) {
        // A dialog is only built when none exists or the last one is no longer showing, so a
        // second call while one is visible keeps the first message and settings.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ControlDialog(context, message);
            progressDialog.setCancelable(cancelable);
            progressDialog.setDialogId(theme);
            progressDialog.setOnCancelListener(this);
            progressDialog.setProgressDialogListener(this);
            progressDialog.show();
        }
    }

    /**
     * 消息处理接口。 子类实现
     * 
     * @param msg Message
     */
    protected void handleMessage2(Message msg) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key triggers onBackPressed; false is returned in every
        // case so the caller keeps handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
        }
        return false;
    }

    /**
     * 显示Toast消息
     * 
     * @param str 消息内容
     */
    protected final void showToast(String str) {
        if (active) {
            activity.showMessage(str);
        }
    }

    /**
     * 显示Toast消息
     * 
     * @param resId 消息资源ID
     */
    public final void showToastResId(int resId) {
        if (active) {
            activity.showToast(resId);
        }
    }

    /**
     * 显示Toast错误码的提示
     * 
     * @param errorCode 错误码
     * @param detail 显示详细错误信息到log
     */
    public final void showErrorToast(int errorCode, String detail) {
        if (active) {
            activity.showToast(errorCode);
        }
        // The detail is logged even while the view is inactive and no toast appears.
        Logger.log("BasePresenter", "toast:" + detail);
    }

    /**
     * 恢复View
     */
    public void onResume2() {
        active = true;
    }

    protected void onBackPressed() {
    }

    /**
     * 暂停View
     */
    public void onPause2() {
        active = false;
        // Delayed messages are dropped on pause so none fire while inactive; messages already on
        // the UI handler are kept.
        removeDelayedCallbacks();
    }

    /**
     * 停止View
     */
    public void onStop() {
    }

    /**
     * 销毁View
     */
    public void onDestroy2() {
        active = false;
        removeDelayedCallbacks();
        // A null token clears every callback and message on the UI handler, including a VIEW_READY
        // that has not run yet.
        viewHandler.removeCallbacksAndMessages(null);
        dismissProgress();
    }

    /**
     * 删除延时执行的Msg
     */
    public final void removeDelayedCallbacks() {
        delayHandler.removeCallbacksAndMessages(null);
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showProgress build a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * 创建View
     * 
     * @return View
     */
    protected abstract View createView();

    /**
     * 获取View
     * 
     * @return View
     */
    public final View getView() {
        // The root view is built only once; later calls return the cached view and do not send
        // VIEW_READY again.
        if (rootView == null) {
            rootView = createView();
            onViewCreated();
            // Sent rather than called directly, so onViewReady runs after getView has returned, on
            // the handler's looper.
            this.viewHandler.sendEmptyMessage(ViewHandler.VIEW_READY);
        }

        return rootView;
    }

    /**
     * View创建完毕
     */
    protected void onViewCreated() {
        // The flag turns true here, so toasts work from view creation on, even before onResume2.
        active = true;
    }

    /*
     * 延时执行任务的Handler
     */
    public static class DelayedHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding the presenter; once it is
         * collected, messages are dropped.
         */
        private WeakReference<BasePresenter> presenterRef;

        public DelayedHandler(BasePresenter presenter) {
            this.presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            final BasePresenter presenter = presenterRef.get();
            // Each delayed message is passed on by its what code as a dialog action, with no
            // dialog attached.
            if (presenter != null) {
                // 以消息的what通知对话框监听接口，不传对话框
                presenter.onDialogAction(null, msg.what);
            }
        }
    }

    /*
     * 操作UI的Handler
     */
    public static class ViewHandler extends Handler {
        /** VIEW准备完毕时调用 */
        private static final int VIEW_READY = 50;

        private final WeakReference<BasePresenter> presenterRef;

        public ViewHandler(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        /**
         * Post操作
         * 
         * @param r Runnable
         */
        public final void postIfAttached(Runnable r) {
            // Posts only while the presenter is still reachable; otherwise the runnable is
            // silently dropped.
            BasePresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            this.post(r);
        }

        /**
         * 处理消息
         * 
         * @param msg Message
         */
        @Override
        public final void handleMessage(Message msg) {
            BasePresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }

            // Only VIEW_READY goes to onViewReady; every other code goes to handleMessage2, so a
            // subclass message using the same code would be taken as view-ready.
            switch (msg.what) {
                case VIEW_READY:
                    presenter.onViewReady();
                    break;
                default:
                    presenter.handleMessage2(msg);
                    break;
            }
        }
    }
}
