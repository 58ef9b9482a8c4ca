/*
 * A bar pinned to the bottom of a container that shows the audio of the current article: cover,
 * name, time left, a ring for progress, and play, pause and close controls. attachTo creates the
 * bar and, once per user, first adds a guide overlay. bindArticle must be called before any click
 * or progress update, because those read the stored article. Play, pause and stop go through
 * PlayerManager, and hide and show slide the bar down and up by its own height.
 */
package com.vallenix.android.moment.article.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.article.model.Audio;
import com.github.lzyzsd.circleprogress.DonutProgress;

import unnamed.ActivityTracker;
import unnamed.BroadcastHelper;
import unnamed.EventLogger;
import unnamed.ImageLoader;
import unnamed.ImageRequestOptions;
import unnamed.PlayerManager;
import unnamed.PrefsStore;
import com.vallenix.android.servant.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.DisplayUtils;
import unnamed.UserSession;

public class AudioView extends LinearLayout {
    @BindView
    ImageView avatarView;
    @BindView
    TextView titleView;
    @BindView
    TextView timeView;
    @BindView
    DonutProgress progressView;
    @BindView
    ImageView playView;

    /**
     * Set by bindArticle and read by the click handler and updateProgress, which fail with a null
     * pointer if it was never set.
     */
    Article article;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.moment_audio_pin_view, this);
        // ButterKnife uses the generated AudioView_ViewBinding class to fill the annotated fields
        // and wire the close and play clicks.
        ButterKnife.bind(this);
        // A tap on the bar itself, outside the buttons, logs an event and opens the article's
        // content URL with the article passed as a parameter.
        setOnClickListener(this::onPinClick);
    }

    private void onPinClick(View view) {
        EventLogger.instance().log(getContext(), "30010008");
        RouteRequest route = new RouteRequest.RouteRequestBuilder().url(article.getContentURL())
                .param("article", article).build();
        Router.instance().open(ActivityTracker.instance().currentActivity(), route);
    }

    @OnClick
    public void close(View view) {
        PlayerManager.instance().stop();
    }

    @OnClick
    public void playClick(View view) {
        // The icon follows the state the player had before the click, so a click while playing
        // pauses and shows the play icon.
        boolean isPlaying;
        if (PlayerManager.instance().isPlaying()) {
            PlayerManager.instance().pause();
            isPlaying = false;
        } else {
            PlayerManager.instance().play();
            isPlaying = true;
        }
        updatePlayIcon(isPlaying);
    }

    /**
     * Turns the played milliseconds into a percent of the duration: 30000 of 120000 gives 25. A
     * duration of zero or less gives 0, which avoids dividing by zero.
     */
    public void updateProgress(int progress) {
        int p = 0;
        if (article.getAudio().getDuration() > 0) {
            p = (int) (progress * 100.0f / article.getAudio().getDuration());
        }
        progressView.setProgress(p);
    }

    public void updatePlayIcon(boolean isPlaying) {
        playView.setImageResource(isPlaying ? R.drawable.moment_audio_pin_pause : R.drawable.moment_audio_pin_play);
    }

    public void bindArticle(final Article article) {
        this.article = article;
        final Audio audio = article.getAudio();
        // Unlike the card view, this expects the article to have audio and reads its cover without
        // a null check.
        ImageLoader.with(this).load(audio.getCoverURL()).apply(new ImageRequestOptions().centerCrop()).into(avatarView);
        titleView.setText(audio.getName());
        // Shows the time still left, not the full length: a 200000 ms track with 50000 ms played
        // gives 150 s and shows as 2′30″.
        long t = (audio.getDuration() - article.progress) / 1000;
        timeView.setText(String.format("%s  %d′%02d″", audio.getSinger(), t / 60, t % 60));
        updatePlayIcon(article.isPlaying);
        updateProgress(article.progress);
    }

    public static AudioView attachTo(ViewGroup contentContainer) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The guide is shown only while the flag for the current user is still false; dismissGuide
        // sets it, so each user sees the guide once.
        if (!PrefsStore.getBoolean("module.feed.pref", guideShownKey(), false)) {
            View view = LayoutInflater.from(contentContainer.getContext()).inflate(R.layout.moment_view_guide_article_audio, null);
            contentContainer.addView(view, params);
            // The mask-on broadcast is paired with the mask-remove broadcast that dismissGuide
            // sends when the guide is tapped.
            BroadcastHelper.getInstance(contentContainer.getContext()).sendBroadcast(new Intent("home.tab.mask.on"));
            view.setOnClickListener(v -> AudioView.dismissGuide(contentContainer, view, v));
        }

        // The bar is added after the guide, so in the RelativeLayout it is drawn on top of the
        // guide.
        AudioView view = new AudioView(contentContainer.getContext());
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int m = DisplayUtils.dp2px(10);
        // 10 dp margins on the left, right and bottom, with no top margin, since the bar sits at
        // the bottom of the parent.
        params.setMargins(m, 0, m, m);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentContainer.addView(view, params);
        return view;
    }

    private static void dismissGuide(ViewGroup container, View guide, View view) {
        container.removeView(guide);
        BroadcastHelper.getInstance(container.getContext()).sendBroadcast(new Intent("home.tab.mask.remove"));
        PrefsStore.putBoolean("module.feed.pref", guideShownKey(), true);
    }

    /**
     * Returns early when the bar is not visible. Otherwise it slides the bar down by its height
     * over 500 ms and then makes it INVISIBLE, so it still keeps its layout space and height.
     */
    public void hide() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, getHeight()).setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Does nothing when the bar is already visible. It makes the bar visible at the start of the
     * animation so the slide up from its height to 0 can be seen.
     */
    public void show() {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0).setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * The key includes the user id, so the guide flag is kept for each user separately.
     */
    private static String guideShownKey() {
        return String.format("%s_%s", "guide.audio.showed", UserSession.instance().getUserId());
    }
}
