/*
 * A compound view that inflates its own layout as children and switches between three follow
 * states. Each show method sets three things together: whether the icon is visible, the label's
 * text and colour, and the view's selected flag. The three methods can be called in any order and
 * as often as needed, since each one sets all of those values.
 */
package com.vallenix.android.moment.article.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import com.vallenix.android.servant.R;

public class FollowButton extends FbRelativeLayout {

    @BindView
    ImageView followIconView;

    @BindView
    TextView followTextView;

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowButton(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // Passing true for attachToRoot adds the inflated layout under this view, and bind then
        // fills the two annotated fields from it. Both fields are null until initView has run.
        ButterKnife.bind(this, inflater.inflate(R.layout.moment_follow_button, this, true));
    }

    public void showNotFollowed() {
        // Not-followed state: the icon shows, with the "关注" label in blue and the view unselected,
        // so any selected-state drawable shows its plain look.
        followIconView.setVisibility(VISIBLE);
        followTextView.setText("关注");
        followTextView.setTextColor(Color.parseColor("#1DA8FF"));
        setSelected(false);
    }

    public void showFollowed() {
        // The followed and mutual states differ only in their label text. Both hide the icon, grey
        // the label and mark the view selected.
        followIconView.setVisibility(GONE);
        followTextView.setText("已关注");
        followTextView.setTextColor(Color.parseColor("#D6D7E0"));
        setSelected(true);
    }

    public void showMutualFollowed() {
        followIconView.setVisibility(GONE);
        followTextView.setText("互相关注");
        followTextView.setTextColor(Color.parseColor("#D6D7E0"));
        setSelected(true);
    }
}
