package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.vallenix.truman.data.BaseEpisode;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The handout (讲义) of a lecture episode: downloaded from the course's material service on the
 * app's host ({@link ApiHost}, {@code /android/<kePrefix>/materials/<materialId>}) into the app's
 * files, and opened in an app that shows PDFs ({@link FileOpener}).
 */
public class DownloadMaterialHelper {

    public final String kePrefix;
    public final BaseEpisode episode;

    public DownloadMaterialHelper(String kePrefix, BaseEpisode episode) {
        this.kePrefix = kePrefix;
        this.episode = episode;
    }

    File file() {
        return new File(dir(kePrefix), episode.getMaterialId() + ".pdf");
    }

    /** The folder of the course's downloaded handouts in the app's files. */
    public static File dir(String kePrefix) {
        return new File(Utils.getApp().getFilesDir(), "ke_material/" + kePrefix);
    }

    public boolean isDownloaded() {
        return !TextUtils.isEmpty(episode.getMaterialId()) && file().isFile();
    }

    /** Downloads the handout in the background; tells the user when it is done or failed. */
    public void download() {
        String url = ApiHost.getBaseUrl() + "/android/" + kePrefix + "/materials/" + episode.getMaterialId();
        ToastUtils.showShort("开始下载讲义");
        Observable.fromCallable(() -> MaterialTaskHelper.fetch(url, file()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> ToastUtils.showShort("讲义下载完成"),
                        error -> ToastUtils.showShort("讲义下载失败"));
    }

    public void open(Context context) {
        FileOpener.open(context, file().getPath());
    }

    public void openMaterial(Context context) {
        open(context);
    }
}
