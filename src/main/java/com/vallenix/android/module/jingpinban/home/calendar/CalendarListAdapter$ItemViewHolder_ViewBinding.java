package com.vallenix.android.module.jingpinban.home.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import unnamed.ViewFinder;

/**
 * Binds the four item views. The data field is looked up under R.id.date.
 */
public class CalendarListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public CalendarListAdapter$ItemViewHolder_ViewBinding(CalendarListAdapter.ItemViewHolder target, View source) {
        target.container = ViewFinder.findRequiredView(source, R.id.container, "field 'container'");
        target.data = ViewFinder.findRequiredViewAsType(source, R.id.date, "field 'data'", TextView.class);
        target.name = ViewFinder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.progress = ViewFinder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    }
}
