/*
 * Looks up the row views of a calendar task-set item holder by id and stores them in the holder's
 * fields, then clears those fields on unbind so the holder no longer references the row's views.
 */
package com.vallenix.android.module.jingpinban.home.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class CalendarListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private CalendarListAdapter.ItemViewHolder target;

    @UiThread
    public CalendarListAdapter$ItemViewHolder_ViewBinding(CalendarListAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // findRequiredView fails with the quoted field description when the inflated row has no
        // view with this id.
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        // The holder field named data receives the view with id date, which is the day label that
        // ItemViewHolder.bind fills.
        target.data = Utils.findRequiredViewAsType(source, R.id.date, "field 'data'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarListAdapter.ItemViewHolder target = this.target;
        this.target = null;

        target.container = null;
        target.data = null;
        target.name = null;
        target.progress = null;
    }
}
