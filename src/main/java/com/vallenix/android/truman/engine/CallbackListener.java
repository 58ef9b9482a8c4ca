package com.vallenix.android.truman.engine;

import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.MediaInfo;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;

/**
 * Receives the events of a {@link LiveEngine} or {@link ReplayEngine}; every method does nothing
 * unless overridden.
 */
public abstract class CallbackListener {

    /** The engine asks to run its task {@code task} on the caller's thread (see LiveEngine.invokeAsync). */
    public void onRunAsync(long task) {
    }

    /** The room's state: on entering (or opening a replay) and whenever it changes. */
    public void onRoomInfo(RoomInfo roomInfo) {
    }

    public void onChatMessagedReceived(Message message) {
    }

    public void onStartClass(long startTime) {
    }

    public void onEndClass() {
    }

    /** A replay's media: its length and where its slides turn. */
    public void onMediaInfo(MediaInfo mediaInfo) {
    }

    public void onKeynoteInfo(KeynoteInfo keynoteInfo) {
    }

    public void onPageTo(int page) {
    }

    /** A replay fetches its data before it plays ... */
    public void onDataLoading() {
    }

    /** ... and can play once it has. */
    public void onDataLoaded() {
    }

    /** A user's video frame as a bitmap (uid, its video position). */
    public void onVideoBitmap(int uid, int position, com.vallenix.android.truman.common.data.RGBData data) {
    }

    /** A user's video frame as YUV planes (uid, its video position). */
    public void onVideoYUV(int uid, int position, unnamed.VideoYuv.Frame frame) {
    }

    /** A room event (such as the mock interview's question being opened). */
    public void onRoomEvent(com.vallenix.android.module.video.data.RoomEvent roomEvent) {
    }

    public void onDeviceEvent(int userId, boolean audioOpen, boolean videoOpen) {
    }

    public void onError(int errorCode) {
    }

    public void onUserEntered(int userId) {
    }

    public void onUserQuited(int userId) {
    }

    public void onMicApplied(com.vallenix.android.module.video.data.UserInfo userInfo) {
    }

    public void onMicApproved(com.vallenix.android.module.video.data.UserInfo userInfo, int userIndex, boolean audioOpen,
                              boolean needOpenAudio, boolean videoOpen, boolean needOpenVideo) {
    }

    public void onMicCanceled(int userId, int userIndex) {
    }

    public void onMicCancelAll() {
    }

    public void onMuteMic(int userId, boolean audioOpen) {
    }

    public void onMicQueueOpened() {
    }

    public void onMicQueueClosed() {
    }

    public void onUserVideoSwitchChanged(int userId, boolean needChangeVideo) {
    }

    /** The audio statistics the engine collected, as JSON, for uploading. */
    public void onUploadAudioStatsInfo(String json) {
    }

    /** The teacher erased the strokes on the slide (those of {@code profileId}). */
    public void onEraseStroke(int profileId) {
    }

    /** A stroke the teacher draws on the slide shown. */
    public void onSyncStroke(com.vallenix.android.module.video.data.Stroke stroke) {
    }

    /** A user was removed from the room (the packet names whom). */
    public void onKickUserPkt(com.vallenix.android.module.video.data.KickUserMessage kickUserMessage) {
    }

    /** A notice the teachers send into the room (to everyone, or to the users it names). */
    public void onGeneralMsgPkt(com.vallenix.android.module.video.data.GeneralMessage message) {
    }

    /** The room's extra information (how long each user has been in it). */
    public void onRoomExtraInfo(com.vallenix.android.module.video.data.RoomExtraInfo roomExtraInfo) {
    }

    /** A message of the room itself (not a user's chat). */
    public void onSystemMessage(Message message) {
    }

    /** The pinned message was taken down. */
    public void onTopMessageCanceled() {
    }

    /** Chat was closed for the whole room. */
    public void onAllUserBanned() {
    }

    public void onAllUserUnBanned() {
    }

    /** Chat was closed for one user. */
    public void onUserBanned(int userId) {
    }

    public void onUserUnBanned(int userId) {
    }

    /** The teacher's video filter changed. */
    public void onFilterMedia(int radius, int brightness, boolean beauty, boolean small) {
    }
}
