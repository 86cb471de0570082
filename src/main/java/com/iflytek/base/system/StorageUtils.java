/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.iflytek.base.system;

import android.os.Environment;

public class StorageUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
