/*
 * Connects a JamAnalysisNoTaskView to the views of its layout. Each field is filled by looking up
 * an id in source, and the report container and download button get debounced listeners that call
 * the target's two click handlers. Those two views are also held here so that unbind can detach
 * their listeners after nulling the target's fields. unbind works once; a second call throws.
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

public class JamAnalysisNoTaskView_ViewBinding implements Unbinder {
  private JamAnalysisNoTaskView target;

  /**
   * Local copies of the clickable views, which unbind needs after the target's fields are nulled.
   */
  private View reportContainerView;

  private View downloadReportView;

  public JamAnalysisNoTaskView_ViewBinding(final JamAnalysisNoTaskView target, View source) {
    this.target = target;

    View view;
    // Every lookup throws when its id is missing from source or the view has the wrong class, and
    // names the quoted field in the message.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvJamReportSubject = Utils.findRequiredViewAsType(source, R.id.tv_jam_report_subject, "field 'tvJamReportSubject'", TextView.class);
    target.ivReportAvatar = Utils.findRequiredViewAsType(source, R.id.iv_report_avatar, "field 'ivReportAvatar'", ImageView.class);
    target.tvReportTip = Utils.findRequiredViewAsType(source, R.id.tv_report_tip, "field 'tvReportTip'", TextView.class);
    target.taskContainerWithHead = Utils.findRequiredViewAsType(source, R.id.task_container_with_head, "field 'taskContainerWithHead'", ConstraintLayout.class);
    // The reportContainerWithHead field is filled from the report_view id, not from an id matching
    // its name.
    target.reportContainerWithHead = Utils.findRequiredViewAsType(source, R.id.report_view, "field 'reportContainerWithHead'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.report_container, "field 'reportContainer' and method 'onReportContainerClicked'");
    target.reportContainer = view;
    reportContainerView = view;
    // The debounced listener drops a rapid second tap, so each burst of taps opens the report
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_report, "field 'downloadReport' and method 'onDownloadReportClicked'");
    target.downloadReport = view;
    downloadReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadReportClicked();
      }
    });
    target.scoreContainer = Utils.findRequiredViewAsType(source, R.id.score_container, "field 'scoreContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    JamAnalysisNoTaskView target = this.target;
    // Nulling target before clearing the fields makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.tvTask = null;
    target.tvReport = null;
    target.tvJamReportSubject = null;
    target.ivReportAvatar = null;
    target.tvReportTip = null;
    target.taskContainerWithHead = null;
    target.reportContainerWithHead = null;
    target.reportContainer = null;
    target.downloadReport = null;
    target.scoreContainer = null;

    // Removing the listeners also drops their references to the target.
    reportContainerView.setOnClickListener(null);
    reportContainerView = null;
    downloadReportView.setOnClickListener(null);
    downloadReportView = null;
  }
}
