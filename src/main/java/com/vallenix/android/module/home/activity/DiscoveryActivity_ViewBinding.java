/*
 * Connects DiscoveryActivity's view fields to their layout ids and sends clicks on six views to
 * its onClick; unbind later undoes both. The constructor looks up each required view in source,
 * assigns it to the activity field, and for clickable ids keeps the view in a field of its own
 * with a debouncing listener. unbind nulls the activity fields, removes every stored listener, and
 * can run only once.
 */
package com.vallenix.android.module.home.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.servant.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DiscoveryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  private DiscoveryActivity target;

  /**
   * Clickable views are kept here as well as in the activity, so unbind can still remove their
   * listeners after the activity fields are nulled.
   */
  private View notificationEntryClickView;

  private View interestEntryClickView;

  private View avatarClickView;

  private View tabAvatarClickView;

  private View searchClickView;

  private View tabSearchClickView;

  @UiThread
  public DiscoveryActivity_ViewBinding(DiscoveryActivity target, View source) {
    this.target = target;

    View view;
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container,
        "field 'mainContainer'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout,
        "field 'appBarLayout'", AppBarLayout.class);
    target.stickyHeader = Utils.findRequiredViewAsType(source, R.id.sticky_header,
        "field 'stickyHeader'", ConstraintLayout.class);
    // The notification entry is both a field and a click target, so it is found first, then cast
    // to ImageView and stored for unbind.
    view = Utils.findRequiredView(source, R.id.notification_entry,
        "field 'notificationEntryView' and method 'onClick'");
    target.notificationEntryView = Utils.castView(view, R.id.notification_entry,
            "field 'notificationEntryView'", ImageView.class);
    notificationEntryClickView = view;
    // DebouncingOnClickListener ignores further clicks until the next main-loop pass, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interest_entry,
        "field 'interestEntryView' and method 'onClick'");
    target.interestEntryView = Utils.castView(view, R.id.interest_entry,
            "field 'interestEntryView'", ImageView.class);
    interestEntryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notificationFanView = Utils.findRequiredViewAsType(source, R.id.notification_fan,
        "field 'notificationFanView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.avatar,
        "field 'avatarView' and method 'onClick'");
    target.avatarView = Utils.castView(view, R.id.avatar,
            "field 'avatarView'", ImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_avatar,
        "field 'tabAvatarView' and method 'onClick'");
    target.tabAvatarView = Utils.castView(view, R.id.tab_avatar,
            "field 'tabAvatarView'", ImageView.class);
    tabAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout,
        "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,
        "field 'viewPager'", ViewPager.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, com.live.puzzle.R.id.content_container,
        "field 'contentContainer'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.no_data,
        "field 'emptyView'", TextView.class);
    target.momentHomeActionArea = Utils.findRequiredViewAsType(source, R.id.moment_home_action_area,
        "field 'momentHomeActionArea'", FrameLayout.class);
    target.momentHomeActionMaskView = Utils.findRequiredView(source, R.id.moment_home_action_mask_view,
        "field 'momentHomeActionMaskView'");
    // Both search ids are bound only for clicks and have no activity field; onClick treats them
    // the same.
    view = Utils.findRequiredView(source, R.id.search,
        "method 'onClick'");
    this.searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_search,
        "method 'onClick'");
    this.tabSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one nulls target.
    DiscoveryActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, any use of these fields by the activity finds null.
    target.mainContainer = null;
    target.appBarLayout = null;
    target.stickyHeader = null;
    target.notificationEntryView = null;
    target.interestEntryView = null;
    target.notificationFanView = null;
    target.avatarView = null;
    target.tabAvatarView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.contentContainer = null;
    target.emptyView = null;
    target.momentHomeActionArea = null;
    target.momentHomeActionMaskView = null;

    // Removing each listener stops the views from keeping a reference to the activity through its
    // onClick.
    notificationEntryClickView.setOnClickListener(null);
    notificationEntryClickView = null;

    interestEntryClickView.setOnClickListener(null);
    interestEntryClickView = null;

    avatarClickView.setOnClickListener(null);
    avatarClickView = null;

    tabAvatarClickView.setOnClickListener(null);
    tabAvatarClickView = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;

    tabSearchClickView.setOnClickListener(null);
    tabSearchClickView = null;
  }
}
