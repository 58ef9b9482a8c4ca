/*
 * An ExpandableListView that accepts only adapters built on its nested
 * AnimatedExpandableListAdapter. setAdapter installs the adapter and hands it a back-reference to
 * this list. The adapter's final child methods route every child request to the subclass's
 * getRealChildView and getRealChildrenCount. The expand and collapse helpers pass straight through
 * to the standard expandGroup and collapseGroup.
 */
package com.vallenix.android.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {
    private static final String TAG = AnimatedExpandableListAdapter.class.getSimpleName();

    // 子类必须实现此类
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * Filled in by the owning list's setAdapter, which is the only caller of setListView.
         */
        private AnimatedExpandableListView listView;
        private SparseArray<Object> animationStates = new SparseArray<>();

        private void setListView(AnimatedExpandableListView listView) {
            this.listView = listView;
        }

        /** A child row; the list asks for it through getChildView. */
        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        /**
         * Number of child rows in a group. The list reads it through the final getChildrenCount.
         */
        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Declared final so subclasses can supply rows only through getRealChildView, which keeps
         * this single routing point in place.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }

    /**
     * The same object passed to super.setAdapter, kept with its narrower type.
     */
    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The base list is given the adapter before the type check, so a rejected adapter is
        // already installed when the exception is thrown. A null adapter fails the instanceof test
        // and then throws NullPointerException from toString.
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            this.adapter.setListView(this);
        } else {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
        }
    }

    /** Opens a group (its rows appear at once). */
    public boolean expandGroupWithAnimation(int groupPos) {
        // Returns expandGroup's result, which is false when the group was already expanded.
        return expandGroup(groupPos);
    }

    /** Closes a group (its rows go at once). */
    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }

    private int getAnimationDuration() {
        return 300;
    }
}
