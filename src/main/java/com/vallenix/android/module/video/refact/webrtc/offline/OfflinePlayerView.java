package com.vallenix.android.module.video.refact.webrtc.offline;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;

import unnamed.LiveBarView;
import unnamed.VideoYuv;

/**
 * The replay's video area: the surface the engine draws into (black here: no media is decoded),
 * the teacher and the users in the room over it, a mark while paused, and the chat messages
 * scrolling over the video when the subtitles are on.
 */
public class OfflinePlayerView implements PlayerPresenter.PlayerView, LiveBarView {
    public final FbActivity activity;
    public final ViewGroup container;
    public final FrameLayout playerSurface;
    public final TextView infoView;
    public final TextView pausedView;
    public final TextView scrollMessageView;
    public ReplayMicPresenter micPresenter;
    public Teacher teacher;
    public int userCount;
    /** The id of the slide (question) the video shows, that a mark is put on. */
    public int questionFixedId;
    /** The message pinned over the class, null when none is. */
    public Message topMessage;
    /** The size of the last video frame the engine handed on, 0 before one came. */
    public int frameWidth;
    public int frameHeight;

    public OfflinePlayerView(FbActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        playerSurface = new FrameLayout(activity);
        playerSurface.setBackgroundColor(0xFF000000);
        container.addView(playerSurface, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // at the side, where the bars over the video leave it in sight
        infoView = label(Gravity.CENTER_VERTICAL | Gravity.END);
        pausedView = label(Gravity.CENTER);
        pausedView.setText("已暂停");
        pausedView.setVisibility(View.GONE);
        scrollMessageView = label(Gravity.BOTTOM | Gravity.START);
        scrollMessageView.setVisibility(View.GONE);
        if (activity instanceof OfflineActivity) {
            BaseEngine engine = ((OfflineActivity) activity).getEngine();
            if (engine != null) {
                engine.addCallbackListener(new CallbackListener() {
                    @Override
                    public void onChatMessagedReceived(Message message) {
                        scrollMessageView.setText(message.getNickname() + "：" + message.getContent());
                    }
                });
            }
        }
    }

    private TextView label(int gravity) {
        TextView view = new TextView(activity);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(16, 16, 16, 16);
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public View getPlayerSurface() {
        return playerSurface;
    }

    public int getQuestionFixedId() {
        return questionFixedId;
    }

    public void setMicPresenter(ReplayMicPresenter micPresenter) {
        this.micPresenter = micPresenter;
    }

    public void showScrollMessages() {
        setScrollMessagesVisible(true);
    }

    public void setScrollMessagesVisible(boolean visible) {
        scrollMessageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The video shows, or only the sound, slides and chat go on (the surface is hidden). */
    public void setVideoEnabled(boolean enabled) {
        playerSurface.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    /** The large video (the speaker's) shows over the slides, or not. */
    public void showLargeVideo(boolean show) {
        setVideoEnabled(show);
    }

    @Override
    public void onPlayStatusChanged(boolean playing) {
        pausedView.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onInfoReady() {
        showInfo();
    }

    @Override
    public void onTeacher(Teacher teacher) {
        this.teacher = teacher;
        showInfo();
    }

    @Override
    public void onUserCount(int count) {
        this.userCount = count;
        showInfo();
    }

    private void showInfo() {
        String name = teacher == null ? "" : teacher.getName();
        infoView.setText(userCount > 0 ? String.format("%s  %s人", name, userCount) : name);
    }

    /** The explore page's overlay (the class info over the video) shows or hides. */
    public void setOverlayVisible(boolean visible) {
        infoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A chat message of the replay, scrolled over the video (the explore page hands them on). */
    public void onChatMessage(Message message) {
        scrollMessageView.setText(message.getNickname() + "：" + message.getContent());
    }

    /** The replay jumped: the scrolled message is dropped. */
    public void clearMessages() {
        scrollMessageView.setText("");
    }

    public void setTopMessage(Message message) {
        topMessage = message;
    }

    /** A frame of the teacher's video came: nothing is decoded here, its size is kept. */
    public void renderFrame(VideoYuv.Frame frame) {
        frameWidth = frame.width;
        frameHeight = frame.height;
    }
}
