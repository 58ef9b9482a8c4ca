package com.vallenix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Items laid out in wrapping rows: {@link #setItems} makes one view per item through the adapter
 * that the subclass gives for them.
 */
public abstract class FlowLayout<T> extends FbFlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract FlowAdapter createAdapter(T[] items);

    /** Shows these items, replacing the views there were. */
    public void setItems(T[] items) {
        removeAllViews();
        FlowAdapter adapter = createAdapter(items);
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    /** Makes the view of each item. */
    public abstract class FlowAdapter {
        private final T[] items;

        public FlowAdapter(T[] items) {
            this.items = items;
        }

        public int getCount() {
            return items == null ? 0 : items.length;
        }

        public Object getItem(int position) {
            return items[position];
        }

        public boolean isItemEnabled(int position) {
            return true;
        }

        protected abstract CharSequence getItemText(T item);

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}
