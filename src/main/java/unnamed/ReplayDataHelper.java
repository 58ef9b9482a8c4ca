package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches an episode's replay data (a keynote's file) into its place on storage. */
public final class ReplayDataHelper {

    /** Told how much of a download has come. */
    public interface DownloadListener {
        void onProgress(long done, long total);
    }

    private ReplayDataHelper() {
    }

    /**
     * Downloads the keynote's PDF (kept already: not again); 1 when the file is there, 0 when it
     * could not be fetched or stored.
     */
    public static int downloadKeynote(String kePrefix, long episodeId, int replayDataVersion, long keynoteId,
                                      int bizType, long bizId, DownloadListener listener) {
        try {
            File file = new File(ReplayFileUtils.getKeynotePath(episodeId, replayDataVersion, kePrefix, keynoteId));
            if (file.exists() && file.length() > 0) {
                return 1;
            }
            URL url = new URL(ApiHost.getBaseUrl() + "/android/" + kePrefix + "/episodes/" + episodeId
                    + "/keynotes/" + keynoteId + "?biz_type=" + bizType + "&biz_id=" + bizId);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    return 0;
                }
                file.getParentFile().mkdirs();
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (listener != null) {
                            listener.onProgress(done, total);
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    throw e;
                }
                return 1;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | com.vallenix.android.common.exception.NoSdcardException e) {
            return 0;
        }
    }
}
