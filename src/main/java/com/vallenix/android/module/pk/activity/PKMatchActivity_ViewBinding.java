/*
 * Connects PKMatchActivity's view fields to the views of its inflated layout, and later releases
 * them, as a ButterKnife Unbinder. The constructor finds each field's view by resource id under
 * the source view and casts it to the field's type. This readies the matching, match-success and
 * match-failure sections and both players' info panels before the activity uses them. unbind
 * clears the same fields and the stored target so the view tree can be freed, and it succeeds only
 * once per binding.
 */
package com.vallenix.android.module.pk.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;
import com.skyfishjy.library.RippleBackground;

import butterknife.internal.Utils;
import unnamed.R;

public class PKMatchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled, held only until unbind; a null value here marks the
   * binding as already cleared.
   */
  private PKMatchActivity target;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the quoted
   * field if the id is absent from source or the view is not of the given class, so the layout
   * must contain all of these ids with matching view types.
   */
  public PKMatchActivity_ViewBinding(PKMatchActivity target, View source) {
    this.target = target;

    target.bgIconView = Utils.findRequiredViewAsType(source, R.id.bg_icon, "field 'bgIconView'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.matchingContainer = Utils.findRequiredViewAsType(source, R.id.matching_container, "field 'matchingContainer'", ConstraintLayout.class);
    target.matchingRippleView = Utils.findRequiredViewAsType(source, R.id.matching_ripple, "field 'matchingRippleView'", RippleBackground.class);
    target.currMatchingPositionLabelView = Utils.findRequiredViewAsType(source, R.id.curr_matching_position_label, "field 'currMatchingPositionLabelView'", TextView.class);
    target.currMatchingLevelView = Utils.findRequiredViewAsType(source, R.id.curr_matching_level, "field 'currMatchingLevelView'", TextView.class);
    target.currMatchingPositionView = Utils.findRequiredViewAsType(source, R.id.curr_matching_position, "field 'currMatchingPositionView'", TextView.class);
    target.matchSuccContainer = Utils.findRequiredViewAsType(source, R.id.match_succ_container, "field 'matchSuccContainer'", ConstraintLayout.class);
    target.pkOrganizationView = Utils.findRequiredViewAsType(source, R.id.pk_organization, "field 'pkOrganizationView'", TextView.class);
    target.pkPositionView = Utils.findRequiredViewAsType(source, R.id.pk_position, "field 'pkPositionView'", TextView.class);
    target.myPKInfoView = Utils.findRequiredViewAsType(source, R.id.my_pk_info, "field 'myPKInfoView'", ConstraintLayout.class);
    target.myRankView = Utils.findRequiredViewAsType(source, R.id.my_rank, "field 'myRankView'", TextView.class);
    target.myAvatarView = Utils.findRequiredViewAsType(source, R.id.my_avatar, "field 'myAvatarView'", ImageView.class);
    target.myNameView = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myNameView'", TextView.class);
    target.rivalPKInfoView = Utils.findRequiredViewAsType(source, R.id.rival_pk_info, "field 'rivalPKInfoView'", ConstraintLayout.class);
    target.rivalAvatarView = Utils.findRequiredViewAsType(source, R.id.rival_avatar, "field 'rivalAvatarView'", ImageView.class);
    target.rivalNameView = Utils.findRequiredViewAsType(source, R.id.rival_name, "field 'rivalNameView'", TextView.class);
    target.rivalRankView = Utils.findRequiredViewAsType(source, R.id.rival_rank, "field 'rivalRankView'", TextView.class);
    // The countdown is bound as an SVGA animation player rather than a plain image view, so the
    // layout element must be of that class.
    target.pkCountDownAnimView = Utils.findRequiredViewAsType(source, R.id.pk_count_down_anim, "field 'pkCountDownAnimView'", SVGAImageView.class);
    // Bound as a generic ViewGroup, so any container type in the layout satisfies this lookup.
    target.matchFailContainer = Utils.findRequiredViewAsType(source, R.id.match_fail_container, "field 'matchFailContainer'", ViewGroup.class);
    target.pkRematchView = Utils.findRequiredViewAsType(source, R.id.pk_rematch, "field 'pkRematchView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the fields below can still be
    // nulled after the binding has dropped its own reference.
    PKMatchActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view set in the constructor so the activity stops holding the destroyed view
    // tree; any field added to the constructor needs a matching line here.
    target.bgIconView = null;
    target.backBtn = null;
    target.matchingContainer = null;
    target.matchingRippleView = null;
    target.currMatchingPositionLabelView = null;
    target.currMatchingLevelView = null;
    target.currMatchingPositionView = null;
    target.matchSuccContainer = null;
    target.pkOrganizationView = null;
    target.pkPositionView = null;
    target.myPKInfoView = null;
    target.myRankView = null;
    target.myAvatarView = null;
    target.myNameView = null;
    target.rivalPKInfoView = null;
    target.rivalAvatarView = null;
    target.rivalNameView = null;
    target.rivalRankView = null;
    target.pkCountDownAnimView = null;
    target.matchFailContainer = null;
    target.pkRematchView = null;
  }
}
