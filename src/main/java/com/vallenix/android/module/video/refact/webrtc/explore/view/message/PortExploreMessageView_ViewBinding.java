/*
 * Binding for the port variant of the message panel: super binds all the shared fields first, then
 * this class binds the extra empty-state image. It keeps its own typed reference to the target
 * apart from the parent's, so each class checks and clears its own.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.message;

import android.view.View;
import android.widget.ImageView;

import unnamed.R;
import butterknife.internal.Utils;

public class PortExploreMessageView_ViewBinding extends ExploreMessageView_ViewBinding {
  private PortExploreMessageView target;

  public PortExploreMessageView_ViewBinding(PortExploreMessageView target, View source) {
    super(target, source);

    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PortExploreMessageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;

    // The parent's unbind runs last and checks its own reference, so it still guards the shared
    // fields; a repeated call is stopped by this class's check first.
    super.unbind();
  }
}
