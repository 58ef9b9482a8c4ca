/*
 * Shows an exercise report's answer card in five columns inside a vertical layout inflated from
 * view_answer_card_quick. render wraps the report in an inner adapter and hands it to the
 * AnswerCard child. The adapter takes only its item count from the report and forwards clicks and
 * per-item data requests to a delegate, which callers attach through
 * AnswerCardQuickDelegate.delegate. The delegate must be set before the card asks for item data or
 * reports a click, because the adapter reads the field at those moments.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.ui.question.AnswerCard;
import com.vallenix.android.servant.ui.question.AnswerCardAdapter;
import com.vallenix.android.servant.ui.question.AnswerItem;

public class AnswerCardQuick extends FbLinearLayout {
    private static final int NUM_COLUMNS = 5;

    private class InnerAdapter extends AnswerCardAdapter {
        private ExerciseReport report;

        public InnerAdapter(ExerciseReport report) {
            super(AnswerCardQuick.this.getContext());
            this.report = report;
        }

        @Override
        public int getCount() {
            return report.getQuestionCount();
        }

        @Override
        public int numColumns() {
            return NUM_COLUMNS;
        }

        @Override
        public void onAnswerSelected(int position) {
            // The outer view's delegate field is read at call time, so a delegate set or replaced
            // after render still receives clicks.
            delegate.onQuestionClicked(position);
        }

        @Override
        public AnswerItem.AnswerItemData getAnswerItemData(int position) {
            return delegate.getAnswerItemData(position);
        }
    }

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
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_answer_card_quick, this);
        setOrientation(VERTICAL);
    }

    public void render(ExerciseReport report) {
        // A null report leaves any adapter set by an earlier render in place.
        if (report != null) {
            answerCard().setAdapter(new InnerAdapter(report));
        }
    }

    private AnswerCard answerCard() {
        // The card is looked up on each call rather than cached in a field.
        return (AnswerCard)findViewById(R.id.answer_card);
    }

    public static abstract class AnswerCardQuickDelegate {
        public void delegate(AnswerCardQuick view) {
            // Calling delegate(view) is the same as calling view.setDelegate(this), so either form
            // binds the callbacks.
            view.setDelegate(this);
        }

        public abstract void onQuestionClicked(int position);
        public abstract AnswerItem.AnswerItemData getAnswerItemData(int position);
    }

    private AnswerCardQuickDelegate delegate;
    public void setDelegate(AnswerCardQuickDelegate d) {
        delegate = d;
    }
}
