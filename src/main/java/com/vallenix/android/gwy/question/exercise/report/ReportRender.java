package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * One block of a report: makes its view from its data and adds it at the end of the report's
 * container. A render whose data makes no block ({@link #createView} gives null) adds nothing.
 */
public abstract class ReportRender<T> {

    protected final Context context;
    protected final LifecycleOwner host;
    protected final ViewGroup group;

    public ReportRender(Context context, LifecycleOwner host, ViewGroup group) {
        this.context = context;
        this.host = host;
        this.group = group;
    }

    public abstract View createView(T data);

    /** Adds the block the data makes; returns it (null when there is none). */
    public View add(T data) {
        View view = createView(data);
        if (view != null) {
            group.addView(view);
        }
        return view;
    }
}
