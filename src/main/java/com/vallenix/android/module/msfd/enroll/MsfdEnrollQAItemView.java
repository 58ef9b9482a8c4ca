package com.vallenix.android.module.msfd.enroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.msfd.R;

/** One numbered Q&A text under the enroll list. */
public class MsfdEnrollQAItemView extends FbLinearLayout {
    @BindView
    TextView sequenceNumView;

    @BindView
    TextView contentView;

    public MsfdEnrollQAItemView(Context context) {
        super(context);
    }

    public MsfdEnrollQAItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attr) {
        super.initView(context, inflater, attr);
        setOrientation(HORIZONTAL);
        inflater.inflate(R.layout.msfd_enroll_qa_item, this);
        ButterKnife.bind(this);
    }

    public void setContent(int sequenceNum, String content) {
        sequenceNumView.setText(sequenceNum + ".");
        contentView.setText(content);
    }
}
