package com.vallenix.android.ke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.fragment.FbFragment;

/**
 * The base of the lecture fragments that make their view in {@link #createFragmentView} and fill
 * it in {@link #onLoad()}, once its views are bound.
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
        onLoad();
    }

    /** The views are bound: fill them. */
    public void onLoad() {
    }
}
