package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A replay's data chunks on disk (StorageCallback hands their paths to the replay engine): where
 * each chunk of an episode's replay data version lies, and the download of a missing one from the
 * episode's media paths (/android/{kePrefix}/v3/livereplay/replay/lectures/{lectureId}/episodes/{episodeId}/mediapath).
 */
public class ReplayChunks {

    private static final ReplayChunks INSTANCE = new ReplayChunks();

    /** Told of a download's outcome: the replay data moved to another version, or the chunk failed. */
    public interface Listener {
        void onDownloadVersionUpdate(int version);

        void onFail(Exception e);
    }

    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<>());

    public static ReplayChunks getInstance() {
        return INSTANCE;
    }

    public static String cmdPath(long episodeId, int version, String kePrefix, int chunkIndex) {
        return chunkPath(episodeId, version, kePrefix, chunkIndex, "cmd");
    }

    public static String chunkPath(long episodeId, int version, String kePrefix, int chunkIndex, String type) {
        File dir = new File(AppContext.get().getFilesDir(), "replay/" + kePrefix + "/" + episodeId + "/" + version);
        return new File(dir, type + "_" + chunkIndex).getPath();
    }

    public void downloadCmd(String kePrefix, long lectureId, long episodeId, int version, int bizType, long bizId,
                            int chunkIndex, Listener listener) {
        downloadChunk(kePrefix, lectureId, episodeId, version, bizType, bizId, chunkIndex, "cmd", listener);
    }

    /** Fetches the chunk in the background unless it is on its way already. */
    public void downloadChunk(String kePrefix, long lectureId, long episodeId, int version, int bizType, long bizId,
                              int chunkIndex, String type, Listener listener) {
        String key = chunkPath(episodeId, version, kePrefix, chunkIndex, type);
        if (!downloading.add(key)) {
            return;
        }
        new Thread(() -> {
            try {
                String path = ApiHost.getBaseUrl() + "/android/" + kePrefix + "/v3/livereplay/replay/lectures/" + lectureId
                        + "/episodes/" + episodeId + "/mediapath?url_type=https&biz_id=" + bizId + "&biz_type=" + bizType
                        + "&type=" + type + "&chunk_ids=" + chunkIndex;
                JSONArray chunks = new JSONObject(new String(get(path), "UTF-8")).getJSONArray("data");
                if (chunks.length() == 0) {
                    throw new IOException("no chunk " + chunkIndex + " of episode " + episodeId);
                }
                JSONObject chunk = chunks.getJSONObject(0);
                int chunkVersion = chunk.optInt("replayVersion", version);
                if (chunkVersion != version) {
                    listener.onDownloadVersionUpdate(chunkVersion);
                }
                File file = new File(chunkPath(episodeId, chunkVersion, kePrefix, chunkIndex, type));
                file.getParentFile().mkdirs();
                File part = new File(file.getPath() + ".part");
                try (FileOutputStream out = new FileOutputStream(part)) {
                    out.write(get(chunk.getString("url")));
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot keep " + file);
                }
            } catch (Exception e) {
                listener.onFail(e);
            } finally {
                downloading.remove(key);
            }
        }, "replay-chunk").start();
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
