/*
 * One transfer: fixed id, url, file name and folder, with checksum and block size supplied by
 * subclasses.
 */
package com.iflytek.lib.transfer;

/**
 * 一个传输任务：把 url 的内容存到 dir + fileName
 */
public abstract class Task {

    private final String id;
    private final String url;
    private final String fileName;
    private final String dir;

    protected Task(String id, String url, String fileName, String dir) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.dir = dir;
    }

    public String getUrl() {
        return url;
    }

    /**
     * dir 须以分隔符结尾
     */
    public String getFilePath() {
        // Plain concatenation: dir "/a/" and fileName "b.mp3" give "/a/b.mp3", but dir "/a" would
        // give "/ab.mp3".
        return dir + fileName;
    }

    /**
     * 校验值，null 表示不校验
     */
    public abstract String getChecksum();

    public abstract long getBlockSize();
}
