package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.vallenix.android.servant.R;

/**
 * Opens what a screen points the user to outside the app: the app's page in a chosen market app,
 * or a web link in the browser.
 */
public class ExerciseLauncher {
    /** Opens the link in the given market app (its package and activity). */
    public static void openMarketIntent(Context context, Uri uri, ResolveInfo marketApp) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (marketApp != null && marketApp.activityInfo != null) {
            intent.setClassName(marketApp.activityInfo.packageName, marketApp.activityInfo.name);
        }
        start(context, intent);
    }

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens an exercise of a question bank (/{tikuPrefix}/exercise/{exerciseId}); manual: its answers are marked by hand. */
    public static void launch(android.app.Activity activity, String tikuPrefix, long exerciseId, boolean manual) {
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .path("/" + tikuPrefix + "/exercise/" + exerciseId)
                .param("isManual", manual)
                .build());
    }

    /**
     * Opens the solutions of a handed-in exercise (/{tiCourse}/exercise/{exerciseId}/solution) at the
     * question of {@code index}; viewType 1 shows the wrong answers only. {@code fromPunch} (from 22, a
     * punch clock's report) is told by the from parameter itself.
     */
    public static void toSolution(android.app.Activity activity, String tiCourse, long exerciseId, int index,
                                  int viewType, int from, String token, boolean fromPunch, boolean hideSolution) {
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .path("/" + tiCourse + "/exercise/" + exerciseId + "/solution")
                .param("index", index)
                .param("onlyError", viewType == 1)
                .param("from", from)
                .param("token", token)
                .param("hideSolution", hideSolution)
                .build());
    }

    /** Opens a written evaluation's exercise. */
    public static void launchPreExercise(android.app.Activity activity,
                                         com.vallenix.android.one_to_one.lecture.detail.SystemLecture.PreExercise exercise) {
        launch(activity, exercise.getTikuPrefix(), exercise.getExerciseId(), false);
    }

    /** Opens the user's interview jam of an interview evaluation (/jingpinban/interviewJam/{userInterviewJamId}). */
    public static void launchInterviewExercise(android.app.Activity activity, long userJamId, String tikuPrefix) {
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .path("/jingpinban/interviewJam/" + userJamId)
                .param("tiCourse", tikuPrefix)
                .build());
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    /** Lets the user pick a picture (the result comes back as request 7). */
    public static void selectPhoto(android.app.Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 7);
    }

    /** Takes a photo into {@code output} (the result comes back as request 6). */
    public static void takePhoto(android.app.Activity activity, Uri output) {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, 6);
    }
}
