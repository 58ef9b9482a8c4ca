/*
 * Binds the export views on top of the parent history binding. The constructor looks up each view
 * by id in source and assigns it to the fragment's field, and unbind clears those fields after the
 * parent unbinds.
 */
package com.vallenix.android.uni.fragment.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class BaseExportHistoryFragment_ViewBinding extends BaseHistoryFragment_ViewBinding {
    private BaseExportHistoryFragment target;

    public BaseExportHistoryFragment_ViewBinding(BaseExportHistoryFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup fails if the id is missing or the view has another type.
        target.recentWeekBtn = Utils.findRequiredViewAsType(source, R.id.recent_week_btn, "field 'recentWeekBtn'", TextView.class);
        target.recentWeekErrorContainer = Utils.findRequiredViewAsType(source, R.id.recent_week_error_container, "field 'recentWeekErrorContainer'", LinearLayout.class);
        target.selectIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'selectIcon'", ImageView.class);
        target.actionContainer = Utils.findRequiredViewAsType(source, R.id.action_container, "field 'actionContainer'", LinearLayout.class);
        target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_btn, "field 'selectAllBtn'", TextView.class);
        target.confirmExportBtn = Utils.findRequiredViewAsType(source, R.id.confirm_export_btn, "field 'confirmExportBtn'", TextView.class);
        target.orderView = Utils.findRequiredView(source, R.id.order, "field 'orderView'");
    }

    @Override
    public void unbind() {
        super.unbind();
        BaseExportHistoryFragment target = this.target;
        // The target is cleared first, then each field is nulled.
        this.target = null;

        target.recentWeekBtn = null;
        target.recentWeekErrorContainer = null;
        target.selectIcon = null;
        target.actionContainer = null;
        target.selectAllBtn = null;
        target.confirmExportBtn = null;
        target.orderView = null;
    }
}
