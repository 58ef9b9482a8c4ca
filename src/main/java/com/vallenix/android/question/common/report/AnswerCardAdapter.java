package com.vallenix.android.question.common.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The items of a report's answer card: one {@link AnswerItem} a question, showing its answer
 * state, laid out {@link #getColumnCount()} to a row; a tap reports the item's position.
 */
public abstract class AnswerCardAdapter extends BaseAdapter {

    private final Context context;

    public AnswerCardAdapter(Context context) {
        this.context = context;
    }

    public abstract void onItemClick(int position);

    public abstract AnswerItem.AnswerState getAnswerState(int position);

    public abstract int getColumnCount();

    @Override
    public Object getItem(int position) {
        return getAnswerState(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerItem item = convertView instanceof AnswerItem ? (AnswerItem) convertView : new AnswerItem(context);
        item.bindAdapter(this, position);
        item.setOnClickListener(v -> onItemClick(position));
        return item;
    }
}
