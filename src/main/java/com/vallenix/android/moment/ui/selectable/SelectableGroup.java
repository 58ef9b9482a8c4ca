/*
 * Lays out selectable items in a vertical grid inside a RecyclerView inflated from getLayoutId().
 * The first setItems call builds the adapter from the stored click listener and view-holder
 * creator, then sets up the grid manager and a spacing decoration. Later calls only swap the
 * items. The listener, the creator and the horizontal margin must therefore be set before that
 * first call to have any effect.
 */
package com.vallenix.android.moment.ui.selectable;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import java.util.List;

import com.vallenix.android.servant.R;
import unnamed.SelectableAdapter;
import unnamed.SelectableItem;
import unnamed.ViewHolderCreator;
import unnamed.ado;
import unnamed.le;

public class SelectableGroup<T extends SelectableItem> extends FbLinearLayout {
    @BindView
    RecyclerView recyclerView;

    private int verticalMargin = ado.a(10.0F);
    private int horizontalMargin = ado.a(10.0F);

    private SelectableAdapter<T> adapter;
    private ViewHolderCreator viewHolderCreator;
    private SelectableAdapter.OnItemClickListener<T> itemClickListener;

    public SelectableGroup(Context context) {
        super(context);
    }

    public SelectableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewHolderCreator(ViewHolderCreator viewHolderCreator) {
        this.viewHolderCreator = viewHolderCreator;
    }

    public void setItemClickListener(SelectableAdapter.OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflation must come before ButterKnife.bind: recyclerView stays null until bind finds
        // R.id.recycler_view in the inflated tree.
        inflater.inflate(getLayoutId(), this);
        ButterKnife.bind(this);
    }

    /**
     * spanCount and canReselect are used only when the adapter is first built. Calls after that
     * ignore them.
     */
    public void setItems(int spanCount, List<T> items, boolean canReselect) {
        if (adapter == null) {
            adapter = new SelectableAdapter<>(items, itemClickListener, canReselect, viewHolderCreator);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount, LinearLayoutManager.VERTICAL, false));

            // orientation 0: dividers between columns, widened by horizontalMargin
            le itemDecoration = new le(getContext(), 0) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The parent's offsets are kept, and only the bottom is replaced.
                    // verticalMargin is read on every offset pass, so a later setVerticalMargin
                    // shows up on the next layout.
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = verticalMargin;
                }
            };

            GradientDrawable drawable = new GradientDrawable();
            // horizontalMargin is read only here, once. Changing it after the first setItems
            // leaves the divider width unchanged. The height is -1.
            drawable.setSize(horizontalMargin, -1);

            itemDecoration.a(drawable);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // The existing adapter, grid and decoration are reused, so no extra decoration piles
            // up on repeated calls.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    /**
     * A subclass may supply another layout, but it must still contain R.id.recycler_view or
     * binding fails.
     */
    protected int getLayoutId() {
        return R.layout.moment_selectable_group;
    }
}
