/*
 * Looks up each annotated child view of ShenlunMyManualAdvantageView by its id when constructed
 * and assigns it to the matching field. unbind sets those fields back to null.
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

public class ShenlunMyManualAdvantageView_ViewBinding implements Unbinder {
  private ShenlunMyManualAdvantageView target;

  public ShenlunMyManualAdvantageView_ViewBinding(ShenlunMyManualAdvantageView target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // inflated layout must contain all five ids.
    target.teacherContainer = Utils.findRequiredViewAsType(source, R.id.teacher_container, "field 'teacherContainer'", ViewGroup.class);
    target.teacherAvatarView = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'teacherAvatarView'", SelectableRoundedImageView.class);
    target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherNameView'", TextView.class);
    target.teacherBriefView = Utils.findRequiredViewAsType(source, R.id.teacher_brief, "field 'teacherBriefView'", TextView.class);
    target.advantageView = Utils.findRequiredViewAsType(source, R.id.advantage, "field 'advantageView'", UbbView.class);
  }

  public void unbind() {
    ShenlunMyManualAdvantageView target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's bound fields are null, so loadTeacher must not run until the view is
    // bound again.
    target.teacherContainer = null;
    target.teacherAvatarView = null;
    target.teacherNameView = null;
    target.teacherBriefView = null;
    target.advantageView = null;
  }
}
