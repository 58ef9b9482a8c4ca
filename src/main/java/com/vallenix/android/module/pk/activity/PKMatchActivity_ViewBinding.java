package com.vallenix.android.module.pk.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;
import com.skyfishjy.library.RippleBackground;

import unnamed.BindingUtils;
import unnamed.R;

/**
 * Assigns each view field of PKMatchActivity from the source hierarchy by id and clears them again
 * in unbind(). The quoted "field '...'" text names the field that each lookup fills.
 */
public class PKMatchActivity_ViewBinding implements Unbinder {
  private PKMatchActivity target;

  /**
   * Every lookup here is required. The layout behind source must hold each listed id with a view
   * of the given class, so a layout change must keep the ids and types in step with these calls.
   */
  public PKMatchActivity_ViewBinding(PKMatchActivity target, View source) {
    this.target = target;

    target.bgIconView = BindingUtils.findRequiredViewAsType(source, R.id.bg_icon, "field 'bgIconView'", ImageView.class);
    target.backBtn = BindingUtils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.matchingContainer = BindingUtils.findRequiredViewAsType(source, R.id.matching_container, "field 'matchingContainer'", ConstraintLayout.class);
    target.matchingRippleView = BindingUtils.findRequiredViewAsType(source, R.id.matching_ripple, "field 'matchingRippleView'", RippleBackground.class);
    target.currMatchingPositionLabelView = BindingUtils.findRequiredViewAsType(source, R.id.curr_matching_position_label, "field 'currMatchingPositionLabelView'", TextView.class);
    target.currMatchingLevelView = BindingUtils.findRequiredViewAsType(source, R.id.curr_matching_level, "field 'currMatchingLevelView'", TextView.class);
    target.currMatchingPositionView = BindingUtils.findRequiredViewAsType(source, R.id.curr_matching_position, "field 'currMatchingPositionView'", TextView.class);
    target.matchSuccContainer = BindingUtils.findRequiredViewAsType(source, R.id.match_succ_container, "field 'matchSuccContainer'", ConstraintLayout.class);
    target.pkOrganizationView = BindingUtils.findRequiredViewAsType(source, R.id.pk_organization, "field 'pkOrganizationView'", TextView.class);
    target.pkPositionView = BindingUtils.findRequiredViewAsType(source, R.id.pk_position, "field 'pkPositionView'", TextView.class);
    target.myPKInfoView = BindingUtils.findRequiredViewAsType(source, R.id.my_pk_info, "field 'myPKInfoView'", ConstraintLayout.class);
    target.myRankView = BindingUtils.findRequiredViewAsType(source, R.id.my_rank, "field 'myRankView'", TextView.class);
    target.myAvatarView = BindingUtils.findRequiredViewAsType(source, R.id.my_avatar, "field 'myAvatarView'", ImageView.class);
    target.myNameView = BindingUtils.findRequiredViewAsType(source, R.id.my_name, "field 'myNameView'", TextView.class);
    target.rivalPKInfoView = BindingUtils.findRequiredViewAsType(source, R.id.rival_pk_info, "field 'rivalPKInfoView'", ConstraintLayout.class);
    target.rivalAvatarView = BindingUtils.findRequiredViewAsType(source, R.id.rival_avatar, "field 'rivalAvatarView'", ImageView.class);
    target.rivalNameView = BindingUtils.findRequiredViewAsType(source, R.id.rival_name, "field 'rivalNameView'", TextView.class);
    target.rivalRankView = BindingUtils.findRequiredViewAsType(source, R.id.rival_rank, "field 'rivalRankView'", TextView.class);
    target.pkCountDownAnimView = BindingUtils.findRequiredViewAsType(source, R.id.pk_count_down_anim, "field 'pkCountDownAnimView'", SVGAImageView.class);
    target.matchFailContainer = BindingUtils.findRequiredViewAsType(source, R.id.match_fail_container, "field 'matchFailContainer'", ViewGroup.class);
    target.pkRematchView = BindingUtils.findRequiredViewAsType(source, R.id.pk_rematch, "field 'pkRematchView'", TextView.class);
  }

  @Override
  public void unbind() {
    PKMatchActivity target = this.target;
    // unbind() may run only once per binding. A second call throws because target was cleared on
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first means this binding holds nothing of the activity once
    // unbinding starts.
    this.target = null;

    // Nulling every view field lets the views be released even if the activity object outlives its
    // view hierarchy. Code that runs after unbind() sees null in all of these fields.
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
