/*
 * Solution section whose content is a flow layout of NameDesc items. QuestionPanel uses it to list
 * a translation's entries. bindContent hands the click delegate to the layout only when one is
 * set, so setDelegate has to come before bindLabel.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.ui.FlowLayout;
import com.vallenix.android.servant.data.question.NameDesc;
import com.vallenix.android.uni.ui.NameDescFlowLayout;

public class SolutionSectionNameDescFlowView
        extends SolutionSectionView<NameDescFlowLayout, NameDesc[]> {
    public SolutionSectionNameDescFlowView(Context context, AttributeSet attrs,
                                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionSectionNameDescFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionSectionNameDescFlowView(Context context) {
        super(context);
    }

    @Override
    protected void bindContent(NameDescFlowLayout contentView, NameDesc[] content) {
        if (delegate != null) {
            contentView.setDelegate(this.delegate);
        }
        contentView.setItems(content);
    }

    /**
     * Set before binding; a delegate set later does not reach an already bound layout.
     */
    private FlowLayout.ItemClickDelegate<NameDesc> delegate;

    public void setDelegate(FlowLayout.ItemClickDelegate<NameDesc> delegate) {
        this.delegate = delegate;
    }

    @Override
    protected int getContentLayoutId() {
        return 2131494385;
    }
}
