package com.vallenix.android.home.liveremind;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.home.HomeContentApi;
import com.vallenix.android.module.home.HomeTabManager;
import com.vallenix.android.servant.R;

import java.text.DateFormat;
import java.util.Date;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.UserStore;

/**
 * The home page's reminder of a lecture about to start: each time home comes to the front with a
 * user logged in, the lectures are loaded and the soonest one starting within the next hour (or
 * started in the last 10 minutes) is shown in a bubble at the bottom of the content, over the
 * "me" tab. A tap selects that tab and closes the bubble; a reminder once closed stays closed.
 */
public class HomeEpisodeRemindLogic implements DefaultLifecycleObserver {
    static final long AHEAD = 60 * 60 * 1000L;
    static final long LATE = 10 * 60 * 1000L;

    /** Selects a home tab by its tag. */
    public interface TabSelector {
        void selectTab(String tab);
    }

    private final Activity activity;
    private final TabSelector tabSelector;
    private final ViewGroup contentView;
    private final View mineTab;
    private TextView bubble;
    private Disposable disposable;
    private long dismissedId = -1;

    public HomeEpisodeRemindLogic(Activity activity, LifecycleOwner owner, TabSelector tabSelector,
                                  ViewGroup contentView, View mineTab) {
        this.activity = activity;
        this.tabSelector = tabSelector;
        this.contentView = contentView;
        this.mineTab = mineTab;
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (!UserStore.getInstance().isLoggedIn()) {
            hide();
            return;
        }
        dispose();
        disposable = HomeContentApi.create().getLectures()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> hide());
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        dispose();
    }

    /** The lecture to remind of in this answer at {@code now}, or null. */
    static JsonObject upcoming(JsonObject answer, long now) {
        JsonObject best = null;
        if (answer == null || !answer.has("lectures")) {
            return null;
        }
        for (JsonElement e : answer.getAsJsonArray("lectures")) {
            JsonObject l = e.getAsJsonObject();
            long start = l.get("startTime").getAsLong();
            if (start - AHEAD <= now && now <= start + LATE
                    && (best == null || start < best.get("startTime").getAsLong())) {
                best = l;
            }
        }
        return best;
    }

    private void show(JsonObject answer) {
        final JsonObject lecture = upcoming(answer, System.currentTimeMillis());
        if (lecture == null || lecture.get("id").getAsLong() == dismissedId) {
            hide();
            return;
        }
        if (bubble == null) {
            bubble = new TextView(activity);
            bubble.setId(R.id.home_episode_remind);
            bubble.setBackgroundColor(activity.getResources().getColor(R.color.start_brand));
            bubble.setTextColor(0xFFFFFFFF);
            int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
            bubble.setPadding(pad, pad, pad, pad);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            contentView.addView(bubble, lp);
        }
        String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(lecture.get("startTime").getAsLong()));
        bubble.setText(activity.getString(R.string.home_episode_remind, lecture.get("title").getAsString(), time));
        bubble.setOnClickListener(v -> {
            dismissedId = lecture.get("id").getAsLong();
            hide();
            tabSelector.selectTab((String) (mineTab.getTag() != null ? mineTab.getTag() : HomeTabManager.TAB_PROFILE));
        });
        bubble.setVisibility(View.VISIBLE);
    }

    private void hide() {
        if (bubble != null) {
            bubble.setVisibility(View.GONE);
        }
    }

    private void dispose() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
