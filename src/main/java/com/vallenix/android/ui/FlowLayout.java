package com.vallenix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;


/** Lays out one text button per entity, wrapping lines; a tap tells the delegate its entity. */
public abstract class FlowLayout<T> extends FbFlowLayout {

    public interface ItemClickDelegate<T> {
        void onItemClick(T item);
    }

    private ItemClickDelegate<T> delegate;

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public void setDelegate(ItemClickDelegate<T> delegate) {
        this.delegate = delegate;
    }

    public void setItems(T[] entities) {
        removeAllViews();
        if (entities == null) {
            return;
        }
        Adapter adapter = createAdapter(entities);
        for (final T entity : entities) {
            TextView button = new TextView(getContext());
            button.setText(adapter.getText(entity));
            button.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onItemClick(entity);
                }
            });
            addView(button);
        }
    }

    protected abstract Adapter createAdapter(T[] entities);

    public abstract class Adapter {
        protected final T[] entities;

        public Adapter(T[] entities) {
            this.entities = entities;
        }

        protected abstract CharSequence getText(T entity);
    }
}
