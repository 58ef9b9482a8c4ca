package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.common.util.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.taskqueue.request.Status;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The episode downloads: an episode's media file, the one the player plays (of the format asked
 * for, else the first of the episode's formats: {@code /android/<kePrefix>/episodes/<id>/mediafile/meta}),
 * comes from the app's host into the app's files ({@code ke_episode/<kePrefix>/<id>.mp4}, with the
 * episode beside it as {@code <id>.json}), one at a time; a finished one is told by the local
 * broadcasts "action.download.success" (with "key.episode.id") and "action.download.load.end", a
 * failed one by "action.download.load.end".
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "episode-download");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Status> states = new ConcurrentHashMap<>();
    private final Map<String, Future<?>> running = new ConcurrentHashMap<>();
    private final Map<String, Integer> formats = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The folder of a course's downloaded episodes. */
    public static File dir(String kePrefix) {
        return new File(Utils.getApp().getFilesDir(), "ke_episode/" + kePrefix);
    }

    public void downloadById(long episodeId, String kePrefix, boolean forceContinue, int mediaFormat) {
        Episode episode = new Episode();
        episode.setId(episodeId);
        downloadEpisode(episode, kePrefix, forceContinue, mediaFormat);
    }

    /** Keeps the episode and queues its media file; an episode already downloaded stays as it is. */
    public void downloadEpisode(Episode episode, String kePrefix, boolean forceContinue, int mediaFormat) {
        if (getStatus(episode.getId(), kePrefix) == Status.COMPLETED) {
            return;
        }
        try {
            dir(kePrefix).mkdirs();
            try (Writer out = new FileWriter(new File(dir(kePrefix), episode.getId() + ".json"))) {
                gson.toJson(episode, out);
            }
        } catch (IOException e) {
            states.put(key(episode.getId(), kePrefix), Status.FAILED);
            return;
        }
        formats.put(key(episode.getId(), kePrefix), mediaFormat);
        start(episode.getId(), kePrefix);
    }

    public void pauseEpisode(long episodeId, String kePrefix) {
        Future<?> task = running.remove(key(episodeId, kePrefix));
        if (task != null && !task.isDone()) {
            task.cancel(true);
            states.put(key(episodeId, kePrefix), Status.PAUSED);
        }
    }

    public void resumeEpisode(long episodeId, String kePrefix) {
        if (getStatus(episodeId, kePrefix) != Status.COMPLETED && new File(dir(kePrefix), episodeId + ".json").isFile()) {
            start(episodeId, kePrefix);
        }
    }

    public void deleteEpisode(long episodeId, String kePrefix) {
        pauseEpisode(episodeId, kePrefix);
        states.remove(key(episodeId, kePrefix));
        new File(dir(kePrefix), episodeId + ".mp4").delete();
        new File(dir(kePrefix), episodeId + ".json").delete();
    }

    /** Starts again every download that was stopped or failed (force: paused ones too). */
    public void resumeAll(boolean force) {
        for (Map.Entry<String, Status> e : states.entrySet()) {
            Status s = e.getValue();
            if (s == Status.FAILED || s == Status.WAITING || force && s == Status.PAUSED) {
                String[] k = e.getKey().split("/", 2);
                start(Long.parseLong(k[1]), k[0]);
            }
        }
    }

    /** Stops every running download; they wait to be resumed. */
    public void stopAll() {
        for (String k : new ArrayList<>(running.keySet())) {
            Future<?> task = running.remove(k);
            if (task != null && !task.isDone()) {
                task.cancel(true);
                states.put(k, Status.WAITING);
            }
        }
    }

    public Status getStatus(long episodeId, String kePrefix) {
        if (new File(dir(kePrefix), episodeId + ".mp4").isFile()) {
            return Status.COMPLETED;
        }
        Status s = states.get(key(episodeId, kePrefix));
        return s == null ? Status.UNKNOWN : s;
    }

    /** The course's downloaded episodes, the latest finished first. */
    public List<Episode> getDownloaded(String kePrefix) {
        List<File> media = new ArrayList<>();
        File[] files = dir(kePrefix).listFiles((d, name) -> name.endsWith(".mp4"));
        if (files != null) {
            for (File f : files) {
                media.add(f);
            }
        }
        media.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<Episode> out = new ArrayList<>();
        for (File f : media) {
            File meta = new File(f.getPath().replaceFirst("\\.mp4$", ".json"));
            try (Reader in = new FileReader(meta)) {
                out.add(gson.fromJson(in, Episode.class));
            } catch (IOException | RuntimeException e) {
                L.w(this, e);
            }
        }
        return out;
    }

    /** The course's episodes queued whose download has not finished. */
    public List<Episode> getUnfinished(String kePrefix) {
        List<Episode> out = new ArrayList<>();
        for (String k : states.keySet()) {
            String[] parts = k.split("/", 2);
            long episodeId = Long.parseLong(parts[1]);
            if (parts[0].equals(kePrefix) && getStatus(episodeId, kePrefix) != Status.COMPLETED) {
                try (Reader in = new FileReader(new File(dir(kePrefix), episodeId + ".json"))) {
                    out.add(gson.fromJson(in, Episode.class));
                } catch (IOException | RuntimeException e) {
                    L.w(this, e);
                }
            }
        }
        return out;
    }

    private void start(long episodeId, String kePrefix) {
        String k = key(episodeId, kePrefix);
        Future<?> current = running.get(k);
        if (current != null && !current.isDone()) {
            return;
        }
        states.put(k, Status.RUNNING);
        running.put(k, worker.submit(() -> {
            LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(Utils.getApp());
            try {
                String url = mediaUrl(episodeId, kePrefix, formats.getOrDefault(k, -1));
                MaterialTaskHelper.fetch(url, new File(dir(kePrefix), episodeId + ".mp4"));
                states.put(k, Status.COMPLETED);
                broadcasts.sendBroadcast(new Intent("action.download.success").putExtra("key.episode.id", episodeId));
                broadcasts.sendBroadcast(new Intent("action.download.load.end"));
            } catch (IOException | ApiException e) {
                if (!Thread.currentThread().isInterrupted()) {
                    states.put(k, Status.FAILED);
                    broadcasts.sendBroadcast(new Intent("action.download.load.end"));
                }
            }
        }));
    }

    /** The url of the episode's media file of the format asked for, else of its first format. */
    private static String mediaUrl(long episodeId, String kePrefix, int format) throws IOException, ApiException {
        List<MediaMeta> metas = ApiClient.get(ApiHost.getBaseUrl() + "/android/" + kePrefix + "/episodes/" + episodeId
                + "/mediafile/meta", null, new TypeToken<List<MediaMeta>>() { }.getType(), true);
        if (metas == null || metas.isEmpty()) {
            throw new IOException("the episode has no media file: " + episodeId);
        }
        for (MediaMeta meta : metas) {
            if (meta.getFormat() == format) {
                return meta.getUrl();
            }
        }
        return metas.get(0).getUrl();
    }

    private static String key(long episodeId, String kePrefix) {
        return kePrefix + "/" + episodeId;
    }
}
