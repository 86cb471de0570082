/*
 * Application subclass that records itself as a process-wide singleton. Only in the process named
 * after the package, onCreate sets up API config, the data cache, image loading, sessions and
 * domain state. It also starts and binds PlayerService; the service reference arrives
 * asynchronously through the inner connection and is cleared on disconnect, and getPlayerService
 * rebinds whenever that reference is null. After the other setup, postSettingsLoad hands an
 * AppInitTask to DataCache.execute, and that task fills the settings field. releaseResources drops
 * the helper and clears several caches.
 */
package com.iflytek.uvoice;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.base.utils.ProcessUtils;
import com.iflytek.resources.RegexUtils;
import com.iflytek.image.ImageLoader;
import com.iflytek.domain.manager.DomainInitializer;
import com.iflytek.domain.manager.SessionManager;
import com.iflytek.domain.session.UserSession;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.uvoice.create.CreateWorkActivity;
import com.iflytek.uvoice.helper.ApiConfigInitializer;
import com.iflytek.uvoice.helper.AppHelper;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PublicAccountList;

public class UVoiceApplication extends Application {
    /**
     * Set by the constructor, so it normally holds the instance the framework creates.
     */
    private static UVoiceApplication instance;

    public boolean isReady = false;

    public boolean isForeground = false;

    private PlayerService playerService;
    private PlayerServiceConnection playerConnection;
    /**
     * Holds the result of bindService and keeps bindPlayerService from binding twice.
     */
    private boolean isServiceBound = false;
    private AppHelper appHelper;

    public PublicAccountList settings;

    public UVoiceApplication() {
        super();
        instance = this;
    }

    /**
     * If no instance has been constructed yet, this creates one directly, and such an instance
     * never runs onCreate.
     */
    public static synchronized UVoiceApplication getInstance() {
        if (instance == null) {
            instance = new UVoiceApplication();
        }
        return instance;
    }

    private void initDeferred() {
        postSettingsLoad();
    }

    private void initConfig() {
        UserSession.getInstance().init(this);
    }

    private void bindPlayerService() {
        if (!isServiceBound) {
            playerConnection = new PlayerServiceConnection();
            Intent intent = new Intent(this, PlayerService.class);
            // The service is started as well as bound, so it is not destroyed when
            // unbindPlayerService drops the last binding.
            startService(intent);
            isServiceBound = bindService(intent, playerConnection, BIND_AUTO_CREATE);
        }
    }

    private boolean isMainProcess() {
        String appProcessName = ProcessUtils.getProcessName(this);
        // An unknown process name counts as not the main process, so onCreate skips all setup.
        if (TextUtils.isEmpty(appProcessName)) {
            return false;
        }
        return getPackageName().equals(appProcessName);
    }

    /**
     * 在后台加载配置
     */
    public void postSettingsLoad() {
        DataCache.execute(new AppInitTask(this));
    }

    /**
     * 解除播放器服务绑定
     */
    public void unbindPlayerService() {
        if (isServiceBound && playerConnection != null) {
            unbindService(playerConnection);
            // Clearing both fields lets bindPlayerService bind again.
            isServiceBound = false;
            playerConnection = null;
        }
    }

    /**
     * 获取服务实例
     */
    public PlayerService getPlayerService() {
        //为空时重新绑定服务
        if (playerService == null) {
            // Binding completes asynchronously, so the value returned right after a rebind is
            // usually still null, and callers must handle null.
            unbindPlayerService();
            bindPlayerService();
        }
        return playerService;
    }

    public AppHelper getAppHelper() {
        if (appHelper == null) {
            appHelper = new AppHelper();
        }
        return appHelper;
    }

    /**
     * 释放resource
     */
    public void releaseResources() {
        appHelper = null;
        SessionManager.getInstance().clear();
        RegexUtils.release();
        CreateWorkActivity.clearFileSizeCache();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("", "UVoiceApplication onCreate");
        if (isMainProcess()) {
            ApiConfigInitializer.init(this);
            DataCache.init(this);
            ImageLoader.init(this);
            bindPlayerService();
            initConfig();
            DomainInitializer.getInstance().init(this, false);
            initDeferred();
        }
    }

    /**
     * 播放器服务连接
     */
    public class PlayerServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder iBinder) {
            // The binder must be a PlayerService.PlayerBinder, or this cast throws
            // ClassCastException.
            playerService = ((PlayerService.PlayerBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            playerService = null;
        }
    }
}
