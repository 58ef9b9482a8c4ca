/*
 * A subscribed-subject row with a name label and a delete button. init inflates the row layout
 * into this view and then binds both fields, so they stay null until init has run. No text or
 * click handling is set here.
 */
package com.vallenix.android.module.course.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.R;

public class SubjectItemView extends FbLinearLayout {

    @BindView
    TextView subjectNameView;

    @BindView
    LinearLayout deleteBtn;

    public SubjectItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.item_view_subscribed_subject, this, true);
        ButterKnife.bind(this);
    }
}
