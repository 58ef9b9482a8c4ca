/*
 * A popup tip that shows one image resource. It inflates its layout, sets the image from the id in
 * its arguments, and hands the root view to PopupTipFragment through getContainerView.
 */
package com.vallenix.android.servant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.servant.R;

public class PopupImageTipFragment extends PopupTipFragment {

    private ImageView imageView;
    /**
     * The inflated root view, kept so getContainerView can return it; it is null until
     * innerCreateView runs.
     */
    private View view;

    public static PopupImageTipFragment newInstance(int imageId) {
        PopupImageTipFragment fragment = new PopupImageTipFragment();
        Bundle args = new Bundle();
        args.putInt("image_id", imageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image_tip, container, false);
        imageView = (ImageView) view.findViewById(R.id.image);
        // The id stored by newInstance is read back here, so the image is set as soon as the view
        // is created.
        int imageId = getArguments().getInt("image_id");
        imageView.setImageResource(imageId);
        return view;
    }

    @Override
    protected View getContainerView() {
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
