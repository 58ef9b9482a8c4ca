/*
 * Handles the shenlun resit question route at priority 100 by starting ExerciseContainer with an
 * ExerciseLoaderCreator that carries the course and both ids. The loader first fetches the Jam
 * exercise synchronously, builds the exercise, and sets its sheet time to the remaining seconds.
 * It keeps the Jam result in an AtomicReference so the later route step can read it. That step
 * returns ReportRouteHandler when the status is 3, which launches the report and finishes the
 * activity as soon as a view is attached. Otherwise it builds a countdown timer without pause and
 * assembles the full exercise loader.
 */
package com.vallenix.android.gwy.mkjxk.resit.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.exercise.retaindatasupplier.ExerciseSupplier;
import com.vallenix.android.exercise.sujective.SubjectiveExerciseLoader;
import com.vallenix.android.exercise.timer.TimerCreator;
import com.vallenix.android.exercise.timer.TimerParam;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivityRef;
import unnamed.ExerciseContainerHelper;
import unnamed.ExerciseLoaderBuilder;
import unnamed.ExerciseTimer;
import unnamed.ExerciseRouteHandler;
import unnamed.ExerciseViewFactory;
import unnamed.JamApiService;
import unnamed.JamExerciseApi;
import unnamed.ReportLauncher;
import unnamed.ReportNavigation;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteHelper;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.RouterDefaults;
import unnamed.ServiceFactory;
import unnamed.SolutionListHolder;
import unnamed.SolutionSupplier;
import unnamed.ViewOptions;

@Route(value = "/shenlun/mkjx/{mkjxId}/resit/{exerciseId}/question", priority = 100)
public class ShenlunMkjxRouter implements RouteHandler {
    /**
     * The course is fixed because this route has no {tiCourse} segment.
     */
    @PathVariable
    public final String tiCourse = "shenlun";
    @PathVariable
    public long mkjxId;
    @PathVariable
    public long exerciseId;

    /**
     * Shown in place of the exercise when the resit is already at status 3; it never builds
     * exercise views.
     */
    public static class ReportRouteHandler implements ExerciseRouteHandler {

        public final BaseActivity activity;
        public final ReportLauncher reportLauncher;

        public ReportRouteHandler(BaseActivity activity, ReportLauncher reportLauncher) {
            this.activity = activity;
            this.reportLauncher = reportLauncher;
        }

        @Override
        @NonNull
        public ViewOptions createViewOptions() {
            return new ViewOptions.Default();
        }

        @Override
        @NonNull
        public ExerciseViewFactory create() {
            return new ExerciseViewFactory() {
                @Override
                public void attach(@NonNull ViewGroup container) {
                    // The report is launched with the container's context before the hosting
                    // activity is finished.
                    reportLauncher.launch(container.getContext());
                    activity.finish();
                }
            };
        }
    }

    /**
     * Holds only the course and the two ids, because it is attached to the Intent through
     * ExerciseContainerHelper and the loader is rebuilt from these values by create.
     */
    public static class ExerciseLoaderCreator implements com.vallenix.android.exercise.ExerciseLoaderCreator {
        public static final long serialVersionUID = -4425002601850444741L;
        public final long mkjxId;
        public final long exerciseId;
        public final String tiCourse;

        /**
         * Note the argument order (course, exercise id, mkjx id), which differs from the field
         * order.
         */
        public ExerciseLoaderCreator(String tiCourse, long exerciseId, long mkjxId) {
            this.tiCourse = tiCourse;
            this.exerciseId = exerciseId;
            this.mkjxId = mkjxId;
        }

        @Override
        public ExerciseLoader create() {
            // Shared between the loading lambda, which writes it, and the route lambda, which
            // reads it. The route step therefore relies on the loading step having completed
            // first.
            final AtomicReference<JamAnalysisLessonDetail.JamExercise> jamExerciseResult = new AtomicReference<>();
            return new SubjectiveExerciseLoader(
                    ds -> {
                        // blockingLast blocks the thread running this step until the request
                        // completes, so the remaining time is known before the exercise is
                        // returned.
                        BaseRsp<JamAnalysisLessonDetail.JamExercise> loadResult = ServiceFactory
                                .create(JamApiService.getHost(), JamExerciseApi.class)
                                .getJamExercise(mkjxId, exerciseId)
                                .blockingLast();
                        JamAnalysisLessonDetail.JamExercise jamExercise = loadResult.getData();
                        jamExerciseResult.set(jamExercise);
                        Exercise exercise = new ExerciseSupplier(tiCourse, exerciseId)
                                .get(ds);
                        // 剩余答题时长(秒)
                        int leftSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(jamExercise.leftMills);
                        // Milliseconds are truncated to seconds; for example, 125999 ms becomes
                        // 125.
                        exercise.getSheet().setTime(leftSeconds);
                        return exercise;
                    },
                    exercise -> new SolutionSupplier(tiCourse, exercise),
                    (exercise, solutions, activity) -> {
                        // Unlike the other screen's report route, this one uses the exerciseId
                        // field rather than the loaded exercise's id.
                        ReportLauncher reportLauncher = new ReportLauncher(ctx ->
                                Router.getInstance().open(activity,
                                        String.format("/shenlun/mkjx/%s/resit/%s/report",
                                                mkjxId,
                                                exerciseId
                                        )
                                ));

                        JamAnalysisLessonDetail.JamExercise jamExercise = jamExerciseResult.get();
                        // Compared against the stored result from the loading step; any other
                        // status continues into the timed exercise.
                        if (jamExercise.status == 3) {
                            return new ReportRouteHandler(activity, reportLauncher);
                        }

                        // 题目计时器
                        TimerParam timerParam = new TimerParam();
                        // The param is filled before TimerCreator reads it, and the same object is
                        // passed to the builder below.
                        timerParam.forceCountDown = 1;
                        timerParam.enablePause = false;
                        // 确定计时器使用
                        ExerciseTimer timerHandle = new TimerCreator(exercise, timerParam)
                                .create(activity.getLifecycle());

                        return ExerciseLoaderBuilder.builder()
                                .activityRef(new ActivityRef(activity))
                                .exercise(exercise)
                                .reportNavigation(new ReportNavigation(reportLauncher))
                                .tiCourse(tiCourse)
                                .timerHandle(timerHandle)
                                .timerParam(timerParam)
                                .solutionListHolder(new SolutionListHolder(solutions))
                                .build();
                    }
            );
        }

    }

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle, RouteCallback callback) {
        // The lambda is the start action handed to routeWithCheck together with the "shenlun_mkjx"
        // key.
        return RouteHelper.routeWithCheck(context, bundle, "shenlun_mkjx", navigator, request, () -> {
            Intent intent = new Intent(context, ExerciseContainer.class);
            // The route bundle is copied first, and then the loader creator is stored on the same
            // Intent.
            intent.putExtras(bundle);
            ExerciseContainerHelper.setLoaderCreator(intent, new ExerciseLoaderCreator(tiCourse, exerciseId, mkjxId));
            // Activity options are converted to a Bundle only when present; otherwise null is
            // passed.
            navigator.startActivity(intent, request.getRequestCode(), request.getOptions() != null ? request.getOptions().toBundle() : null);
            return true;
        });
    }

    @Override
    @Deprecated
    public boolean handle(Context context, RouteRequest request, RouteCallback callback) {
        // The deprecated overload hands this handler to the shared legacy starter.
        return RouterDefaults.startExerciseLegacy(this, context, request, callback);
    }
}
