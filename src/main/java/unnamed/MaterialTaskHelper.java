package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.common.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The material (a document) of a premium-class material task: kept in the app's files once
 * downloaded, and opened in an app that shows its type ({@link FileOpener}).
 */
public final class MaterialTaskHelper {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private MaterialTaskHelper() {
    }

    /** The material's file: named by its url, keeping the material's name (and so its type). */
    static File cacheFile(Context context, Task.Material material) {
        String name = TextUtils.isEmpty(material.getName()) ? "material" : material.getName().replaceAll("[\\\\/:*?\"<>|]", "_");
        String key = Integer.toHexString(String.valueOf(material.getUrl()).hashCode());
        return new File(new File(context.getFilesDir(), "jpb_material"), key + "_" + name);
    }

    public static boolean isCached(Task.Material material) {
        return !TextUtils.isEmpty(material.getUrl()) && cacheFile(Utils.getApp(), material).isFile();
    }

    public static void openCached(Task.Material material) {
        FileOpener.open(Utils.getApp(), cacheFile(Utils.getApp(), material).getPath());
    }

    /**
     * Downloads the material, with a progress dialog on activity, then opens it; result gets true
     * when it was downloaded, false when the download failed.
     */
    public static void download(BaseActivity activity, Task.Material material, Consumer<Boolean> result) {
        File target = cacheFile(activity, material);
        activity.getDialogManager().showProgress(activity, "正在下载");
        Observable.fromCallable(() -> fetch(material.getUrl(), target))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    activity.getDialogManager().dismissProgress();
                    FileOpener.open(activity, file.getPath());
                    result.accept(true);
                }, error -> {
                    activity.getDialogManager().dismissProgress();
                    ToastUtils.showShort("资料下载失败");
                    result.accept(false);
                });
    }

    static File fetch(String url, File target) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no url");
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        File part = new File(target.getPath() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        if (!part.renameTo(target)) {
            throw new IOException("can't keep " + target);
        }
        return target;
    }
}
