/*
 * Binds NotificationListActivity's empty container and list view from the source view by id and
 * type, requiring both, and clears them on unbind.
 */
package com.vallenix.android.module.feed.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

import butterknife.internal.Utils;

public class NotificationListActivity_ViewBinding<T extends NotificationListActivity> implements Unbinder {
    private T target;

    @UiThread
    public NotificationListActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Both views must exist in the layout with these types, or binding fails immediately.
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
        target.notificationListView = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'notificationListView'", ListViewWithLoadMore.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is cleared after the first call, so the
        // bindings are released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.emptyContainer = null;
        target.notificationListView = null;
        this.target = null;
    }
}
