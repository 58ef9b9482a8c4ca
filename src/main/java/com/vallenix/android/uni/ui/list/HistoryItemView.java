/*
 * Renders one row of a nested keypoint list. init inflates the row layout into this view and binds
 * its child views. bind then fills the title, question count, tree-level indicator and divider
 * inset from a QKeypoint and its nesting depth. The title size and weight step down as depth
 * grows, and only the last row's divider is indented. The bound keypoint is stored so callers can
 * read it back with getKeypoint.
 */
package com.vallenix.android.uni.ui.list;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.servant.ui.treeview.TreeLevelIndicator;

import unnamed.DisplayUtils;
import unnamed.StringHelper;

public class HistoryItemView extends FbRelativeLayout {
    /**
     * Left inset for the last row's divider: 40dp, converted to pixels once when the class loads.
     */
    private static final int dividerPadding = DisplayUtils.dp2px(40);
    @BindView(R.id.container_divider)
    View dividerContainer;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.subject_count)
    TextView subjectCount;
    @BindView(R.id.tree_level_indicator)
    TreeLevelIndicator indicator;

    private QKeypoint keypoint;

    public HistoryItemView(Context context) {
        super(context);
    }

    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(getLayoutId(), this);
        ButterKnife.bind(this, this);
        // Every instance gets this same fixed id.
        this.setId(R.id.adapter_category_item);
    }

    /**
     * nested is the depth, with 0 for a top-level row, and any positive depth counts as coming
     * from a category for the indicator. The divider padding is set in both branches so that
     * binding a view again never keeps the inset from an earlier last-row bind.
     */
    public void bind(QKeypoint keypoint, int nested, boolean isFirst, boolean isVisible, boolean isLast) {
        this.keypoint = keypoint;
        bindTitle(keypoint, nested);
        boolean fromCategory = nested > 0;
        indicator.render(nested, isFirst, isVisible, fromCategory, isLast);
        if (isLast) {
            dividerContainer.setPadding(dividerPadding, 0, 0, 0);
        } else {
            dividerContainer.setPadding(0, 0, 0, 0);
        }
    }

    private void bindTitle(QKeypoint keypoint, int nested) {
        StringHelper.setText(getContext(), textTitle, keypoint.getName());

        // Deeper levels get a smaller, regular-weight title
        if (nested > 1) {
            textTitle.setTextSize(14);
            textTitle.setTypeface(Typeface.DEFAULT);
        } else if (nested > 0) {
            textTitle.setTextSize(15);
            textTitle.setTypeface(Typeface.DEFAULT);
        } else {
            textTitle.setTextSize(16);
            textTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // The count text is cleared when the count is zero or negative.
        if (keypoint.getCount() > 0) {
            // A count of 12 gives "12道", which is then styled with the subject-count text
            // appearance.
            String countText = String.format("%d道", keypoint.getCount());
            CharSequence countFormatText = SpanUtils.buildTextAppearanceSpan(getContext(), countText, R.style.Text_Subject_Count);
            subjectCount.setText(countFormatText);
        } else {
            // Cleared explicitly so that a view bound again never shows an earlier keypoint's
            // count.
            subjectCount.setText("");
        }
    }

    protected int getLayoutId() {
        return R.layout.list_adapter_history_item;
    }

    public TreeLevelIndicator getIndicator() {
        return indicator;
    }

    public QKeypoint getKeypoint() {
        return keypoint;
    }
}
