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

    /** The newest version of the episode's replay data kept on storage; 0 when none is (or no storage). */
    public static int getDataVersion(long episodeId, String kePrefix) {
        File[] versions;
        try {
            versions = new File(getReplayDir(episodeId, 0, kePrefix)).getParentFile().listFiles();
        } catch (NoSdcardException e) {
            return 0;
        }
        int newest = 0;
        if (versions != null) {
            for (File version : versions) {
                try {
                    newest = Math.max(newest, Integer.parseInt(version.getName()));
                } catch (NumberFormatException ignored) {
                    // not a version folder
                }
            }
        }
        return newest;
    }
}
