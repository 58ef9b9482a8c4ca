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
        return new File(getReplayDir(episodeId, replayDataVersion, kePrefix), "keynote_" + keynoteId + ".pdf").getPath();
    }

    /** The folder of an episode's replay data (of one version). */
    public static String getReplayDir(long episodeId, int replayDataVersion, String kePrefix) throws NoSdcardException {
        Context context = AppContextHolder.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new NoSdcardException();
        }
        return new File(root, "replay/" + kePrefix + "/" + episodeId + "/" + replayDataVersion).getPath();
    }
}
