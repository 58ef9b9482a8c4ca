/*
 * Lays out `Csk` entries as a two-column grid built from plain horizontal rows, each a fixed
 * height. A private adapter is used only as a view factory: `render` asks it for a count and for
 * each cell's view and adds them to rows itself, with no AdapterView involved. The adapter pads an
 * odd count with one blank cell and picks each cell's corner or edge background from its position.
 * Clicks on real cells are forwarded to the delegate set through `setDelegate`.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.data.Csk;

public class CSKGridView extends FbLinearLayout {

    /**
     * Row height from UIUtils.dip2pix(80), computed once when the class loads.
     */
    private static final int HEIGHT = UIUtils.dip2pix(80);

    public CSKGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CSKGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSKGridView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
    }

    public void render(Csk[] data) {
        // A null array gives a count of 0, so the grid is just cleared.
        CskAdapter adapter = new CskAdapter(data);
        removeAllViews();
        LinearLayout row = null;
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < adapter.getCount(); ++i) {
            // Every even index starts a new row, so indices 0 and 1 share row one, 2 and 3 row
            // two, and so on.
            if (i % 2 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, HEIGHT);
                addView(row, layoutParams);
            }
            // Zero width with weight 1 splits each row into two equal halves.
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Passing null as convertView means each cell is a new CskItem.
            row.addView(adapter.getView(i, null, this), layoutParams);
        }
    }
    
    public interface ICSKGridViewDelegate {
        void onItemClicked(Csk csk);
    }
    
    /**
     * Receives the Csk of the cell tapped.
     */
    private ICSKGridViewDelegate delegate;
    
    public void setDelegate(ICSKGridViewDelegate delegate) {
        this.delegate = delegate;
    }
    
    private class CskAdapter extends BaseAdapter {

        private Csk[] data;
        public CskAdapter(Csk[] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // Rounds an odd length up to the next even number so the last row has two cells; e.g.
            // 5 entries give 6 cells, and 4 stay 4.
            return data == null ? 0 : data.length % 2 != 0 ? data.length + 1 : data.length;
        }

        @Override
        public Csk getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CskItem itemView = (CskItem) convertView;
            if (itemView == null) {
                itemView = new CskItem(getContext());
            }
            int gravity = 0;
            int count = getCount();
            // A count of 2 is one row, so only LEFT and RIGHT apply; 1 entry also lands here,
            // since it is padded to 2.
            if (count <= 2) {
                if (position == 0) {
                    gravity = CskItem.LEFT;
                }
                if (position == 1) {
                    gravity = CskItem.RIGHT;
                }
            } else {
                // With more rows, the top pair and bottom pair get corner shapes and the rest get
                // middle shapes by column; e.g. with count 6, positions 0 to 5 get LEFT_TOP,
                // RIGHT_TOP, LEFT_MID, RIGHT_MID, LEFT_BOTTOM, RIGHT_BOTTOM.
                if (position == 0) {
                    gravity = CskItem.LEFT_TOP;
                } else if (position == 1) {
                    gravity = CskItem.RIGHT_TOP;
                } else if (position == count - 2) {
                    gravity = CskItem.LEFT_BOTTOM;
                } else if (position == count - 1) {
                    gravity = CskItem.RIGHT_BOTTOM;
                } else if (position % 2 == 0) {
                    gravity = CskItem.LEFT_MID;
                } else {
                    gravity = CskItem.RIGHT_MID;
                }
            }
            // Positions past the real data are the padding cell, which gets only a background and
            // no click listener.
            if (position < data.length) {
                final Csk csk = getItem(position);
                itemView.render(csk, gravity);
                // The final local captures this cell's Csk so the listener reports the right
                // entry.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delegate.onItemClicked(csk);
                    }
                });
            } else {
                // empty cell filling up an odd count
                itemView.render(gravity);
            }

            return itemView;
        }
    }
}
