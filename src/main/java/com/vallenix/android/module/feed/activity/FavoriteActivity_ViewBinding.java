/*
 * Binds FavoriteActivity's six view fields by looking each id up in the source view and casting it
 * to the field's type, and clears the fields again on unbind.
 */
package com.vallenix.android.module.feed.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import butterknife.internal.Utils;

public class FavoriteActivity_ViewBinding<T extends FavoriteActivity> implements Unbinder {
    private T target;

    @UiThread
    public FavoriteActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails at bind time if the id is missing or the view has a different type, so
        // the activity can use these fields without null checks.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", BackAndFinishBar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", ViewGroup.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListViewWithLoadMore.class);
        target.editBar = Utils.findRequiredViewAsType(source, R.id.edit_delete_bar, "field 'editBar'", ViewGroup.class);
        target.selectView = Utils.findRequiredViewAsType(source, R.id.edit_delete_select, "field 'selectView'", TextView.class);
        target.deleteView = Utils.findRequiredViewAsType(source, R.id.edit_delete_btn, "field 'deleteView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbind works once: the target reference is cleared at the end, so a second call throws
        // instead of touching a released activity.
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
