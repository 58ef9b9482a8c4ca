package com.vallenix.android.module.feed.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.alibaba.fastjson.JSONPath;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

import unnamed.ViewFinder;

/**
 * Binds the empty container and the list by id into NotificationListActivity.
 */
public class NotificationListActivity_ViewBinding<T extends NotificationListActivity> implements Unbinder {
    private T target;

    @UiThread
    public NotificationListActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.emptyContainer = ViewFinder.findRequiredViewAsType(source, JSONPath.o.S, "field 'emptyContainer'", LinearLayout.class);
        target.notificationListView = ViewFinder.findRequiredViewAsType(source, JSONPath.o.G, "field 'notificationListView'", ListViewWithLoadMore.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind; the target is nulled below once the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.emptyContainer = null;
        target.notificationListView = null;
        this.target = null;
    }
}
