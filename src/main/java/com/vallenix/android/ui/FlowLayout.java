package com.vallenix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items laid out in wrapping rows: {@link #setItems} makes one view per item through the adapter
 * that the subclass gives for them. With a plain {@link Adapter}, each item is a text button and a tap
 * tells the delegate its item.
 */
public abstract class FlowLayout<T> extends FbFlowLayout {

    public interface ItemClickDelegate<T> {
        void onItemClick(T item);
    }

    private ItemClickDelegate<T> delegate;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(ItemClickDelegate<T> delegate) {
        this.delegate = delegate;
    }

    protected abstract ItemsAdapter createAdapter(T[] items);

    /** Shows these items, replacing the views there were. */
    public void setItems(T[] items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        ItemsAdapter adapter = createAdapter(items);
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    /** Makes the view of each item. */
    public abstract class ItemsAdapter {
        protected final T[] entities;

        public ItemsAdapter(T[] entities) {
            this.entities = entities;
        }

        public int getCount() {
            return entities == null ? 0 : entities.length;
        }

        public Object getItem(int position) {
            return entities[position];
        }

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    /** Each item as a text button that tells the delegate when tapped. */
    public abstract class Adapter extends ItemsAdapter {
        public Adapter(T[] entities) {
            super(entities);
        }

        protected abstract CharSequence getText(T entity);

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final T entity = entities[position];
            TextView button = new TextView(getContext());
            button.setText(getText(entity));
            button.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onItemClick(entity);
                }
            });
            return button;
        }
    }

    /** Items whose views the subclass makes. */
    public abstract class FlowAdapter extends ItemsAdapter {
        public FlowAdapter(T[] items) {
            super(items);
        }

        public boolean isItemEnabled(int position) {
            return true;
        }

        protected abstract CharSequence getItemText(T item);
    }
}
