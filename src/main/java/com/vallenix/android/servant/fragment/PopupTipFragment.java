/*
 * Base for tip popups that close on a tap and pass lifecycle and back-press handling to a
 * TipFragmentDelegate. A tap on the subclass's container view goes through the activity's
 * back-press path, which reaches the registered callback and so the delegate. setDelegate must be
 * called before attach, because onAttach, onDetach and back presses all call the delegate.
 */
package com.vallenix.android.servant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.servant.fragment.BaseFragment;

public abstract class PopupTipFragment extends BaseFragment {
    private TipFragmentDelegate delegate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getContainerView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFbActivity().onBackPressed();
            }
        });

        mContextDelegate.registerOnBackPressedCallback(new FbActivity.OnBackPressedCallback() {
            @Override
            public boolean onBackPressed() {
                return delegate.onBackPressed();
            }
        });
    }

    protected abstract View getContainerView();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegate.onDetach();
    }

    public void setDelegate(TipFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Binds itself through delegate(fragment), and the result of onBackPressed is handed straight
     * back to the activity's back-press callback.
     */
    public static abstract class TipFragmentDelegate {
        public void delegate(PopupTipFragment fragment) {
            fragment.setDelegate(this);
        }

        public abstract void onAttach();

        public abstract void onDetach();

        public abstract boolean onBackPressed();
    }
}
