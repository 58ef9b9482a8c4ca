/*
 * Binds the fragment's recyclerView field to the view with id list_view, failing at once if that
 * view is absent or is not a RecyclerView. unbind sets the field back to null, and a second unbind
 * throws because the target is cleared first.
 */
package com.vallenix.android.moment.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class TopicHotFragment_ViewBinding implements Unbinder {
    private TopicHotFragment target;

    public TopicHotFragment_ViewBinding(TopicHotFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TopicHotFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
