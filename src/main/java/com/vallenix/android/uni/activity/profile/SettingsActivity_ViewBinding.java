/*
 * Wires the settings layout into SettingsActivity and sends clicks on five cells to its single
 * onClick method. Each view is looked up by id in the source view, and lookup fails with a
 * descriptive message if the id is missing or the view has another type. Views that carry a click
 * listener are kept in fields next to the target.
 */
package com.vallenix.android.uni.activity.profile;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.ProfileItem;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.profile.SwitchProfileItem;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Only click-bound views are retained; the recommendation cell has no field on the activity and
   * appears only as recommendConfigView.
   */
  private View cleanCacheView;

  private View serviceView;

  private View feedbackView;

  private View aboutView;

  private View recommendConfigView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, quoting this description, if the id is absent or the view is
    // not a TitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.liveAlertView = Utils.findRequiredViewAsType(source, R.id.cell_live_alert, "field 'liveAlertView'", SwitchProfileItem.class);
    // The cell is looked up once as a plain View, then cast for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.cell_clean_cache, "field 'cleanCacheCell' and method 'onClick'");
    target.cleanCacheCell = Utils.castView(view, R.id.cell_clean_cache, "field 'cleanCacheCell'", ProfileItem.class);
    cleanCacheView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick burst on this cell reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_service_phone, "field 'serviceCell' and method 'onClick'");
    target.serviceCell = Utils.castView(view, R.id.cell_service_phone, "field 'serviceCell'", ProfileItem.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_feedback, "field 'feedbackCell' and method 'onClick'");
    target.feedbackCell = Utils.castView(view, R.id.cell_feedback, "field 'feedbackCell'", ProfileItem.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_about, "field 'aboutCell' and method 'onClick'");
    target.aboutCell = Utils.castView(view, R.id.cell_about, "field 'aboutCell'", ProfileItem.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a click listener is attached here; onClick routes this id to the recommendation switch
    // page.
    view = Utils.findRequiredView(source, R.id.cell_recommend_config, "method 'onClick'");
    recommendConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
