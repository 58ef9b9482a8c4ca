/*
 * Binder for NoticeListActivity: the constructor finds the root view in source and assigns it to
 * the activity's roomView field.
 */
package com.vallenix.android.module.notification_center.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.R;

import butterknife.internal.Utils;

public class NoticeListActivity_ViewBinding implements Unbinder {
    public NoticeListActivity target;

    @UiThread
    public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
        this.target = target;

        // Throws if the view with this id is missing or is not a ConstraintLayout.
        target.roomView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'roomView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Only drops the binder's reference; roomView remains set on the activity.
        target = null;
    }
}
