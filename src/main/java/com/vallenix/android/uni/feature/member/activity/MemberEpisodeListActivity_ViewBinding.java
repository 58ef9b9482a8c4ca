package com.vallenix.android.uni.feature.member.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

import unnamed.ViewFinder;

/**
 * Binds the activity's view fields from its layout. Each lookup is required, so a missing id fails
 * at bind time.
 */
public class MemberEpisodeListActivity_ViewBinding implements Unbinder {
  private MemberEpisodeListActivity target;

  public MemberEpisodeListActivity_ViewBinding(MemberEpisodeListActivity target, View source) {
    this.target = target;

    target.contentContainer = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'contentContainer'", ViewGroup.class);
    target.titleBar = ViewFinder.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.listView = ViewFinder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewWithLoadMore.class);
    target.filterLabelContainer = ViewFinder.findRequiredViewAsType(source, R.id.filter_label_container, "field 'filterLabelContainer'", ViewGroup.class);
    target.episodeNum = ViewFinder.findRequiredViewAsType(source, R.id.episode_num_text, "field 'episodeNum'", TextView.class);
    target.headerVip = ViewFinder.findRequiredView(source, R.id.header_vip, "field 'headerVip'");
    target.vipBg = ViewFinder.findRequiredView(source, R.id.vip_bg, "field 'vipBg'");
    target.vipTip = ViewFinder.findRequiredViewAsType(source, R.id.vip_tip, "field 'vipTip'", TextView.class);
    target.vipInfoBtn = ViewFinder.findRequiredViewAsType(source, R.id.vip_info_btn, "field 'vipInfoBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberEpisodeListActivity target = this.target;
    // unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails. Nulling every view field
    // releases the views from the activity.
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
