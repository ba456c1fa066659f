// Stand-in for Download Manager Pro (fork; not served by the registry): downloads tasks over OkHttp into files, resumes them where the server allows, keeps every task in a JSON file across restarts and reports to its listener.
package com.golshadi.majid.core;

import android.content.Context;
import android.util.Log;

import com.golshadi.majid.core.interfaces.DownloadManagerListener;
import com.golshadi.majid.database.elements.Task;
import com.golshadi.majid.report.ReportStructure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps tasks in a JSON file in the app's files folder and runs up to three downloads at once on a
 * fixed thread pool. Each job makes one OkHttp request per start and resumes with a Range header
 * from the file's current length. Tasks move from new to ready, then downloading, then paused or
 * done, with every change saved under the manager's lock. The chunk count given to a task is
 * stored and capped but never used to split a download, unlike Download Manager Pro, which fetches
 * a file in parallel chunks.
 */
public class DownloadManagerPro {
    private static final String TAG = "DownloadManagerPro";
    private static final String STORE_FILE = "download_manager_pro.json";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int PARALLEL_DOWNLOADS = 3;
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final long SAVE_INTERVAL_MS = 2000;

    private static final int INIT = 0;
    private static final int READY = 1;
    private static final int DOWNLOADING = 2;
    private static final int PAUSED = 3;
    private static final int DOWNLOAD_FINISHED = 4;
    private static final int END = 5;

    private final File storeFile;
    private final Gson gson = new Gson();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(PARALLEL_DOWNLOADS, runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    /** Tasks by id, in the order they were added. */
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    /** Tasks queued or downloading now, with their stop flags. */
    private final Map<Integer, Job> jobs = new HashMap<>();
    private int nextId = 1;

    private String saveFolder;
    private int maxChunks = 1;
    private DownloadManagerListener listener;

    public DownloadManagerPro(Context context) {
        storeFile = new File(context.getApplicationContext().getFilesDir(), STORE_FILE);
        load();
    }

    /**
     * saveFolder is used for tasks added without a folder; chunk counts are capped at maxChunks.
     */
    public void init(String saveFolder, int maxChunks, DownloadManagerListener listener) {
        this.saveFolder = saveFolder;
        this.maxChunks = Math.max(1, maxChunks);
        this.listener = listener;
    }

    /**
     * Adds a task and returns its id. It waits until it is started. Unless overwrite is set, a
     * name already taken in the folder gets a number, e.g. "a.mp3" becomes "a(1).mp3".
     */
    public synchronized int addTask(String saveName, String url, int chunk, String sdCardFolderAddress,
                                    boolean overwrite, boolean priority, String extra, int type) {
        String folder = sdCardFolderAddress == null || sdCardFolderAddress.isEmpty() ? saveFolder : sdCardFolderAddress;
        File file = new File(folder, saveName);
        if (!overwrite) {
            file = freeFile(folder, saveName);
        }
        Task task = new Task();
        task.id = nextId++;
        task.name = file.getName();
        task.url = url;
        // Only recorded for reports; this stub downloads every task as one stream whatever the
        // count.
        task.chunks = Math.max(1, Math.min(chunk, maxChunks));
        task.save_address = file.getAbsolutePath();
        task.priority = priority;
        task.extra = extra;
        task.type = type;
        task.state = INIT;
        tasks.put(task.id, task);
        save();
        return task.id;
    }

    private File freeFile(String folder, String saveName) {
        File file = new File(folder, saveName);
        int dot = saveName.lastIndexOf('.');
        String base = dot > 0 ? saveName.substring(0, dot) : saveName;
        String extension = dot > 0 ? saveName.substring(dot) : "";
        for (int n = 1; file.exists() || isTaken(file); n++) {
            file = new File(folder, base + "(" + n + ")" + extension);
        }
        return file;
    }

    private boolean isTaken(File file) {
        for (Task task : tasks.values()) {
            if (file.getAbsolutePath().equals(task.save_address)) {
                return true;
            }
        }
        return false;
    }

    public void startTask(int token) throws IOException {
        startDownload(token);
    }

    /**
     * Starts or resumes a task. Finished tasks and tasks already running are left as they are.
     */
    public synchronized void startDownload(int token) throws IOException {
        Task task = tasks.get(token);
        if (task == null) {
            throw new IOException("no download task " + token);
        }
        if (task.state == END || jobs.containsKey(token)) {
            return;
        }
        File folder = new File(task.save_address).getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        task.state = READY;
        Job job = new Job(token);
        jobs.put(token, job);
        save();
        executor.execute(job);
    }

    /** Starts every task that is not finished. */
    public void startAll() throws IOException {
        List<Integer> ids;
        synchronized (this) {
            ids = new ArrayList<>(tasks.keySet());
        }
        IOException failure = null;
        for (int id : ids) {
            try {
                startDownload(id);
            } catch (IOException e) {
                failure = e;
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    /** Stops a queued or running task; what has arrived stays, and the task can be started again. */
    public void pauseDownload(int token) {
        boolean notify = false;
        synchronized (this) {
            Job job = jobs.get(token);
            if (job == null) {
                return;
            }
            job.stopped = true;
            if (!job.running) {
                jobs.remove(token);
                Task task = tasks.get(token);
                if (task != null) {
                    task.state = PAUSED;
                    save();
                    notify = true;
                }
            }
        }
        if (notify && listener != null) {
            listener.OnDownloadPaused(token);
        }
    }

    /** Stops and forgets a task, and deletes its file when asked. */
    public void deleteTask(int token, boolean deleteTaskFile) {
        Task task;
        synchronized (this) {
            Job job = jobs.remove(token);
            if (job != null) {
                job.stopped = true;
                job.deleted = true;
                job.deleteFile = deleteTaskFile;
            }
            task = tasks.remove(token);
            save();
        }
        if (task != null && deleteTaskFile) {
            new File(task.save_address).delete();
        }
    }

    /** The tasks in a state (0 new, 1 ready, 2 downloading, 3 paused, 5 done) and of a type, oldest first. */
    public synchronized List<ReportStructure> downloadTasksInSameState(int state, int type) {
        List<ReportStructure> reports = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.state == state && task.type == type) {
                reports.add(report(task));
            }
        }
        return reports;
    }

    /** A copy of the task, or null when there is none with this id. */
    public synchronized Task getTaskInfo(int token) throws IOException {
        Task task = tasks.get(token);
        return task == null ? null : copy(task);
    }

    /** Whether a finished task for this URL still has its file. */
    public synchronized boolean isDownloaded(String url) {
        for (Task task : tasks.values()) {
            if (task.state == END && task.url != null && task.url.equals(url)
                    && new File(task.save_address).isFile()) {
                return true;
            }
        }
        return false;
    }

    /** Whether any task, in any state, is for this URL. */
    public synchronized boolean hasTask(String url) {
        for (Task task : tasks.values()) {
            if (task.url != null && task.url.equals(url)) {
                return true;
            }
        }
        return false;
    }

    private static ReportStructure report(Task task) {
        ReportStructure report = new ReportStructure();
        report.id = task.id;
        report.name = task.name;
        report.state = task.state;
        report.url = task.url;
        report.fileSize = task.size;
        report.resumable = task.resumable;
        report.extra = task.extra;
        report.type = task.type;
        report.chunks = task.chunks;
        report.percent = task.percent;
        report.downloadLength = task.downloaded;
        report.saveAddress = task.save_address;
        report.priority = task.priority;
        return report;
    }

    private static Task copy(Task task) {
        Task copy = new Task();
        copy.id = task.id;
        copy.name = task.name;
        copy.size = task.size;
        copy.state = task.state;
        copy.url = task.url;
        copy.percent = task.percent;
        copy.chunks = task.chunks;
        copy.resumable = task.resumable;
        copy.save_address = task.save_address;
        copy.priority = task.priority;
        copy.extra = task.extra;
        copy.type = task.type;
        copy.downloaded = task.downloaded;
        return copy;
    }

    private final class Job implements Runnable {
        final int id;
        volatile boolean stopped;
        volatile boolean deleted;
        volatile boolean deleteFile;
        volatile boolean running;

        Job(int id) {
            this.id = id;
        }

        @Override
        public void run() {
            Task task;
            synchronized (DownloadManagerPro.this) {
                task = tasks.get(id);
                if (stopped || task == null) {
                    return;
                }
                running = true;
                task.state = DOWNLOADING;
                save();
            }
            try {
                download(task);
            } catch (IOException e) {
                Log.w(TAG, "download " + id + " stopped: " + e);
                if (finish(task, PAUSED) && listener != null) {
                    listener.connectionLost(id);
                }
                return;
            }
            if (stopped) {
                if (finish(task, PAUSED) && listener != null) {
                    listener.OnDownloadPaused(id);
                }
                return;
            }
            synchronized (DownloadManagerPro.this) {
                task.state = DOWNLOAD_FINISHED;
            }
            if (listener != null) {
                listener.OnDownloadFinished(id);
            }
            if (finish(task, END) && listener != null) {
                listener.OnDownloadCompleted(id);
            }
        }

        /** Ends the job in a state; false when the task was deleted meanwhile. */
        private boolean finish(Task task, int state) {
            synchronized (DownloadManagerPro.this) {
                if (jobs.get(id) == this) {
                    jobs.remove(id);
                }
                if (deleted || !tasks.containsKey(id)) {
                    if (deleteFile) {
                        new File(task.save_address).delete();
                    }
                    return false;
                }
                task.state = state;
                if (state == END) {
                    task.percent = 100;
                    task.size = task.downloaded;
                }
                save();
                return true;
            }
        }

        /**
         * A single request fetches the rest of the file from its current length, so the count in
         * task.chunks plays no part.
         */
        private void download(Task task) throws IOException {
            File file = new File(task.save_address);
            long have = file.isFile() ? file.length() : 0;
            Request.Builder builder = new Request.Builder().url(task.url);
            if (have > 0) {
                builder.header("Range", "bytes=" + have + "-");
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                if (response.code() == 416 && have > 0 && have == task.size) {
                    // The file was already whole.
                    synchronized (DownloadManagerPro.this) {
                        task.downloaded = have;
                    }
                    return;
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + task.url);
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("no body for " + task.url);
                }
                boolean append = response.code() == 206;
                if (!append) {
                    have = 0;
                }
                long length = body.contentLength();
                synchronized (DownloadManagerPro.this) {
                    task.resumable = append || "bytes".equalsIgnoreCase(response.header("Accept-Ranges"));
                    task.size = length >= 0 ? have + length : -1;
                    task.downloaded = have;
                    task.percent = percent(have, task.size);
                    save();
                }
                if (listener != null) {
                    listener.OnDownloadStarted(id);
                }
                long lastProgress = 0;
                long lastSave = System.currentTimeMillis();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        have += n;
                        long now = System.currentTimeMillis();
                        synchronized (DownloadManagerPro.this) {
                            task.downloaded = have;
                            task.percent = percent(have, task.size);
                            if (now - lastSave >= SAVE_INTERVAL_MS) {
                                lastSave = now;
                                save();
                            }
                        }
                        if (listener != null && now - lastProgress >= PROGRESS_INTERVAL_MS) {
                            lastProgress = now;
                            listener.onDownloadProcess(id, task.percent, have);
                        }
                    }
                }
                if (!stopped && listener != null) {
                    listener.onDownloadProcess(id, 100, have);
                }
            }
        }
    }

    private static double percent(long have, long size) {
        return size > 0 ? have * 100.0 / size : 0;
    }

    private void load() {
        if (!storeFile.isFile()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(storeFile), UTF_8)) {
            Store store = gson.fromJson(reader, new TypeToken<Store>() {
            }.getType());
            if (store == null || store.tasks == null) {
                return;
            }
            nextId = Math.max(1, store.nextId);
            for (Task task : store.tasks) {
                // Nothing runs after a restart, so unfinished tasks wait to be started again.
                if (task.state == READY || task.state == DOWNLOADING || task.state == DOWNLOAD_FINISHED) {
                    task.state = PAUSED;
                }
                tasks.put(task.id, task);
                nextId = Math.max(nextId, task.id + 1);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + storeFile, e);
        }
    }

    /** Writes all tasks to a temporary file, then moves it over the store. Callers hold the lock. */
    private void save() {
        Store store = new Store();
        store.nextId = nextId;
        store.tasks = new ArrayList<>(tasks.values());
        File temp = new File(storeFile.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), UTF_8)) {
            gson.toJson(store, writer);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot write " + temp, e);
            return;
        }
        if (!temp.renameTo(storeFile)) {
            storeFile.delete();
            temp.renameTo(storeFile);
        }
    }

    private static final class Store {
        int nextId;
        List<Task> tasks;
    }
}
