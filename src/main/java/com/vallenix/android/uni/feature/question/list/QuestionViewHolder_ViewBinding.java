/*
 * Binds the row holder's title, subtitle, finish count, finish status and expand flag fields to
 * views in the row layout, and clears them on unbind.
 */
package com.vallenix.android.uni.feature.question.list;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import butterknife.Unbinder;

import com.vallenix.android.ui.expandabletextview.ExpandableTextView;

import butterknife.internal.Utils;

public class QuestionViewHolder_ViewBinding implements Unbinder {
  private QuestionViewHolder target;

  public QuestionViewHolder_ViewBinding(QuestionViewHolder target, View source) {
    this.target = target;

    // The title must be an ExpandableTextView, because the holder builds its ExpandHelper from
    // this field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ExpandableTextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, 2131299987, "field 'subtitle'", TextView.class);
    target.finishCount = Utils.findRequiredViewAsType(source, 2131297557, "field 'finishCount'", TextView.class);
    target.finishStatus = Utils.findRequiredViewAsType(source, 2131297567, "field 'finishStatus'", TextView.class);
    // The flag view is bound without a type check, matching its plain View field.
    target.expandableFlagView = Utils.findRequiredView(source, 2131300329, "field 'expandableFlagView'");
  }

  @Override
  public void unbind() {
    QuestionViewHolder target = this.target;
    // A second unbind throws, since the target reference is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.finishCount = null;
    target.finishStatus = null;
    target.expandableFlagView = null;
  }
}
