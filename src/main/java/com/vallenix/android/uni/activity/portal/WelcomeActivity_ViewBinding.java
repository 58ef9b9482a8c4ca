/*
 * Connects WelcomeActivity's logo, ad and countdown views to its fields by id, and clears them in
 * unbind. Every lookup is required, so a layout missing any of these ids fails at bind time;
 * unbind throws if called a second time.
 */
package com.vallenix.android.uni.activity.portal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.defaultGroupView = Utils.findRequiredViewAsType(source, R.id.vallenix_logo_group, "field 'defaultGroupView'", Group.class);
        target.adGroupView = Utils.findRequiredViewAsType(source, R.id.ad_group, "field 'adGroupView'", Group.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", ImageView.class);
        // countdownBgView is a plain View, so it is looked up without a type cast; the activity
        // only sets a click listener on it.
        target.countdownBgView = Utils.findRequiredView(source, R.id.count_down_bg, "field 'countdownBgView'");
        target.countDownTimeView = Utils.findRequiredViewAsType(source, R.id.count_down_time, "field 'countDownTimeView'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultGroupView = null;
        target.adGroupView = null;
        target.adView = null;
        target.countdownBgView = null;
        target.countDownTimeView = null;
    }
}
