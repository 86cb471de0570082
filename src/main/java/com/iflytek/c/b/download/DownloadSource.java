/*
 * Supplies the download tasks for one file. The list holds a single DownloadTask built from the
 * stored id, URL, file name and directory. It is created on the first getTasks call and rebuilt
 * whenever the list is found empty. The same list object is returned each time.
 */
package com.iflytek.c.b.download;

import com.iflytek.lib.transfer.Task;
import com.iflytek.lib.transfer.TaskProvider;

import java.util.ArrayList;
import java.util.List;

public class DownloadSource implements TaskProvider {

    private String id;
    private String url;
    private String fileName;
    private String directory;
    private List<Task> tasks;

    public DownloadSource(String id, String url, String fileName, String directory) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.directory = directory;
    }

    @Override
    public List<Task> getTasks() {
        if (tasks == null || tasks.isEmpty()) {
            if (tasks != null) {
                tasks.clear();
            } else {
                tasks = new ArrayList<>();
            }
            Task task = new DownloadTask(id, url, fileName, directory);
            tasks.add(task);
        }
        return tasks;
    }

    public String getId() {
        return id;
    }

    public String getFilePath() {
        // Joins the parts with no separator, so directory must end with one, e.g. "/data/dl/" +
        // "a.apk".
        return directory + fileName;
    }

}
