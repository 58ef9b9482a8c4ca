package com.vallenix.android.module.feed.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alibaba.fastjson.JSONPath;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import unnamed.ViewFinder;

/**
 * Binds the six views of FavoriteActivity by id; unbind releases them again.
 */
public class FavoriteActivity_ViewBinding<T extends FavoriteActivity> implements Unbinder {
    private T target;

    @UiThread
    public FavoriteActivity_ViewBinding(T target, View source) {
        // The target is kept so unbind can clear the same fields and detect a second call.
        this.target = target;
        target.titleBar = ViewFinder.findRequiredViewAsType(source, JSONPath.o.aG, "field 'titleBar'", BackAndFinishBar.class);
        target.container = ViewFinder.findRequiredViewAsType(source, JSONPath.o.ao, "field 'container'", ViewGroup.class);
        target.listView = ViewFinder.findRequiredViewAsType(source, JSONPath.o.am, "field 'listView'", ListViewWithLoadMore.class);
        target.editBar = ViewFinder.findRequiredViewAsType(source, JSONPath.o.N, "field 'editBar'", ViewGroup.class);
        target.selectView = ViewFinder.findRequiredViewAsType(source, JSONPath.o.P, "field 'selectView'", TextView.class);
        target.deleteView = ViewFinder.findRequiredViewAsType(source, JSONPath.o.O, "field 'deleteView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls the target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleBar = null;
        target.container = null;
        target.listView = null;
        target.editBar = null;
        target.selectView = null;
        target.deleteView = null;
        this.target = null;
    }
}
