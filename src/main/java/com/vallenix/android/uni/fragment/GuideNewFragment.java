/*
 * Shows a full-screen guide overlay whose content layout comes from the arguments; a tap anywhere
 * on the container or a back press dismisses it. Dismissal unregisters the back handler, closes
 * the dialog through the dialog manager by class, and notifies GuideUtils.
 */
package com.vallenix.android.uni.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.base.activity.BaseFragment;

import unnamed.GuideUtils;

public class GuideNewFragment extends BaseFragment {

    @ViewId(R.id.container)
    private ViewGroup container;

    private static String contentLayoutIdKey = "content.layout.id";

    /**
     * Read from the "content.layout.id" argument; 0, which is also the value when there are no
     * arguments, leaves the container empty.
     */
    private int contentLayoutId;
    private FbActivity.OnBackPressedListener backListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            contentLayoutId = arguments.getInt(contentLayoutIdKey);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_new, null);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (contentLayoutId != 0) {
            LayoutInflater.from(getContext()).inflate(contentLayoutId, container);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGuide();
            }
        });

        backListener = new FbActivity.OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                dismissGuide();
                // Returning true marks the back press as handled, so it only closes the guide.
                return true;
            }
        };
        getFbActivity().registerOnBackPressedCallback(backListener);

    }

    private void dismissGuide() {
        // Both the tap path and the back path end here, so the callback registered in initViews is
        // removed whichever of them closes the guide.
        getFbActivity().unregisterOnBackPressedCallback(backListener);
        getDialogManager().dismiss(GuideNewFragment.class);
        GuideUtils.onGuideClosed(getActivity());
    }

}
