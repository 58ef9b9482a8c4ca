/*
 * Lays out one row of a checkable range list as ITEM_PER_ROW equal-width slots, each a
 * CheckedTextView. The delegate supplies each range's checked state when the row renders and is
 * told the new state when a slot is tapped.
 */
package com.vallenix.android.servant.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.profile.QuestionRange;

public class ExamRangeItem extends FbLinearLayout {

    /**
     * Ranges for one row, placed into slots in array order.
     */
    public static class ExamRangeItemData {

        private QuestionRange[] items;

        public ExamRangeItemData(QuestionRange[] items) {
            this.items = items;
        }
    }

    public static final int ITEM_PER_ROW = 2;

    private ExamRangeItemDelegate delegate;

    /**
     * Toggles the tapped box first, then reports the range id from its tag with the new state. The
     * delegate must already be set.
     */
    private View.OnClickListener onChildClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CheckedTextView ctv = (CheckedTextView) v;
            ctv.toggle();

            QuestionRange data = (QuestionRange) v.getTag();
            delegate.onRangeClick(data.getId(), ctv.isChecked());
        }
    };

    public ExamRangeItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row equally between the slots.
        for (int i = 0; i < ITEM_PER_ROW; ++i) {
            LinearLayout container = new LinearLayout(context);
            inflater.inflate(R.layout.checked_text_quiz_range, container, true);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            addView(container, lp);
        }
    }

    /**
     * Fills the first items.length slots, which must not exceed ITEM_PER_ROW, and asks the
     * delegate for each checked state. Leftover slots become INVISIBLE rather than GONE, so they
     * keep their space and a single item stays half-width.
     */
    public void render(ExamRangeItemData data) {
        for (int i = 0; i < data.items.length; ++i) {
            QuestionRange item = data.items[i];
            ViewGroup itemLayout = (ViewGroup) getChildAt(i);
            CheckedTextView child = (CheckedTextView) itemLayout.getChildAt(0);
            child.setText(item.getName());
            child.setChecked(delegate.isSelected(item.getId()));
            child.setTag(item);
            child.setVisibility(View.VISIBLE);
            itemLayout.setVisibility(View.VISIBLE);
            child.setOnClickListener(onChildClickListener);
        }
        // hide the unused slots of the row
        for (int i = data.items.length; i < ITEM_PER_ROW; ++i) {
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    public void setDelegate(ExamRangeItemDelegate delegate) {
        this.delegate = delegate;
    }

    public interface ExamRangeItemDelegate {

        public void onRangeClick(int id, boolean selected);

        public boolean isSelected(int id);
    }
}
