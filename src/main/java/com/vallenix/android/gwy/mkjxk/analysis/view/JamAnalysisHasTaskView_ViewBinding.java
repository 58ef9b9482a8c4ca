/*
 * Connects a JamAnalysisHasTaskView to the views of an inflated layout, and later disconnects
 * them. The constructor looks up each view by id in source and stores it in the matching field of
 * target. The four clickable containers also get a debouncing click listener that calls the
 * target's handler. Those four views are kept in this object's own fields because unbind must
 * remove their listeners after it has nulled the target's fields. unbind can run only once; a
 * second call throws.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class JamAnalysisHasTaskView_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a repeated unbind can be detected.
   */
  private JamAnalysisHasTaskView target;

  /**
   * This field and the three below are copies of the clickable views, so unbind can still reach
   * them after the target's fields are cleared.
   */
  private View reportContainerView;

  private View downloadReportView;

  private View taskExerciseContainerView;

  private View taskVideoContainerView;

  public JamAnalysisHasTaskView_ViewBinding(final JamAnalysisHasTaskView target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an IllegalStateException when source has no view
    // with that id or the view is not of the requested class. The quoted text names the field in
    // that message, so a mismatched layout fails here rather than later through a null field.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.ivTaskVideoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_task_video_avatar, "field 'ivTaskVideoAvatar'", ImageView.class);
    target.tvStatusTaskVideo = Utils.findRequiredViewAsType(source, R.id.tv_status_task_video, "field 'tvStatusTaskVideo'", TextView.class);
    target.tvTaskVideoTip = Utils.findRequiredViewAsType(source, R.id.tv_task_video_tip, "field 'tvTaskVideoTip'", TextView.class);
    target.tvExerciseNum = Utils.findRequiredViewAsType(source, R.id.tv_exercise_num, "field 'tvExerciseNum'", TextView.class);
    target.ivTaskExerciseAvatar = Utils.findRequiredViewAsType(source, R.id.iv_task_exercise_avatar, "field 'ivTaskExerciseAvatar'", ImageView.class);
    target.tvStatusTaskExercise = Utils.findRequiredViewAsType(source, R.id.tv_status_task_exercise, "field 'tvStatusTaskExercise'", TextView.class);
    target.tvTaskExerciseTip = Utils.findRequiredViewAsType(source, R.id.tv_task_exercise_tip, "field 'tvTaskExerciseTip'", TextView.class);
    target.tvJamReportSubject = Utils.findRequiredViewAsType(source, R.id.tv_jam_report_subject, "field 'tvJamReportSubject'", TextView.class);
    target.ivReportAvatar = Utils.findRequiredViewAsType(source, R.id.iv_report_avatar, "field 'ivReportAvatar'", ImageView.class);
    target.tvReportTip = Utils.findRequiredViewAsType(source, R.id.tv_report_tip, "field 'tvReportTip'", TextView.class);
    target.taskContainerWithHead = Utils.findRequiredViewAsType(source, R.id.task_container_with_head, "field 'taskContainerWithHead'", ConstraintLayout.class);
    target.reportContainerWithHead = Utils.findRequiredViewAsType(source, R.id.report_container_with_head, "field 'reportContainerWithHead'", ConstraintLayout.class);
    target.scoreContainer = Utils.findRequiredViewAsType(source, R.id.score_container, "field 'scoreContainer'", ViewGroup.class);
    // This is found without a type check because the field is a plain View. The description names
    // both the field and the click method, so a missing id is reported against both.
    view = Utils.findRequiredView(source, R.id.report_container, "field 'reportContainer' and method 'onReportContainerClicked'");
    target.reportContainer = view;
    reportContainerView = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still pending, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportContainerClicked();
      }
    });
    // Same pattern as the report container: the field, the local copy for unbind, and a debounced
    // call to onDownloadReportClicked.
    view = Utils.findRequiredView(source, R.id.download_report, "field 'downloadReport' and method 'onDownloadReportClicked'");
    target.downloadReport = view;
    downloadReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadReportClicked();
      }
    });
    target.tvTitleTaskVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_task_video, "field 'tvTitleTaskVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_video_container, "field 'taskVideoContainer' and method 'onTaskVideoContainerClicked'");
    target.taskVideoContainer = view;
    taskVideoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTaskVideoContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_exercise_container, "field 'taskExerciseContainer' and method 'onTaskExerciseContainerClicked'");
    target.taskExerciseContainer = view;
    taskExerciseContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTaskExerciseContainerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JamAnalysisHasTaskView target = this.target;
    // Reading and nulling target first makes a repeated unbind throw instead of running again on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the views, so the target no longer holds
    // the view tree after unbinding.
    target.rootContainer = null;
    target.tvTask = null;
    target.tvReport = null;
    target.tvVideoTime = null;
    target.ivTaskVideoAvatar = null;
    target.tvStatusTaskVideo = null;
    target.tvTaskVideoTip = null;
    target.tvExerciseNum = null;
    target.ivTaskExerciseAvatar = null;
    target.tvStatusTaskExercise = null;
    target.tvTaskExerciseTip = null;
    target.tvJamReportSubject = null;
    target.ivReportAvatar = null;
    target.tvReportTip = null;
    target.taskContainerWithHead = null;
    target.reportContainerWithHead = null;
    target.scoreContainer = null;
    target.reportContainer = null;
    target.downloadReport = null;
    target.tvTitleTaskVideo = null;
    target.taskVideoContainer = null;
    target.taskExerciseContainer = null;

    // Listeners are removed through the local copies because the target's fields were nulled
    // above. Each anonymous listener holds the target, so a listener left attached would keep the
    // target reachable from its view.
    reportContainerView.setOnClickListener(null);
    reportContainerView = null;
    downloadReportView.setOnClickListener(null);
    downloadReportView = null;
    taskVideoContainerView.setOnClickListener(null);
    taskVideoContainerView = null;
    taskExerciseContainerView.setOnClickListener(null);
    taskExerciseContainerView = null;
  }
}
