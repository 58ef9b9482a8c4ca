package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file into a path with the app's HTTP client (so the user's session goes along),
 * telling the listener how far it has come. {@link #execute()} runs on the caller's thread and
 * answers 1 when the file is complete; the file is written beside the path and renamed to it then.
 */
public class Downloader {

    public interface ProgressListener {
        void onProgress(long fileIndex, long downloaded, long total);
    }

    private final String url;
    private final String path;
    private final ProgressListener listener;
    private volatile Call call;
    private volatile boolean cancelled;

    public Downloader(String url, String path, ProgressListener listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    /** 1 when the file is downloaded, 0 when it failed or was cancelled. */
    public int execute() {
        File target = new File(path);
        File part = new File(path + ".download");
        File dir = target.getParentFile();
        if (url == null || cancelled || (dir != null && !dir.isDirectory() && !dir.mkdirs())) {
            return 0;
        }
        call = RetrofitFactory.getInstance().getClient().newCall(new Request.Builder().url(url).build());
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return 0;
            }
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (cancelled) {
                        return 0;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgress(0, done, total);
                    }
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return !cancelled && part.renameTo(target) ? 1 : 0;
    }

    public void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }
}
