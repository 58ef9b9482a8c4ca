/*
 * Looks up the four action bar views of SolutionActivity in the given source view and assigns them
 * to its fields, failing if any is missing; unbind clears those fields and may be called only
 * once.
 */
package com.vallenix.android.uni.activity.question;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.ActionBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class SolutionActivity_ViewBinding implements Unbinder {
  private SolutionActivity target;

  public SolutionActivity_ViewBinding(SolutionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent, naming the quoted field in its message.
    target.solutionBar = Utils.findRequiredViewAsType(source, R.id.solution_bar, "field 'solutionBar'", ActionBar.class);
    target.barAnswerCardView = Utils.findRequiredViewAsType(source, R.id.bar_answer_card, "field 'barAnswerCardView'", ImageView.class);
    target.barfavoriteView = Utils.findRequiredViewAsType(source, R.id.bar_favorite, "field 'barfavoriteView'", ImageView.class);
    target.barMoreView = Utils.findRequiredViewAsType(source, R.id.bar_more, "field 'barMoreView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SolutionActivity target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.solutionBar = null;
    target.barAnswerCardView = null;
    target.barfavoriteView = null;
    target.barMoreView = null;
  }
}
