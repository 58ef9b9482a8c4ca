/*
 * Binder for NoticeSearchActivity: the constructor finds the search bar in source and assigns it
 * to the activity's searchBar field before onCreate sets its listener.
 */
package com.vallenix.android.module.notification_center.list;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.R;
import com.vallenix.android.app.ui.titlebar.SearchBar;

import butterknife.internal.Utils;

public class NoticeSearchActivity_ViewBinding implements Unbinder {
    public NoticeSearchActivity target;

    @UiThread
    public NoticeSearchActivity_ViewBinding(NoticeSearchActivity target, View source) {
        this.target = target;
        // Throws if the view with this id is missing or is not a SearchBar.
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
    }

    @Override
    public void unbind() {
        // Only clears the binder's reference; searchBar remains set on the activity.
        target = null;
    }
}
