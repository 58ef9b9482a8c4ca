/*
 * Binds QuestionIndexView for ButterKnife. The constructor looks up each field's view by id inside
 * source and assigns it, and it fails when a required view is missing or has the wrong type.
 * unbind clears those fields and the target reference.
 */
package com.vallenix.android.uni.ui.question;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.live.puzzle.R;

import butterknife.internal.Utils;

public class QuestionIndexView_ViewBinding implements Unbinder {
  private QuestionIndexView target;

  @UiThread
  public QuestionIndexView_ViewBinding(QuestionIndexView target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleView'", TextView.class);
    target.unsureView = Utils.findRequiredViewAsType(source, R.id.uni_question_unsure, "field 'unsureView'", ImageView.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.text_index, "field 'indexView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionIndexView target = this.target;
    // A second unbind throws, because the first one has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleView = null;
    target.unsureView = null;
    target.indexView = null;
  }
}
