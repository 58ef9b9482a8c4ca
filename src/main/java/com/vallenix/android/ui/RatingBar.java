package com.vallenix.android.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of five stars, the first {@code score} of them lit. With scroll-to-select on (the
 * default) a touch or drag across the row sets the score (whole stars) and tells the listener;
 * the stars past {@link #setMaxEnabledStars} can't be lit. A read-only bar shows a rating by
 * {@code setMaxEnabledStars(n)}, which also lights those n stars.
 */
public class RatingBar extends LinearLayout {

    public interface ScoreChangedListener {
        void scoreChanged(float score);
    }

    public static final int STAR_COUNT = 5;
    private static final int LIT = 0xFFFFB21A;
    private static final int DIM = 0xFFDEE2EA;

    private float score;
    private int maxEnabledStars = STAR_COUNT;
    private boolean scrollToSelect = true;
    private ScoreChangedListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = Math.round(12 * getResources().getDisplayMetrics().density);
        int gap = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            View star = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = gap;
            addView(star, params);
        }
        showScore();
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = Math.max(0, Math.min(score, maxEnabledStars));
        showScore();
    }

    /** The stars that can be lit; shows that many lit. */
    public void setMaxEnabledStars(int stars) {
        maxEnabledStars = Math.max(0, Math.min(stars, STAR_COUNT));
        setScore(maxEnabledStars);
    }

    public void setScrollToSelect(boolean scrollToSelect) {
        this.scrollToSelect = scrollToSelect;
    }

    public void setOnScoreChanged(ScoreChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollToSelect || !isEnabled() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int touched = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (event.getX() >= getChildAt(i).getLeft()) {
                    touched = i + 1;
                }
            }
            float before = score;
            setScore(touched);
            if (score != before && listener != null) {
                listener.scoreChanged(score);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void showScore() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable star = new GradientDrawable();
            star.setShape(GradientDrawable.OVAL);
            star.setColor(i < score ? LIT : DIM);
            getChildAt(i).setBackground(star);
        }
    }
}
