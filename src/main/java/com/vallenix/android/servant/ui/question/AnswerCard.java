package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.datasource.DataSource;

/**
 * Lays out the adapter's items in rows of numColumns views, one horizontal LinearLayout per row,
 * with equal gaps spreading each row across the screen width.
 */
public class AnswerCard extends FbLinearLayout {

    private static final int PADDING_H = UIUtils.dip2pix(10);
    private static final int PADDING_V = UIUtils.dip2pix(8);
    /**
     * Read once when the class loads, so every card uses the width stored at that moment.
     */
    private static final int LINE_WIDTH = DataSource.getInstance().getPrefStore()
            .getScreenWidth();
    private AnswerCardAdapter adapter;


    public AnswerCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerCard(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setAdapter(final AnswerCardAdapter adapter) {

        this.adapter = adapter;
        // Each call rebuilds every row from scratch and reuses no item views.
        removeAllViews();

        // The row count is count / numColumn rounded up. For example, 11 items in 5 columns give 3
        // rows, and the last row holds one item. Zero items give no rows.
        int numColumn = adapter.numColumns(), numLine = (adapter.getCount() + numColumn - 1)
                / numColumn;
        int index = 0;
        final int count = adapter.getCount();
        final int ansItemWidth = getResources().getDrawable(R.drawable.answer_btn_right)
                .getIntrinsicWidth();
        // The width left after padding and items is split among the numColumn - 1 gaps. Example:
        // width 720, padding 20, items 100 wide, 5 columns give (720 - 40 - 500) / 4 = 45 px per
        // gap. This assumes every item is as wide as the answer_btn_right drawable.
        final int deltaMarginHor = (LINE_WIDTH - PADDING_H * 2 - ansItemWidth * numColumn) /
                (numColumn - 1);

        for (int i = 0; i < numLine; i++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setPadding(PADDING_H, PADDING_V, PADDING_H, PADDING_V);
            for (int j = 0; j < numColumn && index < count; j++, index++) {
                View ansView = adapter.getView(index, null, line);
                LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // those none last ones need margin
                if ((index + 1) % numColumn != 0) {
                    // Each row starts at a multiple of numColumn, so the global index gives the
                    // column. The last column gets no right margin.
                    layoutPara.setMargins(0, 0, deltaMarginHor, 0);
                }
                line.addView(ansView, layoutPara);
            }

            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            addView(line, layoutPara);
        }
    }

    public void notifyDataSetChanged() {
        // Only works after setAdapter. It rebuilds the whole card from the same adapter.
        setAdapter(adapter);
    }
}
