package com.iflytek.resources;

import android.content.Context;

import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;

/**
 * 统计事件上报
 */
public class Analytics {

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
        FlowerCollector.onEvent(context, eventId, params);
    }
}
