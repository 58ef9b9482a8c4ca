/*
 * Fills SubjectSelectActivity's view fields from a layout and clears them again. The constructor
 * looks up each id under source and casts it to the field's type with
 * Utils.findRequiredViewAsType. unbind nulls every field and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.vallenix.android.module.course.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.course.ui.CandidateSubjectsView;

import unnamed.R;
import butterknife.internal.Utils;

public class SubjectSelectActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private SubjectSelectActivity target;

    public SubjectSelectActivity_ViewBinding(SubjectSelectActivity target, View source) {
        this.target = target;

        // Each lookup passes a description naming the field, such as "field 'mainContainer'",
        // which ButterKnife uses in its error when the view is missing or of another type.
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ViewGroup.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.headerBgView = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'headerBgView'", ImageView.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.sortTipView = Utils.findRequiredViewAsType(source, R.id.sort_tip, "field 'sortTipView'", TextView.class);
        target.candidateSubjectsView = Utils.findRequiredViewAsType(source, R.id.candidate_subjects, "field 'candidateSubjectsView'", CandidateSubjectsView.class);
        target.whiteBackBtn = Utils.findRequiredViewAsType(source, R.id.white_back_btn, "field 'whiteBackBtn'", ViewGroup.class);
        target.floatBar = Utils.findRequiredViewAsType(source, R.id.float_bar, "field 'floatBar'", ViewGroup.class);
        target.blackBackBtn = Utils.findRequiredViewAsType(source, R.id.black_back_btn, "field 'blackBackBtn'", ImageView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        SubjectSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the check above fails on any later call.
        this.target = null;

        target.mainContainer = null;
        target.scrollView = null;
        target.headerBgView = null;
        target.contentContainer = null;
        target.listView = null;
        target.sortTipView = null;
        target.candidateSubjectsView = null;
        target.whiteBackBtn = null;
        target.floatBar = null;
        target.blackBackBtn = null;
        target.saveBtn = null;
    }
}
