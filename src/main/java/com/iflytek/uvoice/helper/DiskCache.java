package com.iflytek.uvoice.helper;

import android.content.Context;

import com.iflytek.base.util.CacheKeyUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘对象缓存：每个 key 一个文件（名为 key 的 MD5），先存过期时刻再存序列化的对象
 */
public class DiskCache {

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    /**
     * 打开应用缓存目录下名为 name 的缓存
     */
    public static DiskCache open(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return new DiskCache(dir);
    }

    private File file(String key) {
        return new File(dir, CacheKeyUtils.generateKey(key));
    }

    /**
     * @param expireSeconds 有效秒数，-1 为永不过期
     */
    public void put(String key, Serializable value, int expireSeconds) {
        long expireAt = expireSeconds < 0 ? -1 : System.currentTimeMillis() + expireSeconds * 1000L;
        dir.mkdirs();
        File target = file(key);
        File temp = new File(dir, target.getName() + "." + Thread.currentThread().getId() + ".tmp");
        try {
            ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(temp)));
            try {
                out.writeLong(expireAt);
                out.writeObject(value);
            } finally {
                out.close();
            }
            if (!temp.renameTo(target)) {
                temp.delete();
            }
        } catch (Exception e) {
            temp.delete();
        }
    }

    /**
     * 取出未过期的对象；没有、已过期或读不出时为 null
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        boolean expired;
        Object value = null;
        try {
            ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            try {
                long expireAt = in.readLong();
                expired = expireAt >= 0 && System.currentTimeMillis() > expireAt;
                if (!expired) {
                    value = in.readObject();
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            expired = true;
        }
        if (expired) {
            file.delete();
        }
        return value;
    }

    public void remove(String key) {
        file(key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
