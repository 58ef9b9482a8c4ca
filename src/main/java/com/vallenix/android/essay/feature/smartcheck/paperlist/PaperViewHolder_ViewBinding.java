/*
 * Assigns PaperViewHolder's three TextViews by view id when constructed, and sets them back to
 * null on unbind.
 */
package com.vallenix.android.essay.feature.smartcheck.paperlist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class PaperViewHolder_ViewBinding implements Unbinder {
    private PaperViewHolder target;

    @UiThread
    public PaperViewHolder_ViewBinding(PaperViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the row layout or the view is
        // not a TextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.finishCount = Utils.findRequiredViewAsType(source, R.id.finish_count, "field 'finishCount'", TextView.class);
        target.finishStatus = Utils.findRequiredViewAsType(source, R.id.finish_status, "field 'finishStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        PaperViewHolder target = this.target;
        // A second unbind fails here, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.finishCount = null;
        target.finishStatus = null;
    }
}
