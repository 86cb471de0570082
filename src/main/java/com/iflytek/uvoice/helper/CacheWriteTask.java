package com.iflytek.uvoice.helper;

import java.io.Serializable;

/**
 * 在线程池里把对象写入磁盘缓存
 */
public class CacheWriteTask implements Runnable {

    private final String key;
    private final Serializable value;
    private final int expireSeconds;
    private final DiskCache cache;

    /**
     * @param expireSeconds 有效秒数，-1 为永不过期
     */
    public CacheWriteTask(String key, Serializable value, int expireSeconds, DiskCache cache) {
        this.key = key;
        this.value = value;
        this.expireSeconds = expireSeconds;
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.put(key, value, expireSeconds);
    }
}
