/*
 * Connects PostDetailFragment's recyclerView field to the R.id.list_view view inside a given root
 * view, and clears that field again when unbind is called.
 */
package com.vallenix.android.moment.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class PostDetailFragment_ViewBinding implements Unbinder {
    private PostDetailFragment target;

    @UiThread
    public PostDetailFragment_ViewBinding(PostDetailFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the view is missing or is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostDetailFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;

        target.recyclerView = null;
    }
}
