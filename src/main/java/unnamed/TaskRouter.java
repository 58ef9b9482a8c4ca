/*
 * Turns a course task into the action that opens it. createHandler picks a TaskHandler: task sets
 * go to TaskSetHandler, and other tasks are looked up by numeric type in a map rebuilt on each
 * call, with a toast-only handler for unknown types. route creates the handler and runs it at
 * once. Most handlers read a typed info object from the task, return quietly when it is missing,
 * and open a page through Router by path, given either as a formatted string or through
 * RouteRequest.Builder parameters. The course id and transition view reach handlers through their
 * constructors.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.tasks.dialog.InterViewTutorshipInteractiveChoiceDialog;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TaskRouter {
    /**
     * Never returns null: unknown task types get a handler that only shows an upgrade toast.
     */
    @NonNull
    public static TaskHandler createHandler(Task task, long courseId, View transitionView) {
        // The task-set check runs first, so a task set's own type number is never consulted.
        if (task.isTaskSet()) {
            return new TaskSetHandler(courseId);
        } else {
            // Task type -> handler that opens the matching page
            Map<Integer, TaskHandler> handlerMap = new HashMap<>();
            // Study room tasks are the only ones that use transitionView, for a shared-element
            // transition.
            handlerMap.put(2, new StudyRoomHandler(transitionView, courseId));
            // Types 1 and 9 share this logic. Status 1 shows a toast saying the live class has not
            // started yet, and any other status plays the episode.
            handlerMap.put(1, new TaskHandler() {
                @Override
                public void handle(Context context, Task task) {
                    if (task.getStatus() == 1) {
                        ToastUtils.showShort("直播课暂未开始");
                    } else {
                        new EpisodeHandler().handle(context, task);
                    }
                }
            });
            handlerMap.put(9, new TaskHandler() {
                @Override
                public void handle(Context context, Task task) {
                    if (task.getStatus() == 1) {
                        ToastUtils.showShort("直播课暂未开始");
                    } else {
                        new EpisodeHandler().handle(context, task);
                    }
                }
            });
            // Type 6 plays the episode without the status check that types 1 and 9 apply.
            handlerMap.put(6, new EpisodeHandler());
            handlerMap.put(3, new JamAnalysisHandler());
            handlerMap.put(5, new TaskHandler() {
                @Override
                public void handle(Context context, Task task) {
                    RouterUtils.openTask(context, task);
                }
            });
            // The material task is opened with a callback that ignores its result.
            handlerMap.put(7, new TaskHandler() {
                @Override
                public void handle(Context context, Task task) {
                    RouterUtils.openMaterialTask(context, task, result -> {
                    });
                }
            });
            handlerMap.put(4, new ShuatibanHandler(courseId));
            handlerMap.put(8, new PrimeManualHandler());
            handlerMap.put(10, new EvaluationHandler());
            handlerMap.put(11, new WeekReportHandler());
            handlerMap.put(12, new ChallengeHandler());
            handlerMap.put(13, new RefineTrainingHandler());
            handlerMap.put(14, new InterviewJamHandler());
            // Types 15 and 17 both open interview tutorship, each with its own handler instance
            // bound to the course id.
            handlerMap.put(17, new InterviewTutorshipHandler(courseId));
            handlerMap.put(15, new InterviewTutorshipHandler(courseId));
            handlerMap.put(16, new InterviewMnmsHandler());
            handlerMap.put(18, new ArticleTrainingHandler());
            handlerMap.put(19, new KeypointReciteHandler());
            handlerMap.put(20, new WordReciteHandler(courseId));
            handlerMap.put(21, new EBookHandler());

            // The int type is boxed for the lookup. A type with no entry, for example 22, gives
            // null and falls through to the handler below.
            TaskHandler taskHandler = handlerMap.get(task.getTaskType());
            if (taskHandler != null) {
                return taskHandler;
            }

            // Shows a toast saying this version does not support the task and asking the user to
            // upgrade.
            return new TaskHandler() {
                @Override
                public void handle(Context context, Task task) {
                    ToastUtils.showShort("当前版本不支持此任务，请升级到最新版本");
                }
            };
        }
    }

    public static void route(Context context, long courseId, Task task, View transitionView) {
        // The handler is built on each call, so it uses the courseId and transitionView given
        // here.
        TaskHandler handler = createHandler(task, courseId, transitionView);
        handler.handle(context, task);
    }

    /**
     * Plays the episode carried in the task's EpisodeTask info.
     */
    public static class EpisodeHandler extends TaskHandler {

        @Override
        public void handle(Context context, Task task) {
            // The cast relies on the task type matching the info class; null info returns without
            // opening anything.
            Task.EpisodeTask episodeTask = (Task.EpisodeTask) task.getTaskInfo();
            if (episodeTask == null) return;
            RouterUtils.openEpisodePlay(context, episodeTask.getEpisode());
        }
    }

    public static class JamAnalysisHandler extends TaskHandler {

        @Override
        public void handle(Context context, Task task) {
            Task.JamAnalysis jamAnalysis = (Task.JamAnalysis) task.getTaskInfo();
            if (jamAnalysis == null) return;
            // The id fills a %d, so an id of 42 gives /mkds/jamAnalysis/vip/42.
            Router.getInstance().open(context,
                    String.format(Locale.CHINESE, "/mkds/jamAnalysis/vip/%d", jamAnalysis.getJamAnalysisId()));
        }
    }

    public static class ShuatibanHandler extends TaskHandler {
        public final long courseId;

        public ShuatibanHandler(long courseId) {
            this.courseId = courseId;
        }

        @Override
        public void handle(Context context, Task task) {
            Task.ShuatibanTask shuatibanTask = (Task.ShuatibanTask) task.getTaskInfo();
            if (shuatibanTask == null) return;
            Router router = Router.getInstance();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.setPath("/shuatiban/home");
            // The course id is mapped to a tiCourse value for the route, and the two user prime
            // ids pick the module to open.
            builder.addParam("tiCourse", TiCourseProvider.get().getTiCourse(courseId));
            builder.addParam("id", shuatibanTask.getUserPrimeShuatiId());
            builder.addParam("targetTaskId", shuatibanTask.getUserPrimeShuatiModuleId());
            router.route(context, builder.build());
        }
    }

    public static class PrimeManualHandler extends TaskHandler {

        @Override
        public void handle(Context context, Task task) {
            Task.PrimeManual primeManual = (Task.PrimeManual) task.getTaskInfo();
            if (primeManual == null) return;
            Router router = Router.getInstance();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.setPath("/prime_manual/home");
            builder.addParam("id", primeManual.getUserPrimeManualReviewId());
            builder.addParam("fromJingpinban", true);
            router.route(context, builder.build());
        }
    }

    public static class EvaluationHandler extends TaskHandler {

        @Override
        public void handle(Context context, Task task) {
            Task.EvaluationTask evaluationTask = (Task.EvaluationTask) task.getTaskInfo();
            if (evaluationTask == null) return;
            Router.getInstance().open(context,
                    String.format(Locale.CHINA, "/jingpinban/evaluation/%d", evaluationTask.getUserEvaluationId()));
        }
    }

    public static class WeekReportHandler extends TaskHandler {

        @Override
        public void handle(Context context, Task task) {
            Task.WeekReport weekReport = (Task.WeekReport) task.getTaskInfo();
            if (weekReport == null) return;
            // A context that implements WeekReportViewer shows the report itself. Any other
            // context opens the report URL in the browser page with darkMode set.
            if (context instanceof WeekReportViewer) {
                ((WeekReportViewer) context).showWeekReport(weekReport);
            } else {
                Router router = Router.getInstance();
                RouteRequest.Builder builder = new RouteRequest.Builder();
                builder.setPath("/jingpinban/browser");
                builder.addParam("url", weekReport.getReportUrl());
                builder.addParam("darkMode", true);
                router.route(context, builder.build());
            }
        }
    }

    public static class ChallengeHandler extends TaskHandler {
        @Override
        public void handle(Context context, Task task) {
            // The instanceof check returns early both for null info and for info of another class,
            // so the cast below cannot fail.
            if (!(task.getTaskInfo() instanceof Task.ChallengeTask)) {
                return;
            }
            Task.ChallengeTask challengeTask = (Task.ChallengeTask) task.getTaskInfo();
            Router.getInstance().open(context,
                    String.format("/jingpinban/challenge/%s", challengeTask.getUserChallengeId()));
        }
    }

    public static class TaskSetHandler extends TaskHandler {
        public final long courseId;

        public TaskSetHandler(long courseId) {
            this.courseId = courseId;
        }

        @Override
        public void handle(Context context, Task task) {
            // Task sets open through RouterUtils with the whole task and the course id, without
            // reading typed info.
            RouterUtils.openTaskSet(context, task, courseId);
        }
    }

    public static class StudyRoomHandler extends TaskHandler {
        public final View transitionView;
        public final long courseId;

        public StudyRoomHandler(View transitionView, long courseId) {
            this.transitionView = transitionView;
            this.courseId = courseId;
        }

        @Override
        public void handle(Context context, Task task) {
            Task.StudyRoom studyRoom = (Task.StudyRoom) task.getTaskInfo();
            if (studyRoom == null) return;

            // With a transition view, context is cast to Activity, so callers passing a view must
            // pass an Activity. The shared element is the child with id transition_view, under the
            // name studyroom_transition. Without a view, the options stay null.
            ActivityOptionsCompat activityOptionsCompat = transitionView != null ? ActivityOptionsCompat
                    .makeSceneTransitionAnimation(((Activity) context),
                            transitionView.findViewById(R.id.transition_view),
                            "studyroom_transition") : null;

            Router router = Router.getInstance();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            // The room id and the course's tiCourse value go as parameters, with hideHistory true,
            // and the options carry any transition.
            builder.setPath("/studyroom/home");
            builder.addParam("tiCourse", TiCourseProvider.get().getTiCourse(courseId));
            builder.addParam("roomId", studyRoom.getStudyRoomId());
            builder.addParam("hideHistory", true);
            builder.setOptions(activityOptionsCompat);
            router.route(context, builder.build());
        }
    }

    public static class RefineTrainingHandler extends TaskHandler {
        @Override
        public void handle(Context context, Task task) {
            if (!(task.getTaskInfo() instanceof Task.RefineTraining)) {
                return;
            }
            Task.RefineTraining training = (Task.RefineTraining) task.getTaskInfo();
            Router router = Router.getInstance();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            // The training id appears both in the path and as the userTrainingId parameter.
            builder.setPath(String.format("/jingpinban/training/%s", training.getUserTrainingId()));
            builder.addParam("userTrainingId", training.getUserTrainingId());
            router.route(context, builder.build());
        }
    }

    public static class InterviewJamHandler extends TaskHandler {
        @Override
        public void handle(Context context, Task task) {
            if (!(task.getTaskInfo() instanceof Task.InterviewJam)) {
                return;
            }
            Task.InterviewJam interviewJam = (Task.InterviewJam) task.getTaskInfo();
            Router.getInstance().open(context,
                    String.format("/jingpinban/interviewJam/%s", interviewJam.getUserInterviewJamId()));
        }
    }

    public static class InterviewTutorshipHandler extends TaskHandler {
        public final long courseId;

        public InterviewTutorshipHandler(long courseId) {
            this.courseId = courseId;
        }

        @Override
        public void handle(Context context, Task task) {
            // Deferred navigation shared by both branches. For example, courseId 100 and task id 7
            // give /jingpinban/interviewTutorship/100/7.
            Runnable gotoFun = () -> Router.getInstance().open(context,
                    String.format("/jingpinban/interviewTutorship/%s/%s", courseId, task.getId()));
            // Only InterviewTutorship info with hasEnroll set skips the dialog; missing info, or
            // info of another class, always shows it.
            if (task.getTaskInfo() instanceof Task.InterviewTutorship
                    && ((Task.InterviewTutorship) task.getTaskInfo()).hasEnroll) {
                gotoFun.run();
            } else {
                BaseDialog dialog = new InterViewTutorshipInteractiveChoiceDialog(
                        context, context instanceof BaseActivity ? ((BaseActivity) context).getDialogManager() : null,
                        (result) -> {
                    // After the dialog reports a result, hasEnroll is set on this task's info, so
                    // a later tap on the same Task object goes straight to the page. Navigation
                    // then runs.
                    if (task.getTaskInfo() instanceof Task.InterviewTutorship) {
                        ((Task.InterviewTutorship) task.getTaskInfo()).hasEnroll = true;
                    }
                    gotoFun.run();
                }, courseId, task);
                dialog.show();
            }
        }
    }

    public static class InterviewMnmsHandler extends TaskHandler {
        @Override
        public void handle(Context context, Task task) {
            if (!(task.getTaskInfo() instanceof Task.InterviewMnms)) {
                return;
            }
            Task.InterviewMnms interviewMnms = (Task.InterviewMnms) task.getTaskInfo();
            Router.getInstance().open(context,
                    String.format("/jingpinban/simulateInterview/%s/%s",
                            interviewMnms.getKePrefix(), interviewMnms.getUserInterviewExerciseId()));
        }
    }

    public static class ArticleTrainingHandler extends TaskHandler {
        @Override
        public void handle(Context context, Task task) {
            if (!(task.getTaskInfo() instanceof Task.ArticleTraining)) {
                return;
            }
            Task.ArticleTraining articleTraining = (Task.ArticleTraining) task.getTaskInfo();
            Router.getInstance().open(context,
                    String.format("/shenlun/articleTraining/task/%s",
                            articleTraining.getUserArticleTrainingTaskId()));
        }
    }

    public static class KeypointReciteHandler extends TaskHandler {
        @Override
        public void handle(Context context, Task task) {
            if (!(task.getTaskInfo() instanceof Task.KeypointRecite)) {
                return;
            }
            Task.KeypointRecite keypointRecite = (Task.KeypointRecite) task.getTaskInfo();
            Router router = Router.getInstance();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            // The recite exercise id is part of the path, and fromJingpinban is passed as a
            // parameter.
            builder.setPath(String.format("/reciteExercise/%s", keypointRecite.getReciteExerciseId()));
            builder.addParam("fromJingpinban", true);
            router.route(context, builder.build());
        }
    }

    public static class WordReciteHandler extends TaskHandler {
        public final long courseId;

        public WordReciteHandler(long courseId) {
            this.courseId = courseId;
        }

        @Override
        public void handle(Context context, Task task) {
            if (!(task.getTaskInfo() instanceof Task.WordRecite)) {
                return;
            }
            Task.WordRecite wordRecite = (Task.WordRecite) task.getTaskInfo();
            Router router = Router.getInstance();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            // The path combines the course's tiCourse value and the word id. For example, tiCourse
            // x and id 5 give /x/word2/jpb/task/5; %d uses the default locale.
            builder.setPath(String.format(Locale.getDefault(), "/%s/word2/jpb/task/%d",
                    TiCourseProvider.get().getTiCourse(courseId), wordRecite.getUserReciteWordId()));
            builder.addParam("fromJpb", true);
            router.route(context, builder.build());
        }
    }

    public static class EBookHandler extends TaskHandler {

        @Override
        public void handle(Context context, Task task) {
            // Typed lookup by class. A null result shows a toast saying the e-book data is wrong
            // and to contact support, and nothing opens.
            Task.EBook eBook = task.getTaskInfo(Task.EBook.class);
            if (eBook == null) {
                ToastUtils.showShort("电子书数据错误，请联系客服");
                return;
            }
            // %s prints ebookContentId, so 3 gives /prime/ebook/3/detail.
            String path = String.format("/prime/ebook/%s/detail", eBook.ebookContentId);
            // When the handler has a fragment and context is a BaseActivity, the page opens from
            // the fragment; otherwise it opens from the context with the same path.
            if (getFragment() != null && context instanceof BaseActivity) {
                Router router = Router.getInstance();
                RouteRequest.Builder builder = new RouteRequest.Builder();
                builder.setPath(path);
                router.open(getFragment(), builder.build());
            } else {
                Router.getInstance().open(context, path);
            }
        }
    }
}
