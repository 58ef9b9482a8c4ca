/*
 * Connects each field of EssayAnalysisPanel to its view by layout id when constructed, and nulls
 * all of them again on unbind. Every lookup uses findRequiredViewAsType, which throws if the id is
 * missing from the inflated layout or the view has the wrong type, and names the field in the
 * message.
 */
package com.vallenix.android.essay.feature.exercise.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ui.ExpandableCardView;

import butterknife.internal.Utils;

public class EssayAnalysisPanel_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private EssayAnalysisPanel target;

  public EssayAnalysisPanel_ViewBinding(EssayAnalysisPanel target, View source) {
    this.target = target;

    // source is the root handed to bind, which here is the panel with its layout already inflated;
    // all fifteen fields are set in declaration order.
    target.questionTypeView = Utils.findRequiredViewAsType(source, R.id.question_type_view, "field 'questionTypeView'", TextView.class);
    target.videoAnalysisView = Utils.findRequiredViewAsType(source, R.id.video_analysis_view, "field 'videoAnalysisView'", ExpandableCardView.class);
    target.txyVideoView = Utils.findRequiredViewAsType(source, R.id.video_analysis_txy_view, "field 'txyVideoView'", ExpandableCardView.class);
    target.myAnswerView = Utils.findRequiredViewAsType(source, R.id.my_answer_view, "field 'myAnswerView'", ExpandableCardView.class);
    target.scoreAnalysisView = Utils.findRequiredViewAsType(source, R.id.score_analysis_view, "field 'scoreAnalysisView'", ExpandableCardView.class);
    target.myManualImageAnswerView = Utils.findRequiredViewAsType(source, R.id.my_manual_image_answer_view, "field 'myManualImageAnswerView'", ExpandableCardView.class);
    target.myManualImageReviewView = Utils.findRequiredViewAsType(source, R.id.my_manual_image_review_view, "field 'myManualImageReviewView'", ExpandableCardView.class);
    target.solutionView = Utils.findRequiredViewAsType(source, R.id.solution_view, "field 'solutionView'", ExpandableCardView.class);
    target.demonstrateView = Utils.findRequiredViewAsType(source, R.id.demonstrate_view, "field 'demonstrateView'", ExpandableCardView.class);
    target.diagnoseView = Utils.findRequiredViewAsType(source, R.id.diagnose_view, "field 'diagnoseView'", ExpandableCardView.class);
    target.one2oneView = Utils.findRequiredViewAsType(source, R.id.one2one_view, "field 'one2oneView'", ExpandableCardView.class);
    target.thoughtView = Utils.findRequiredViewAsType(source, R.id.thought_view, "field 'thoughtView'", ExpandableCardView.class);
    target.processView = Utils.findRequiredViewAsType(source, R.id.process_view, "field 'processView'", ExpandableCardView.class);
    target.zstzView = Utils.findRequiredViewAsType(source, R.id.zstz_view, "field 'zstzView'", ExpandableCardView.class);
    target.sourceView = Utils.findRequiredViewAsType(source, R.id.source_view, "field 'sourceView'", ExpandableCardView.class);
  }

  @Override
  public void unbind() {
    EssayAnalysisPanel target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these references are dropped, any show method called on the panel afterwards hits null
    // fields and throws NullPointerException.
    target.questionTypeView = null;
    target.videoAnalysisView = null;
    target.txyVideoView = null;
    target.myAnswerView = null;
    target.scoreAnalysisView = null;
    target.myManualImageAnswerView = null;
    target.myManualImageReviewView = null;
    target.solutionView = null;
    target.demonstrateView = null;
    target.diagnoseView = null;
    target.one2oneView = null;
    target.thoughtView = null;
    target.processView = null;
    target.zstzView = null;
    target.sourceView = null;
  }
}
