/*
 * Shows one label as a padded, vertically centred row with its name, difficulty and paper count.
 * init inflates the row layout into this view, sets padding and gravity, then injects the three
 * @ViewId text views. bindLabel only writes text into those views, so it depends on init having
 * run first.
 */
package com.vallenix.android.uni.ui.paper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.business.tiku.common.paper.data.Label;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.uni.R;

import unnamed.UiConstants;
import unnamed.DimensionUtils;

public class LabelItem extends FbRelativeLayout {
    /**
     * Converted from 15 dp to pixels once, when the class loads, and used for both the left and
     * right sides.
     */
    private static final int horizontalPadding = DimensionUtils.dpToPx(15.0F);
    private static final int verticalPadding = UiConstants.ITEM_VERTICAL_PADDING;

    @ViewId(R.id.text_view_title)
    private TextView titleView;
    @ViewId(R.id.text_view_difficulty)
    private TextView difficultyView;
    @ViewId(R.id.text_view_count)
    private TextView countView;

    public LabelItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LabelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelItem(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Passing true attaches the layout's children directly to this view, so the injection
        // below can find them.
        inflater.inflate(R.layout.view_label_item, this, true);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setGravity(Gravity.CENTER_VERTICAL);
        // Must come after inflation, because the annotated fields are resolved from the children
        // that were just inflated.
        Injector.inject(this, this);
    }

    public void bindLabel(Label label) {
        titleView.setText(label.getName());
        // Both values come from the label's metadata and are formatted through string resources
        // with a single argument.
        difficultyView.setText(getContext().getString(R.string.label_difficulty, label.getLabelMeta().getDifficulty()));
        countView.setText(getContext().getString(R.string.label_paper_count, label.getLabelMeta().getPaperCount()));
    }
}
