/*
 * Checks strings for an http(s) prefix or for any URI scheme, and extracts the file extension of a
 * URL path.
 */
package com.iflytek.base.util;

import android.net.Uri;

import com.iflytek.common.util.StringUtils;

/**
 * 网址判断与扩展名
 */
public class UrlUtils {

    public static boolean isUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 可交给图片加载的地址：网络地址或带 scheme 的本地地址
     */
    public static boolean isValid(String url) {
        return StringUtils.isNotEmpty(url) && Uri.parse(url).getScheme() != null;
    }

    /**
     * 地址路径的扩展名，带点，例如 ".mp3"；没有时为空串
     */
    public static String getFileExtension(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // Requiring the dot after the last slash skips dots in folder names, so /a.b/c gives an
        // empty string; query and fragment lie outside getPath().
        return dot > slash ? path.substring(dot) : "";
    }
}
