package com.vallenix.android.module.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;

import butterknife.internal.Utils;

/**
 * Assigns each WelcomeActivity field from the inflated layout by id; defaultGroupView comes from
 * vallenix_logo_group. The quoted string names the target field. unbind does nothing, so the fields
 * keep their views.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  public WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.defaultGroupView = Utils.findRequiredViewAsType(source, R.id.vallenix_logo_group, "field 'defaultGroupView'", Group.class);
    target.adGroupView = Utils.findRequiredViewAsType(source, R.id.ad_group, "field 'adGroupView'", Group.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", ImageView.class);
    target.countdownBgView = Utils.findRequiredView(source, R.id.count_down_bg, "field 'countdownBgView'");
    target.countDownTimeView = Utils.findRequiredViewAsType(source, R.id.count_down_time, "field 'countDownTimeView'", TextView.class);
    target.countDownContainer = Utils.findRequiredView(source, R.id.count_down_container, "field 'countDownContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
