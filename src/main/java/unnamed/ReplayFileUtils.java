package unnamed;

import android.content.Context;
import android.os.Environment;

import com.vallenix.android.common.exception.NoSdcardException;

import java.io.File;

/** Where an episode's replay data (its keynotes) is kept on external storage. */
public final class ReplayFileUtils {

    private ReplayFileUtils() {
    }

    public static String getKeynotePath(long episodeId, int replayDataVersion, String kePrefix, long keynoteId)
            throws NoSdcardException {
        Context context = AppContextHolder.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new NoSdcardException();
        }
        File dir = new File(root, "replay/" + kePrefix + "/" + episodeId + "/" + replayDataVersion);
        return new File(dir, "keynote_" + keynoteId + ".pdf").getPath();
    }
}
