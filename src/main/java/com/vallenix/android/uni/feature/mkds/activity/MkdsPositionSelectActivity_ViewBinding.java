/*
 * Binds the three TextViews this screen adds on top of the base position-select bindings. The
 * superclass constructor binds the base views first, and each lookup fails if its id is absent
 * from the layout.
 */
package com.vallenix.android.uni.feature.mkds.activity;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.uni.BasePositionSelectActivity_ViewBinding;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class MkdsPositionSelectActivity_ViewBinding extends BasePositionSelectActivity_ViewBinding {
  private MkdsPositionSelectActivity target;

  public MkdsPositionSelectActivity_ViewBinding(MkdsPositionSelectActivity target, View source) {
    super(target, source);

    // The target is kept so the views bound here stay associated with this screen.
    this.target = target;

    target.positionInfoDesc = Utils.findRequiredViewAsType(source, R.id.position_info_desc, "field 'positionInfoDesc'", TextView.class);
    target.enrollPositionType = Utils.findRequiredViewAsType(source, R.id.position_type, "field 'enrollPositionType'", TextView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
  }
}
