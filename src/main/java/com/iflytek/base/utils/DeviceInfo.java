/*
 * Reads the Android ID through the application context that AppUtils finds.
 */
package com.iflytek.base.utils;

import android.content.Context;
import android.provider.Settings;

import com.iflytek.common.system.AppUtils;

/**
 * 设备标识，下单时上报
 */
public class DeviceInfo {

    public static String getDeviceId() {
        Context context = AppUtils.getAppContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Gives an empty string when there is no context or the setting is null.
        return id == null ? "" : id;
    }
}
