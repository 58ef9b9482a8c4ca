/*
 * Fills the ten view fields of MsfdEnrollActivity from the inflated layout by id, and nulls them
 * on unbind. A binding serves one target and can be unbound once; a second unbind throws.
 */
package com.vallenix.android.module.msfd.enroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.vallenix.android.module.msfd.R;
import com.vallenix.android.ui.selectable.SelectableGroup;

import butterknife.internal.Utils;

public class MsfdEnrollActivity_ViewBinding implements Unbinder {
    private MsfdEnrollActivity target;

    public MsfdEnrollActivity_ViewBinding(MsfdEnrollActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the source or, for the typed lookups, if
        // the view has another class. The quoted field name goes into that error.
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagView'", TextView.class);
        target.leftCountView = Utils.findRequiredViewAsType(source, R.id.left_count, "field 'leftCountView'", TextView.class);
        target.tagSelectContainer = Utils.findRequiredViewAsType(source, R.id.tag_select_container, "field 'tagSelectContainer'", ViewGroup.class);
        // SelectableGroup is checked by its raw class, so the InterviewTag and
        // DailyInterviewGroupSummary type arguments are not verified at runtime.
        target.tagSelectGroup = Utils.findRequiredViewAsType(source, R.id.tag_select_group, "field 'tagSelectGroup'", SelectableGroup.class);
        // tagSelectMaskView is a plain View, so only its presence is checked.
        target.tagSelectMaskView = Utils.findRequiredView(source, R.id.tag_select_mask, "field 'tagSelectMaskView'");
        target.dateSelectGroup = Utils.findRequiredViewAsType(source, R.id.date_select_group, "field 'dateSelectGroup'", SelectableGroup.class);
        target.dailyInterviewScrollView = Utils.findRequiredViewAsType(source, R.id.daily_interview_scroll_view, "field 'dailyInterviewScrollView'", NestedScrollView.class);
        target.dailyInterviewContainer = Utils.findRequiredViewAsType(source, R.id.daily_interview_container, "field 'dailyInterviewContainer'", LinearLayout.class);
        target.dailyInterviewEmptyContainer = Utils.findRequiredViewAsType(source, R.id.daily_interview_empty_container, "field 'dailyInterviewEmptyContainer'", ViewGroup.class);
        target.qaContainer = Utils.findRequiredViewAsType(source, R.id.qa_container, "field 'qaContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        MsfdEnrollActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a later unbind fails at the check above.
        this.target = null;

        target.tagView = null;
        target.leftCountView = null;
        target.tagSelectContainer = null;
        target.tagSelectGroup = null;
        target.tagSelectMaskView = null;
        target.dateSelectGroup = null;
        target.dailyInterviewScrollView = null;
        target.dailyInterviewContainer = null;
        target.dailyInterviewEmptyContainer = null;
        target.qaContainer = null;
    }
}
