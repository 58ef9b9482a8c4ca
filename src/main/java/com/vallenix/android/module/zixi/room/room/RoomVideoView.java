/*
 * Builds and drives the study-room video screen: it inflates a layout whose views are bound into
 * fields, then shows the teacher and the current user in two video views, a row of student
 * avatars, and a chat list with an input box. Data arrives three ways: the presenter's lessonData
 * calls renderLesson, EngineCallback events from the Live engine update teacher presence, frames,
 * ban state, the mic icon and chat, and any RoomInfo already held is rendered at the end of
 * construction. Callbacks share isTeacherInBigView and teacherUserId to choose the view for
 * teacher frames; teacherUserId is set only by renderTeacher, so teacher events match only after
 * it runs. The owner's ON_DESTROY stops both renderers.
 */
package com.vallenix.android.module.zixi.room.room;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.RotationBitmap;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.engine.EngineCallback;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.module.video.refact.webrtc.live.MessageInputView;
import com.vallenix.android.module.video.view.VideoViewNew;
import com.vallenix.android.module.zixi.R;
import com.vallenix.android.module.zixi.room.ZixiRoomPresenter;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.AvatarLoader;
import unnamed.CappedList;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.JsonUtils;
import unnamed.LifecycleListener;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.PlaybackControl;
import unnamed.UserSession;
import unnamed.ViewHelper;

/**
 * Owns the inflated rootView, which the caller fetches with getRootView and attaches itself; this
 * class never adds it to any parent.
 */
class RoomVideoView implements LifecycleListener, PlaybackControl, LifecycleObserver {
    @BindView
    VideoViewNew bigVideoView;
    @BindView
    View mineVideoArea;
    @BindView
    VideoViewNew littleVideoView;
    @BindView
    ImageView littleVideoAudioView;
    @BindView
    ImageView teacherAvatarView;
    @BindView
    TextView teacherNameView;
    @BindView
    RecyclerView studentRecyclerView;
    @BindView
    View teacherNotOnline;
    @BindView
    View atMeContainer;
    @BindView
    RecyclerView messageRecyclerView;
    @BindView
    View messageInputTipView;
    /**
     * Backing list for MessageAdapter, built with a capacity of 100; the adapter reads positions
     * straight from getItems(), so both must refer to this same instance.
     */
    CappedList<Message> messages = new CappedList<>(100);
    ViewGroup rootView;
    private long teacherUserId;
    /**
     * Never reassigned here, so teacher frames and teacher state always target bigVideoView and
     * the user's own frames target littleVideoView.
     */
    private boolean isTeacherInBigView = true;
    private MessageInputView messageInputView;
    private MessageAdapter messageAdapter;
    /**
     * The message the at-me banner jumps to; null while the banner is hidden.
     */
    private Message atMeMessage;

    /**
     * Order matters: views must be bound before any field is touched, and the engine callback is
     * registered before the final RoomInfo check so no state is missed between the two.
     */
    public RoomVideoView(LifecycleOwner lifecycleOwner, Window window, ZixiRoomPresenter presenter,
                         ViewGroup bottomInputContainer) {
        Context context = window.getContext();
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.zixi_room_video_view, null);
        // Fills every @BindView field from rootView through RoomVideoView_ViewBinding; every field
        // use below would hit null without it.
        ButterKnife.bind(this, rootView);

        int bg = 0xFF191A26;
        bigVideoView.setBgColor(bg);
        littleVideoView.setBgColor(bg);
        // Places the little view's surface above the big one so the overlay stays visible where
        // they overlap.
        littleVideoView.setZOrderMediaOverlay(true);

        studentRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        studentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // negative offset makes neighbouring avatars overlap
                outRect.right -= DisplayUtils.dp2px(10);
            }
        });

        messageAdapter = new MessageAdapter(messages);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        messageRecyclerView.setAdapter(messageAdapter);
        messageRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = DisplayUtils.dp2px(6);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds the 6dp gap above every row except position 0, so the list has no leading
                // blank space.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top += spacing;
                }
            }
        });

        // A tap scrolls to the stored message if there is one, then always hides the banner and
        // clears atMeMessage.
        atMeContainer.setOnClickListener(v -> {
            if (atMeMessage != null) {
                scrollToMessage(atMeMessage);
            }
            hideAtMe();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        Live live = presenter.getLive();
        messageInputView = new MessageInputView(lifecycleOwner, window, bottomInputContainer,
                50);
        // Starts hidden; only a tap on messageInputTipView shows it, and sends go straight to the
        // engine through sendMessage.
        messageInputView.hide();
        messageInputView.setOnSendListener(content -> sendMessage(live, content));

        RoomVideoView view = this;

        messageInputTipView.setOnClickListener(v -> view.onInputTipClick(v));

        // Registers this object so the @OnLifecycleEvent onDestroy is called on ON_DESTROY.
        lifecycleOwner.getLifecycle().addObserver(this);

        // Runs renderLesson on every new lesson value, but that call does nothing while the engine
        // has no RoomInfo yet.
        presenter.lessonData.observe(lifecycleOwner, lesson -> view.renderLesson(live, lesson));

        live.addEngineCallback(new EngineCallback() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                logInfo("onRoomInfo:" + JsonUtils.toJson(roomInfo));
                renderRoomInfo(roomInfo);
            }

            @Override
            public void onUserEntered(int userId) {
                logEvent("onUserEntered:" + userId);
                // Compares the int engine id with the long teacherUserId; before renderTeacher
                // runs, teacherUserId is 0, so only a user id of 0 would match.
                if (userId == teacherUserId) {
                    renderTeacherOnline(true, live.getRoomInfo().isTeacherVideoOpened());
                }
            }

            @Override
            public void onUserQuited(int userId) {
                logEvent("onUserQuited:" + userId);
                if (userId == teacherUserId) {
                    renderTeacherOnline(false, live.getRoomInfo().isTeacherVideoOpened());
                }
            }

            @Override
            public void onUserVideoSwitchChanged(int userId, boolean frontCamera) {
                logEvent(String.format("onUserVideoSwitchChanged uid:%s, opened:%s", userId, frontCamera));
                // The boolean is passed straight to setRenderVideo, turning frame drawing on or
                // off in the teacher's view.
                if (userId == teacherUserId) {
                    (isTeacherInBigView ? bigVideoView : littleVideoView).setRenderVideo(frontCamera);
                }
            }

            @Override
            public void onVideoBitmap(int videoId, int userId, RotationBitmap bitmap) {
                // Frames with videoId 20 go to the teacher's view; any other videoId is drawn only
                // when its userId is the logged-in user, into the other view, and all remaining
                // frames are dropped.
                if (videoId == 20) {
                    (isTeacherInBigView ? bigVideoView : littleVideoView).enqueueBitmap(bitmap);
                } else {
                    if (UserSession.getInstance().getUserId() == userId) {
                        (isTeacherInBigView ? littleVideoView : bigVideoView).enqueueBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onAllUserBanned() {
                // All four ban callbacks re-read the engine's RoomInfo and rerun the same
                // visibility rule, so no per-user state is kept here.
                updateMessageInputTip(live.getRoomInfo());
            }

            @Override
            public void onAllUserUnBanned() {
                updateMessageInputTip(live.getRoomInfo());
            }

            @Override
            public void onUserBanned(int userId) {
                updateMessageInputTip(live.getRoomInfo());
            }

            @Override
            public void onUserUnBanned(int userId) {
                updateMessageInputTip(live.getRoomInfo());
            }

            @Override
            public void onMuteMic(int userId, boolean muted) {
                logInfo(String.format("onMicMute uid:%s, mute:%s", userId, muted));
                // Only the current user's mute changes the icon; the icon is forced visible, since
                // a mute event implies this user has a mic.
                if (UserSession.isCurrentUser(userId)) {
                    updateMicState(true, !muted);
                }
            }

            @Override
            public void onChatMessagedReceived(Message message) {
                onMessage(message);
            }

            @Override
            public void onSystemMessage(Message message) {
                onMessage(message);
            }

            // Shared by chat and system messages: append, refresh the whole list, jump to the
            // newest row, and raise the at-me banner if the message targets this user.
            private void onMessage(Message message) {
                messages.add(message);
                messageAdapter.notifyDataSetChanged();
                // Scrolls to the last index; an empty list would give -1, but add has just run, so
                // the list holds at least one message.
                messageRecyclerView.scrollToPosition(messages.getItems().size() - 1);
                if (message.isAtMe()) {
                    showAtMe(message);
                }
            }
        });

        // Renders state the engine already holds when this view is built, since onRoomInfo fires
        // only for later changes.
        if (live.getRoomInfo() != null) {
            renderRoomInfo(live.getRoomInfo());
        }
    }

    private void logInfo(String message) {
        android.util.Log.i("RoomVideoView", message);
    }

    private void logEvent(String message) {
        android.util.Log.d("RoomVideoView", message);
    }

    /**
     * Static so the send lambda holds only the Live instance it needs.
     */
    private static void sendMessage(Live live, String text) {
        live.sendChatMessage(text);
    }

    private void onInputTipClick(View v) {
        messageInputView.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Skipped until the engine has RoomInfo, because teacher presence and video state come from it
     * rather than from the lesson.
     */
    private void renderLesson(Live live, ZixiLesson zixiLesson) {
        RoomInfo roomInfo = live.getRoomInfo();
        if (roomInfo == null) {
            return;
        }

        renderTeacherOnline(roomInfo.isTeacherOnline, roomInfo.isTeacherVideoOpened());

        mineVideoArea.setVisibility(View.VISIBLE);
        // The user's own view always renders video here, whatever the mic state shown by
        // littleVideoAudioView.
        littleVideoView.setRenderVideo(true);

        List<ZixiStudyRoom.RoomUser> roomUsers = zixiLesson.getStudyRoom().roomUsers;
        int maxStudentLimit = 8;
        // At most eight avatars: 12 room users give count 8 and subList(0, 8); 5 users give 5.
        int count = roomUsers.size() <= maxStudentLimit ? roomUsers.size() : maxStudentLimit;

        studentRecyclerView.setAdapter(new StudentAdapter(zixiLesson.getStudyRoom().roomUsers.subList(0, count)));
    }

    private void showAtMe(Message msg) {
        atMeMessage = msg;
        atMeContainer.setVisibility(View.VISIBLE);
    }

    private void hideAtMe() {
        atMeMessage = null;
        atMeContainer.setVisibility(View.GONE);
    }

    /**
     * Looks the message up by id; if it has already left the list, indexOf returns -1 and nothing
     * scrolls.
     */
    private void scrollToMessage(Message message) {
        int index = messageAdapter.indexOf(message);
        if (index >= 0) {
            messageRecyclerView.smoothScrollToPosition(index);
        }
    }

    /**
     * Releases both renderers when the owner is destroyed; resumePlayback cannot restart them
     * afterwards.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        bigVideoView.stopRendering();
        littleVideoView.stopRendering();
    }

    /**
     * Only toggles visibility of both video views; frames keep being queued either way.
     */
    @Override
    public void resumePlayback() {
        bigVideoView.visible();
        littleVideoView.visible();
    }

    @Override
    public void pausePlayback() {
        bigVideoView.hide();
        littleVideoView.hide();
    }

    /**
     * Shows the teacher's name and a 24dp avatar and stores the teacher id that the user-entered,
     * quit and video-switch callbacks compare against.
     */
    public void renderTeacher(ZixiLesson zixiLesson) {
        logEvent("render");
        Teacher teacher = zixiLesson.getStudyRoom().getTeacher();
        teacherNameView.setText(teacher.getName());
        AvatarLoader.load(teacherAvatarView, teacher.getAvatarUrl(DisplayUtils.dp2px(24), DisplayUtils.dp2px(24)));
        teacherUserId = teacher.getUserId();
    }

    View getRootView() {
        return rootView;
    }

    /**
     * Shows the mic icon only when the current user appears among the room's speakers; otherwise
     * it is hidden and set to the closed drawable.
     */
    private void renderRoomInfo(RoomInfo roomInfo) {
        updateMessageInputTip(roomInfo);

        Speaker mine = roomInfo.getSpeakerByUid(UserSession.getInstance().getUserId());
        if (mine == null) {
            updateMicState(false, false);
        } else {
            updateMicState(true, mine.isAudioOpen());
        }
    }

    /**
     * Offline always hides the teacher's view and stops its drawing regardless of videoOpen;
     * online shows the view and draws only if video is open.
     */
    private void renderTeacherOnline(boolean online, boolean videoOpen) {
        logEvent(String.format("renderTeacherOnline, online:%s, videoOpen:%s", online, videoOpen));
        VideoViewNew videoView = isTeacherInBigView ? bigVideoView : littleVideoView;

        if (online) {
            teacherNotOnline.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setRenderVideo(videoOpen);
        } else {
            teacherNotOnline.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            videoView.setRenderVideo(false);
        }
    }

    /**
     * The input tip shows only when neither the whole room nor this user is banned from chat; a
     * null RoomInfo leaves it unchanged.
     */
    private void updateMessageInputTip(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        ViewHelper.setVisible(messageInputTipView,
                !roomInfo.banAllMessage && !roomInfo.isMineChatBanned);
    }

    /**
     * The drawable is set even when the icon is hidden, so the next show starts from the latest
     * state.
     */
    private void updateMicState(boolean visible, boolean micOpen) {
        ViewHelper.setVisible(littleVideoAudioView, visible);
        littleVideoAudioView.setImageResource(
                micOpen ? R.drawable.zixi_room_audio_open : R.drawable.zixi_room_audio_close);
    }

    /**
     * Reads the outer CappedList directly, so callers must call notifyDataSetChanged after each
     * add.
     */
    static class MessageAdapter extends RecyclerView.Adapter {
        CappedList<Message> messages;

        public MessageAdapter(CappedList<Message> list) {
            this.messages = list;
        }

        /**
         * Linear scan comparing ids with ==, so the first message with an equal id wins; returns
         * -1 for a null or empty list or no match.
         */
        public int indexOf(Message msg) {
            if (messages == null || CollectionUtils.isEmpty(messages.getItems())) {
                return -1;
            }

            for (int i = 0; i < messages.getItems().size(); i++) {
                if (messages.getItems().get(i).getId() == msg.getId()) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MessageViewHolder) holder).bind(messages.getItems().get(position));
        }

        @Override
        public int getItemCount() {
            return messages.getItems().size();
        }
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(ViewGroup parent) {
            // Inflated with no parent, so layout params from the item XML root are not applied and
            // the row uses the RecyclerView's defaults.
            super(ViewHelper.inflate(parent.getContext(), R.layout.zixi_room_message_item_view, null));
        }

        /**
         * Renders "nickname：content" with the nickname and colon tinted blue when userType is 2
         * and yellow otherwise; the content uses the TextView's own color.
         */
        public void bind(Message msg) {
            TextView textView = (TextView) itemView;

            ((TextView) itemView).setText(SpanUtils.with(textView)
                    .append(msg.getNickname() + "：")
                    .setForegroundColor(msg.getUserType() == 2 ? 0xFF75A3FF : 0xFFFCD900)
                    .append(msg.getContent())
                    .create());
        }
    }

    /**
     * Holds the sublist passed by renderLesson; a new lesson replaces the whole adapter rather
     * than updating this list.
     */
    static class StudentAdapter extends RecyclerView.Adapter {

        private final List<ZixiStudyRoom.RoomUser> roomUsers;

        public StudentAdapter(List<ZixiStudyRoom.RoomUser> roomUsers) {
            this.roomUsers = roomUsers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zixi_room_video_student_avatar, parent, false);
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView avatar = holder.itemView.findViewById(R.id.avatar);
            // Circle-crops each avatar and shows the default avatar both while loading and when
            // loading fails.
            ImageLoader.with(avatar)
                    .apply(new ImageOptions()
                            .circleCrop()
                            .placeholder(R.drawable.user_avatar_default)
                            .error(R.drawable.user_avatar_default))
                    .load(roomUsers.get(position).getAvatarUrl())
                    .into(avatar);
        }

        @Override
        public int getItemCount() {
            return roomUsers.size();
        }
    }
}
