package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.question.common.pdf.PdfInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a PDF into the app's files ("pdf/NAME.pdf"), through the ".download" sibling that
 * {@link PdfDownloadCenter} reads, and says when it is done (a toast and the local broadcast
 * "pdf.action.download.succ", or "action.download.paper.pdf.succ" that the uni and essay lists hear) or failed.
 */
public class PdfDownloadHelper {

    // A ".download" sibling last written before this class loaded was left by an earlier process.
    private static final long PROCESS_START = System.currentTimeMillis();

    public static void download(Activity activity, PdfInfo info) {
        File file = new File(new File(activity.getFilesDir(), "pdf"), info.name + ".pdf");
        File part = new File(file.getPath() + PdfDownloadCenter.PART_SUFFIX);
        if (PdfDownloadCenter.getInstance().getDownloader().isDownloading(info.sourceUrl, file)) {
            if (part.lastModified() >= PROCESS_START || !part.delete()) {
                return;
            }
        }
        Completable.fromAction(() -> {
            file.getParentFile().mkdirs();
            try (Response response = RetrofitFactory.getInstance().getClient()
                    .newCall(new Request.Builder().url(info.sourceUrl).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                part.delete();
                throw e;
            }
            if (!part.renameTo(file)) {
                throw new java.io.IOException("rename " + part);
            }
            info.time = System.currentTimeMillis();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    ToastUtils.show(info.name + " 已下载");
                    // The downloaded PDFs' list and the screen that asked for it hear of it.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("pdf.action.download.succ"));
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action.download.paper.pdf.succ"));
                }, e -> ToastUtils.show(info.name + " 下载失败"));
    }
}
