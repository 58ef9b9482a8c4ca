package com.vallenix.android.question.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import com.vallenix.android.common.fragment.FbFragment;

import unnamed.PopOutAnimator;

/**
 * A fragment popped in over a screen (a panel, a popup) that takes the back key for itself: back
 * takes this fragment out instead of leaving the screen. Subclasses give the view ({@link #inflateView}).
 */
public abstract class BackConsumeFragment extends FbFragment {

    public abstract View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PopOutAnimator.popOut(BackConsumeFragment.this, 0);
            }
        });
    }
}
