/*
 * Lays out tags as gray rounded text chips in a flow layout that wraps them with 10 dp gaps.
 * render wraps the tags in a private adapter, and setAdapter asks it for every view up front and
 * adds them all as children.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFlowLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Tag;

public class TagList extends FbFlowLayout {

    private static final int SPACING = UIUtils.dip2pix(10);

    public TagList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagList(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        setHorizontalSpacing(SPACING);
        setVerticalSpacing(SPACING);
    }

    public void render(Tag[] tags) {
        InnerAdapter adapter = new InnerAdapter(tags);
        setAdapter(adapter);
    }

    /**
     * Views are built eagerly for all positions with no recycling, and a null convertView is
     * passed because the adapter always creates a new TextView anyway.
     */
    private void setAdapter(InnerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            addView(item);
        }
    }

    private class InnerAdapter extends BaseAdapter {

        /**
         * Instance fields converted from dp, giving each chip 10 dp of side padding and 3 dp of
         * top and bottom padding.
         */
        private final int PADDING_HORIZONTAL = UIUtils.dip2pix(10);
        private final int PADDING_VERTICAL = UIUtils.dip2pix(3);

        private Tag[] tags;

        private InnerAdapter(Tag[] tags) {
            this.tags = tags;
        }

        @Override
        public int getCount() {
            // A null tag array counts as empty, so render(null) just clears the existing chips.
            return tags == null ? 0 : tags.length;
        }

        @Override
        public Tag getItem(int position) {
            return tags[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Tag tag = getItem(position);

            // getContext here is the enclosing TagList's, so each chip shares the layout's context
            // and convertView is ignored.
            TextView view = new TextView(getContext());
            view.setTextAppearance(getContext(), R.style.Text_large_white);
            view.setBackgroundResource(R.drawable.shape_rec_corner_gray);
            view.setText(tag.getName());
            view.setPadding(PADDING_HORIZONTAL, PADDING_VERTICAL, PADDING_HORIZONTAL, PADDING_VERTICAL);
            return view;
        }
    }
}
