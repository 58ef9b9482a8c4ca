/*
 * Binds the dialog's view fields to the views with matching ids in a source view, and clears them
 * again on unbind.
 */
package com.vallenix.android.ke.home.filter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;

import butterknife.internal.Utils;

public class LectureFilterDialog_ViewBinding implements Unbinder {
    public LectureFilterDialog target;


    @UiThread
    public LectureFilterDialog_ViewBinding(LectureFilterDialog target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw if an id is missing from the layout,
        // naming the field in the message. A layout without any of these views therefore fails at
        // binding rather than later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'recyclerView'", RecyclerView.class);
        target.resetBtn = Utils.findRequiredView(source, R.id.reset, "field 'resetBtn'");
        target.submitBtn = Utils.findRequiredView(source, R.id.submit, "field 'submitBtn'");
        target.filterContainer = Utils.findRequiredView(source, R.id.filter_type_container, "field 'filterContainer'");
        target.catCourse = Utils.findRequiredViewAsType(source, R.id.cat_course, "field 'catCourse'", TextView.class);
        target.catTeaching = Utils.findRequiredViewAsType(source, R.id.cat_teaching, "field 'catTeaching'", TextView.class);
        target.catPrice = Utils.findRequiredViewAsType(source, R.id.cat_price, "field 'catPrice'", TextView.class);
        target.catAgreement = Utils.findRequiredViewAsType(source, R.id.cat_agreement, "field 'catAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        LectureFilterDialog target = this.target;
        // Unbinding twice throws, since the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's view fields are null, so any code that reads them gets null.
        target.recyclerView = null;
        target.resetBtn = null;
        target.submitBtn = null;
        target.filterContainer = null;
        target.catCourse = null;
        target.catTeaching = null;
        target.catPrice = null;
        target.catAgreement = null;
    }
}
