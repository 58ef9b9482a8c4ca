package com.vallenix.android.module.feed.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.alibaba.fastjson.JSONPath;

import unnamed.ViewFinder;

/**
 * Copies the views of the inflated layout into SearchView's bound fields. Each lookup carries the
 * field name for its error text.
 */
public class SearchView_ViewBinding<T extends SearchView> implements Unbinder {
    private T target;

    @UiThread
    public SearchView_ViewBinding(T target, View source) {
        this.target = target;

        target.inputView = ViewFinder.findRequiredViewAsType(source, JSONPath.o.ay, "field 'inputView'", EditText.class);
        target.deleteView = ViewFinder.findRequiredView(source, JSONPath.o.ax, "field 'deleteView'");
        target.btnView = ViewFinder.findRequiredView(source, JSONPath.o.aw, "field 'btnView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding works once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.inputView = null;
        target.deleteView = null;
        target.btnView = null;

        // Clearing target marks the bindings as released.
        this.target = null;
    }
}
