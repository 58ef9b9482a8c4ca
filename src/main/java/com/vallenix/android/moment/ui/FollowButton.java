/*
 * Renders a follow control with three visual states. init inflates the button layout into this
 * container and binds the icon and text views. Each state method then sets icon visibility, label,
 * text color and the selected flag together. The state methods need init to have run first,
 * because the bound views are null until then.
 */
package com.vallenix.android.moment.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import unnamed.R;

public class FollowButton extends FbRelativeLayout {

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowButton(Context context) {
        super(context);
    }

    @BindView
    ImageView followIconView;
    @BindView
    TextView followTextView;

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        final View rootView = inflater.inflate(R.layout.moment_follow_button, this, true);
        ButterKnife.bind(this, rootView);
    }

    public void setUnfollowState() {
        followIconView.setVisibility(VISIBLE);
        followTextView.setText("关注");
        followTextView.setTextColor(Color.parseColor("#1DA8FF"));
        // Selected false marks the not-yet-followed state, so drawables that react to the selected
        // state can look different from the two followed variants.
        setSelected(false);
    }

    public void setFollowedState() {
        followIconView.setVisibility(GONE);
        followTextView.setText("已关注");
        followTextView.setTextColor(Color.parseColor("#D6D7E0"));
        setSelected(true);
    }

    /**
     * Same as setFollowedState except for the label.
     */
    public void setMutualFollowState() {
        followIconView.setVisibility(GONE);
        followTextView.setText("互相关注");
        followTextView.setTextColor(Color.parseColor("#D6D7E0"));
        setSelected(true);
    }
}
