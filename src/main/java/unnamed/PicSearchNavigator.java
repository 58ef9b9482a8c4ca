package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** From a picture's search results: the picture itself, and the feedback on its results. */
public class PicSearchNavigator {
    private static final String FEEDBACK = "com.vallenix.android.module.ti.search.feedback.PicSearchFeedbackActivity";

    public static void openImage(Activity activity, String imagePath) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(imagePath)), "image/*"));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可以查看图片的应用");
        }
    }

    public static void openFeedback(Activity activity, String imagePath, String tiCourse, long questionId) {
        activity.startActivity(new Intent().setClassName(activity, FEEDBACK)
                .putExtra("imagePath", imagePath)
                .putExtra("tiCourse", tiCourse)
                .putExtra("requestId", questionId));
    }
}
