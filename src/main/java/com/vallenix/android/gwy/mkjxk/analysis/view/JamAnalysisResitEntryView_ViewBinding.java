/*
 * Connects a JamAnalysisResitEntryView to its layout views by id. It wires clicks on the go-finish
 * container to the target's onViewClicked through a debounced listener. Only that one view gets a
 * listener, so it alone is kept here for unbind to detach.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class JamAnalysisResitEntryView_ViewBinding implements Unbinder {
  private JamAnalysisResitEntryView target;

  private View goFinishContainerView;

  public JamAnalysisResitEntryView_ViewBinding(final JamAnalysisResitEntryView target,
      View source) {
    this.target = target;

    View view;
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ConstraintLayout.class);
    // These ids are short names such as resit and title, which differ from the field names. Each
    // lookup throws if its id is missing or the view has the wrong class.
    target.resitView = Utils.findRequiredViewAsType(source, R.id.resit, "field 'resitView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.timeTipView = Utils.findRequiredViewAsType(source, R.id.time_tip, "field 'timeTipView'", TextView.class);
    target.duringTipView = Utils.findRequiredViewAsType(source, R.id.during_tip, "field 'duringTipView'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.resitTipView = Utils.findRequiredViewAsType(source, R.id.resit_tip, "field 'resitTipView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_finish_container, "field 'goFinishContainer' and method 'onViewClicked'");
    target.goFinishContainer = view;
    goFinishContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // resitExpiredContainer is bound as a plain view with no click listener, so taps on the
    // expired state do nothing.
    target.resitExpiredContainer = Utils.findRequiredView(source, R.id.resit_expired_container, "field 'resitExpiredContainer'");
  }

  @Override
  public void unbind() {
    JamAnalysisResitEntryView target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.resitView = null;
    target.titleView = null;
    target.timeTipView = null;
    target.duringTipView = null;
    target.avatarView = null;
    target.resitTipView = null;
    target.goFinishContainer = null;
    target.resitExpiredContainer = null;

    // Detaching the listener removes its reference to the target.
    goFinishContainerView.setOnClickListener(null);
    goFinishContainerView = null;
  }
}
