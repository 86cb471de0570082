/*
 * Deletes a file by path and extracts the last segment of a path.
 */
package com.iflytek.common.util;

import java.io.File;

public class FileUtils {

    public static boolean deleteFile(String path) {
        // False for a null path or when deletion fails.
        return path != null && new File(path).delete();
    }

    /**
     * 路径最后一段的文件名
     */
    public static String getFileName(String path) {
        // a/b/c.mp3 gives c.mp3.
        return new File(path).getName();
    }
}
