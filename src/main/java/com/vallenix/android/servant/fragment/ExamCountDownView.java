/*
 * Full-screen overlay that shows the value of QuizUtils.getExamCountDown() with a label chosen by
 * AppConfig's gaokao flag. init inflates the layout, injects the @ViewId fields and sets the
 * texts. show adds the view as a window over the activity and schedules close 3 seconds later. A
 * tap on the container calls close early. close fades the container out and removes the window
 * when the fade ends.
 */
package com.vallenix.android.servant.fragment;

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
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.util.QuizUtils;

/**
 * 考试倒计时提示view
 * 叠加到当前窗口的最上层
 */
public class ExamCountDownView extends FbFrameLayout {

    /**
     * These three fields are filled by Injector.inject in init and are null before it.
     */
    @ViewId(R.id.container_root) private View container;
    @ViewId(R.id.text_countdown) private TextView countDownView;
    @ViewId(R.id.text_countdown_label) private TextView countDownLabelView;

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
        // Injection comes after inflation, so the ids being injected are already in this view's
        // tree.
        Injector.inject(this, this);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close((Activity) context);
            }
        });

        // The number is read from QuizUtils when the view is built, not passed in by the caller.
        countDownView.setText(String.valueOf(QuizUtils.getExamCountDown()));
        String countDownStr;
        if (AppConfig.getInstance().isGaokao()) {
            countDownStr = context.getString(R.string.count_down_app);
        } else {
            countDownStr = context.getString(R.string.count_down_exam);
        }
        // A label X becomes "-  X  -", with two spaces on each side.
        countDownLabelView.setText(String.format("-  %s  -", countDownStr));
    }

    /**
     * 显示窗口
     */
    public void show(final Activity activity) {
        final View activityContainer = activity.findViewById(android.R.id.content);
        // Posted to the content view so the add runs on the main thread. The view becomes a
        // full-screen TYPE_APPLICATION window on top of the activity, using the activity's token.
        activityContainer.post(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
                activity.getWindowManager().addView(ExamCountDownView.this, params);

            }
        });

        // Queued on the same content view 3000 ms later, so it runs after the add posted just
        // above.
        activityContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                close(activity);
            }
        }, 3000);
    }

    /**
     * 关闭窗口
     */
    private void close(final Activity activity) {
        // The view stays attached during the fade. removeView runs only when the animation ends.
        Animation anim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                activity.getWindowManager().removeView(ExamCountDownView.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The fade is applied to the inner container, not to this view itself.
        container.startAnimation(anim);
    }

}
