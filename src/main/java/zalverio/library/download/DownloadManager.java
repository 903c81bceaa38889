/*
 * Singleton registry that maps ad ids to download urls and keeps one task for each url and source
 * pair. AdClickHandler reads it through getDownloadUrl and findTask.
 */
package zalverio.library.download;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app downloads started from ads: the download url per ad and a task per url and source.
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, String> downloadUrls = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public String getDownloadUrl(String adId) {
        return downloadUrls.get(adId);
    }

    /**
     * Scans the tasks in order and returns the first one whose url and source both match, or null
     * when none does.
     */
    public Task findTask(String url, String source) {
        for (Task task : tasks) {
            if (task.url.equals(url) && task.source.equals(source)) {
                return task;
            }
        }
        return null;
    }

    /**
     * url and source identify the task and never change. apkFile and packageName may still be
     * null, and AdClickHandler checks both before using them.
     */
    public static class Task {
        final String url;
        final String source;
        File apkFile;
        String packageName;

        Task(String url, String source) {
            this.url = url;
            this.source = source;
        }
    }
}
