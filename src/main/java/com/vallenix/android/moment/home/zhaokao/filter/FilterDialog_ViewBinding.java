package com.vallenix.android.moment.home.zhaokao.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;

import butterknife.internal.Utils;

/**
 * Fills the dialog's fields by id from moment_zhaokao_filter_dialog. maskView is kept as a plain
 * View, and the other fields take the view types given.
 */
public class FilterDialog_ViewBinding implements Unbinder {
    private FilterDialog target;

    public FilterDialog_ViewBinding(FilterDialog target, View source) {
        this.target = target;

        target.dialogContainer = Utils.findRequiredViewAsType(source, R.id.dialog_container, "field 'dialogContainer'", ViewGroup.class);
        target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterContainer'", LinearLayout.class);
        target.resetView = Utils.findRequiredViewAsType(source, R.id.reset, "field 'resetView'", TextView.class);
        target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmView'", TextView.class);
        target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    }

    @Override
    public void unbind() {
        FilterDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogContainer = null;
        target.filterContainer = null;
        target.resetView = null;
        target.confirmView = null;
        target.maskView = null;
    }
}
