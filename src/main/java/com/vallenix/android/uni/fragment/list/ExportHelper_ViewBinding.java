/*
 * Binds an ExportHelper's action container, select-all button and confirm button to their views by
 * id, failing at bind time if a required view is missing or has the wrong type. Unbinding clears
 * all three fields and drops the reference to the target, so the views are no longer held.
 */
package com.vallenix.android.uni.fragment.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ExportHelper_ViewBinding implements Unbinder {
    private ExportHelper target;

    public ExportHelper_ViewBinding(ExportHelper target, View source) {
        this.target = target;

        target.actionContainer = Utils.findRequiredViewAsType(source, R.id.action_container,
                "field 'actionContainer'", LinearLayout.class);
        target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_btn,
                "field 'selectAllBtn'", TextView.class);
        target.confirmExportBtn = Utils.findRequiredViewAsType(source, R.id.confirm_export_btn,
                "field 'confirmExportBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        ExportHelper target = this.target;
        // The target reference is cleared before the fields, so this binding no longer keeps the
        // helper alive after unbinding.
        this.target = null;

        target.actionContainer = null;
        target.selectAllBtn = null;
        target.confirmExportBtn = null;
    }
}
