package com.vallenix.android.ke.home.filter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;

import unnamed.ButterKnifeUtils;

public class LectureFilterDialog_ViewBinding implements Unbinder {
    public LectureFilterDialog target;


    @UiThread
    public LectureFilterDialog_ViewBinding(LectureFilterDialog target, View source) {
        this.target = target;

        // Each lookup pairs a layout id with the field it fills. The quoted text names that field,
        // and the AsType variants return the view as the given class.
        target.recyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.filter_list, "field 'recyclerView'", RecyclerView.class);
        target.resetBtn = ButterKnifeUtils.findRequiredView(source, R.id.reset, "field 'resetBtn'");
        target.submitBtn = ButterKnifeUtils.findRequiredView(source, R.id.submit, "field 'submitBtn'");
        target.filterContainer = ButterKnifeUtils.findRequiredView(source, R.id.filter_type_container, "field 'filterContainer'");
        target.catCourse = ButterKnifeUtils.findRequiredViewAsType(source, R.id.cat_course, "field 'catCourse'", TextView.class);
        target.catTeaching = ButterKnifeUtils.findRequiredViewAsType(source, R.id.cat_teaching, "field 'catTeaching'", TextView.class);
        target.catPrice = ButterKnifeUtils.findRequiredViewAsType(source, R.id.cat_price, "field 'catPrice'", TextView.class);
        target.catAgreement = ButterKnifeUtils.findRequiredViewAsType(source, R.id.cat_agreement, "field 'catAgreement'", TextView.class);
    }
}
