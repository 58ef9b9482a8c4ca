package com.vallenix.android.ti.keypointtree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ti.R;

import unnamed.ViewFinder;

public class QuestionsKeypointFragment_ViewBinding implements Unbinder {

    @UiThread
    public QuestionsKeypointFragment_ViewBinding(QuestionsKeypointFragment target, View source) {
        // Some ids differ from field names: tree_view feeds recyclerView, order feeds orderView,
        // divider_line feeds dividerView, size_limit_tip feeds limitTip.
        target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.titleBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.tree_view, "field 'recyclerView'", RecyclerView.class);
        target.recentWeekBtn = ViewFinder.findRequiredViewAsType(source, R.id.recent_week_btn, "field 'recentWeekBtn'", TextView.class);
        target.recentWeekErrorContainer = ViewFinder.findRequiredViewAsType(source, R.id.recent_week_error_container, "field 'recentWeekErrorContainer'", LinearLayout.class);
        target.errorOrderContainer = ViewFinder.findRequiredViewAsType(source, R.id.error_order_container, "field 'errorOrderContainer'", LinearLayout.class);
        target.actionContainer = ViewFinder.findRequiredView(source, R.id.action_container, "field 'actionContainer'");
        target.selectAllBtn = ViewFinder.findRequiredViewAsType(source, R.id.select_all_btn, "field 'selectAllBtn'", ImageView.class);
        target.selectAllTextView = ViewFinder.findRequiredViewAsType(source, R.id.select_all_text, "field 'selectAllTextView'", TextView.class);
        target.confirmExportBtn = ViewFinder.findRequiredViewAsType(source, R.id.confirm_export_btn, "field 'confirmExportBtn'", ImageView.class);
        target.memberTipIcon = ViewFinder.findRequiredViewAsType(source, R.id.member_tip_icon, "field 'memberTipIcon'", ImageView.class);
        target.orderView = ViewFinder.findRequiredViewAsType(source, R.id.order, "field 'orderView'", TextView.class);
        target.dividerView = ViewFinder.findRequiredView(source, R.id.divider_line, "field 'dividerView'");
        target.limitTip = ViewFinder.findRequiredViewAsType(source, R.id.size_limit_tip, "field 'limitTip'", TextView.class);
    }

    /**
     * Does nothing, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
