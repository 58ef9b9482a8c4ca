/*
 * Binds ReadEBookActivity's four view fields by ID from the source view and routes empty-view
 * clicks to clickEmptyView. The clicks go through a debouncing listener, which drops a click that
 * comes too soon after the previous one. Each required lookup throws if its view is absent or has
 * a different type. unbind clears every field and the click listener, and calling it twice throws.
 */
package com.vallenix.android.module.vip.ebook.read;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ReadEBookActivity_ViewBinding implements Unbinder {
    private ReadEBookActivity target;
    /**
     * Kept so unbind can detach the click listener from the empty view.
     */
    private View clickableView;

    @UiThread
    public ReadEBookActivity_ViewBinding(ReadEBookActivity target, View source) {
        this.target = target;
        target.keynoteView = Utils.findRequiredViewAsType(source, R.id.keynoteView, "field 'keynoteView'", RecyclerView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", ProgressBar.class);
        View view;
        // One lookup fills both the field and the click target, and its description names both for
        // the missing-view error.
        target.emptyView = view = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView' and method 'clickEmptyView'");
        clickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEmptyView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        ReadEBookActivity target = this.target;
        this.target = null;
        target.keynoteView = null;
        target.loadingView = null;
        target.loadingProgress = null;
        target.emptyView = null;
        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
