/*
 * Binds the seven annotated child views of ShenlunMyManualTextAnswerView to its fields by id when
 * constructed. unbind sets them back to null.
 */
package com.vallenix.android.essay.prime_manual.analysis.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ubb.UbbView;
import com.joooonho.SelectableRoundedImageView;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class ShenlunMyManualTextAnswerView_ViewBinding implements Unbinder {
  private ShenlunMyManualTextAnswerView target;

  public ShenlunMyManualTextAnswerView_ViewBinding(ShenlunMyManualTextAnswerView target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so the
    // layout inflated in init must contain all seven ids.
    target.teacherContainer = Utils.findRequiredViewAsType(source, R.id.teacher_container, "field 'teacherContainer'", ViewGroup.class);
    target.teacherAvatarView = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'teacherAvatarView'", SelectableRoundedImageView.class);
    target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherNameView'", TextView.class);
    target.createTimeView = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTimeView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreView'", TextView.class);
    target.fullScoreView = Utils.findRequiredViewAsType(source, R.id.full_score, "field 'fullScoreView'", TextView.class);
    target.myAnswerView = Utils.findRequiredViewAsType(source, R.id.my_answer_view, "field 'myAnswerView'", UbbView.class);
  }

  public void unbind() {
    ShenlunMyManualTextAnswerView target = this.target;
    // Because target is cleared first, any later unbind call throws instead of nulling the fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's bound fields are null, so bindAnswer and showAnswerText must not run
    // until the view is bound again.
    target.teacherContainer = null;
    target.teacherAvatarView = null;
    target.teacherNameView = null;
    target.createTimeView = null;
    target.scoreView = null;
    target.fullScoreView = null;
    target.myAnswerView = null;
  }
}
