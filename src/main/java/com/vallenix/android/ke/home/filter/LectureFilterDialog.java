package com.vallenix.android.ke.home.filter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import unnamed.BaseDialog;

public class LectureFilterDialog extends BaseDialog {
    /**
     * The values correspond to the tabs catCourse, catTeaching, catPrice and catAgreement.
     */
    public enum FilterType {
        COURSE,
        TEACHING_TYPE,
        PRICE,
        AGREEMENT
    }

    /**
     * LectureFilterDialog_ViewBinding fills these fields from the dialog's layout.
     */
    @BindView
    public RecyclerView recyclerView;
    @BindView
    public View resetBtn;
    @BindView
    public View submitBtn;
    @BindView
    public View filterContainer;
    @BindView
    public TextView catCourse;
    @BindView
    public TextView catTeaching;
    @BindView
    public TextView catPrice;
    @BindView
    public TextView catAgreement;

    protected LectureFilterDialog() {
        super(null, null, null);
    }
}
