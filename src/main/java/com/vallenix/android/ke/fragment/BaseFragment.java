package com.vallenix.android.ke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.fragment.FbFragment;

/**
 * The base of the lecture fragments that make their view in {@link #createFragmentView} and set it
 * up in {@link #initViews()}, then fill it in {@link #onLoad()}, once its views are bound.
 */
public class BaseFragment extends FbFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createFragmentView(inflater, container, savedInstanceState);
    }

    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupView() {
        super.setupView();
        initViews();
        onLoad();
    }

    /** The views are bound: set them up. */
    public void initViews() {
    }

    /** What the fragment's requests are sent for (they end with it). */
    public Object getRequestOwner() {
        return this;
    }

    /** The page's name in the app's statistics. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The views are bound: fill them. */
    public void onLoad() {
    }
}
