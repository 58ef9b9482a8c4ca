/*
 * Fills TeacherItemView's six bound fields from its inflated layout, using the same ids as
 * TeacherIntroductionView_ViewBinding, and nulls them on unbind; ButterKnife.bind(this) in the
 * view's init builds it.
 */
package com.vallenix.android.ke.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;
import com.vallenix.android.ui.RatingBar;

import butterknife.internal.Utils;

public class TeacherItemView_ViewBinding implements Unbinder {
  private TeacherItemView target;

  public TeacherItemView_ViewBinding(TeacherItemView target, View source) {
    this.target = target;

    // A missing id or wrong view type throws, naming the quoted field, as soon as the view is
    // bound.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'nameView'", TextView.class);
    target.brifIntroView = Utils.findRequiredViewAsType(source, R.id.teacher_brief, "field 'brifIntroView'", TextView.class);
    target.detailIntroView = Utils.findRequiredViewAsType(source, R.id.teacher_desc, "field 'detailIntroView'", TextView.class);
    target.scoreBar = Utils.findRequiredViewAsType(source, R.id.teacher_score_bar, "field 'scoreBar'", RatingBar.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.teacher_score, "field 'scoreTextView'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'avatarView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeacherItemView target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.brifIntroView = null;
    target.detailIntroView = null;
    target.scoreBar = null;
    target.scoreTextView = null;
    target.avatarView = null;
  }
}
