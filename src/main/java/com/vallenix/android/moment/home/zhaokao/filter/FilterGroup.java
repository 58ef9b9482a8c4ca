/*
 * Provides one labelled grid of selectable tags inside the filter dialog. The constructor path
 * inflates the group layout into itself and binds the label and grid views. The owner sets the
 * select listener and then calls `bindTags` to configure the grid and load the tags.
 * `clearSelection` only refreshes the grid, so any change to the tags' flags must be made on the
 * model first. Each cell's selected, enabled and text-color state is read straight from its
 * ArticleTag.
 */
package com.vallenix.android.moment.home.zhaokao.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.moment.R;
import com.vallenix.android.moment.home.zhaokao.data.ArticleTag;
import com.vallenix.android.ui.selectable.SelectableGroup;

import java.util.List;

import unnamed.CharSequenceUtils;
import unnamed.DisplayUtils;
import unnamed.SelectableViewHolder;
import unnamed.SelectableViewHolderFactory;

public class FilterGroup extends FbLinearLayout {

    @BindView
    TextView labelView;
    @BindView
    SelectableGroup<ArticleTag> selectableGroup;

    private SelectableGroup.SelectListener<ArticleTag> selectListener;


    /**
     * Must be set before bindTags, since setup receives the listener held at that moment.
     */
    public void setSelectListener(SelectableGroup.SelectListener<ArticleTag> selectListener) {
        this.selectListener = selectListener;
    }

    public FilterGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilterGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterGroup(Context context) {
        super(context);
    }

    @Override
    public void initLayout(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.initLayout(context, layoutInflater, attributeSet);
        // The layout is inflated into this view before binding, so labelView and selectableGroup
        // exist when ButterKnife looks them up.
        layoutInflater.inflate(R.layout.moment_zhaokao_filter_group, this);
        ButterKnife.bind(this);
    }

    /**
     * An empty or null name hides the label with GONE, so it takes no space.
     */
    public void bindTags(String name, List<ArticleTag> tags, boolean isMultiChoice) {
        if (CharSequenceUtils.isEmpty(name)) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setVisibility(VISIBLE);
            labelView.setText(name);
        }

        // The grid uses three columns with 15dp gaps both ways. Deselection is turned off, so a
        // tap on a chosen tag does not clear it.
        SelectableGroup.Config config = new SelectableGroup.Config.Builder()
                .spanCount(3)
                .horizontalGap(DisplayUtils.dp2px(15.0F))
                .verticalGap(DisplayUtils.dp2px(15.0F))
                .multiChoice(isMultiChoice)
                .deselectable(false)
                .build();
        selectableGroup.setup(new TagViewHolderFactory(R.layout.moment_zhaokao_tag_item), selectListener, config);
        selectableGroup.setItems(tags);
    }

    public void clearSelection() {
        selectableGroup.refresh();
    }

    /**
     * Creates one TagViewHolder per cell, all inflated from the same item layout.
     */
    static class TagViewHolderFactory implements SelectableViewHolderFactory<ArticleTag> {
        private int layoutRes;

        private TagViewHolderFactory(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        @Override
        public SelectableViewHolder<ArticleTag> create(ViewGroup parent) {
            return new TagViewHolder(parent, layoutRes);
        }
    }

    static class TagViewHolder extends SelectableViewHolder<ArticleTag> {
        private TagViewHolder(ViewGroup parent, int itemLayoutRes) {
            super(parent, itemLayoutRes);
        }

        @Override
        public void bind(ArticleTag item) {
            // The selected state comes before the disabled state when choosing the text color. A
            // selected but disabled tag therefore still shows the selected color.
            itemView.setSelected(item.isSelected());
            itemView.setEnabled(item.isEnable());
            TextView textView = itemView.findViewById(R.id.title);
            textView.setText(item.getName());
            if (item.isSelected()) {
                textView.setTextColor(itemView.getResources().getColor(R.color.moment_3c7cfc));
            } else if (!item.isEnable()) {
                textView.setTextColor(itemView.getResources().getColor(R.color.moment_668a9095));
            } else {
                textView.setTextColor(itemView.getResources().getColor(R.color.moment_8a9095));
            }
        }
    }
}
