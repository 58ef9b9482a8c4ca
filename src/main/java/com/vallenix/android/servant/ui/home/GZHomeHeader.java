/*
 * Shows a category report as a header: render either reveals an empty-state text or fills in the
 * gain, total, exercise and answer counts. Before writing the numbers, render shrinks the gain
 * text size until a three-digit sample fits into the screen width left after a fixed estimate of
 * the other texts. The smaller size stays on gainView, so later render calls start from the
 * already reduced size.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.gaozhong.CategoryReport;
import com.vallenix.android.uni.datasource.DataSource;

public class GZHomeHeader extends FbRelativeLayout {
    @ViewId(R.id.text_answer_count)
    private TextView answerCountView;
    @ViewId(R.id.text_exercise_count)
    private TextView exerciseCountView;
    @ViewId(R.id.text_gain)
    private TextView gainView;
    @ViewId(R.id.text_total)
    private TextView totalView;
    @ViewId(R.id.text_empty)
    private TextView emptyView;
    @ViewId(R.id.container_data)
    private View dataView;

    public GZHomeHeader(Context context) {
        super(context);
    }

    public GZHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GZHomeHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.portal_view_gz_home_header, this, true);
        Injector.inject(this, this);
        // The left and right padding of MARGIN_NORMAL are the same two margins that render adds
        // into its width estimate.
        setPadding(UIConst.MARGIN_NORMAL, UIConst.MARGIN_EDGE, UIConst.MARGIN_NORMAL, UIConst.MARGIN_SMALL);
    }

    public void render(CategoryReport categoryReport) {
        // Both counts must be zero for the empty state; one answer with no exercises still shows
        // the data block.
        if (categoryReport.getAnswerCount() == 0 && categoryReport.getExerciseCount() == 0) {
            emptyView.setVisibility(VISIBLE);
            dataView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            dataView.setVisibility(VISIBLE);

            // The width budget comes from the stored screen width, not from this view's measured
            // size, so no layout pass is needed before render.
            int screenWidth = DataSource.getInstance().getPrefStore().getScreenWidth();
            // composite countView
            int countWidth = 0;
            // margins
            countWidth += 2 * UIConst.MARGIN_NORMAL;
            // total view: '/ 000 个'
            countWidth += Math.round(totalView.getPaint().measureText("/ 000 个"));
            // count view: '答题0000道'
            countWidth += Math.round(answerCountView.getPaint().measureText("答题0000道"));

            // shrink the gain text until it fits into the remaining width
            int largestTextSize = Math.round(gainView.getTextSize());
            // Fixed sample strings give the widest expected texts, so the fit depends only on the
            // text size and not on the actual numbers. Each pass keeps nine tenths of the
            // integer-divided size: 48 px gives 48 / 10 = 4, then 4 * 9 = 36 px, and the loop ends
            // once "000" fits into screenWidth minus countWidth.
            while (Math.round(gainView.getPaint().measureText("000")) > screenWidth - countWidth) {
                largestTextSize = Math.round(largestTextSize / 10 * 9);
                gainView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largestTextSize);
            }

            gainView.setText(Integer.toString(categoryReport.getGainCapacity()));
            totalView.setText(String.format("/ %d 个", categoryReport.getTotalCapacity()));
            exerciseCountView.setText(String.format("练习%d次", categoryReport.getExerciseCount()));
            answerCountView.setText(String.format("答题%d道", categoryReport.getAnswerCount()));
        }
    }
}
