package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.vallenix.android.retrofit.data.BaseRsp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The attachments of notices kept on the device: one folder (attachments in the app's files),
 * a file by its name. Downloading asks for the file's url first, then saves it there (under a
 * temporary name until complete).
 */
public final class AttachmentFileManager {

    /** Told on the main thread whether the file is there now. */
    public interface Callback {
        void onResult(Boolean downloaded);
    }

    private AttachmentFileManager() {
    }

    public static File getDirectory() {
        File dir = new File(AppContext.get().getFilesDir(), "attachments");
        dir.mkdirs();
        return dir;
    }

    public static String getLocalPath(String fileName) {
        return new File(getDirectory(), fileName).getAbsolutePath();
    }

    public static boolean isDownloaded(String fileName) {
        return !TextUtils.isEmpty(fileName) && new File(getDirectory(), fileName).isFile();
    }

    /** Asks urlRequest for the url, downloads it into the file fileName, then tells callback. */
    public static void download(Context context, Observable<BaseRsp<String>> urlRequest, String fileName,
                                Callback callback) {
        if (TextUtils.isEmpty(fileName)) {
            callback.onResult(false);
            return;
        }
        urlRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(rsp -> {
                    if (!rsp.isSuccess() || TextUtils.isEmpty(rsp.getData())) {
                        return false;
                    }
                    return save(rsp.getData(), new File(getDirectory(), fileName));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, e -> callback.onResult(false));
    }

    private static boolean save(String url, File target) throws IOException {
        File part = new File(target.getPath() + ".part");
        Request request = new Request.Builder().url(url).build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        }
        return part.renameTo(target);
    }
}
