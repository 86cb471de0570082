/*
 * Lazily created singleton that roots the app's cache, data, download, works and audio folders
 * under the external files directory, or under internal files when external storage is
 * unavailable. Each getter creates its folder if needed and returns the absolute path with a
 * trailing slash. The recursive helpers measure or delete a whole file tree.
 */
package com.iflytek.common.system;

import android.content.Context;

import java.io.File;

/**
 * 应用的文件目录（都以 / 结尾，不存在时创建）与文件操作
 */
public class FileHelper {

    private static FileHelper instance;

    private final File root;

    private FileHelper(Context context) {
        File external = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable.
        root = external != null ? external : context.getFilesDir();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized FileHelper getInstance() {
        if (instance == null) {
            instance = new FileHelper(AppUtils.getAppContext());
        }
        return instance;
    }

    private String dir(String path) {
        File dir = new File(root, path);
        // Runs on every call; the mkdirs result is ignored, so an existing folder is fine.
        dir.mkdirs();
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }

    public String getCacheDir() {
        return dir("cache");
    }

    public String getDataDir() {
        return dir("data");
    }

    public String getDownloadDir() {
        return dir("download");
    }

    public String getWorksDir() {
        return dir("works");
    }

    public String getBgMusicDir() {
        return dir("cache/bgmusic");
    }

    public String getAudioDir() {
        return dir("cache/audio");
    }

    /**
     * 文件或目录（含子目录）的字节数
     */
    public long getFileSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            // listFiles() can return null on an I/O error, and that directory then counts as 0.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFileSize(child);
                }
            }
            return size;
        }
        return file.length();
    }

    /**
     * 删除文件或整个目录
     */
    public void deleteFile(File file) {
        // Null for a plain file, so the recursion stops there; children go first because only an
        // empty directory can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
