/*
 * Keeps at most one Checkable child checked. Each Checkable child that is added gets a shared
 * click listener that calls setChecked(View). setChecked records the child, checks it, unchecks
 * every other Checkable child and notifies the listener when the choice changes. During addView,
 * the first child that arrives already checked becomes the selection, and any later child that
 * arrives checked is unchecked.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.vallenix.android.common.ui.container.FbLinearLayout;

/**
 * 只有一个子元素可以被选中的父LinearLayout。
 * 
 */
public class SingleCheckLinearLayout extends FbLinearLayout {
    /**
     * The currently chosen child; it is null until a child is checked or set as checked.
     */
    private View checkedView;
    private OnCheckStateChangeListener listener;
    private OnClickListener onCheckChildClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setChecked(v);
        }
    };

    public SingleCheckLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SingleCheckLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleCheckLinearLayout(Context context) {
        super(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof Checkable) {
            Checkable checkableChild = (Checkable) child;
            // This replaces any click listener the child had before it was added.
            child.setOnClickListener(onCheckChildClickListener);
            // 查找到已选择项设置到容器
            if (checkableChild.isChecked()) {
                if (checkedView == null) {
                    // Runs before super.addView, so the new child is not yet in the layout; the
                    // uncheck loop in setChecked only reaches children that were added earlier.
                    setChecked(child);
                } else {
                    // A second child that arrives checked loses its state, so only the first one
                    // stays checked.
                    checkableChild.setChecked(false);
                }
            }
        }
        super.addView(child, index, params);
    }

    /**
     * 设置指定索引子元素为选中状态。
     * 
     * @param index 索引
     */
    public void setChecked(int index) {
        // The child at the index must be Checkable, or the cast in setChecked(View) throws a
        // ClassCastException.
        setChecked(getChildAt(index));
    }

    /**
     * 设置子元素为选中状态。
     * 
     * @param child 选择的子元素
     */
    public void setChecked(View child) {
        // 之前未选中
        if (listener != null && checkedView != child) {
            // The listener fires before any check state changes, and only when a different child
            // is chosen, so clicking the checked child again sends no notice.
            listener.onCheckStateChange(child);
        }
        checkedView = child;
        // 设置当前项为选择
        ((Checkable) child).setChecked(true);
        // 反选其他项
        for (int i = 0; i < getChildCount(); ++i) {
            View childView = getChildAt(i);
            // Children that are not Checkable are skipped and left as they are.
            if (childView != child && childView instanceof Checkable) {
                ((Checkable) childView).setChecked(false);
            }
        }
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 选择状态改变的监听器。
     * 
     */
    public interface OnCheckStateChangeListener {
        /**
         * 监听选择状态改变。
         * 
         * @param checkedView 选择的子元素
         */
        public void onCheckStateChange(View checkedView);
    }
}
