package com.vallenix.android.one_to_one.lecture.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallenix.android.one_to_one.R;
import com.vallenix.android.ui.selectable.SelectableGroup;

public class One2OneLectureProductsActivity_ViewBinding implements Unbinder {
    private One2OneLectureProductsActivity target;

    public One2OneLectureProductsActivity_ViewBinding(One2OneLectureProductsActivity target, View source) {
        this.target = target;
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
        target.subjectSelectGroup = Utils.findRequiredViewAsType(source, R.id.subject_select_group, "field 'subjectSelectGroup'", SelectableGroup.class);
        target.subjectNoteView = Utils.findRequiredViewAsType(source, R.id.subject_note, "field 'subjectNoteView'", TextView.class);
        target.productTitleView = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitleView'", TextView.class);
        target.productSelectGroup = Utils.findRequiredViewAsType(source, R.id.product_select_group, "field 'productSelectGroup'", RecyclerView.class);
        target.productNoteView = Utils.findRequiredViewAsType(source, R.id.product_note, "field 'productNoteView'", TextView.class);
        target.payView = Utils.findRequiredViewAsType(source, R.id.pay, "field 'payView'", TextView.class);
    }

    @Override
    public void unbind() {
        One2OneLectureProductsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.contentContainer = null;
        target.rootContainer = null;
        target.subjectSelectGroup = null;
        target.subjectNoteView = null;
        target.productTitleView = null;
        target.productSelectGroup = null;
        target.productNoteView = null;
        target.payView = null;
    }
}
