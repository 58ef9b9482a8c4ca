/*
 * Looks up each view the episode list screen needs in the given root view and assigns it to the
 * matching package-visible field of the activity, then clears those fields again on unbind. The
 * constructor must run before the activity touches any of these fields, and unbind may run only
 * once per binding.
 */
package com.vallenix.android.uni.feature.member.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

import butterknife.internal.Utils;

public class MemberEpisodeListActivity_ViewBinding implements Unbinder {
  private MemberEpisodeListActivity target;

  public MemberEpisodeListActivity_ViewBinding(MemberEpisodeListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name is used only in that error message.
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'contentContainer'", ViewGroup.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewWithLoadMore.class);
    target.filterLabelContainer = Utils.findRequiredViewAsType(source, R.id.filter_label_container, "field 'filterLabelContainer'", ViewGroup.class);
    target.episodeNum = Utils.findRequiredViewAsType(source, R.id.episode_num_text, "field 'episodeNum'", TextView.class);
    target.headerVip = Utils.findRequiredView(source, R.id.header_vip, "field 'headerVip'");
    target.vipBg = Utils.findRequiredView(source, R.id.vip_bg, "field 'vipBg'");
    target.vipTip = Utils.findRequiredViewAsType(source, R.id.vip_tip, "field 'vipTip'", TextView.class);
    target.vipInfoBtn = Utils.findRequiredViewAsType(source, R.id.vip_info_btn, "field 'vipInfoBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberEpisodeListActivity target = this.target;
    // A second unbind finds target already null and throws, so the same binding can't be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.titleBar = null;
    target.listView = null;
    target.filterLabelContainer = null;
    target.episodeNum = null;
    target.headerVip = null;
    target.vipBg = null;
    target.vipTip = null;
    target.vipInfoBtn = null;
  }
}
