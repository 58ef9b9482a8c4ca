/*
 * Fills a MajorSelectedView's titleView and arrowView with views found by ID in source. unbind
 * sets both back to null and detaches the target.
 */
package com.vallenix.android.moment.home.zhaokao.filter.major;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;

import butterknife.internal.Utils;

public class MajorSelectedView_ViewBinding implements Unbinder {
    public MajorSelectedView target;

    @UiThread
    public MajorSelectedView_ViewBinding(MajorSelectedView target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        // The arrow is looked up as a plain View, so any view type under that ID is accepted,
        // while the title must be a TextView.
        target.arrowView = Utils.findRequiredView(source, R.id.arrow, "field 'arrowView'");
    }

    @Override
    public void unbind() {
        MajorSelectedView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.arrowView = null;
    }
}
