/*
 * Linear layout that keeps one checked tab among its children. Each Checkable child gets a shared
 * click listener when added, and a click or a setChecked call checks that child with the checked
 * title color while unchecking and recoloring every other child. The check listener is told before
 * the state changes, and only when the new view differs from the current selection.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import com.vallenix.android.servant.R;

public class TabContainer extends FbLinearLayout {

    /**
     * Currently checked child; null until a child is checked through setChecked.
     */
    private View selectedView;

    // state change listener field define
    private OnTabCheckListener checkStateListener;

    public interface OnTabCheckListener {

        void onTabChecked(View checkableView);
    }

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            TabContainer.this.setChecked(v);
        }
    };

    public TabContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabContainer(Context context) {
        super(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // This addView overload is the one the other addView variants and layout inflation pass
        // through, so every child is seen here.
        if (child instanceof Checkable) {
            Checkable checkableView = (Checkable) child;
            child.setOnClickListener(clickListener);
            if (checkableView.isChecked()) {
                // A child that arrives checked becomes the selection only if none exists yet;
                // otherwise its check is cleared before it is added.
                if (selectedView == null) {
                    // selectedView is null, so the listener also fires for this first check; the
                    // child is not attached yet, so only earlier children are unchecked.
                    setChecked(child);
                } else {
                    checkableView.setChecked(false);
                }
            }
        }

        super.addView(child, index, params);
    }

    public void setChecked(int position) {
        // getChildAt returns null for an out-of-range position, and then no child changes state.
        View newSelectedView = getChildAt(position);
        setChecked(newSelectedView);
    }

    public void setChecked(View checkable) {
        if (checkStateListener != null && selectedView != checkable) {
            checkStateListener.onTabChecked(checkable);
        }

        if (checkable instanceof CheckedTextView) {
            CheckedTextView newSelectedView = (CheckedTextView) checkable;
            selectedView = checkable;
            newSelectedView.setChecked(true);
            newSelectedView.setTextColor(ContextCompat.getColor(getContext(), R.color.tabTitleChecked));

            // Every child is cast to CheckedTextView here, so all children must be CheckedTextView
            // instances.
            for (int i = 0; i < getChildCount(); ++i) {
                CheckedTextView checkableView = (CheckedTextView) getChildAt(i);
                if (checkableView != checkable) {
                    checkableView.setChecked(false);
                    checkableView.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.tabTitleNormal));
                }
            }
        }
    }

    public void setOnCheckStateChangeListener(OnTabCheckListener listener) {
        checkStateListener = listener;
    }
}
