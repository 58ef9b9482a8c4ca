/*
 * Fills each view field of a KeyPointVH by looking up the view with the matching id inside one
 * inflated row, and clears the fields again on unbind. The constructor stores the target and
 * assigns all seven fields. unbind drops the target reference before nulling the fields, so a
 * second call finds no target and throws IllegalStateException.
 */
package com.vallenix.android.module.home.tiku;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.DiscreteProgressBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class HomePageAdapter$KeyPointVH_ViewBinding implements Unbinder {

    /**
     * The holder being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private HomePageAdapter.KeyPointVH target;

    public HomePageAdapter$KeyPointVH_ViewBinding(HomePageAdapter.KeyPointVH target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws if source has no view with that
        // id or the view is not of the given class. The quoted text names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.home_keypoint_title, "field 'titleView'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.home_keypoint_icon, "field 'icon'", ImageView.class);
        target.homeCapacityProgress = Utils.findRequiredViewAsType(source, R.id.home_capacity_progress, "field 'homeCapacityProgress'",
                DiscreteProgressBar.class);
        target.answerCount = Utils.findRequiredViewAsType(source, R.id.home_text_answer_count, "field 'answerCount'", TextView.class);
        target.keypointDesc = Utils.findRequiredViewAsType(source, R.id.home_keypoint_text_desc, "field 'keypointDesc'", TextView.class);
        target.continuePractice = Utils.findRequiredViewAsType(source, R.id.home_continue_practise, "field 'continuePractice'", TextView.class);
        target.actionArrow = Utils.findRequiredViewAsType(source, R.id.home_keypoint_arrow, "field 'actionArrow'", ImageView.class);

    }

    @Override
    public void unbind() {
        HomePageAdapter.KeyPointVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("请不要重复解绑定");
        }
        // Cleared before the fields, so even if a later line failed, a retry would hit the
        // repeated-unbind check.
        this.target = null;

        target.titleView = null;
        target.icon = null;
        target.homeCapacityProgress = null;
        target.answerCount = null;
        target.keypointDesc = null;
        target.continuePractice = null;
        target.actionArrow = null;
    }
}
