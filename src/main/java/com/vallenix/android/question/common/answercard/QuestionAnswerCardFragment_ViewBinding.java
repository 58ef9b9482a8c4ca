/*
 * Assigns four views of the answer card layout to fields of QuestionAnswerCardFragment: the list,
 * the submit label, the scene root and the content group. unbind drops the stored fragment first
 * and then nulls each field. Each lookup checks the view's type and fails when an id is missing or
 * the view is of another class.
 */
package com.vallenix.android.question.common.answercard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class QuestionAnswerCardFragment_ViewBinding implements Unbinder {
  private QuestionAnswerCardFragment target;

  @UiThread
  public QuestionAnswerCardFragment_ViewBinding(QuestionAnswerCardFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.answer_card_recycler, "field 'recyclerView'",
        RecyclerView.class);
    target.submitView = Utils.findRequiredViewAsType(source, R.id.answer_card_submit, "field 'submitView'",
        TextView.class);
    target.sceneRoot = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'sceneRoot'",
        ViewGroup.class);
    target.contentGroup = Utils.findRequiredViewAsType(source, R.id.content_group,
        "field 'contentGroup'", ConstraintLayout.class);
  }

  @Override
  @UiThread
  public void unbind() {
    QuestionAnswerCardFragment target = this.target;
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.submitView = null;
    target.sceneRoot = null;
    target.contentGroup = null;
  }

}
