/*
 * Binds the scratch fragment's three bar buttons, close button, bar container and two-way scroll
 * view from the inflated layout into its fields, and sets them back to null on unbind.
 */
package com.vallenix.android.business.question.scratch;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.business.question.R;

import butterknife.internal.Utils;

public class ScratchFragment_ViewBinding implements Unbinder {

    private ScratchFragment target;

    /**
     * The required-view helpers fail at once, naming the field, when an id is missing or has the
     * wrong type, so no field is left null.
     */
    public ScratchFragment_ViewBinding(ScratchFragment target, View view) {
        this.target = target;
        target.barUndoView = Utils.findRequiredViewAsType(view, R.id.scratch_undo, "field 'barUndoView'", ImageView.class);
        target.barDeleteView = Utils.findRequiredViewAsType(view, R.id.scratch_delete, "field 'barDeleteView'", ImageView.class);
        target.barRedoView = Utils.findRequiredViewAsType(view, R.id.scratch_redo, "field 'barRedoView'", ImageView.class);
        target.barClose = Utils.findRequiredViewAsType(view, R.id.scratch_close, "field 'barClose'", ImageView.class);
        target.barView = Utils.findRequiredView(view, R.id.scratch_bar, "field 'barView'");
        target.scratchScroll = Utils.findRequiredViewAsType(view, R.id.scroll_scratch, "field 'scratchScroll'", BothwayScrollView.class);
    }

    /**
     * A second unbind throws; the target reference is dropped before its fields are set to null.
     */
    @Override
    public void unbind() {
        ScratchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.barUndoView = null;
        target.barDeleteView = null;
        target.barRedoView = null;
        target.barClose = null;
        target.barView = null;
        target.scratchScroll = null;
    }
}
