/*
 * Connects the views of the inflated keypoint layout to the fragment's public fields, and later
 * releases them. The constructor looks up each view by its id and assigns it to the matching
 * field. unbind sets the same fields back to null so the fragment no longer references the old
 * view tree.
 */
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

import butterknife.internal.Utils;

public class QuestionsKeypointFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks this binding as already released.
     */
    private QuestionsKeypointFragment target;

    @UiThread
    public QuestionsKeypointFragment_ViewBinding(QuestionsKeypointFragment target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws if an id is missing or the view has a different
        // type, and the quoted field name is used in that error. Note that the id tree_view is
        // bound to recyclerView.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'recyclerView'", RecyclerView.class);
        target.recentWeekBtn = Utils.findRequiredViewAsType(source, R.id.recent_week_btn, "field 'recentWeekBtn'", TextView.class);
        target.recentWeekErrorContainer = Utils.findRequiredViewAsType(source, R.id.recent_week_error_container, "field 'recentWeekErrorContainer'", LinearLayout.class);
        target.errorOrderContainer = Utils.findRequiredViewAsType(source, R.id.error_order_container, "field 'errorOrderContainer'", LinearLayout.class);
        // actionContainer and dividerView are plain View fields, so they are looked up without a
        // type check.
        target.actionContainer = Utils.findRequiredView(source, R.id.action_container, "field 'actionContainer'");
        target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_btn, "field 'selectAllBtn'", ImageView.class);
        target.selectAllTextView = Utils.findRequiredViewAsType(source, R.id.select_all_text, "field 'selectAllTextView'", TextView.class);
        target.confirmExportBtn = Utils.findRequiredViewAsType(source, R.id.confirm_export_btn, "field 'confirmExportBtn'", ImageView.class);
        target.memberTipIcon = Utils.findRequiredViewAsType(source, R.id.member_tip_icon, "field 'memberTipIcon'", ImageView.class);
        target.orderView = Utils.findRequiredViewAsType(source, R.id.order, "field 'orderView'", TextView.class);
        target.dividerView = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerView'");
        target.limitTip = Utils.findRequiredViewAsType(source, R.id.size_limit_tip, "field 'limitTip'", TextView.class);
    }

    /**
     * Clears the bound fields so they no longer hold their views after unbind.
     */
    @Override
    public void unbind() {
        QuestionsKeypointFragment target = this.target;
        // A second call to unbind returns here and changes nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        target.container = null;
        target.titleBar = null;
        target.recyclerView = null;
        target.recentWeekBtn = null;
        target.recentWeekErrorContainer = null;
        target.errorOrderContainer = null;
        target.actionContainer = null;
        target.selectAllBtn = null;
        target.selectAllTextView = null;
        target.confirmExportBtn = null;
        target.memberTipIcon = null;
        target.orderView = null;
        target.dividerView = null;
        target.limitTip = null;
    }
}
