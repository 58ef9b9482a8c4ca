package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.adapter.FbListAdapter;

/**
 * A ListView adapter over a list of items with header views ({@link FbListAdapter}), whose rows a
 * subclass makes from a layout or by code. The app's adapters name the row steps in several ways;
 * each name leads to the next, so a subclass overrides the one it knows:
 * the row layout {@code getItemLayoutId → getItemResId → getItemViewId → getViewId → layoutId},
 * a new row {@code newView(inflater, convertView, parent) → createItemView(…3) → createView(…3)
 * → newView(inflater, parent) → createView(…2) → createItemView(…2)} (by default the row layout
 * inflated), and the binding {@code bindView → bindItemView}.
 */
public abstract class BaseListAdapter<T> extends FbListAdapter<T> {

    /** Marks this adapter's rows for reuse where it has no row layout id. */
    private int generatedReuseId;

    public BaseListAdapter(Context context) {
        super(context);
    }

    // ----- row layout -----

    protected int getItemLayoutId() {
        return getItemResId();
    }

    protected int getItemResId() {
        return getItemViewId();
    }

    protected int getItemViewId() {
        return getViewId();
    }

    protected int getViewId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return layoutId();
    }

    /** The row layout; 0 where the rows are made by code. */
    protected int layoutId() {
        return 0;
    }

    @Override
    protected int getReuseId() {
        int layout = getItemLayoutId();
        if (layout != 0) {
            return layout;
        }
        if (generatedReuseId == 0) {
            generatedReuseId = View.generateViewId();
        }
        return generatedReuseId;
    }

    // ----- new rows -----

    @Override
    protected View newView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
        return createItemView(layoutInflater, convertView, parent);
    }

    protected View createItemView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
        return createView(layoutInflater, convertView, parent);
    }

    protected View createView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
        return newView(layoutInflater, parent);
    }

    protected View newView(LayoutInflater layoutInflater, ViewGroup parent) {
        return createView(layoutInflater, parent);
    }

    protected View createView(LayoutInflater layoutInflater, ViewGroup parent) {
        return createItemView(layoutInflater, parent);
    }

    /** The row layout inflated into the list. */
    protected View createItemView(LayoutInflater layoutInflater, ViewGroup parent) {
        int layout = getItemLayoutId();
        if (layout == 0) {
            throw new IllegalStateException(getClass().getName() + " has no row layout and makes no rows");
        }
        return inflate(layout, parent, false);
    }

    public View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    // ----- binding -----

    @Override
    protected void bindView(int position, View view) {
        bindItemView(position, view);
    }

    protected void bindItemView(int position, View view) {
        throw new IllegalStateException(getClass().getName() + " binds no rows");
    }

    // ----- items and headers -----

    /** Redraws the list from the items it holds now. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** The number of items (without header and footer views). */
    public int getDataCount() {
        return getItemCount();
    }

    public int getHeaderCount() {
        return getHeaderViewCount();
    }

    public void addHeader(View header) {
        addHeaderView(header);
    }

    public void removeHeaders() {
        removeAllHeaderView();
    }

    public void clearHeaders() {
        removeAllHeaderView();
    }

    public void addFooter(View footer) {
        addFooterView(footer);
    }

    public void clearFooters() {
        removeAllFooterView();
    }

    /** The number of items (without header and footer views). */
    public int getDataSize() {
        return getItemCount();
    }

    /** Drops the items (the headers stay). */
    public void clearItems() {
        clear();
    }

    /** The one header view (replacing any other). */
    public void setHeaderView(View header) {
        removeAllHeaderView();
        if (header != null) {
            addHeaderView(header);
        }
    }

    /** {@link #appendItems(java.util.List)} under the name the list screens call; a null page adds nothing. */
    public void addItems(java.util.List<T> more) {
        if (more != null) {
            appendItems(more);
        }
    }

    public void removeHeader(View header) {
        removeHeaderView(header);
    }

    /** Drops the item (an equal one) from the list. */
    public void remove(T item) {
        removeItem(item);
    }
}
