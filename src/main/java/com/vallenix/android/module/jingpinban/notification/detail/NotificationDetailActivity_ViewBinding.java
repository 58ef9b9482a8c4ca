/*
 * Binds the activity's title bar, loading view, hint text and list view to its fields by id.
 * unbind then drops both the target and those fields.
 */
package com.vallenix.android.module.jingpinban.notification.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
    private NotificationDetailActivity target;

    public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        // The recycler field is bound to the list_view id, not to a recycler id.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationDetailActivity target = this.target;
        // A second unbind throws, because the first one sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.loading = null;
        target.hint = null;
        target.recycler = null;
    }
}
