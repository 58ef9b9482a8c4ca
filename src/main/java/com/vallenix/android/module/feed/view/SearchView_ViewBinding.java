package com.vallenix.android.module.feed.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;

import butterknife.internal.Utils;

/**
 * Assigns the three bound views of a SearchView by id from a source view and clears them again on
 * unbind; it holds the target until unbind runs.
 */
public class SearchView_ViewBinding<T extends SearchView> implements Unbinder {
    private T target;

    @UiThread
    public SearchView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if its id is not found in the source layout.
        target.inputView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'inputView'", EditText.class);
        target.deleteView = Utils.findRequiredView(source, R.id.search_delete, "field 'deleteView'");
        target.btnView = Utils.findRequiredView(source, R.id.search_btn, "field 'btnView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.inputView = null;
        target.deleteView = null;
        target.btnView = null;

        this.target = null;
    }
}
