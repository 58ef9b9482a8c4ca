/*
 * Connects the stat item's label, value and unit views by id to its fields; unbind clears them and
 * refuses a second call.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class UserReportExerciseStatItemView_ViewBinding implements Unbinder {
    private UserReportExerciseStatItemView target;

    public UserReportExerciseStatItemView_ViewBinding(UserReportExerciseStatItemView target, View source) {
        this.target = target;
        target.labelView = Utils.findRequiredViewAsType(source, R.id.text_label, "field 'labelView'", TextView.class);
        // The value view must be a MagicIntView, so the layout has to use that class under
        // text_content.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentView'", MagicIntView.class);
        target.unitView = Utils.findRequiredViewAsType(source, R.id.text_unit, "field 'unitView'", TextView.class);
    }

    @Override
    public void unbind() {
        UserReportExerciseStatItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelView = null;
        target.contentView = null;
        target.unitView = null;
    }
}
