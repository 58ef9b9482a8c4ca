/*
 * Single-choice score picker of SCORE_COUNT cells, built once during init. An inner adapter
 * creates the cells, and they are stacked with equal weights. Clicking an unchecked cell unchecks
 * every other cell, then checks it. getScore turns the checked cell's index into a score that
 * counts down from the first cell.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.servant.R;

public class NpsView extends FbRelativeLayout {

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
        // Rendering happens once here, so the cells exist as soon as the view is constructed.
        render();
    }

    private void render() {
        containerItems().removeAllViews();
        InnerAdapter adapter = new InnerAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            // Zero height with weight 1.0 shares the container's height evenly among the cells
            // when the container is a vertical LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
            containerItems().addView(item, params);
        }
    }

    private ViewGroup containerItems() {
        return (ViewGroup) findViewById(R.id.container_items);
    }

    /**
     * The index is reversed: child 0 scores 10 and child 10 scores 0. It returns NOT_SCORED (-1)
     * when no cell is checked.
     */
    public int getScore() {
        for (int i = 0; i < containerItems().getChildCount(); i++) {
            NpsItem item = (NpsItem) containerItems().getChildAt(i);
            if (item.isChecked()) {
                return SCORE_COUNT - i - 1;
            }
        }
        return NOT_SCORED;
    }

    private class InnerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return SCORE_COUNT;
        }

        @Override
        public Integer getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new cell is built on every call; the adapter serves
            // here only as a cell factory.
            final NpsItem itemView = new NpsItem(getContext());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already-checked cell does nothing, so a selection can be moved
                    // but not cleared by clicking.
                    if (!itemView.isChecked()) {
                        for (int i = 0; i < getCount(); i++) {
                            NpsItem item = (NpsItem) containerItems().getChildAt(i);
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

    /**
     * Eleven cells give scores 0 through 10.
     */
    private static final int SCORE_COUNT = 11;
    public static final int NOT_SCORED = -1;
}
