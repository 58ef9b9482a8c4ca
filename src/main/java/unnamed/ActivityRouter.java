package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the in-class environment checks, each for a result the caller reads in onActivityResult,
 * and the download lists of the profile's download page.
 */
public final class ActivityRouter {

    /** The microphone and speaker check (answers 2 when the user heard the sound, 1 when not). */
    static final String AUDIO_TEST = "com.vallenix.android.uni.activity.profile.AudioTestActivity";

    private ActivityRouter() {
    }

    public static void openAudioTest(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent().setClassName(activity, AUDIO_TEST), requestCode);
    }

    public static void openNetworkTest(Activity activity, int requestCode) {
        // the live-room network check, which stores its result for the caller to read
        com.vallenix.android.uni.util.ActivityUtils.toNetworkTest(activity, requestCode);
    }

    public static void openLectureDownloads(Activity activity) {
        Router.getInstance().open(activity, "/download/lecture");
    }

    public static void openMaterialDownloads(Activity activity) {
        Router.getInstance().open(activity, "/download/material");
    }

    public static void openNoteDownloads(Activity activity) {
        Router.getInstance().open(activity, "/download/note");
    }

    public static void openGroupFileDownloads(Activity activity) {
        Router.getInstance().open(activity, "/download/group/file");
    }
}
