/*
 * Singleton HTTP downloader: start registers a Job per TaskProvider and runs it on a cached thread
 * pool. The job downloads the provider's tasks in order into .temp files and renames each one on
 * success. cancel, or a newer start for the same provider, flags the old job and disconnects its
 * connection. finish unregisters a job only if it is still the registered one.
 */
package com.iflytek.lib.download;

import android.content.Context;

import com.iflytek.lib.transfer.Task;
import com.iflytek.lib.transfer.TaskProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 下载：每个任务先写到 文件路径 + ".temp"，下完再改名为任务的文件路径。
 * 回调在下载线程上；取消后不再回调，未下完的临时文件删除。
 */
public class DownloadManager {

    public static final int ERROR_NETWORK = 1;

    public static final int ERROR_FILE = 2;

    private static final int CONNECT_TIMEOUT = 15 * 1000;

    private static final int READ_TIMEOUT = 30 * 1000;

    private static DownloadManager instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * TaskProvider equality decides which downloads replace each other; all access synchronizes on
     * the map itself.
     */
    private final Map<TaskProvider, Job> jobs = new HashMap<TaskProvider, Job>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 开始下载；同一个 provider 已在下载时先取消旧的
     */
    public void start(Context context, TaskProvider provider, DownloadListener listener, Object extra) {
        Job job = new Job(provider, listener);
        Job old;
        synchronized (jobs) {
            // The new job is registered before the old one is cancelled, so the old job's finish
            // finds a different entry and leaves the new one in place.
            old = jobs.put(provider, job);
        }
        if (old != null) {
            old.cancel();
        }
        executor.execute(job);
    }

    public void cancel(TaskProvider provider) {
        Job job;
        synchronized (jobs) {
            job = jobs.remove(provider);
        }
        if (job != null) {
            job.cancel();
        }
    }

    public boolean isDownloading() {
        synchronized (jobs) {
            return !jobs.isEmpty();
        }
    }

    private boolean finish(Job job) {
        synchronized (jobs) {
            // The identity check stops a replaced job from removing its successor.
            if (jobs.get(job.provider) == job) {
                jobs.remove(job.provider);
            }
        }
        return !job.canceled;
    }

    private static class DownloadException extends IOException {
        final int code;

        DownloadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private class Job implements Runnable {

        final TaskProvider provider;

        final DownloadListener listener;

        volatile boolean canceled;

        volatile HttpURLConnection connection;

        Job(TaskProvider provider, DownloadListener listener) {
            this.provider = provider;
            this.listener = listener;
        }

        void cancel() {
            canceled = true;
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }

        @Override
        public void run() {
            Task task = null;
            long done = 0;
            long total = 0;
            try {
                // Each task must finish before the next starts, and the complete callback carries
                // only the last task's url, path and sizes.
                for (Task t : provider.getTasks()) {
                    task = t;
                    if (canceled) {
                        return;
                    }
                    listener.onDownloadStart(provider, new DownloadInfo(task.getUrl(), task.getFilePath(), 0, 0));
                    long[] sizes = download(task);
                    done = sizes[0];
                    total = sizes[1];
                }
                // With an empty task list, task is still null here, so completion is reported with
                // null url and path and zero sizes.
                if (finish(this)) {
                    String url = task != null ? task.getUrl() : null;
                    String path = task != null ? task.getFilePath() : null;
                    listener.onDownloadComplete(provider, new DownloadInfo(url, path, done, total));
                }
            } catch (IOException e) {
                if (finish(this)) {
                    // An HTTP 404 arrives as DownloadException with ERROR_NETWORK, and a failed
                    // file open, write or rename as ERROR_FILE. A plain IOException such as a
                    // timeout maps to ERROR_NETWORK.
                    int code = e instanceof DownloadException ? ((DownloadException) e).code : ERROR_NETWORK;
                    listener.onDownloadError(provider, code, new DownloadInfo(task.getUrl(), task.getFilePath(), done, total));
                }
            }
        }

        /**
         * @return 已下载与总字节数
         */
        private long[] download(Task task) throws IOException {
            File target = new File(task.getFilePath());
            File temp = new File(task.getFilePath() + ".temp");
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection = conn;
            InputStream in = null;
            OutputStream out = null;
            long done = 0;
            long total = 0;
            try {
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                int status = conn.getResponseCode();
                // Any status outside 200–299 is a network error, e.g. 404 / 100 = 4.
                if (status / 100 != 2) {
                    throw new DownloadException(ERROR_NETWORK, "HTTP " + status);
                }
                // getContentLength gives -1 when the length is unknown, which turns off percent
                // progress below.
                total = conn.getContentLength();
                in = conn.getInputStream();
                try {
                    out = new FileOutputStream(temp);
                } catch (IOException e) {
                    throw new DownloadException(ERROR_FILE, e.getMessage());
                }
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                int n;
                while (!canceled && (n = in.read(buffer)) != -1) {
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        throw new DownloadException(ERROR_FILE, e.getMessage());
                    }
                    done += n;
                    // Progress fires only when the whole percent changes, so a known total gives
                    // at most 101 calls. With an unknown total, percent stays -1 and equals
                    // lastPercent, so the loop reports nothing.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent && !canceled) {
                        lastPercent = percent;
                        listener.onDownloadProgress(provider, done, total, new DownloadInfo(task.getUrl(), task.getFilePath(), done, total));
                    }
                }
                // With an unknown length, one final progress call reports total as the bytes
                // received, so listeners see a total above 0.
                if (total <= 0 && done > 0 && !canceled) {
                    total = done;
                    listener.onDownloadProgress(provider, done, total, new DownloadInfo(task.getUrl(), task.getFilePath(), done, total));
                }
            } catch (IOException e) {
                // Errors caused by cancel's disconnect are swallowed; the canceled check after
                // cleanup handles them.
                if (!canceled) {
                    throw e;
                }
            } finally {
                close(in);
                close(out);
                conn.disconnect();
                connection = null;
            }
            if (canceled) {
                // A cancelled download deletes its partial temp file and leaves the target
                // untouched.
                temp.delete();
                return new long[]{done, total};
            }
            // Any existing target is deleted first because renameTo may fail when the destination
            // exists.
            target.delete();
            if (!temp.renameTo(target)) {
                throw new DownloadException(ERROR_FILE, "rename failed: " + target);
            }
            return new long[]{done, total};
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 已读完或已取消
            }
        }
    }
}
