/*
 * Looks up the forwarded-post views by id for ForwardViewHolder, reached through ButterKnife.bind
 * in its constructor, and unbind nulls them again.
 */
package com.vallenix.android.moment.post.forward;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import unnamed.R;

public class ForwardViewHolder_ViewBinding implements Unbinder {
    private ForwardViewHolder target;

    @UiThread
    public ForwardViewHolder_ViewBinding(ForwardViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from itemView or the view is of the wrong type.
        target.content = Utils.findRequiredViewAsType(source, R.id.forward_content, "field 'content'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.forward_images, "field 'recyclerView'", RecyclerView.class);
        // removedPost is looked up untyped because the holder only toggles its visibility.
        target.removedPost = Utils.findRequiredView(source, R.id.forward_original_removed, "field 'removedPost'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardViewHolder target = this.target;
        // Fails on a repeated unbind; the target reference is dropped first, then the holder's
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.recyclerView = null;
        target.removedPost = null;
    }
}
