package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.ui.FbFlowLayout;

/**
 * Items laid out in wrapping rows, one button each with the text its adapter gives; a click on a
 * button goes to the delegate.
 */
public abstract class FlowLayout<T> extends FbFlowLayout {

    private static final int SPACING = UIUtils.dip2pix(10);
    private static final int PADDING_HORIZONTAL = UIUtils.dip2pix(10);
    private static final int PADDING_VERTICAL = UIUtils.dip2pix(3);

    private FlowLayoutDelegate<T> delegate;

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSpacing();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpacing();
    }

    public FlowLayout(Context context) {
        super(context);
        setSpacing();
    }

    private void setSpacing() {
        setHorizontalSpacing(SPACING);
        setVerticalSpacing(SPACING);
    }

    /** The adapter that names the buttons of {@code items}. */
    protected abstract FlowLayoutAdapter getAdapter(T[] items);

    /** Rebuilds the buttons: one per item (none for null). */
    public void render(T[] items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        FlowLayoutAdapter adapter = getAdapter(items);
        for (int i = 0; i < items.length; i++) {
            addView(adapter.getView(i));
        }
    }

    public void setDelegate(FlowLayoutDelegate<T> delegate) {
        this.delegate = delegate;
    }

    /** Makes the button of each item. */
    public abstract class FlowLayoutAdapter {

        protected final T[] items;

        public FlowLayoutAdapter(T[] items) {
            this.items = items;
        }

        protected abstract CharSequence getBtnText(T item);

        View getView(int position) {
            final T item = items[position];
            TextView button = new TextView(getContext());
            button.setText(getBtnText(item));
            button.setBackgroundResource(R.drawable.shape_rec_corner_gray);
            button.setPadding(PADDING_HORIZONTAL, PADDING_VERTICAL, PADDING_HORIZONTAL, PADDING_VERTICAL);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onItemClick(item);
                    }
                }
            });
            return button;
        }
    }

    /** Hears the clicks on a flow layout's items. */
    public static abstract class FlowLayoutDelegate<T> {

        public abstract void onItemClick(T item);

        /** Makes this the delegate of {@code layout}. */
        public void delegate(FlowLayout<T> layout) {
            layout.setDelegate(this);
        }
    }
}
