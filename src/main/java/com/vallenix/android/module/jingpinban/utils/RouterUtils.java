/*
 * Static helpers that build route requests and open screens for study tasks, exercises, reports,
 * chats, episodes and teacher pages. Exercise tasks go from openTask to openTikuExercise.
 * Submitted shenlun exercises are first fetched over the network, and then routeToExercise picks a
 * report or an answering route. openEpisodePlay opens the player and, through the nested registrar
 * interface, registers a listener that writes the returned watch progress into the episode object.
 */
package com.vallenix.android.module.jingpinban.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.truman.data.BaseEpisode;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.util.Locale;

import java.util.function.Consumer;
import unnamed.ExerciseApi;
import unnamed.ExerciseApiPaths;
import unnamed.ExerciseRouterProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MaterialTaskHelper;
import unnamed.RetrofitFactory;
import unnamed.RouteRequest;
import unnamed.Router;
import io.reactivex.schedulers.Schedulers;
import unnamed.TaskRouter;

public class RouterUtils {

    /**
     * Returns true when it consumes the result; BaseActivityResultActivity then drops it from its
     * list.
     */
    public interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    /**
     * Implemented by activities that collect result listeners; observeEpisodeWatchResult registers
     * only when the context implements it.
     */
    public interface ActivityResultRegistrar {
        void addActivityResultListener(ActivityResultListener resultListener);
    }

    /**
     * The group id is stored under "lectureId", and CLEAR_TOP is set. Offline classes get a path
     * with the ti prefix, so ti "abc" gives "/abc/offline/jingpinban/home"; online classes use the
     * fixed home path.
     */
    public static RouteRequest buildJingpinbanHomeRequest(String ti, long groupId, boolean isOnline, String source) {
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.put("tiCourse", ti);
        builder.put("lectureId", groupId);
        builder.put("source", source);
        builder.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!isOnline) {
            // 离线精品班
            builder.setPath(String.format("/%s/offline/jingpinban/home", ti));
        } else {
            // 在线精品班
            builder.setPath("/jingpinban/home");
        }
        return builder.build();
    }

    /**
     * The task info is cast to Material, so another info type throws ClassCastException. Cached
     * material opens directly; otherwise it downloads only when the context is a BaseActivity, and
     * only the download receives the result callback.
     */
    public static void openMaterialTask(Context context, Task task, Consumer<Boolean> result) {
        Task.Material materialTask = (Task.Material) task.getTaskInfo();
        if (materialTask == null) {
            return;
        }
        if (MaterialTaskHelper.isCached(materialTask)) {
            MaterialTaskHelper.openCached(materialTask);
        } else if (context instanceof BaseActivity) {
            MaterialTaskHelper.download((BaseActivity) context, materialTask, result);
        }
    }

    public static void openTask(Context context, Task task) {

        // Status 10 is treated as submitted, which later sends the user to a report instead of the
        // answering screen.
        boolean isSubmitTask = task.getStatus() == 10;
        Task.Exercise exerciseTaskInfo = (Task.Exercise) task.getTaskInfo();
        if (exerciseTaskInfo == null) {
            return;
        }
        Task.TikuExercise exercise = exerciseTaskInfo.getTikuExercise();
        if (exercise == null) {
            return;
        }

        // Exercise type 1 opens the question-browsing screen instead of an exercise or report.
        if (exercise.getExerciseType() == 1) {
            openBrowseQuestion(context, exercise);
            return;
        }

        openTikuExercise(context, task.getTitle(), exercise, isSubmitTask);
    }

    public static void openExerciseWithoutTitle(Context context, Task.TikuExercise tikuExercise, boolean submitted) {
        openTikuExercise(context, "", tikuExercise, submitted);
    }

    public static void openTikuExercise(Context context, String title, Task.TikuExercise exercise, boolean isSubmitTask) {
        BaseActivity baseActivity = null;
        // Only submitted exercises with the "shenlun" prefix are fetched first, because the report
        // path depends on the sheet type in the fetched data. The progress dialog appears only for
        // a BaseActivity context; otherwise the observer gets a null activity.
        if (isSubmitTask && TextUtils.equals("shenlun", exercise.getTikuPrefix())) {
            boolean isBaseActivity = context instanceof BaseActivity;
            if (isBaseActivity) {
                baseActivity = ((BaseActivity) context);
                baseActivity.getDialogManager().showProgress((Activity) context, "正在打开");
            }
            RetrofitFactory.get().create(ExerciseApiPaths.getExercisePath(exercise.getTikuPrefix()), ExerciseApi.class)
                    .getExercise(exercise.getTikuExerciseId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<Exercise>(baseActivity) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).getDialogManager().dismissProgress();
                            }
                        }

                        @Override
                        public void onSuccess(Exercise exerciseData) {
                            // The server's submitted flag replaces the caller's isSubmitTask at
                            // this point.
                            openExercise(context, title, exercise, exerciseData.isSubmitted(), exerciseData);
                        }
                    });
            // Returning here leaves routing to the network callback, so nothing opens until the
            // fetch succeeds.
            return;
        }
        routeToExercise(context, title, exercise, isSubmitTask, null);
    }

    public static void openExercise(Context context, String title, Task.TikuExercise exercise, boolean isSubmitTask, Exercise exerciseData) {
        routeToExercise(context, title, exercise, isSubmitTask, exerciseData);
    }

    public static void routeToExercise(Context context, String title, Task.TikuExercise exercise, boolean isSubmitTask, Exercise exerciseData) {
        if (exercise == null) {
            return;
        }
        ExerciseRouterProvider provider = ExerciseRouterProvider.getInstance();
        // The report branch is taken when the caller or the fetched data marks the exercise as
        // submitted.
        if (isSubmitTask || (exerciseData != null && exerciseData.isSubmitted())) {
            RouteRequest.RouteRequestBuilder routeRequestBuilder = new RouteRequest.RouteRequestBuilder();
            // Sheet types 125 or 128 go to the jingpinban shenlun report. Type 201 uses the prefix
            // report path, so prefix "abc" with id 42 gives "/abc/report/42".
            if (exerciseData != null && exerciseData.getSheet() != null && isShenlunSheet(exerciseData)) {
                // 申论
                routeRequestBuilder.setPath(String.format(Locale.CHINESE, "/jingpinban/shenlun/report/%d", exercise.getTikuExerciseId()));
            } else if (exerciseData != null && exerciseData.getSheet() != null &&
                    exerciseData.getSheet().getType() == 201) {
                routeRequestBuilder.setPath(String.format(Locale.CHINA, "/%s/report/%d", exercise.getTikuPrefix(), exercise.getTikuExerciseId()));
            } else {
                // A registered report handler takes over entirely and returns early, so the
                // courseId and exerciseId parameters below are not added.
                ExerciseRouterProvider.ReportRouteHandler reportRouteHandler = provider.getReportHandler();
                if (reportRouteHandler != null) {
                    reportRouteHandler.open(context, exercise.getTikuPrefix(), exercise.getTikuExerciseId());
                    return;
                }
                routeRequestBuilder.setPath(String.format("/%s/report", exercise.getTikuPrefix()));
            }

            // Every report path built above gets both ids as request parameters.
            routeRequestBuilder.put("courseId", exercise.getTikuCourseId());
            routeRequestBuilder.put("exerciseId", exercise.getTikuExerciseId());
            Router.getInstance().open(context, routeRequestBuilder.build());

        } else {
            // Smart-pen exercises open the pen entry route with the title and book description,
            // using request code 526.
            if (exercise.supportSmartPen) {
                RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                builder.setPath(String.format("/smartpen/exercise/%s/%s/entry", exercise.getTikuPrefix(), exercise.getTikuExerciseId()));
                builder.put("title", title);
                builder.put("bookInfo", exercise.getBookDesc());
                builder.setRequestCode(526);
                Router.getInstance().open(context, builder.build());
            } else {
                // A registered exercise handler is preferred; otherwise the generic
                // "/prefix/exercise/id" route opens with request code 526 and multiple-materials
                // support.
                ExerciseRouterProvider.ExerciseRouteHandler exerciseRouteHandler = provider.getRouteHandler();
                if (exerciseRouteHandler != null) {
                    exerciseRouteHandler.open(context, exercise.getTikuPrefix(),
                            exercise.getTikuExerciseId());
                } else {
                    RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                    builder.setPath(String.format(Locale.CHINESE, "/%s/exercise/%d",
                            exercise.getTikuPrefix(), exercise.getTikuExerciseId()));
                    builder.setRequestCode(526);
                    builder.put("supportMultipleMaterials", Boolean.TRUE);
                    Router.getInstance().open(context, builder.build());
                }
            }
        }
    }

    public static void openBrowseQuestion(Context context, Task.TikuExercise exerciseTaskInfo) {
        Router router = Router.getInstance();
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        // The path uses the exercise's getId(), not getTikuExerciseId(), and request code 1997.
        builder.setPath(String.format("/jingpinban/browseQuestion/%s/%s", exerciseTaskInfo.getTikuPrefix(), exerciseTaskInfo.getId()));
        builder.setRequestCode(1997);
        router.open(context, builder.build());
    }

    /**
     * Chat group 7 with type 2 gives path "/im/chat/7" with a "type" parameter of 2 and request
     * code 255.
     */
    public static RouteRequest buildImChatRequest(int chatGroupId, int type) {
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.setPath("/im/chat/" + chatGroupId);
        builder.put("type", type);
        builder.setRequestCode(255);
        return builder.build();
    }

    public static void openImChat(Context context, int chatGroupId) {
        // Uses chat type 2 as the default.
        openImChatWithType(context, chatGroupId, 2);
    }

    public static void openImChatWithType(Context context, int chatGroupId, int type) {
        RouteRequest request = buildImChatRequest(chatGroupId, type);
        Router.getInstance().open(context, request);
    }

    public static void openEpisodePlay(Context context, PrefixEpisode episode) {
        RouteRequest.RouteRequestBuilder routeRequestBuilder = new RouteRequest.RouteRequestBuilder();
        routeRequestBuilder.setPath(String.format("/%s/episode/%s/play", episode.getKePrefix(), episode.getId()));
        routeRequestBuilder.put("bizId", episode.getBizId());
        routeRequestBuilder.put("bizType", episode.getBizType());
        Router router = Router.getInstance();
        router.open(context, routeRequestBuilder.build());
        // The listener is registered after the player opens and is matched to this episode's id.
        observeEpisodeWatchResult(context, episode);
    }

    public static void observeEpisodeWatchResult(Context context, final Episode data) {
        if (!(context instanceof RouterUtils.ActivityResultRegistrar)) {
            return;
        }
        RouterUtils.ActivityResultRegistrar registrar = (RouterUtils.ActivityResultRegistrar) context;
        registrar.addActivityResultListener((requestCode, resultCode, dataIntent) -> {
            // Only request code 10 with RESULT_OK and a data intent is considered; anything else
            // leaves the listener registered for a later result.
            if (10 != requestCode) {
                return false;
            }
            if (resultCode != Activity.RESULT_OK || dataIntent == null) {
                return false;
            }
            // A missing extra reads as -1, so the result is claimed only when the returned id
            // equals this episode's id.
            long episodeId = dataIntent.getLongExtra("episode_id", -1);
            if (episodeId != data.getId()) {
                return false;
            }

            BaseEpisode.EpisodeWatch episodeWatch = data.getEpisodeWatch();
            // Creates and attaches a watch record when the episode has none, so progress can
            // always be stored.
            if (episodeWatch == null) {
                episodeWatch = new BaseEpisode.EpisodeWatch();
                data.setEpisodeWatch(episodeWatch);
            }
            // Seconds and percent default to 0 when their extras are absent.
            int lastWatchedSeconds = dataIntent.getIntExtra("watched.seconds", 0);
            episodeWatch.setWatchedPercent(dataIntent.getDoubleExtra("watched.percent", 0d));
            episodeWatch.setWatchedLength(lastWatchedSeconds);
            // Returning true makes BaseActivityResultActivity remove this listener, so each
            // registration updates the episode at most once.
            return true;
        });
    }

    public static void showDefaultTaskMenu(Context context, Task task, View anchor) {
        // Uses group id 0 when no group is known.
        showTaskMenu(context, 0, task, anchor);
    }

    public static void showTaskMenu(Context context, long groupId, Task task, View anchor) {
        TaskRouter.route(context, groupId, task, anchor);
    }

    /** The teacher's home page. */
    public static void openTeacherPage(Context context, long teacherId) {
        // The teacher id is formatted with %d under the Chinese locale.
        Router.getInstance().openPath(context, String.format(Locale.CHINESE, "/ke/teacher/home/%d", teacherId));
    }

    /** A chat with a user (a teacher's user id). */
    public static void openChat(Context context, long userId) {
        Router.getInstance().open(context, String.format("/im/chat/%s", userId));
    }

    public static void openTaskSet(Context context, Task task, long lectureId) {
        // The path segments are, in order, the lecture id, the task id and the task type.
        Router.getInstance().openPath(context, String.format("/jingpinban/taskSet/%s/%s/%s",
                lectureId, task.getId(), task.getTaskType()));
    }

    /**
     * Reads the sheet without a null check, so callers must check that it exists, as
     * routeToExercise does. Types 125 and 128 count as shenlun sheets.
     */
    public static boolean isShenlunSheet(Exercise exercise) {
        return exercise.getSheet().getType() == 125
                || exercise.getSheet().getType() == 128;
    }
}
