/*
 * Looks up the title and recycler views by id in the source view and assigns them to the target's
 * fields. On unbind, it clears those fields and the target.
 */
package com.vallenix.android.module.course.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class BaseSubjectsView_ViewBinding<T extends BaseSubjectsView> implements Unbinder {
    protected T target;

    @UiThread
    public BaseSubjectsView_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, throws an exception naming the field.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.recyclerView = null;

        this.target = null;
    }
}
