/*
 * Base adapter for an answer-sheet grid. Each cell is an AnswerItem that renders itself from this
 * adapter and its position. A tap logs a statistics event and passes the position to the
 * subclass's onAnswerSelected; subclasses also supply each cell's state and the column count.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.uni.feature.statistics.Statistics;

public abstract class AnswerCardAdapter extends BaseAdapter {
    private Context context;

    public AnswerCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View itemView,
                        ViewGroup parent) {
        // A recycled cell is reused rather than created again. The click listener is set on every
        // bind, so a reused cell reports its current position, not the one it was first created
        // for.
        AnswerItem view = (AnswerItem) itemView;
        if (view == null) {
            view = new AnswerItem(context);
        }
        view.render(this, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.getInstance().onEvent(context, "fb_report_sheet_solution");
                AnswerCardAdapter.this.onAnswerSelected(position);
            }
        });
        return view;
    }

    public abstract AnswerItem.State getAnswerItemData(int position);

    public abstract void onAnswerSelected(int position);

    public abstract int numColumns();
}
