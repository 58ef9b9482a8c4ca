/*
 * Connects the adapter's row holder to its item views: the constructor looks up container,
 * ivSelect and tvTitle by id in the row view and stores them on the holder, and unbind() drops
 * those references. ButterKnife.bind(this, itemView) in the holder's constructor reaches this
 * class through the holder's class name.
 */
package com.vallenix.android.gwy.mkjxk.analysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class JamAnalysisListFragment$JamAnalysisListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private JamAnalysisListFragment.JamAnalysisListAdapter.ViewHolder target;

    public JamAnalysisListFragment$JamAnalysisListAdapter$ViewHolder_ViewBinding(JamAnalysisListFragment.JamAnalysisListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        JamAnalysisListFragment.JamAnalysisListAdapter.ViewHolder target = this.target;
        // A second unbind() finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.ivSelect = null;
        target.tvTitle = null;
    }
}
