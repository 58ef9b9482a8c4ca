package com.vallenix.android.module.video.refact.webrtc.live;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;

import java.util.function.Consumer;

import unnamed.LiveBarView;
import unnamed.VideoYuv;

/**
 * The live video area: the surface the engine draws into (black here: no media is decoded), the
 * class's state and the teacher over it, the chat scrolling over the video when the subtitles are
 * on, and the shopping cart's button.
 */
public class LivePlayerView implements LivePlayerPresenter.PlayerUi, LiveBarView {
    public final FbActivity activity;
    public final FrameLayout videoContainer;
    public final TextView statusView;
    public final TextView infoView;
    public final TextView scrollMessageView;
    public final TextView cartView;
    public LiveMicPresenter micPresenter;
    public Teacher teacher;
    public int userCount;
    public boolean controlsVisible = true;
    /** The message pinned over the class, null when none is. */
    public Message topMessage;
    /** The size of the last video frame the engine handed on, 0 before one came. */
    public int frameWidth;
    public int frameHeight;

    public LivePlayerView(FbActivity activity, ViewGroup container, ViewGroup statusContainer) {
        this.activity = activity;
        videoContainer = new FrameLayout(activity);
        videoContainer.setBackgroundColor(0xFF000000);
        container.addView(videoContainer, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        statusView = new TextView(activity);
        statusView.setTextColor(0xFFFFFFFF);
        statusView.setText("等待老师上课");
        statusContainer.addView(statusView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoView = label(Gravity.TOP | Gravity.START);
        scrollMessageView = label(Gravity.BOTTOM | Gravity.START);
        scrollMessageView.setVisibility(View.GONE);
        cartView = label(Gravity.BOTTOM | Gravity.END);
        cartView.setText("购物车");
        cartView.setVisibility(View.GONE);
        if (activity instanceof LiveActivity) {
            BaseEngine engine = ((LiveActivity) activity).getEngine();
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
        videoContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public View getVideoContainer() {
        return videoContainer;
    }

    public void setMicPresenter(LiveMicPresenter micPresenter) {
        this.micPresenter = micPresenter;
    }

    /** What the video shows marks are put on: the speaker's id when a student speaks, else 0. */
    public int getEpisodeMode() {
        return micPresenter == null || micPresenter.getRoomInfo() == null
                || micPresenter.getRoomInfo().getCurrSpeaker() == null ? 0
                : micPresenter.getRoomInfo().getCurrSpeaker().getId();
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        infoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void startScrollMessage() {
        scrollMessageView.setVisibility(View.VISIBLE);
    }

    public void hideScrollMessage(boolean keepText) {
        scrollMessageView.setVisibility(View.GONE);
        if (!keepText) {
            scrollMessageView.setText("");
        }
    }

    /** The video shows, or only the sound, slides and chat go on. */
    public void setVideoEnabled(boolean enabled) {
        videoContainer.setBackgroundColor(enabled ? 0xFF000000 : 0xFF333333);
    }

    public void showShoppingCartBubble() {
        cartView.setVisibility(View.VISIBLE);
    }

    public void setShoppingCartClickListener(Consumer<Void> listener) {
        cartView.setOnClickListener(v -> listener.accept(null));
    }

    @Override
    public void onPlayStatusChanged(boolean playing) {
        statusView.setText(playing ? "" : "直播已结束");
        statusView.setVisibility(playing ? View.GONE : View.VISIBLE);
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
        userCount = count;
        showInfo();
    }

    private void showInfo() {
        String name = teacher == null ? "" : teacher.getName();
        infoView.setText(userCount > 0 ? String.format("%s  %s人", name, userCount) : name);
    }

    /** A chat message of the room, scrolled over the video (the explore page hands them on). */
    public void onChatMessage(Message message) {
        scrollMessageView.setText(message.getNickname() + "：" + message.getContent());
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
