/*
 * Shows a static tip built from a title and a description taken from the fragment arguments, with
 * a fixed background, text colors and icon.
 */
package com.vallenix.android.uni.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.servant.R;

public class TextTipFragment extends FbFragment {
    private String desc;
    private TextView descView;
    private String title;
    private TextView titleView;

    private View containerView;
    private ImageView iconView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments must be set before onCreate, since a missing bundle throws
        // NullPointerException here; missing keys only leave title or desc null.
        Bundle arguments = getArguments();
        title = arguments.getString("title");
        desc = arguments.getString("desc");
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131493279, viewGroup, false);

        containerView = inflate.findViewById(R.id.container);
        titleView = (TextView) inflate.findViewById(2131299576);
        descView = (TextView) inflate.findViewById(2131300648);
        iconView = (ImageView) inflate.findViewById(2131298066);

        // Title and desc are read in onCreate, which the fragment lifecycle runs before the
        // content view is created.
        titleView.setText(title);
        descView.setText(desc);

        // The background, text colors and icon are fixed resources, the same for every tip.
        containerView.setBackgroundResource(2131099743);
        titleView.setBackgroundResource(2131099764);

        titleView.setTextColor(getResources().getColor(2131100209));
        descView.setTextColor(getResources().getColor(2131100304));

        iconView.setImageResource(2131233457);

        return inflate;
    }
}
