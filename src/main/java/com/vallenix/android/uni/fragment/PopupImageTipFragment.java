/*
 * A popup tip that shows a single image. newInstance stores the image resource id in the arguments
 * under imageId. createView inflates the layout, sets the image straight away and keeps the root
 * view, which getContentView hands to the base class so that a tap anywhere on the popup is
 * treated as back.
 */
package com.vallenix.android.uni.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.servant.R;

public class PopupImageTipFragment extends PopupTipFragment {

    public static PopupImageTipFragment newInstance(int imageId) {
        PopupImageTipFragment fragment = new PopupImageTipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("imageId", imageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View rootView;
    private ImageView imageView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because getContentView returns it, and that call returns
        // null until createView has run.
        rootView = inflater.inflate(2131493271, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.image);

        // Reads 0 if the fragment was built without newInstance and so has no imageId argument.
        int imageId = getArguments().getInt("imageId");
        imageView.setImageResource(imageId);
        return rootView;
    }

    @Override
    protected View getContentView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
