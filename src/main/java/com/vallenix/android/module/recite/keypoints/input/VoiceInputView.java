/*
 * Runs a press-and-hold voice input: while the voice_input view is held, a recognizer turns speech
 * into text pieces that collect in resultBuffer and appear in input_result, while a pulse
 * animation and a panel sliding up from the bottom show that recording is on. The constructor
 * wires the recognizer's listener to the wave view and the buffer. attach installs the touch
 * listener and has to be called before presses take effect. Press down checks the microphone
 * permission and starts a session. Release, cancel or a tap on the mask closes it, and the panel
 * slides out before completeListener is notified. Destroying the host activity releases the
 * recognizer.
 */
package com.vallenix.android.module.recite.keypoints.input;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.vallenix.android.module.recite.R;
import com.vallenix.android.ui.SoundWave;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;

import unnamed.OnLifecycle;
import unnamed.ToastUtils;
import unnamed.PrefStore;
import unnamed.SpeechRecognition;
import unnamed.VoiceCallback;
import unnamed.VoiceRecognizer;
import unnamed.ViewMarker;
import unnamed.ViewHelper;
import unnamed.PermissionRequester;
import unnamed.ProgressConsumer;
import java.util.function.Function;
import unnamed.LifecycleListener;

/**
 * 录音视图
 * 实现录音流程的逻辑控制
 */
public class VoiceInputView implements LifecycleListener {
    /**
     * Host activity, used for permission requests and, through its lifecycle, for releasing the
     * recognizer on destroy.
     */
    public final FragmentActivity activity;
    public final ViewHelper viewHelper;
    /**
     * Shared by the constructor's listener and the touch listener; the listener can stop it early
     * through resultFilter.
     */
    public final VoiceRecognizer recognizer;
    /**
     * Collects all text recognized during the current press and is emptied when the next press
     * starts. Example: pieces "good" and " day" display as "good day".
     */
    public final StringBuilder resultBuffer = new StringBuilder();
    @Nullable
    public Function<String, Boolean> resultFilter;
    @Nullable
    public ProgressConsumer<Boolean> completeListener;

    @SuppressLint("ClickableViewAccessibility")
    public VoiceInputView(FragmentActivity activity, View rootView) {
        this.activity = activity;
        // Registering here lets releaseRecognizer run on the activity's ON_DESTROY.
        activity.getLifecycle().addObserver(this);
        viewHelper = new ViewHelper(rootView);
        SoundWave waveView = viewHelper.getView(R.id.voice_input_wave);
        recognizer = new VoiceRecognizer(new SpeechRecognition.Listener() {
            @Override
            public void onResult(String s) {
                // Appending keeps the whole text of the press on screen, not just the newest
                // piece.
                resultBuffer.append(s);
                viewHelper.setText(R.id.input_result, resultBuffer);
                // Only the newest piece s is passed to the filter; a true answer stops recording
                // while the finger may still be down, and the later release still runs
                // finishTouch.
                if (resultFilter != null && resultFilter.apply(s)) {
                    recognizer.stop();
                }
            }

            @Override
            public void onVolumeChanged(int i) {
                // Passes each volume level directly to the sound wave view.
                waveView.setVolume(i);
            }

            @Override
            public void onError(SpeechRecognition.Error error) {}

            @Override
            public void onStart() {}

            @Override
            public void onStop() {}
        });
    }

    /**
     * 开启长按语音输入的功能
     *
     * @param filter        如果提供这个参数，对识别结果进行筛选，如果筛选结果为 true，将调用
     *                      {@link VoiceRecognizer#stop()}来停止录制；
     *                      不提供则表示不在意识别结果，一直到长按结束
     * @param voiceCallback 根据语音输入的需求进行回调处理
     */
    public void attach(@Nullable Function<String, Boolean> filter,
                       @NonNull VoiceCallback voiceCallback) {
        resultFilter = filter;
        // Each call builds a new listener with fresh per-press state, replacing any earlier one.
        viewHelper.getView(R.id.voice_input).setOnTouchListener(createTouchListener(activity, viewHelper, recognizer,
                resultBuffer, voiceCallback));
        // 可能第一次使用，弹个提示，以后就不提示了
        if (shouldShowGuide()) {
            viewHelper.setVisibility(R.id.voice_input_guide, View.VISIBLE);
        }
    }

    /**
     * The returned listener keeps animator and voiceShownTask between press and release; a
     * non-null animator marks that a session actually started.
     */
    public final View.OnTouchListener createTouchListener(final FragmentActivity activity,
                                                          final ViewHelper viewHelper,
                                                          final VoiceRecognizer recognizer,
                                                          final StringBuilder resultBuffer,
                                                          final VoiceCallback voiceCallback) {
        View inputView = viewHelper.getView(R.id.voice_input);
        View inputBgView = viewHelper.getView(R.id.voice_input_bg);
        return new View.OnTouchListener() {
            public Animator animator;
            public Runnable voiceShownTask;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only down, up and cancel are handled; move events are ignored, so recording
                // lasts until the finger lifts.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        // Every press, even one that only asks for permission, hides the guide and
                        // stores that it was seen.
                        VoiceInputView.dismissVoiceGuide(viewHelper.getView(R.id.voice_input_guide));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        finishTouch();
                        break;
                }
                // Returning true for ACTION_DOWN is what makes Android send the later UP and
                // CANCEL events to this listener.
                return true; // 需要为 true
            }

            public final void startRecording() {
                // Cleared before the permission check, so a press without permission also leaves
                // an empty result.
                viewHelper.setText(R.id.input_result, null);
                resultBuffer.delete(0, resultBuffer.length());
                PermissionRequester requester = new PermissionRequester(activity);
                // Without permission nothing starts and animator stays null, so the matching
                // release returns early in finishTouch.
                if (requester.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    viewHelper.setVisibility(R.id.voice_group, View.VISIBLE);
                    viewHelper.setVisibility(R.id.non_voice_group, View.GONE);
                    // A tap on the mask ends the session like a release; finishTouch then nulls
                    // animator, so the real release afterwards does nothing.
                    viewHelper.setOnClickListener(R.id.voice_mask, view -> {
                        finishTouch();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                    // Started at once; ending it later resets the input view's scale to 1.0.
                    animator = createPulseAnimator(inputView, viewHelper.getView(R.id.mic_bg));
                    showInputBackground(inputBgView);
                    recognizer.start();
                    // 600 ms leaves room for the 300 ms slide-in. The delayed call is
                    // cancelled in finishTouch if the press ends sooner.
                    voiceShownTask = () -> {
                                voiceCallback.onVoiceViewShown(viewHelper.getView(R.id.voice_input_bg));
                                voiceCallback.onVoiceStart();
                            };
                    inputView.postDelayed(voiceShownTask,
                            600);
                    // Tags the input view with the key memo.voice.input on every started session.
                    ViewMarker.getInstance().mark(inputView, "memo.voice.input");
                } else {
                    // Only a denial is reported, by a toast; a grant does not start recording, so
                    // the user must press again.
                    requester.request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(granted -> {
                                if (!granted) {
                                    ToastUtils.show("请开启麦克风权限");
                                }
                            });
                }
            }

            public final void finishTouch() {
                // Null means no session is running: permission was missing on press, or the mask
                // tap already ended it.
                if (animator == null) {
                    return;
                }
                animator.end();
                animator = null;
                // Reached only after a started session, which is when the task was posted;
                // dropping it keeps onVoiceViewShown and onVoiceStart from firing for presses
                // under 600 ms, while onVoiceEnd still fires.
                inputView.removeCallbacks(voiceShownTask);
                // The recognizer may already have stopped through resultFilter, so stop is only
                // called while it still records.
                if (recognizer.isRecording()) {
                    recognizer.stop();
                }
                viewHelper.setText(R.id.input_result, null);
                voiceCallback.onVoiceEnd();
                // The group swap happens only once the slide-out ends, inside hideVoiceInput.
                hideVoiceInput();
            }
        };
    }

    public void hideVoiceInput() {
        // Moves the panel down over 300 ms; when that ends the voice views are hidden, the normal
        // views return and completeListener receives true.
        slideOutToBottom(viewHelper.getView(R.id.voice_input_bg), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewHelper vh = viewHelper;
                vh.setVisibility(R.id.voice_group, View.GONE);
                vh.setVisibility(R.id.non_voice_group, View.VISIBLE);
                if (completeListener!= null) {
                    completeListener.accept(true);
                }
            }
        });
    }

    public static void dismissVoiceGuide(View guide) {
        hideVoiceGuide(guide);
    }

    public static Animator createPulseAnimator(View inputView, View micBackground) {
        return buildPulseAnimatorSet(inputView, micBackground);
    }

    public static void showInputBackground(View inputBgView) {
        slideInFromBottom(inputBgView);
    }

    public static void hideVoiceGuide(View guide) {
        // Storing false makes shouldShowGuide return false from then on, so attach stops showing
        // the guide.
        PrefStore.put("com.vallenix.android.module.recite.pref", "KEY_VOICE_INPUT_GUIDE", false);
        guide.setVisibility(View.GONE);
    }

    public static boolean shouldShowGuide() {
        // Defaults to true, so the guide shows until the first press stores false.
        return PrefStore.get("com.vallenix.android.module.recite.pref", "KEY_VOICE_INPUT_GUIDE", true);
    }

    public static void slideInFromBottom(View view) {
        // Posted so layout has run and getHeight is the real height; the view then starts one
        // height below its place and rises to 0 in 300 ms, e.g. a 300 px panel starts 300 px
        // lower.
        view.post(() -> ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0)
                .setDuration(300)
                .start());
    }

    public static void slideOutToBottom(View view, Animator.AnimatorListener listener) {
        // Not posted, so it takes the current height and moves from 0 down by that much in 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight())
                .setDuration(300);
        animator.addListener(listener);
        animator.start();
    }

    public static Animator buildPulseAnimatorSet(View inputView, View micBackground) {
        List<Animator> list = new LinkedList<>();
        // Five animators share a 1320 ms cycle and repeat endlessly: both views scale 1.2, 1.325,
        // 1.2, and the mic background also fades 0.5, 1, 0.5, until finishTouch ends the set.
        list.add(ObjectAnimator.ofFloat(micBackground, "scaleX", 1.2f, 1.325f, 1.2f).setDuration(1320));
        list.add(ObjectAnimator.ofFloat(micBackground, "scaleY", 1.2f, 1.325f, 1.2f));
        list.add(ObjectAnimator.ofFloat(micBackground, "alpha", 0.5f, 1f, 0.5f));
        list.add(ObjectAnimator.ofFloat(inputView, "scaleX", 1.2f, 1.325f, 1.2f));
        list.add(ObjectAnimator.ofFloat(inputView, "scaleY", 1.2f, 1.325f, 1.2f));
        for (Animator animator : list) {
            animator.setDuration(1320);
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(Animation.INFINITE);
            }
        }
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(list);
        // Ending the set returns the input view to its normal scale of 1.0.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                inputView.setScaleX(1.0f);
                inputView.setScaleY(1.0f);
            }
        });
        // Started here, so callers receive an animator that is already running.
        set.start();
        return set;
    }

    public void setCompleteListener(@Nullable ProgressConsumer<Boolean> completeListener) {
        // Replaces any earlier listener; null turns the completion call off.
        this.completeListener = completeListener;
    }

    @OnLifecycle(Lifecycle.Event.ON_DESTROY)
    public void releaseRecognizer() {
        recognizer.release();
    }
}
