/*
 * Connects and disconnects the five TextView fields of EssayMiniJamReportTitleView. The
 * constructor looks each one up by id under source and casts it to TextView, throwing when one is
 * missing. unbind drops the target and nulls every field so the view no longer holds its children
 * through them.
 */
package com.vallenix.android.essay.feature.miniJam.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.essay.module.R;

import butterknife.internal.Utils;

public class EssayMiniJamReportTitleView_ViewBinding implements Unbinder {
    private EssayMiniJamReportTitleView target;

    public EssayMiniJamReportTitleView_ViewBinding(EssayMiniJamReportTitleView target, View source) {
        // Kept so that unbind can reach the same view later and can detect a repeated call.
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.rankView = Utils.findRequiredViewAsType(source, R.id.rank_view, "field 'rankView'", TextView.class);
        target.submitTimeView = Utils.findRequiredViewAsType(source, R.id.submit_time_view, "field 'submitTimeView'", TextView.class);
        target.submitRankView = Utils.findRequiredViewAsType(source, R.id.submit_rank_view, "field 'submitRankView'", TextView.class);
        target.userCountView = Utils.findRequiredViewAsType(source, R.id.user_count_view, "field 'userCountView'", TextView.class);
    }

    @Override
    public void unbind() {
        EssayMiniJamReportTitleView target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rankView = null;
        target.submitTimeView = null;
        target.submitRankView = null;
        target.userCountView = null;
    }
}
