/*
 * Full-screen tip overlay whose layout subclasses replace through layoutId. An optional "image_id"
 * argument becomes the root background, and a tap on the root runs the activity's back handling.
 * Back presses and attach/detach are passed to a TipFragmentDelegate.
 */
package com.vallenix.android.servant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.servant.R;

public class TipFragment extends BaseFragment {

    /**
     * Must be set before the fragment attaches, since onAttach calls it at once.
     */
    private TipFragmentDelegate delegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    protected int layoutId() {
        return R.layout.fragment_tip;
    }

    private ViewGroup containerRoot() {
        return (ViewGroup) getView().findViewById(R.id.container_root);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without the key the layout's own background stays.
        if (getArguments() != null && getArguments().containsKey("image_id")) {
            int imageId = getArguments().getInt("image_id");
            containerRoot().setBackgroundResource(imageId);
        }

        containerRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Treats a tap like the back key.
                getFbActivity().onBackPressed();
            }
        });

        mContextDelegate.registerOnBackPressedCallback(new FbActivity.OnBackPressedCallback() {
            @Override
            public boolean onBackPressed() {
                // The delegate's return value is passed straight back as the callback's result.
                return delegate.onBackPressed();
            }
        });
    }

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

    public void setDelegate(TipFragmentDelegate d) {
        delegate = d;
    }

    public static abstract class TipFragmentDelegate {

        /**
         * Shorthand for f.setDelegate(this).
         */
        public void delegate(TipFragment f) {
            f.setDelegate(this);
        }

        public abstract boolean onBackPressed();

        public abstract void onAttach();

        public abstract void onDetach();
    }

}
