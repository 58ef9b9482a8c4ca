package com.vallenix.truman.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.common.fragment.FbFragment;

/**
 * The base of the older lecture fragments: a fragment makes its content in {@link #innerCreateView}
 * and sets it up in {@link #afterViewsInflate()} once its views are bound; a tip over the content
 * tells of an empty or failed list ({@link #showEmptyView}).
 */
public class BaseFragment extends FbFragment {

    private TextView emptyView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content = innerCreateView(inflater, root, savedInstanceState);
        if (content != null) {
            root.addView(content);
        }
        emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** The fragment's content. */
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The views are bound: set them up. */
    protected void afterViewsInflate() {
    }

    /** Shows the tip over the content. */
    public void showEmptyView(String tip) {
        if (emptyView != null) {
            emptyView.setText(tip);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** A tip over the content (an empty list, a failure). */
    public void showTip(CharSequence message, boolean isErrorTip) {
        showEmptyView(String.valueOf(message));
    }

    public void hideTip() {
        dismissEmptyView();
    }
}
