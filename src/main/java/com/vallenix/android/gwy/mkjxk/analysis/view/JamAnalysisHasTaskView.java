/*
 * Shows the post-exam follow-up for one lesson: a video task row, an exercise task row, a report
 * card, a download link and a score area. bindLessonDetail stores the lesson and shows or hides
 * each section from its task or report status. It also fills in the text and teacher avatars and
 * passes the lesson to a ScoreView that is built on the first call and reused after. The click
 * handlers read that stored lesson to open the episode or the exercise, or to view or download the
 * report, so bindLessonDetail must be called before any of them.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.DateTimeHelper;
import unnamed.JamAnalysisReportHelper;
import unnamed.JamReportRouter;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.ViewHelper;

public class JamAnalysisHasTaskView {

    @BindView
    ViewGroup rootContainer;

    @BindView
    ConstraintLayout taskContainerWithHead;

    @BindView
    TextView tvStatusTaskVideo;

    @BindView
    TextView tvTitleTaskVideo;

    @BindView
    TextView tvTaskVideoTip;

    @BindView
    TextView tvVideoTime;

    @BindView
    ImageView ivTaskVideoAvatar;

    // 课后任务：练习
    @BindView
    TextView tvStatusTaskExercise;

    @BindView
    TextView tvExerciseNum;

    @BindView
    TextView tvTaskExerciseTip;

    @BindView
    ImageView ivTaskExerciseAvatar;

    // 模考报告
    @BindView
    ConstraintLayout reportContainerWithHead;

    @BindView
    TextView tvJamReportSubject;

    @BindView
    TextView tvReportTip;

    @BindView
    ImageView ivReportAvatar;

    // 下载报告
    @BindView
    View downloadReport;

    /// 视频任务
    @BindView
    View taskVideoContainer;

    /// 练习任务
    @BindView
    View taskExerciseContainer;

    /// 模考报告
    @BindView
    View reportContainer;

    /// 任务和报告
    @BindView
    TextView tvTask;

    /// 任务和报告
    @BindView
    TextView tvReport;

    @BindView
    ViewGroup scoreContainer;

    private Context context;
    private JamAnalysisLessonDetail lessonDetail;
    /**
     * Null until the first bindLessonDetail; created once so repeated binds reuse the same views
     * in scoreContainer.
     */
    ScoreView scoreView;

    /**
     * Inflates into the given container, attaching the views, before binding so the ids resolve
     * there.
     */
    public JamAnalysisHasTaskView(Context context, ViewGroup rootContainer) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mkds_jam_analysis_has_task_view, rootContainer);
        ButterKnife.bind(this, rootContainer);
    }

    public void bindLessonDetail(JamAnalysisLessonDetail lessonDetail) {
        this.lessonDetail = lessonDetail;
        // The header is hidden only when both tasks are null; a task with any other status hides
        // just its own row below and leaves the header visible.
        if (lessonDetail.episodeTask == null && lessonDetail.exciseTask == null) {
            taskContainerWithHead.setVisibility(View.GONE);
        } else {
            taskContainerWithHead.setVisibility(View.VISIBLE);
        }

        // 视频任务
        if (lessonDetail.episodeTask != null
                && (lessonDetail.episodeTask.status == 5
                || lessonDetail.episodeTask.status == 10)) {
            taskVideoContainer.setVisibility(View.VISIBLE);
            // Only statuses 5 and 10 reach here: 10 is drawn in mkds_color_667bff, 5 in
            // mkds_color_ff8800, and the exercise row below follows the same rule.
            if (lessonDetail.episodeTask.status == 10) {
                tvStatusTaskVideo.setTextColor(context.getResources().getColor(R.color.mkds_color_667bff));
            } else {
                tvStatusTaskVideo.setTextColor(context.getResources().getColor(R.color.mkds_color_ff8800));
            }
            JamAnalysisLessonDetail.EpisodeTask.Episode episode = lessonDetail.episodeTask.episode;
            tvStatusTaskVideo.setText(JamAnalysisLessonDetail.StatusFormatter.formatStatus(lessonDetail.episodeTask.status));
            // Without an episode the time text stays as an earlier bind left it, and so do the
            // avatars when teacher is null.
            if (episode != null) {
                tvVideoTime.setText(formatTaskTime(episode.startTime, episode.endTime));
            }
            if (lessonDetail.teacher != null) {
                ViewHelper.loadAvatar(ivTaskVideoAvatar, lessonDetail.teacher.avatar);
            }
            tvTaskVideoTip.setText(lessonDetail.episodeTask.tip);
        } else {
            taskVideoContainer.setVisibility(View.GONE);
        }

        if (lessonDetail.exciseTask != null
                && (lessonDetail.exciseTask.status == 5
                || lessonDetail.exciseTask.status == 10)) {
            taskExerciseContainer.setVisibility(View.VISIBLE);
            if (lessonDetail.exciseTask.status == 10) {
                tvStatusTaskExercise.setTextColor(context.getResources().getColor(R.color.mkds_color_667bff));
            } else {
                tvStatusTaskExercise.setTextColor(context.getResources().getColor(R.color.mkds_color_ff8800));
            }
            tvStatusTaskExercise.setText(JamAnalysisLessonDetail.StatusFormatter.formatStatus(lessonDetail.exciseTask.status));
            // Reads subject.title, so subject must be non-null whenever the exercise row is shown;
            // e.g. questionCount 20 gives the subject title followed by · 共20题.
            tvExerciseNum.setText(lessonDetail.subject.title + " · 共" + lessonDetail.exciseTask.questionCount + "题");
            if (lessonDetail.teacher != null) {
                ViewHelper.loadAvatar(ivTaskExerciseAvatar, lessonDetail.teacher.avatar);
            }
            tvTaskExerciseTip.setText(lessonDetail.exciseTask.tip);
        } else {
            taskExerciseContainer.setVisibility(View.GONE);
        }

        // 模考报告
        if (lessonDetail.analysisReport != null && (lessonDetail.analysisReport.status == 5
                || lessonDetail.analysisReport.status == 10)) {
            // The report card follows the same 5-or-10 rule as the tasks, shows no status text,
            // and also reads subject.title.
            reportContainerWithHead.setVisibility(View.VISIBLE);
            tvJamReportSubject.setText(lessonDetail.subject.title);
            if (lessonDetail.teacher != null) {
                ViewHelper.loadAvatar(ivReportAvatar, lessonDetail.teacher.avatar);
            }
            tvReportTip.setText(lessonDetail.analysisReport.tip);
        } else {
            reportContainerWithHead.setVisibility(View.GONE);
        }

        // The download link is offered only when hasOnlineReport is false.
        downloadReport.setVisibility(lessonDetail.hasOnlineReport ? View.GONE : View.VISIBLE);

        if (scoreView == null) {
            scoreView = new ScoreView(context, scoreContainer);
        }
        // bindLesson runs on every call so the scores follow the latest lesson.
        scoreView.bindLesson(lessonDetail);
    }

    /**
     * Uses the same date and 24-hour time patterns as the pre-exam view, but joins the parts with
     * " · " and adds no day-period label, giving date · weekday · start-end.
     */
    private String formatTaskTime(long startTime, long endTime) {
        // date
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return DateTimeHelper.format(startTime, dateFormat) + " · " + DateTimeHelper.getWeekDay(startTime) + " · " + DateTimeHelper.format(startTime, timeFormat)
                + "-" + DateTimeHelper.format(endTime, timeFormat);
    }

    @OnClick
    public void onTaskVideoContainerClicked() {
        // Assumes episodeTask is non-null; if the task has no episode, the tap does nothing.
        JamAnalysisLessonDetail.EpisodeTask.Episode episode = lessonDetail.episodeTask.episode;
        if (episode != null) {
            playEpisode(episode);
        }
    }

    public void playEpisode(JamAnalysisLessonDetail.EpisodeTask.Episode episode) {
        // playStatus 1 and 3 open the player; 0, 2 and 4 each show their own toast, and any other
        // value shows mkds_jump_fail.
        switch (episode.playStatus) {
            case 1:
            case 3:
                // kePrefix and id fill the path, e.g. prefix abc and id 42 give
                // /abc/episode/42/play, and the episode type and bizType go as parameters.
                RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder()
                        .uriString(String.format("/%s/episode/%s/play", episode.kePrefix, episode.id))
                        .addParam("episodeType", episode.type)
                        .addParam("bizType", episode.bizType)
                        .build();
                Router.getInstance().route(context, routeRequest);
                break;
            case 2:
                ToastUtils.show(context.getString(R.string.mkds_video_converting));
                break;
            case 0:
                ToastUtils.show(context.getString(R.string.mkds_video_coming));
                break;
            case 4:
                ToastUtils.show(context.getString(R.string.mkds_video_expire));
                break;
            default:
                ToastUtils.show(context.getString(R.string.mkds_jump_fail));
                break;
        }
    }

    @OnClick
    public void onTaskExerciseContainerClicked() {
        // Assumes exciseTask is non-null; if no exercise is attached, the tap is ignored.
        JamAnalysisLessonDetail.Exercise exercise = lessonDetail.exciseTask.exercise;
        if (exercise == null) {
            return;
        }
        JamReportRouter.toExercise(context, exercise.tikuPrefix, exercise.tikuExerciseId);
    }

    @OnClick
    public void onReportContainerClicked() {
        // Both report actions hand the whole stored lesson to JamAnalysisReportHelper.
        JamAnalysisReportHelper.viewReport(context, lessonDetail);
    }

    @OnClick
    public void onDownloadReportClicked() {
        JamAnalysisReportHelper.downloadReport(context, lessonDetail);
    }

    public View getRootContainer() {
        return rootContainer;
    }

}
