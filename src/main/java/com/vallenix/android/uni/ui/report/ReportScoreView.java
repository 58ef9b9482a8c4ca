package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The mock exam report's score block: the score, a row of the defeat rank, the highest and the
 * average score, and the position's block (its label, then rank, highest score and one more
 * figure with an optional help icon), hidden until the report has a position score.
 */
public class ReportScoreView extends LinearLayout {
    private final MagicView scoreView;
    private final ItemView leftView;
    private final ItemView middleView;
    private final ItemView rightView;
    private final LinearLayout positionScoreDetail;
    private final TextView positionScoreLabelView;
    private final ItemView positionScoreRankView;
    private final ItemView positionScoreMaxView;
    private final ItemView positionScoreMoreInfoView;

    public ReportScoreView(Context context) {
        this(context, null);
    }

    public ReportScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scoreView = new MagicView(context);
        scoreView.setTextSize(36);
        addView(scoreView);
        LinearLayout row = row(this);
        leftView = new ItemView(context, row, "击败考生(%)");
        middleView = new ItemView(context, row, "最高分");
        rightView = new ItemView(context, row, "平均分");
        positionScoreDetail = new LinearLayout(context);
        positionScoreDetail.setOrientation(VERTICAL);
        addView(positionScoreDetail);
        positionScoreLabelView = new TextView(context);
        positionScoreDetail.addView(positionScoreLabelView);
        row = row(positionScoreDetail);
        positionScoreRankView = new ItemView(context, row, "排名");
        positionScoreMaxView = new ItemView(context, row, "最高分");
        positionScoreMoreInfoView = new ItemView(context, row, "平均分");
        showPositionScoreDetail(false);
    }

    private static LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        parent.addView(row);
        return row;
    }

    public MagicView scoreView() {
        return scoreView;
    }

    public ItemView lefView() {
        return leftView;
    }

    public ItemView middleView() {
        return middleView;
    }

    public ItemView rightView() {
        return rightView;
    }

    public void showPositionScoreDetail(boolean show) {
        positionScoreDetail.setVisibility(show ? VISIBLE : GONE);
    }

    public TextView positionScoreLabelView() {
        return positionScoreLabelView;
    }

    public ItemView positionScoreRankView() {
        return positionScoreRankView;
    }

    public ItemView positionScoreMaxView() {
        return positionScoreMaxView;
    }

    public ItemView positionScoreMoreInfoView() {
        return positionScoreMoreInfoView;
    }

    /** A figure's text: shown at once, with no counting-up animation. */
    public static class MagicView extends TextView {
        public MagicView(Context context) {
            super(context);
        }

        public void renderWithoutMagic(String value) {
            setText(value);
        }
    }

    /** One figure of a row: its content over its label, with a help icon after the label. */
    public static class ItemView extends LinearLayout {
        private final TextView contentView;
        private final TextView labelView;
        private final ImageView helpIcon;

        ItemView(Context context, LinearLayout row, String label) {
            super(context);
            setOrientation(VERTICAL);
            row.addView(this, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            contentView = new TextView(context);
            addView(contentView);
            LinearLayout labelRow = row(this);
            labelView = new TextView(context);
            labelView.setText(label);
            labelRow.addView(labelView);
            helpIcon = new ImageView(context);
            helpIcon.setImageResource(android.R.drawable.ic_menu_help);
            helpIcon.setVisibility(View.GONE);
            labelRow.addView(helpIcon);
        }

        public void renderContent(String content) {
            contentView.setText(content);
        }

        public void renderLabel(String label) {
            labelView.setText(label);
        }

        public void showHelpIcon(boolean show) {
            helpIcon.setVisibility(show ? VISIBLE : GONE);
        }

        public ImageView getHelpIcon() {
            return helpIcon;
        }
    }
}
