/*
 * Backs a list whose adapter positions are laid out as header views first, then data items, then
 * footer views; getCount adds the three sizes and every position test works from those counts.
 * getView returns header and footer views exactly as they were added, while item rows are inflated
 * through newView, recycled by the id from getReuseId and filled by bindView. The item and view
 * mutators only change the lists and none calls notifyDataSetChanged, so the caller must do that
 * after a change.
 */
package com.vallenix.android.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FbListAdapter<T> extends BaseAdapter {

    private List<T> items = new ArrayList<T>();
    private List<View> headerViews;
    private List<View> footerViews;

    protected Context context;
    protected LayoutInflater inflater;

    public FbListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        headerViews = new ArrayList<View>();
        footerViews = new ArrayList<View>();
    }

    /**
     * Unlike the one-argument overload this does not check for duplicates. position must lie
     * between 0 and the current header count.
     */
    public void addHeaderView(int position, View view) {
        headerViews.add(position, view);
    }

    public void addHeaderView(View view) {
        if (!headerViews.contains(view)) {
            headerViews.add(view);
        }
    }

    public void addFooterView(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
        }
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
    }

    public void removeAllHeaderView() {
        headerViews.clear();
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

    public void removeAllFooterView() {
        footerViews.clear();
    }

    public void setItems(List<T> items) {
        // Copies the given items into the adapter's own list, so later changes to the passed list
        // are not seen.
        this.clear();
        this.items.addAll(items);
    }

    public int getItemCount() {
        return items.size();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    public void clear() {
        items.clear();
    }

    public void appendItem(T item) {
        items.add(item);
    }

    public void appendItems(List<T> items) {
        this.items.addAll(items);
    }

    public void appendItems(List<T> items, int size) {
        // Adds at most size elements from the front: size 3 of a five-element list adds its first
        // three, and a size above the list length adds all of them.
        if(!CollectionUtils.isEmpty(items)) {
            for(int i=0;i<size&&i<items.size();i++) {
                this.items.add(items.get(i));
            }
        }
    }

    public void insertItem(T item){
        items.add(0,item);
    }

    public void insertItems(List<T> items) {
        // The given items go to the front in their own order.
        this.items.addAll(0, items);
    }

    public void removeItem(int position) {
        // position is an index into the items, not an adapter position, so the header count is not
        // subtracted here.
        items.remove(position);
    }

    public void removeItem(T item) {
        items.remove(item);
    }

    @Override
    public int getCount() {
        return getItemCount() + getHeaderViewCount() + getFooterViewCount();
    }

    @Override
    public T getItem(int i) {
        // Only valid for item positions: a header position gives a negative index and a footer one
        // an index past the end, and List.get throws for both.
        return items.get(realPosition(i));
    }

    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<T>();
        }
        return items;
    }

    public List<T> getItems(int start,int size) {
        // The second argument is the exclusive end index, not a count: getItems(2, 5) returns the
        // three items at indexes 2 to 4, as a view backed by the adapter's list.
        return items.subList(start,size);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setItem(int position, T item) {
        items.set(position, item);
    }

    private int realPosition(int position) {
        // With 2 headers, adapter position 5 is item index 3.
        return position - getHeaderViewCount();
    }

    public boolean isItemView(int position) {
        return position >= getFirstItemPosition() && position <= getLastItemPosition();
    }

    public int getFirstItemPosition() {
        return getHeaderViewCount();
    }

    public int getLastItemPosition() {
        // With no items this is one below getFirstItemPosition, so isItemView is false for every
        // position.
        return getItemCount() + getHeaderViewCount() - 1;
    }

    public T getFirstItem() {
        return items.size() > 0 ? items.get(0) : null;
    }

    public T getLastItem() {
        return items.size() > 0 ? items.get(items.size() - 1) : null;
    }

    private boolean isHeaderView(int position) {
        return position < getHeaderViewCount();
    }

    private boolean isFooterView(int position) {
        // With 2 headers and 3 items, positions 5 and up are footers.
        return position >= getItemCount() + getHeaderViewCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (isHeaderView(position)) {
            // Headers come first, so the adapter position is the header index itself.
            view = headerViews.get(position);
        } else if (isFooterView(position)) {
            // With 2 headers and 3 items, position 6 maps to footer index 1.
            view = footerViews.get(position - getHeaderViewCount() - getItemCount());
        } else {
            // A recycled view is reused only if it carries this adapter's reuse id; any other view
            // is replaced, and a new view is stamped with the id. bindView gets the adapter
            // position, headers included, so subclasses reach the data through getItem.
            if (view == null || getReuseId() != convertView.getId()) {
                view = newView(inflater, convertView, parent);
                view.setId(getReuseId());
            }
            bindView(position, view);
        }
        return view;
    }

    protected abstract int getReuseId();

    protected abstract View newView(LayoutInflater layoutInflater, View convertView, ViewGroup parent);

    protected abstract void bindView(int position, View view);

    @Override
    public boolean isEnabled(int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            // header/footer view type, not recycled by the list
            return -2;
        } else {
            return super.getItemViewType(position);
        }
    }
}
