/*
 * Attaches a UserHomeActivity to the views of its home page: pager and tabs, title bar, sticky
 * header, the auth list, and two entry blocks with their texts, one under the question IDs and one
 * under the one2one IDs. The constructor looks up every field by ID in source. The activity can
 * rely on these fields only between construction and unbind, which sets every one of them to null.
 */
package com.vallenix.android.moment.post.homepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.moment.R;
import com.vallenix.android.moment.ui.expandable.HorizontalExpandableTextView;
import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.internal.Utils;

public class UserHomeActivity_ViewBinding implements Unbinder {
  public UserHomeActivity target;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'viewPager'", ViewPager.class);
    // Fields bound with findRequiredView keep the plain View type, so only their presence is
    // checked, not their class.
    target.backInTab = Utils.findRequiredView(source, R.id.back_in_tab, "field 'backInTab'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.fanNotify = Utils.findRequiredView(source, R.id.fan_notify, "field 'fanNotify'");
    target.homeHeader = Utils.findRequiredView(source, R.id.sticky_header, "field 'homeHeader'");
    target.userAuthListView = Utils.findRequiredViewAsType(source, R.id.user_auth_list_view, "field 'userAuthListView'", RecyclerView.class);
    target.goAuth = Utils.findRequiredView(source, R.id.go_auth, "field 'goAuth'");
    target.teacherEpisodeContainer = Utils.findRequiredView(source, R.id.teacher_episode_container, "field 'teacherEpisodeContainer'");
    target.questionEnterContainer = Utils.findRequiredViewAsType(source, R.id.question_enter_container, "field 'questionEnterContainer'", ViewGroup.class);
    target.questionAuthText = Utils.findRequiredViewAsType(source, R.id.question_auth_text, "field 'questionAuthText'", TextView.class);
    target.questionDescText = Utils.findRequiredViewAsType(source, R.id.question_desc_text, "field 'questionDescText'", TextView.class);
    target.questionPrice = Utils.findRequiredViewAsType(source, R.id.question_price, "field 'questionPrice'", TextView.class);
    target.one2oneEnterContainer = Utils.findRequiredViewAsType(source, R.id.one2one_enter_container, "field 'one2oneEnterContainer'", ViewGroup.class);
    target.one2oneAuthText = Utils.findRequiredViewAsType(source, R.id.one2one_auth_text, "field 'one2oneAuthText'", TextView.class);
    // Unlike the other description text, this one must be a HorizontalExpandableTextView and not
    // just any TextView.
    target.one2oneDescText = Utils.findRequiredViewAsType(source, R.id.one2one_desc_text, "field 'one2oneDescText'", HorizontalExpandableTextView.class);
    target.one2oneReservationView = Utils.findRequiredViewAsType(source, R.id.one2one_reservation, "field 'one2oneReservationView'", TextView.class);
  }

  @Override
  public void unbind() {
    UserHomeActivity target = this.target;
    // A second unbind call fails this check, because target is set to null before any field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every view to null stops the activity from holding the view tree, and any later read
    // of these fields returns null.
    target.viewPager = null;
    target.backInTab = null;
    target.tabLayout = null;
    target.titleBar = null;
    target.fanNotify = null;
    target.homeHeader = null;
    target.userAuthListView = null;
    target.goAuth = null;
    target.teacherEpisodeContainer = null;
    target.questionEnterContainer = null;
    target.questionAuthText = null;
    target.questionDescText = null;
    target.questionPrice = null;
    target.one2oneEnterContainer = null;
    target.one2oneAuthText = null;
    target.one2oneDescText = null;
    target.one2oneReservationView = null;
  }
}
