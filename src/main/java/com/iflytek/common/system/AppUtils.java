/*
 * Looks up the version of an installed package and finds the current Application.
 */
package com.iflytek.common.system;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string when the package is not installed.
            return "";
        }
    }

    /**
     * 当前进程的 Application，供不带 Context 的工具类使用
     */
    public static Context getAppContext() {
        try {
            // ActivityThread.currentApplication() is not in the public SDK, so it is called by
            // reflection; any failure gives null.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
