/*
 * A full-screen overlay that shows the exam countdown from QuizUtils and then fades away. init
 * inflates the layout into the view itself and injects the @ViewId fields. show adds the view to
 * the activity's window through a post on the content view and schedules a close 3000 ms later; a
 * tap on the root container closes it sooner. close fades the root container out and removes the
 * view from the window manager when the fade ends, so it expects the view to be in the window by
 * then.
 */
package com.vallenix.android.uni.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.util.QuizUtils;

public class ExamCountDownView extends FbFrameLayout {

    @ViewId(R.id.container_root)
    private View container;
    @ViewId(R.id.text_countdown_label)
    private TextView countDownLabelView;
    @ViewId(R.id.text_countdown)
    private TextView countDownView;
    
    public ExamCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExamCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExamCountDownView(Context context) {
        super(context);
    }

    @Override
    protected void init(final Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_exam_count_down, this, true);
        // Runs after the inflate so the @ViewId fields can be filled from the inflated views; the
        // click listener and the texts below depend on them.
        Injector.inject(this, this);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast expects the view to have been built with an Activity context; any other
                // context throws ClassCastException on the first tap.
                close((Activity)context);
            }
        });
        // The countdown is read once, at init, and is not refreshed while the overlay is shown.
        countDownView.setText(String.valueOf(QuizUtils.getExamCountDown()));
        String countDownStr = context.getString(R.string.count_down_exam);
        // Wraps the label in dashes with two spaces on each side, so "X" becomes "-  X  -".
        countDownLabelView.setText(String.format("-  %s  -", countDownStr));
    }
    
    public void show(final Activity activity) {
        View activityContainer = activity.findViewById(android.R.id.content);
        // Posting to the content view defers addView to a later turn of the UI thread's queue,
        // after the current work finishes.
        activityContainer.post(new Runnable() {
            @Override
            public void run() {
                // TYPE_APPLICATION sits on top of the activity with its token; MATCH_PARENT covers
                // the screen and TRANSLUCENT lets the fade show through.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
                activity.getWindowManager().addView(ExamCountDownView.this, params);
            }
        });

        // Both runnables go to the same view's queue, so the add runs before this close fires 3000
        // ms later.
        activityContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                close(activity);
            }
        }, 3000);
    }
    
    private void close(final Activity activity) {
        Animation anim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is removed only after the fade ends, so the root container stays on
                // screen until the animation finishes.
                activity.getWindowManager().removeView(ExamCountDownView.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(anim);
    }

}
