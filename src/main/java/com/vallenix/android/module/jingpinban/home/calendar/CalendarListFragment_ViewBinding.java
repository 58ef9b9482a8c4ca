/*
 * Binds the list fragment's recycler and hint views by id and clears them on unbind.
 */
package com.vallenix.android.module.jingpinban.home.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class CalendarListFragment_ViewBinding implements Unbinder {
    private CalendarListFragment target;

    @UiThread
    public CalendarListFragment_ViewBinding(final CalendarListFragment target, View source) {
        this.target = target;
        // The recyclerView field is bound to the view with id recycler.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarListFragment target = this.target;
        // A repeated unbind finds no target and returns without doing anything, because the target
        // is dropped before the fields are cleared.
        if (target == null) {
            return;
        }
        this.target = null;
        target.recyclerView = null;
        target.hint = null;
    }
}
