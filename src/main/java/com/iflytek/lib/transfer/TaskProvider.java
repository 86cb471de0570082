/*
 * Supplies the tasks of one download and serves as DownloadManager's job key.
 */
package com.iflytek.lib.transfer;

import java.util.List;

/**
 * 提供一次下载要完成的任务
 */
public interface TaskProvider {

    List<Task> getTasks();
}
