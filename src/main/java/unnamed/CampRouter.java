/*
 * Static helpers that open app screens through the Router singleton, each building a RouteRequest
 * from a path, parameters and often a request code. Links go either to an in-app browser route or
 * straight to the router, and some openings also log an event through EventLogger. The mix
 * exercise and mix report entries first fetch exercise info from CampApi behind a progress dialog,
 * then choose the route from the fetched data once it arrives on the main thread. Summary screens
 * are picked by an integer route key in buildSummaryRoute, which openSummaryRoute and
 * openCampExercise feed from a CampHomeStatus.
 */
package unnamed;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.training_camp.home.CampExercise;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.summary.CampSummaryUtils;
import com.vallenix.android.training_camp.summary.FeedSummary;

import java.util.Locale;

public class CampRouter {

    /**
     * Shows a progress dialog, then fetches exercise info for the fixed course prefix "shenlun" on
     * the io scheduler and delivers it on the main thread. On success the dialog is dismissed
     * before the callback runs, so the callback can open a new screen at once. On error the dialog
     * is dismissed and the callback is never called, so callers that route from the callback open
     * nothing. A null callback just fetches and closes the dialog.
     */
    public static void loadExerciseInfo(
            @NonNull Activity activity,
            @NonNull DialogManager dialogManager,
            int campId,
            long exerciseId,
            @Nullable androidx.arch.core.util.Function<CampSummaryUtils.ExerciseInfo, Void> callback) {
        dialogManager.showProgress(activity, "打开中...");
        CampApi.getInstance().getExerciseInfo("shenlun", exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<CampSummaryUtils.ExerciseInfo>() {
                    @Override
                    public void onNext(CampSummaryUtils.ExerciseInfo exerciseInfo) {
                        super.onNext(exerciseInfo);
                        dialogManager.dismissProgress();
                        if (callback != null) {
                            callback.apply(exerciseInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialogManager.dismissProgress();
                    }
                });
    }
    /**
     * A status of 1 opens with request code 1998 and any other status with 1999; for example
     * status 0 gives 1999. The route key comes from ExerciseUtils.getSummaryType and picks the
     * path in buildSummaryRoute.
     */
    public static void openCampExercise(@NonNull Context context,
                                        @NonNull CampHomeStatus campHomeInfo,
                                        @NonNull CampExercise campExercise) {
        int exerciseStatus = campExercise.getStatus();
        boolean isSolved = exerciseStatus == 1;
        openSummaryRoute(context, campHomeInfo, campExercise.getExerciseId(),
                isSolved ? 1998 : 1999,
                ExerciseUtils.getSummaryType(campHomeInfo, campExercise));
    }

    /**
     * Null or empty URLs return early and log nothing. Anything starting with "http", which
     * includes "https", opens in the in-app browser route; everything else goes to Router.openUrl.
     * The event is logged after either branch.
     */
    public static void openUrl(@NonNull Context context, @NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            openBrowser(context, url);
        } else {
            Router.getInstance().openUrl(context, url);
        }
        EventLogger.logEvent(10013206L);
    }

    /**
     * A null summary is ignored. The summary object itself goes in the "article" parameter, its
     * content URL is the route, and the request code is 1992.
     */
    public static void openArticle(@NonNull Context context, FeedSummary summary) {
        if (summary == null) {
            return;
        }
        Router.getInstance().open(context, new RouteRequest.RouteRequestBuilder()
                .uri(summary.getContentURL())
                .addParam("article", summary)
                .requestCode(1992)
                .build());
    }

    /**
     * Opens the "/browser" route with the page URL as a parameter plus fixed display flags: no
     * title bar, a floating bar and light mode.
     */
    public static void openBrowser(@NonNull Context context, @NonNull String url) {
        Router.getInstance().open(context, new RouteRequest.RouteRequestBuilder()
                .uri("/browser")
                .addParam("hasTitleBar", Boolean.FALSE)
                .addParam("isFloatBar", Boolean.TRUE)
                .addParam("isLightMode", Boolean.TRUE)
                .addParam("url", url)
                .build());
    }

    /**
     * The path holds the course prefix, a fixed 0 in the lecture segment and the episode id; for
     * example prefix "xyz" and episode 42 give "/xyz/lecture/0/episode/42/video". Downloading is
     * turned off for this route.
     */
    public static void openLectureVideo(@NonNull Context context, @NonNull String coursePrefix, long episodeId) {
        Router.getInstance().open(context,
                new RouteRequest.RouteRequestBuilder()
                        .uri(String.format("/%s/lecture/%s/episode/%s/video", coursePrefix, 0, episodeId))
                        .addParam("downloadEnable", Boolean.FALSE)
                        .build());
    }

    public static void openCampSummary(@NonNull Context context, @NonNull CampHomeStatus campExercise) {
        int isVocabulary;
        // uiType 1 maps to 3 and any other value to 0; this becomes the fifth format argument
        // below.
        if (campExercise.uiType == 1) {
            isVocabulary = 3;
        } else {
            isVocabulary = 0;
        }
        // H5Urls.CAMP_SUMMARY_URL is filled in this order: product id, class id, course prefix,
        // status, the value above, product type. The template must not have more specifiers than
        // these six arguments, or String.format throws.
        openBrowser(context, String.format(Locale.CHINA, H5Urls.CAMP_SUMMARY_URL, campExercise.getProductId(), campExercise.getClassId(), campExercise.getCoursePrefix(), campExercise.getStatus(), isVocabulary, campExercise.productType));
        EventLogger.logEvent(10013201L);
    }

    /**
     * Builds the exercise route from the course prefix and exercise id, always with "from" 22 and
     * the given request code. Only the "zhyynl" prefix also turns downloading off, and supportAnn
     * is true only for requestType 2.
     */
    public static void openExercise(
            @NonNull Context context,
            @NonNull String coursePrefix,
            long exerciseId,
            int requestCode,
            int requestType,
            int countDownSeconds) {
        RouteRequest.RouteRequestBuilder requestBuilder = new RouteRequest.RouteRequestBuilder();
        if (TextUtils.equals(coursePrefix, "zhyynl")) {
            requestBuilder.addParam("downloadEnable", Boolean.FALSE);
        }
        requestBuilder.uri(String.format("/%s/exercise/%s", coursePrefix, exerciseId))
                .addParam("from", 22)
                .addParam("supportAnn", requestType == 2)
                .requestCode(requestCode);
        // The countdown seconds are never passed on, only whether they are positive. A countdown
        // is forced for requestType 1 or any positive value, but quitting is forbidden, with
        // elapsed time starting at 0, only for a positive value with requestType other than 1. For
        // example type 1 with 0 seconds gets only forceCountDown; type 0 with 60 seconds gets
        // forceCountDown, forbiddenQuit and countDownElapsedSeconds; type 2 with 0 seconds gets
        // neither.
        if (requestType == 1 || countDownSeconds > 0) {
            requestBuilder.addParam("forceCountDown", 1);
        }
        if (requestType != 1 && countDownSeconds > 0) {
            requestBuilder.addParam("forbiddenQuit", Boolean.TRUE)
                    .addParam("countDownElapsedSeconds", 0);
        }
        Router.getInstance().open(context, requestBuilder.build());
    }

    /**
     * Opens one exercise's report under the course prefix, passing the product id as courseId,
     * with request code 1998 and "from" 22.
     */
    public static void openReport(@NonNull Context context, @NonNull String coursePrefix, int productId, long exerciseId) {
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder()
                .uri(String.format("/%s/report", coursePrefix))
                .addParam("courseId", productId)
                .addParam("exerciseId", exerciseId)
                .requestCode(1998)
                .addParam("from", 22);
        Router.getInstance().open(context, builder.build());
    }

    /**
     * Nothing opens until the exercise info arrives, and nothing opens if the fetch fails.
     */
    public static void openMixExercise(@NonNull Activity activity, int campId, long exerciseId,
                                       @NonNull DialogManager dialogManager, int requestCode) {
        loadExerciseInfo(activity, dialogManager, campId, exerciseId, param -> {
            dialogManager.dismissProgress();
            int type = param.getType();
            // Type 1 opens the mix exercise route with the camp id sent as productId; any other
            // type puts the camp id in the path instead. For example camp 7 and exercise 30 give
            // "/shenlun/exercise/mix/30" for type 1 and "/shenlun/camp/7/exercise/30" otherwise.
            if (type == 1) {
                RouteRequest.RouteRequestBuilder routeBuilder = new RouteRequest.RouteRequestBuilder();
                routeBuilder.uri(String.format(Locale.getDefault(), "/%s/exercise/mix/%d", "shenlun", exerciseId));
                routeBuilder.addParam("productId", campId);
                routeBuilder.requestCode(requestCode);
                routeBuilder.addParam("from", 22);
                routeBuilder.build();
                Router.getInstance().open(activity, routeBuilder.build());
            } else {
                RouteRequest.RouteRequestBuilder routeBuilder = new RouteRequest.RouteRequestBuilder();
                routeBuilder.uri(String.format(Locale.getDefault(),"/shenlun/camp/%d/exercise/%d", campId, exerciseId));
                routeBuilder.addParam("from", 22);
                routeBuilder.requestCode(requestCode);
                RouteRequest request = routeBuilder.build();
                Router.getInstance().open(activity, request);
            }
            return null;
        });
    }

    /**
     * Opens the mix report once the info arrives, with camp and exercise ids in the path, the
     * fetched type passed as exerciseType and request code 1998. A failed fetch opens nothing.
     */
    public static void openMixReport(@NonNull Activity activity, int campId, long exerciseId,
                                     @NonNull DialogManager dialogManager) {
        loadExerciseInfo(activity, dialogManager, campId, exerciseId, param -> {
            dialogManager.dismissProgress();
            RouteRequest.RouteRequestBuilder routeBuilder = new RouteRequest.RouteRequestBuilder();
            routeBuilder.uri(String.format(Locale.getDefault(), "/%s/mix/report/%d/%d", "shenlun", campId, exerciseId));
            routeBuilder.requestCode(1998);
            routeBuilder.addParam("exerciseType", param.getType());
            RouteRequest request = routeBuilder.build();
            Router.getInstance().open(activity, request);
            return null;
        });
    }

    /**
     * Takes the course prefix, the product id (used as the camp id), uiType (sent as trampType)
     * and productType from the status, then opens the route that buildSummaryRoute makes.
     */
    public static void openSummaryRoute(@NonNull Context context,
                                        @NonNull CampHomeStatus campExercise,
                                        long exerciseId,
                                        int requestCode,
                                        int routeKey) {

        RouteRequest request = buildSummaryRoute(campExercise.getCoursePrefix(), campExercise.getProductId(),
                exerciseId, requestCode, routeKey, campExercise.uiType,campExercise.productType);
        Router.getInstance().open(context, request);
    }

    /**
     * Route keys 1 to 6 each pick their own path segment; any other value, including 0 or a
     * negative one, falls to the plain summary path. For example prefix "xyz", camp 5, exercise 9
     * and key 3 give "/xyz/trainingCamp/ultimate/summary/5/9". Every route carries the request
     * code, trampType and productType.
     */
    @NonNull
    public static RouteRequest buildSummaryRoute(@NonNull String coursePrefix, int campId, long exerciseId,
                                                 int requestCode, int routeKey, int trampType,int productType) {
        String routeUrl;
        switch (routeKey) {
            case 1:
                routeUrl = String.format(Locale.CHINESE, "/%s/trainingCamp/hell/summary/%d/%d", coursePrefix, campId, exerciseId);
                break;
            case 2:
                routeUrl = String.format(Locale.CHINESE, "/%s/trainingCamp/sub/summary/%d/%d", coursePrefix, campId, exerciseId);
                break;
            case 3:
                routeUrl = String.format(Locale.CHINESE, "/%s/trainingCamp/ultimate/summary/%d/%d", coursePrefix, campId, exerciseId);
                break;
            case 4:
                routeUrl = String.format(Locale.CHINESE, "/%s/trainingCamp/mnks/summary/%d/%d", coursePrefix, campId, exerciseId);
                break;
            case 5:
                routeUrl = String.format(Locale.CHINESE, "/%s/trainingCamp/xingzhengzhifa/summary/%d/%d", coursePrefix, campId, exerciseId);
                break;
            case 6:
                routeUrl = String.format(Locale.CHINESE, "/%s/trainingCamp/vocabulary/summary/%d/%d", coursePrefix, campId, exerciseId);
                break;
            default:
                routeUrl = String.format(Locale.CHINESE, "/%s/trainingCamp/summary/%d/%d", coursePrefix, campId, exerciseId);
                break;
        }
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.uri(routeUrl);
        builder.requestCode(requestCode);
        builder.addParam("trampType",trampType);
        builder.addParam("productType", productType);
        return builder.build();
    }

    /** The camp's rank page (/trainingCamp/rank) of the user's class. */
    public static void openRank(@NonNull Context context, @NonNull CampHomeStatus status) {
        // Unlike the other routes here, this one is set with path() rather than uri() and has no
        // request code.
        Router.getInstance().open(context, new RouteRequest.RouteRequestBuilder()
                .path("/trainingCamp/rank")
                .addParam("productId", status.getProductId())
                .addParam("classId", status.getClassId())
                .build());
    }
}
