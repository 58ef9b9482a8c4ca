/*
 * Row that shows a question range name followed by one `CheckedTextView` per quiz type. The
 * buttons are rebuilt from `QuizRangeItemData` on each `render`. Each button carries its
 * `QuizRangeItemTypeData` as its tag. A click toggles the button and writes the state back unless
 * the parent data is forced, and then always notifies the delegate. `QuizRangeItemData` links
 * every type back to itself in its constructor, and the click handler depends on that link. The
 * delegate has to be set before any button is clicked, because `onClick` calls it directly.
 */
package com.vallenix.android.servant.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.profile.QuestionRange;
import com.vallenix.android.uni.util.QuizUtils;

public class QuizRangeItem extends FbLinearLayout {

    /**
     * Left margin, 10 dip, placed before every type button, including the first.
     */
    private static final int MARGIN = UIUtils.dip2pix(10);
    private static final int PADDING_H = UIConst.MARGIN_NORMAL;

    @ViewId(R.id.text_quiz)
    private TextView quizView;

    @ViewId(R.id.container_range)
    private ViewGroup rangeContainer;

    private QuizRangeItemDelegate delegate;

    public QuizRangeItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_quiz_range, this);
        // Pads the row horizontally on both sides by the app's normal margin.
        setPadding(PADDING_H, 0, PADDING_H, 0);
        Injector.inject(this, this);
    }

    public void render(QuizRangeItemData range) {
        quizView.setText(range.getRange().getName());

        // Clears the buttons from an earlier `render` so that a reused row does not pile them up.
        rangeContainer.removeAllViews();
        for (QuizRangeItemData.QuizRangeItemTypeData data : range.types) {
            View view = newRangeItemView(data);
            // Types whose name resolves to empty get no view and are skipped.
            if (view != null) {
                rangeContainer.addView(view, itemViewParams());
            }
        }
    }

    private View newRangeItemView(QuizRangeItemData.QuizRangeItemTypeData data) {
        View view = null;

        String rangeName = QuizUtils.getQuizTypeName(data.type);
        if (!TextUtils.isEmpty(rangeName)) {
            // Inflated without a parent; its layout params come from `itemViewParams` when it is
            // added.
            view = LayoutInflater.from(getContext()).inflate(R.layout.checked_text_quiz_range, null);
            CheckedTextView btn = (CheckedTextView) view;
            btn.setChecked(data.selected);
            btn.setText(rangeName);
            // The tag is how the shared click listener finds the data behind the pressed button.
            btn.setTag(data);
            btn.setOnClickListener(onTypeClickListener);
        }

        return view;
    }

    private LinearLayout.LayoutParams itemViewParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.leftMargin = MARGIN;
        return params;
    }

    public void setDelegate(QuizRangeItemDelegate delegate) {
        this.delegate = delegate;
    }

    private OnClickListener onTypeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckedTextView btn = (CheckedTextView) v;
            QuizRangeItemData.QuizRangeItemTypeData data = (QuizRangeItemData.QuizRangeItemTypeData) btn.getTag();
            // For forced data the button's check state and the `selected` flag are left as they
            // are, but the delegate below is still told about the click.
            if (!data.getQuizRangeItemData().isForce()) {
                btn.toggle();
                data.setSelected(btn.isChecked());
            }
            delegate.onQuizRangeClick(data);
        }
    };

    public static class QuizRangeItemData {
        private QuestionRange range;
        /**
         * Array of type entries, kept as passed in; `getTypesCount` and `getType` index straight
         * into it.
         */
        private QuizRangeItemTypeData types [];
        private boolean force;

        public QuizRangeItemData(QuestionRange range, QuizRangeItemTypeData types[], boolean force) {
            this.range = range;
            this.types = types;
            this.force = force;
            // Sets each type's back-link to this item, which the click listener reads through
            // `getQuizRangeItemData`. The array has to be non-null for this loop to run.
            for (QuizRangeItemTypeData type : types) {
                type.setQuizRangeItemData(this);
            }
        }

        public QuestionRange getRange() {
            return range;
        }

        public int getTypesCount() {
            return types.length;
        }

        public QuizRangeItemTypeData getType(int i) {
            return types[i];
        }

        public boolean isForce() {
            return force;
        }

        public static class QuizRangeItemTypeData {
            /**
             * Owning item. It stays null until this type is passed into a `QuizRangeItemData`
             * constructor.
             */
            private QuizRangeItemData itemData;
            /**
             * Quiz type code that `QuizUtils.getQuizTypeName` turns into the button label.
             */
            private int type;
            private boolean selected;

            public QuizRangeItemTypeData(int type, boolean selected) {
                this.type = type;
                this.selected = selected;
            }

            public int getType() {
                return type;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setQuizRangeItemData(QuizRangeItemData itemData) {
                this.itemData = itemData;
            }

            public QuizRangeItemData getQuizRangeItemData() {
                return itemData;
            }
        }
    }

    public static abstract class QuizRangeItemDelegate {

        /**
         * Convenience that registers this delegate on the given row.
         */
        public void delegate(QuizRangeItem view) {
            view.setDelegate(this);
        }

        public abstract void onQuizRangeClick(QuizRangeItemData.QuizRangeItemTypeData typeData);
    }
}
