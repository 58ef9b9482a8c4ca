/*
 * Fills six view fields of a MiniMkdsDetailView, five TextViews and one ImageView, by finding each
 * id inside the given source view and casting it to the field's type. The fields are assigned once
 * in the constructor, so the detail view can use them only after this binding has been created.
 */
package com.vallenix.android.gwy.minimk.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.gwy.minimk.R;

import butterknife.internal.Utils;

public class MiniMkdsDetailView_ViewBinding implements Unbinder {
    private MiniMkdsDetailView target;

    public MiniMkdsDetailView_ViewBinding(MiniMkdsDetailView target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a view of another type stops the binding at
        // that line, and later fields stay unset.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.submitTimeView = Utils.findRequiredViewAsType(source, R.id.submit_time_view, "field 'submitTimeView'", TextView.class);
        target.finishStatusView = Utils.findRequiredViewAsType(source, R.id.finish_status_view, "field 'finishStatusView'", TextView.class);
        target.defeatNumberView = Utils.findRequiredViewAsType(source, R.id.defeat_number_view, "field 'defeatNumberView'", TextView.class);
        target.joinStatusView = Utils.findRequiredViewAsType(source, R.id.join_status_view, "field 'joinStatusView'", TextView.class);
        target.explanationIconView = Utils.findRequiredViewAsType(source, R.id.explanation_icon_view, "field 'explanationIconView'", ImageView.class);
    }

    /**
     * Leaves target and the bound fields as they are.
     */
    @Override
    public void unbind() {

    }
}
