/*
 * Shows one guide page: an image, a title and a description whose resource ids are read from the
 * fragment arguments under the keys image, title and desc. A next control forwards clicks to the
 * NextListener when one is held, and is hidden otherwise.
 */
package com.vallenix.android.uni.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.servant.R;

public class InstallGuideFragment extends BaseFragment {
    private NextListener listener;

    public interface NextListener {
        void onNextClick();
    }

    @ViewId(R.id.image)
    private ImageView imageView;

    @ViewId(2131300695)
    private TextView titleView;

    @ViewId(2131300648)
    private TextView descView;

    @ViewId(2131300676)
    private View nextView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        return inflater.inflate(2131493272, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();

        // getArguments() must be non-null here, and Bundle.getInt returns 0 for any missing key,
        // so that 0 is what reaches the setters below.
        int imageRes = getArguments().getInt("image");
        int titleRes = getArguments().getInt("title");
        int descRes = getArguments().getInt("desc");
        imageView.setImageResource(imageRes);
        titleView.setText(titleRes);
        descView.setText(descRes);
        // With no listener the next control is set to GONE, so it takes no space and cannot be
        // tapped, instead of staying visible but inert.
        if (listener != null) {
            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNextClick();
                }
            });
        } else {
            nextView.setVisibility(View.GONE);
        }
    }
}
