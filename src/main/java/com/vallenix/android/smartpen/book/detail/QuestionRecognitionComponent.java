/*
 * Adds a question-recognition banner to a container and plays a short animation when a
 * QUICK_QUESTION push message arrives. The constructor inflates the banner into the container and
 * registers the topic's payload type. It also subscribes to push messages only while the host
 * lifecycle is started. Each accepted message slides the banner left, plays its SVGA animation
 * once and slides it back, and tapping the banner opens the conversation list.
 */
package com.vallenix.android.smartpen.book.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenix.android.smartpen.book.data.QuestionRecognitionList;
import com.vallenix.android.smartpen.book.databinding.SmartpenQuestionRecognitionViewBinding;
import com.opensource.svgaplayer.SVGAParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.concurrent.TimeUnit;

import unnamed.DisplayUtils;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import unnamed.PushCenter;
import unnamed.PushClient;
import unnamed.Router;
import com.opensource.svgaplayer.SVGACallback;
import unnamed.AppRuntime;

public class QuestionRecognitionComponent {

    /**
     * Minimum gap between two animations: messages within 3 s of the last accepted one are
     * dropped.
     */
    public static final long autoHideDelay = TimeUnit.SECONDS.toMillis(3);
    /**
     * Distance the banner slides left, converted from 85dp once when the class loads.
     */
    public static final int slideOffset = DisplayUtils.dp2px(85);

    public SmartpenQuestionRecognitionViewBinding binding;
    /**
     * Time in milliseconds of the last message that started the animation; zero until then.
     */
    public long lastTriggerTime;
    public ViewGroup container;

    public QuestionRecognitionComponent(LifecycleOwner host, ViewGroup container) {
        this.container = container;
        new SVGAParser(container.getContext());
        // Inflated with attach set to true, so the banner is added to the container at once.
        binding = SmartpenQuestionRecognitionViewBinding.inflate(LayoutInflater.from(container.getContext()), container, true);
        binding.recognitionContainer.setOnClickListener(v -> {
            Router.getInstance().openUrl(container.getContext(), "/im/conversation/list");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Registers QuestionRecognitionList as the payload class for the topic before the listener
        // is attached.
        PushCenter.getInstance().getTopicRegistry().register("QUICK_QUESTION", QuestionRecognitionList.class);
        PushClient.Listener listener = new PushClient.Listener() {
            @Override
            public void onMessage(String topic, Object data) {
                if (!"QUICK_QUESTION".equals(topic)) {
                    return;
                }

                // Ignore messages arriving shortly after the last one
                if (System.currentTimeMillis() - lastTriggerTime < autoHideDelay) {
                    return;
                }

                lastTriggerTime = System.currentTimeMillis();

                // The animation is posted through AppRuntime rather than run inside the push
                // callback.
                AppRuntime.getInstance().post(() -> playRecognitionAnimation());
            }
        };
        // Adding the listener on start and removing it on stop keeps it from firing while the host
        // is stopped.
        host.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                PushCenter.getInstance().addListener(listener);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                PushCenter.getInstance().removeListener(listener);
            }
        });
    }

    public final void playRecognitionAnimation() {
        // Chains the three steps through callbacks, so each starts only when the previous one
        // ends.
        slideOut(() -> playLottie(() -> slideBack()));
    }

    public final void playLottie(Runnable callBack) {
        // The callback continues the chain once the single loop finishes.
        binding.markSvga.setCallback(new AnimationCallbackAdapter() {
            @Override
            public void onFinished() {
                callBack.run();
            }
        });
        binding.markSvga.setLoops(1);
        binding.markSvga.startAnimation();

        // The static placeholder is hidden while the animation plays.
        binding.markPlaceholder.setVisibility(View.GONE);
    }

    public final void slideOut(Runnable callBack) {
        // Moves from 0 to -slideOffset over 300 ms, then runs the callback at the end.
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(binding.recognitionContainer, "translationX", 0, -slideOffset);
        slideOutAnimator.setDuration(300);
        slideOutAnimator.start();
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callBack.run();
            }
        });
    }

    public final void slideBack() {
        // Returns from -slideOffset to 0 over 300 ms, which ends the sequence.
        ObjectAnimator slideBackAnimator = ObjectAnimator.ofFloat(binding.recognitionContainer, "translationX", -slideOffset, 0);
        slideBackAnimator.setDuration(300);
        slideBackAnimator.start();
    }

    /**
     * Empty defaults, so subclasses need to override only onFinished.
     */
    public abstract static class AnimationCallbackAdapter implements SVGACallback {

        @Override
        public void onPause() {

        }

        @Override
        public void onStep(int i, double v) {

        }

        @Override
        public void onRepeat() {

        }
    }
}
