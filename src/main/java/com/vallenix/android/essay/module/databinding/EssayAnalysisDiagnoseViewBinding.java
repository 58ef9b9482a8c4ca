/*
 * Holds typed references to the views of the essay_analysis_diagnose_view layout: an advantage
 * group and an issue group, each with a text view, a tip text view and a UbbView, plus an issue
 * divider. The inflate overloads build the layout and pass its root to bind. bind looks up every
 * child by id and throws if any is absent, so a returned binding has all eight fields set. getRoot
 * hands back the LinearLayout root, which the caller places on screen unless inflate already
 * attached it.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ubb.UbbView;

import androidx.viewbinding.ViewBinding;

public final class EssayAnalysisDiagnoseViewBinding implements ViewBinding {
  /**
   * The layout root must be a LinearLayout, because bind casts the view it is given; a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView questionAnalysisAdvantage;

  @NonNull
  public final TextView questionAnalysisAdvantageTip;

  @NonNull
  public final UbbView questionAnalysisAdvantageUbb;

  @NonNull
  public final TextView questionAnalysisIssue;

  @NonNull
  public final View questionAnalysisIssueDivider;

  @NonNull
  public final TextView questionAnalysisIssueTip;

  @NonNull
  public final UbbView questionAnalysisIssueUbb;

  /**
   * Stores the views exactly as given and does no lookup or checking of its own; bind is the path
   * that guarantees none are missing.
   */
  public EssayAnalysisDiagnoseViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView questionAnalysisAdvantage, @NonNull TextView questionAnalysisAdvantageTip,
      @NonNull UbbView questionAnalysisAdvantageUbb, @NonNull TextView questionAnalysisIssue,
      @NonNull View questionAnalysisIssueDivider, @NonNull TextView questionAnalysisIssueTip,
      @NonNull UbbView questionAnalysisIssueUbb) {
    this.rootView = rootView;
    this.questionAnalysisAdvantage = questionAnalysisAdvantage;
    this.questionAnalysisAdvantageTip = questionAnalysisAdvantageTip;
    this.questionAnalysisAdvantageUbb = questionAnalysisAdvantageUbb;
    this.questionAnalysisIssue = questionAnalysisIssue;
    this.questionAnalysisIssueDivider = questionAnalysisIssueDivider;
    this.questionAnalysisIssueTip = questionAnalysisIssueTip;
    this.questionAnalysisIssueUbb = questionAnalysisIssueUbb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayAnalysisDiagnoseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the XML layout params of the root are not resolved against a
    // container, and the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayAnalysisDiagnoseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards, so bind
    // receives the inflated root itself rather than the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.essay_analysis_diagnose_view, parent, false);
    // Passing attachToParent true with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayAnalysisDiagnoseViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in the listed order, and each one writes its id before it searches, so only
    // the earliest absent view is reported even when several are missing.
    missingId: {
      id = R.id.question_analysis_advantage;
      TextView questionAnalysisAdvantage = rootView.findViewById(id);
      if (questionAnalysisAdvantage == null) {
        break missingId;
      }

      id = R.id.question_analysis_advantage_tip;
      TextView questionAnalysisAdvantageTip = rootView.findViewById(id);
      if (questionAnalysisAdvantageTip == null) {
        break missingId;
      }

      id = R.id.question_analysis_advantage_ubb;
      UbbView questionAnalysisAdvantageUbb = rootView.findViewById(id);
      if (questionAnalysisAdvantageUbb == null) {
        break missingId;
      }

      id = R.id.question_analysis_issue;
      TextView questionAnalysisIssue = rootView.findViewById(id);
      if (questionAnalysisIssue == null) {
        break missingId;
      }

      id = R.id.question_analysis_issue_divider;
      View questionAnalysisIssueDivider = rootView.findViewById(id);
      if (questionAnalysisIssueDivider == null) {
        break missingId;
      }

      id = R.id.question_analysis_issue_tip;
      TextView questionAnalysisIssueTip = rootView.findViewById(id);
      if (questionAnalysisIssueTip == null) {
        break missingId;
      }

      id = R.id.question_analysis_issue_ubb;
      UbbView questionAnalysisIssueUbb = rootView.findViewById(id);
      if (questionAnalysisIssueUbb == null) {
        break missingId;
      }

      // Reached only when all seven children were found under the root.
      return new EssayAnalysisDiagnoseViewBinding((LinearLayout) rootView,
          questionAnalysisAdvantage, questionAnalysisAdvantageTip, questionAnalysisAdvantageUbb,
          questionAnalysisIssue, questionAnalysisIssueDivider, questionAnalysisIssueTip,
          questionAnalysisIssueUbb);
    }
    // getResourceName turns the numeric id into its full package:type/name form, for example
    // ending in id/question_analysis_issue_tip, so the message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
