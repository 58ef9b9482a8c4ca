package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The folder of the lectures' replay data ({@code replay/<kePrefix>/<episodeId>/...}, as
 * {@link ReplayFileUtils} lays it out): on external storage, else the app's own files.
 */
public final class CachePath {

    private CachePath() {
    }

    public static String getDirectory() {
        Context context = AppContextHolder.getContext();
        File root = context.getExternalFilesDir(null);
        return new File(root != null ? root : context.getFilesDir(), "replay").getPath();
    }
}
