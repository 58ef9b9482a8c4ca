/*
 * Bar showing a video's score as a rating, the same score as text with one decimal place, and the
 * comment count. init inflates the layout into this view and binds the fields, and setData then
 * fills all three views.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.ui.RatingBar;
import com.live.puzzle.R;

public class VideoScoreBarView extends FbLinearLayout {

    public VideoScoreBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoScoreBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoScoreBarView(Context context) {
        super(context);
    }

    @BindView(R.id.scoreBar)
    RatingBar scoreBar;
    @BindView(R.id.scoreTextView)
    TextView scoreTextView;
    @BindView(R.id.commentCountView)
    TextView commentCountView;

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // With attachToRoot set to true the inflater returns the root, which is this view, so
        // binding barView fills this view's fields.
        View barView = LayoutInflater.from(getContext()).inflate(2131493815, this, true);
        ButterKnife.bind(barView);
    }

    public void setData(float score, int commentCount) {
        scoreBar.setScore(score);
        // One decimal place followed by 分, so 4.5f shows as "4.5分".
        scoreTextView.setText(String.format("%.1f分", score));
        commentCountView.setText(String.valueOf(commentCount));
    }
}
