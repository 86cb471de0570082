/*
 * Marks a cache file as just used by setting its modification time to now.
 */
package com.iflytek.common.util.file;

import java.io.File;

/**
 * 记录缓存文件的使用时间（修改时间），最近用过的缓存排在后面清理
 */
public class CacheFileUtils {

    public static void record(String path) {
        if (path != null) {
            // For a missing file, setLastModified just returns false.
            new File(path).setLastModified(System.currentTimeMillis());
        }
    }
}
