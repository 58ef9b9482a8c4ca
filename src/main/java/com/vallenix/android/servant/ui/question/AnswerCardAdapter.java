package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter for AnswerCard. Items are described through getAnswerItemData rather than getItem, which
 * always returns null.
 */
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view must be an AnswerItem, or the cast fails.
        AnswerItem view = (AnswerItem) convertView;
        if (view == null) {
            view = new AnswerItem(context);
        }
        view.render(this, position);
        // The listener is rebound on every call so the click stays tied to this position.
        // AnswerItem fires it from its inner button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerSelected(position);
            }
        });
        return view;
    }

    public abstract void onAnswerSelected(int position);

    public abstract AnswerItem.AnswerItemData getAnswerItemData(int position);

    public abstract int numColumns();
}
