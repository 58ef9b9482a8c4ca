package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into the given place, through its ".download" sibling that is renamed once
 * complete; the observable gives the percent done as it goes.
 */
public final class PdfDownloader {

    private PdfDownloader() {
    }

    public static Observable<Integer> download(String url, File file) {
        return Observable.create(emitter -> {
            File part = new File(file.getPath() + PdfDownloadCenter.PART_SUFFIX);
            Request request = new Request.Builder().url(url).build();
            try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("download failed: " + response.code());
                }
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            emitter.onNext((int) (done * 100 / total));
                        }
                    }
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot keep " + file);
                }
                emitter.onNext(100);
                emitter.onComplete();
            } catch (IOException e) {
                part.delete();
                emitter.tryOnError(e);
            }
        });
    }
}
