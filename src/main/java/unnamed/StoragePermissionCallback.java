package unnamed;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.vallenix.android.module.video.play.page.mp4.Mp4Activity;

import io.reactivex.functions.Consumer;

/**
 * The answer to the MP4 player's storage permission request: a refusal the system won't ask again
 * is noted in {@link StoragePermissionChecker}, then the player is told.
 */
public class StoragePermissionCallback implements Consumer<Boolean> {
    private final Mp4Activity activity;

    public StoragePermissionCallback(Mp4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (!granted) {
            StoragePermissionChecker.getInstance().setDeniedForever(
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
        activity.onStoragePermissionResult(granted);
    }
}
