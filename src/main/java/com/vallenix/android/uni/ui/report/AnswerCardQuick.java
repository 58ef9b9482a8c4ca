/*
 * Shows a grid answer card for an exercise report inside an inflated vertical layout. showReport
 * installs an adapter that takes its item count from the report, while each item's state and each
 * click go through the registered Delegate. The delegate therefore has to be set, through
 * setDelegate or Delegate.attachTo, before the card asks the adapter for items. The grid is laid
 * out five columns wide.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.question.AnswerCard;
import com.vallenix.android.uni.ui.question.AnswerItem;

import com.vallenix.android.uni.ui.question.AnswerCardAdapter;

public class AnswerCardQuick extends FbLinearLayout {

    private Delegate delegate;

    public AnswerCardQuick(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerCardQuick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerCardQuick(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        // Inflating into this view makes the layout's content the first child, and getAnswerCard
        // reads it back by that index.
        layoutInflater.inflate(R.layout.view_uni_answer_card_quick, this);
        setOrientation(VERTICAL);
    }

    public void showReport(ExerciseReport report) {
        // A null report leaves any earlier adapter in place rather than clearing the card.
        if (report != null) {
            getAnswerCard().setAdapter(new Adapter(report));
        }
    }

    /** The card its layout holds; the card quick itself may carry the same id in its host's layout. */
    private AnswerCard getAnswerCard() {
        return (AnswerCard) getChildAt(0);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public static abstract class Delegate {

        public abstract void onItemClick(int position);

        /**
         * Registers this delegate on the given view, the same as calling view.setDelegate(this).
         */
        public void attachTo(AnswerCardQuick view) {
            view.setDelegate(this);
        }

        public abstract AnswerItem.State getItem(int position);
    }

    /**
     * Splits the work between two sources: the report supplies only the count, and the delegate
     * supplies item states and handles clicks. It reads the outer delegate field on every call, so
     * a later setDelegate takes effect without building a new adapter.
     */
    class Adapter extends AnswerCardAdapter {

        private ExerciseReport report;

        public Adapter(ExerciseReport report) {
            super(AnswerCardQuick.this.getContext());
            this.report = report;
        }

        @Override
        public int getCount() {
            return report.getQuestionCount();
        }

        @Override
        public void onAnswerSelected(int position) {
            delegate.onItemClick(position);
        }

        @Override
        public AnswerItem.State getAnswerItemData(int position) {
            return delegate.getItem(position);
        }

        @Override
        public int numColumns() {
            // Fixed column count: a report with 12 questions fills two full rows of five and a
            // third row of two.
            return 5;
        }
    }

}
