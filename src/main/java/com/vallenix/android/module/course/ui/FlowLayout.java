/*
 * Lays out a wrapping set of text tags, keeps a single one selected and reports the chosen item to
 * a SelectDelegate. A subclass supplies a TagAdapter with its items and labels. setAdapter removes
 * the current children, links the adapter back to this layout and adds one new TextView per item.
 * Each tag's click clears every child's selection, selects that tag and calls the delegate, so
 * setDelegate must be called before the first tap.
 */
package com.vallenix.android.module.course.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.android.ui.FbFlowLayout;

import unnamed.R;
import unnamed.DisplayUtils;

public abstract class FlowLayout<T> extends FbFlowLayout {

    /**
     * Fixed gaps of 20 dp between tags in a row and 15 dp between rows, converted to pixels once
     * when the class loads.
     */
    private static final int horizontalSpacing = DisplayUtils.dp2px(20);
    private static final int verticalSpacing = DisplayUtils.dp2px(15);

    private TagAdapter adapter;
    private SelectDelegate<T> delegate;

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        this.setHorizontalSpacing(horizontalSpacing);
        this.setVerticalSpacing(verticalSpacing);
    }

    protected void setAdapter(TagAdapter adapter) {
        this.removeAllViews();
        this.adapter = adapter;
        adapter.flowLayout = this;
        // Views are made with no convertView, so each setAdapter call builds every tag anew.
        for (int i = 0; i < adapter.getCount(); i++) {
            this.addView(adapter.getView(i, null, this));
        }
    }

    /**
     * This resets every child and not only the tags made by the adapter, so any other child added
     * to the layout also loses its selected state.
     */
    private void clearSelection() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            v.setSelected(false);
        }
    }

    public void setDelegate(SelectDelegate<T> delegate) {
        this.delegate = delegate;
    }

    public abstract static class SelectDelegate<T> {
        public abstract void onItemSelected(T t);
    }

    /**
     * Inner class tied to a FlowLayout instance; setAdapter sets flowLayout before getView, which
     * throws NullPointerException without it.
     */
    public abstract class TagAdapter extends BaseAdapter {

        protected T[] items;
        FlowLayout flowLayout;

        @Override
        public int getCount() {
            // A null array counts as empty, so setAdapter then adds no children.
            return items == null ? 0 : items.length;
        }

        @Override
        public T getItem(int position) {
            // There is no bounds check, so a position outside items throws
            // ArrayIndexOutOfBoundsException.
            return items[position];
        }

        @SuppressWarnings("ResourceType")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final T item = getItem(position);
            final TextView textView = new TextView(flowLayout.getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            flowLayout.getThemePlugin()
                    .applyTextColor(textView, R.color.subject_tag_text)
                    .applyBackground(textView, R.drawable.btn_round_content_bg_dark);

            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (flowLayout.getResources().getDimension(R.dimen.text_large)));
            textView.setText(getLabel(item));
            textView.setBackgroundResource(R.drawable.btn_round_content_bg_dark);
            textView.setGravity(Gravity.CENTER);
            // Padding is 13 dp left and right and 7 dp top and bottom, converted to pixels.
            textView.setPadding(
                    DisplayUtils.dp2px(13), DisplayUtils.dp2px(7),
                    DisplayUtils.dp2px(13), DisplayUtils.dp2px(7)
            );
            // Single selection: clear the others, select this tag and notify the delegate.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flowLayout.clearSelection();
                    textView.setSelected(true);
                    flowLayout.delegate.onItemSelected(item);
                }
            });
            return textView;
        }

        /**
         * A subclass turns an item into the text shown on its tag.
         */
        protected abstract CharSequence getLabel(T item);
    }
}
