/*
 * Fills SearchBar's four bound view fields from the source view and nulls them on unbind. Every
 * lookup is required and the edit field must be an EditText, so a layout missing an id fails in
 * the constructor.
 */
package com.vallenix.android.app.ui.titlebar;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class SearchBar_ViewBinding implements Unbinder {
    private SearchBar target;

    public SearchBar_ViewBinding(SearchBar target, View source) {
        this.target = target;

        target.editBgView = Utils.findRequiredView(source, R.id.search_bar_edit_bg, "field 'editBgView'");
        target.editView = Utils.findRequiredViewAsType(source, R.id.search_bar_edit, "field 'editView'", EditText.class);
        target.deleteView = Utils.findRequiredView(source, R.id.search_bar_edit_delete, "field 'deleteView'");
        target.cancelView = Utils.findRequiredView(source, R.id.search_bar_cancel, "field 'cancelView'");
    }

    @Override
    public void unbind() {
        SearchBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw IllegalStateException.
        this.target = null;

        target.editBgView = null;
        target.editView = null;
        target.deleteView = null;
        target.cancelView = null;
    }
}
