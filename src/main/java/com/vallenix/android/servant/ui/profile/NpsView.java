/*
 * Builds a single-choice score picker of eleven NpsItem rows inside the injected items container,
 * scored 10 down to 0 from first to last. render uses InnerAdapter only to create the rows and
 * adds them to the container itself. Each row's click handler unchecks any checked row and then
 * checks itself. getScore turns the position of the checked row back into a score, or NOT_SCORED
 * when none is checked.
 */
package com.vallenix.android.servant.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.servant.R;

public class NpsView extends FbRelativeLayout {

    /**
     * Returned by getScore when no row is checked; it lies outside the 0 to 10 range of real
     * scores.
     */
    public static final int NOT_SCORED = -1;
    /**
     * Scores run from 0 to SCORE_COUNT - 1, so 11 gives 0 to 10.
     */
    private static final int SCORE_COUNT = 11;

    @ViewId(R.id.container_items)
    private ViewGroup itemsContainer;

    public NpsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NpsView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_nps, this);
        Injector.inject(this, this);
        // Rows are built once, after injection has bound itemsContainer.
        render();
    }

    private void render() {
        itemsContainer.removeAllViews();
        InnerAdapter adapter = new InnerAdapter();
        NpsItem item;
        for (int i = 0; i < adapter.getCount(); i++) {
            item = (NpsItem) adapter.getView(i, null, this);
            // Rows descend: index 0 gets 11 - 1 - 0 = 10, and index 10 gets 0.
            item.setScore(SCORE_COUNT - 1 - i);
            // Only the first and last rows get description text, and the last also hides its
            // divider since no row follows it.
            if (i == 0) {
                item.setDesc("非常满意");
            } else if (i == SCORE_COUNT - 1) {
                item.setDesc("非常不满意");
                item.hideDivider();
            } else {
                // Middle rows pass null, which NpsItem turns into empty text.
                item.setDesc(null);
            }
            itemsContainer.addView(item);
        }
    }

    public int getScore() {
        NpsItem item;
        // Reverses render's mapping, so a checked child at index 3 gives 11 - 3 - 1 = 7. The first
        // checked child found decides the score, and the click handler keeps at most one row
        // checked.
        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            item = (NpsItem) itemsContainer.getChildAt(i);
            if (item.isChecked()) {
                return SCORE_COUNT - i - 1;
            }
        }

        return NOT_SCORED;
    }

    /**
     * Supplies the row count and new rows; this class never attaches it to an AdapterView, so
     * getItem and getItemId go unused here.
     */
    private class InnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return SCORE_COUNT;
        }

        @Override
        public Integer getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            // Creates a new row on every call and ignores the recycled view argument.
            final NpsItem itemView = new NpsItem(getContext());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a row that is already checked does nothing, so a tap cannot clear
                    // the selection.
                    if (!itemView.isChecked()) {
                        NpsItem item;
                        // Loops up to getCount() rather than the child count, so it expects all
                        // eleven rows from render to be in the container.
                        for (int i = 0; i < getCount(); i++) {
                            item = (NpsItem) NpsView.this.itemsContainer.getChildAt(i);
                            if (item.isChecked()) {
                                item.setChecked(false);
                            }
                        }
                        itemView.setChecked(true);
                    }
                }
            });
            return itemView;
        }
    }
}
