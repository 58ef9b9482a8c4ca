package com.vallenix.android.uni.ui.adapter;

import android.content.Context;

import com.vallenix.android.servant.data.profile.QuestionRange;

/**
 * One row of checkable exam ranges (two a row), as the uni year-range screen names it: the servant
 * row with the uni names of its data and delegate. A range is told by its id.
 */
public class ExamRangeItem extends com.vallenix.android.servant.ui.adapter.ExamRangeItem {

    public interface Delegate {
        boolean isChecked(int index);

        void onCheckedChanged(int index, boolean checked);
    }

    public static class RangeGroup extends ExamRangeItemData {
        public RangeGroup(QuestionRange[] ranges) {
            super(ranges);
        }
    }

    public ExamRangeItem(Context context) {
        super(context);
    }

    public void setDelegate(final Delegate delegate) {
        setDelegate(new ExamRangeItemDelegate() {
            @Override
            public void onRangeClick(int id, boolean selected) {
                delegate.onCheckedChanged(id, selected);
            }

            @Override
            public boolean isSelected(int id) {
                return delegate.isChecked(id);
            }
        });
    }

    public void bind(RangeGroup group) {
        render(group);
    }
}
