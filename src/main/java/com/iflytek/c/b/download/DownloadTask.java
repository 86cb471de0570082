/*
 * Download task with no checksum and a fixed block size.
 */
package com.iflytek.c.b.download;

import com.iflytek.lib.transfer.Task;

public class DownloadTask extends Task {

    public DownloadTask(String id, String url, String fileName, String dir) {
        super(id, url, fileName, dir);
    }

    @Override
    public String getChecksum() {
        return null;
    }

    @Override
    public long getBlockSize() {
        return 500 * 1024;
    }

}
