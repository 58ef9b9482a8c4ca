/*
 * Base for popup tips that report their lifecycle to a Listener: onShow on attach, onHide on
 * detach, and back presses to onBackPressed2. Once the activity is created, a tap on the
 * subclass's content view runs the activity's back handling. A back callback is also registered
 * with the FbActivity. A listener must be set before the fragment attaches, because onAttach and
 * onDetach call it without a null check.
 */
package com.vallenix.android.uni.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.base.activity.BaseFragment;

public abstract class PopupTipFragment extends BaseFragment {
    private Listener listener;

    private FbActivity.BackPressedListener backCallback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFbActivity().onBackPressed();
            }
        });
        backCallback = new FbActivity.BackPressedListener() {
            @Override
            public boolean onBackPressed() {
                // The callback compares itself with the field. After onDetach clears the field it
                // answers false and does not reach the listener.
                if (backCallback != this) {
                    return false;
                }
                return listener.onBackPressed2();
            }
        };
        getFbActivity().registerOnBackPressedCallback(backCallback);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener.onShow();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        backCallback = null;
        listener.onHide();
    }

    protected abstract View getContentView();

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * attach is the intended wiring step: it makes this object the fragment's listener.
     */
    public static abstract class Listener {
        public void attach(PopupTipFragment fragment) {
            fragment.setListener(this);
        }

        public abstract void onShow();
        public abstract void onHide();
        public abstract boolean onBackPressed2();
    }
}
