/*
 * Shows a titled block of products as a three-column, single-choice grid, with optional title and
 * recommendation lines. initView inflates the layout into this view and binds the annotated fields
 * through the generated view binding. setupGroup writes to those fields, so it must run after
 * that.
 */
package com.vallenix.android.module.vip.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.vip.R;
import com.vallenix.android.ui.selectable.SelectableGroup;

import java.util.List;

import unnamed.ProductItemProvider;
import unnamed.ua;
import unnamed.uq;

public class MemberPayProductGroupView extends FbLinearLayout {

    @BindView
    TextView groupTitleView;
    @BindView
    TextView groupRecommendDescView;
    @BindView
    SelectableGroup<MemberProductInfo> selectableGroup;

    public MemberPayProductGroupView(Context context) {
        super(context);
    }

    public MemberPayProductGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberPayProductGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.initView(context, layoutInflater, attributeSet);
        layoutInflater.inflate(R.layout.vip_member_pay_product_group_view, this, true);
        ButterKnife.bind(this);
    }

    public void setupGroup(String title, String recommendDesc, List<MemberProductInfo> products, SelectableGroup.SelectListener<MemberProductInfo> onClickListener) {
        // Each text line is hidden when uq.a returns true for its text and shown otherwise; the
        // text is set in both cases.
        groupTitleView.setVisibility(uq.a((CharSequence) title) ? View.GONE : View.VISIBLE);
        groupTitleView.setText(title);
        groupRecommendDescView.setVisibility(uq.a((CharSequence) recommendDesc) ? View.GONE : View.VISIBLE);
        groupRecommendDescView.setText(recommendDesc);
        // Items are spaced by ua.a(10) in both directions, and the grid is set up as single-choice
        // with deselection turned off.
        SelectableGroup.Config config = new SelectableGroup.Config.Builder()
                .columnCount(3)
                .horizontalSpacing(ua.a(10))
                .verticalSpacing(ua.a(10))
                .multiSelectable(false)
                .deselectable(false)
                .build();
        // The item provider inflates each product cell from the given layout, and onClickListener
        // receives the selection changes for this group.
        selectableGroup.setup(
                new ProductItemProvider(R.layout.vip_member_pay_product_item_view), onClickListener, config);
        selectableGroup.setData(products);
    }

    /**
     * Clears the grid's selection and leaves its data as it was.
     */
    public void clearSelection() {
        selectableGroup.resetSelection();
    }
}
