/*
 * Shared instance that maps a cache path to its temporary download path.
 */
package com.iflytek.common.net;

/**
 * 边播边存：流先写到缓存路径旁的临时文件，播完再改名为缓存文件
 */
public class StreamCacheManager {

    private static final StreamCacheManager instance = new StreamCacheManager();

    public static StreamCacheManager getInstance() {
        return instance;
    }

    public String getDownloadPath(String cachePath) {
        // Appends .tmp, so a.mp3 becomes a.mp3.tmp; null stays null.
        return cachePath == null ? null : cachePath + ".tmp";
    }
}
