package com.vallenix.android.servant.ui.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a {@link TreeViewList}: one row per visible node of its tree. Clicking a node with
 * children expands or collapses it; the subclass makes and binds the rows.
 */
public abstract class BaseTreeViewAdapter<T> extends BaseAdapter {

    /** Told when the user expands or collapses a node. */
    public static abstract class BaseTreeViewAdapterDelegate {
        public abstract void onCollapse();

        public abstract void onExpand();
    }

    private final Context context;
    private final InMemoryTreeStateManager<T> manager;
    private final int numberOfLevels;
    private BaseTreeViewAdapterDelegate treeDelegate;

    protected BaseTreeViewAdapter(Context context, InMemoryTreeStateManager<T> manager, int numberOfLevels) {
        this.context = context;
        this.manager = manager;
        this.numberOfLevels = numberOfLevels;
    }

    public InMemoryTreeStateManager<T> getManager() {
        return manager;
    }

    public void setDelegate(BaseTreeViewAdapterDelegate delegate) {
        this.treeDelegate = delegate;
    }

    protected abstract View newView(Context context, ViewGroup parent, int level);

    protected abstract View bindView(View view, T id, int level, boolean hasChildren, boolean isExpanded);

    /** The id of the rows this adapter makes, so a recycled row of another kind is not reused. */
    protected abstract int getAdapterViewId();

    protected void onItemClick(T id, boolean isLeaf) {
    }

    @Override
    public int getCount() {
        return manager.getVisibleCount();
    }

    @Override
    public T getItem(int position) {
        return manager.getVisibleList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T id = getItem(position);
        int level = Math.min(manager.getLevel(id), numberOfLevels - 1);
        View view = convertView != null && convertView.getId() == getAdapterViewId()
                ? convertView : newView(context, parent, level);
        return bindView(view, id, level, manager.hasChildren(id), manager.isExpanded(id));
    }

    /** A row was clicked: toggles its node when it has children, then reports the click. */
    public void handleItemClick(View view, int position) {
        T id = getItem(position);
        boolean isLeaf = !manager.hasChildren(id);
        if (!isLeaf) {
            if (manager.isExpanded(id)) {
                manager.collapseChildren(id);
                if (treeDelegate != null) {
                    treeDelegate.onCollapse();
                }
            } else {
                manager.expandDirectChildren(id);
                if (treeDelegate != null) {
                    treeDelegate.onExpand();
                }
            }
            notifyDataSetChanged();
        }
        onItemClick(id, isLeaf);
    }
}
