/*
 * Solution section whose content is a flow layout of IdName items, taken from this class's content
 * layout. bindContent passes the click delegate to the layout only if one is set, so setDelegate
 * must be called before binding for taps to be reported.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.uni.ui.IdNameFlowLayout;
import com.vallenix.android.ui.FlowLayout;

public class SolutionSectionIdNameFlowView
        extends SolutionSectionView<IdNameFlowLayout, IdName[]> {

    public SolutionSectionIdNameFlowView(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionSectionIdNameFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionSectionIdNameFlowView(Context context) {
        super(context);
    }

    @Override
    protected void bindContent(IdNameFlowLayout contentView,
                               IdName[] content) {
        if (delegate != null) {
            contentView.setDelegate(this.delegate);
        }
        contentView.setItems(content);
    }

    /**
     * Null until setDelegate is called; while it is null, binding leaves the layout's own delegate
     * unchanged.
     */
    private FlowLayout.ItemClickDelegate<IdName> delegate;

    public void setDelegate(FlowLayout.ItemClickDelegate<IdName> delegate) {
        this.delegate = delegate;
    }

    @Override
    protected int getContentLayoutId() {
        return 2131494384;
    }
}
