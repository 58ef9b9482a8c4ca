/*
 * Declares the listener for a video room engine's events: connection and device state, users
 * entering and leaving, quiz questions, chat and system messages, bans, the mic queue, video
 * frames, exercises, whiteboard strokes, room and group information. Any number of these listeners
 * can be attached through Live.addEngineCallback, which hands each one to the engine's callback
 * object. Payloads come as data objects from the video data package, as plain ids and flags, or as
 * raw byte arrays.
 */
package com.vallenix.android.module.video.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.video.data.BizAttr;
import com.vallenix.android.module.video.data.GeneralMessage;
import com.vallenix.android.module.video.data.GroupActionInfo;
import com.vallenix.android.module.video.data.GroupCreateInfo;
import com.vallenix.android.module.video.data.GroupDissolutionInfo;
import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.KickUserMessage;
import com.vallenix.android.module.video.data.LotteryBrief;
import com.vallenix.android.module.video.data.MediaInfo;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomEvent;
import com.vallenix.android.module.video.data.RoomExtraInfo;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.RotationBitmap;
import com.vallenix.android.module.video.data.Stroke;
import com.vallenix.android.module.video.data.TrumanShuaTiRoomInfo;
import com.vallenix.android.module.video.data.TrumanUserInfo;
import com.vallenix.android.module.video.data.TrumanZixiRoomInfo;
import com.vallenix.android.module.video.data.UserInfo;
import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.module.video.data.VideoQuestionAnswer;
import com.vallenix.android.module.video.data.VideoQuestionSummary;

import unnamed.VideoYuv;

/**
 * Every method is a no-op by default, so a listener overrides only the events it handles.
 */
public interface EngineCallback {

    /**
     * Interface fields are implicitly public static final, so callers read this as
     * EngineCallback.ALL_USER; no method here uses it.
     */
    int ALL_USER = 0;

    // 连接中断，需要退出房间。 real-event
    default void onError(int code) {
    }

    // 更新媒体设备状态 real-event
    default void onDeviceEvent(int playout, boolean audio, boolean video) {
    }

    // 连接成功 real-event
    default void onConnected() {
    }

    // 数据加载中
    default void onDataLoading() {
    }

    // 数据加载完成
    default void onDataLoaded() {
    }

    // 用户进入 real-event
    default void onUserEntered(int uid) {
    }

    /**
     * Counterpart of onUserEntered, with the same int uid for the user who left.
     */
    default void onUserQuited(int uid) {
    }

    // 音视频质量信息
    // 发送方向 发送码率(kbps)  发送帧率  发送分辨率宽 发送分辨率高
    // 接收方向 接收码率(kbps) 接收帧率  接收分辨率宽 接收分辨率高
    // 本地跟服务之间的 rtt
    default void onNetStatistics(int up_kbps, float send_fps, int recv_kbps,
                         int recv_fps, int rtt) {
    }

    // 音频输入或者输出相关音质统计信息。在进入频道成功，且有音频输入
    // 输出的时候，会周期性地（两秒）回调
    // 麦克风输入，频道接收音频输入，麦克风输出，扬声器输出
    // 上面这四个里面一些的音量大小
    default void onUploadAudioStatsInfo(String audioHotLine) {
    }

    /**
     * Has the same uid, audio and video arguments as Live.filterMedia, plus an int type.
     */
    default void onFilterMedia(int uid, int type, boolean audio, boolean video) {
    }

    // real time events

    default void onSyncMedia() {
    }

    default void onPageTo(int idx) {
    }

    /**
     * Marked non-null, so an implementer can use the question without a null check.
     */
    default void onAddQuestion(@NonNull VideoQuestion videoQuestion) {
    }

    /**
     * Questions are removed by their long id; onEndQuestion and Live.answerQuestion also use a
     * long question id.
     */
    default void onRemoveQuestion(long id) {
    }

    default void onAnswerSummary(@NonNull VideoQuestionSummary summary) {
    }

    /**
     * Unlike the question and summary callbacks, this parameter carries no non-null mark, so an
     * implementer should not assume it is present.
     */
    default void onMyAnswer(VideoQuestionAnswer answer) {
    }

    default void onQAStart() {
    }

    default void onEndQuestion(long qId) {
    }

    /**
     * Chat and system messages share the Message type and are both marked non-null.
     */
    default void onChatMessagedReceived(@NonNull Message msg) {
    }

    /**
     * The two room-wide ban callbacks take no id; onUserBanned and onUserUnBanned below carry the
     * int id of one user.
     */
    default void onAllUserBanned() {
    }

    default void onAllUserUnBanned() {
    }

    default void onUserBanned(int id) {
    }

    default void onUserUnBanned(int id) {
    }

    default void onEndClass() {
    }

    default void onSystemMessage(@NonNull Message msg) {
    }

    default void onTopMessageCanceled() {
    }

    /**
     * Start and end of an activity both pass a LotteryBrief.
     */
    default void onActivityStart(LotteryBrief lotteryBrief) {
    }

    default void onActivityEnd(LotteryBrief lotteryBrief) {
    }

    default void onStartClass(long classId) {
    }

    default void onMediaInfo(@NonNull MediaInfo mediaInfo) {
    }

    default void onUserVideoSwitchChanged(int id, boolean isOpen) {
    }

    // real time events

    // 麦上反馈
    default void onMicApproved(@NonNull UserInfo userInfo, int seconds, boolean isUp, boolean hasApprovalPage, boolean isForceCamera, boolean isForceMic) {
    }

    /**
     * The applicant's UserInfo is non-null. onMicApproved above takes the same type together with
     * timing and force flags.
     */
    default void onMicApplied(@NonNull UserInfo userInfo) {
    }

    default void onMicCanceled(int seconds, int code) {
    }

    default void onMicCancelAll() {
    }

    /**
     * The payload arrives as raw bytes and this interface does not parse them; onRespondents does
     * the same.
     */
    default void onMicApplyPause(byte[] data) {
    }

    default void onMicQueueOpened() {
    }

    default void onMicQueueClosed() {
    }

    // 视频和截屏数据
    default void onVideoYUV(int uid, int style, @Nullable VideoYuv.Frame videoFrameData) {
    }

    /**
     * The bitmap may be null, as may the YUV frame in onVideoYUV, so an implementer must check it
     * before drawing.
     */
    default void onVideoBitmap(int uid, int style, @Nullable RotationBitmap bmp) {
    }

    default void onMicrophoneSetTime(int id, int time) {
    }

    // 习题
    default void onExerciseStart(TrumanZixiRoomInfo trumanZixiRoomInfo) {
    }

    default void onExerciseEnd() {
    }

    default void onPublishExerciseResult() {
    }

    // 信息同步
    default void onSyncStroke(Stroke stroke) {
    }

    /**
     * A stroke is erased by its int id, while onSyncStroke passes the whole Stroke object.
     */
    default void onEraseStroke(int id) {
    }

    default void onSyncUserCount(int count) {
    }

    default void onRoomInfo(RoomInfo roomInfo) {
    }

    default void onKeynoteInfo(KeynoteInfo keynoteInfo) {
    }

    /**
     * Takes the same TrumanZixiRoomInfo type as onExerciseStart.
     */
    default void onStudyRoomInfo(TrumanZixiRoomInfo trumanZixiRoomInfo) {
    }

    default void onAimedShuaTiRoomInfo(TrumanShuaTiRoomInfo shuaTiRoomInfo) {
    }

    default void onRoomExtraInfo(RoomExtraInfo roomExtraInfo) {
    }

    default void onRoomEvent(RoomEvent roomEvent) {
    }

    default void onStudentEndExercise(TrumanUserInfo trumanUserInfo) {
    }

    /**
     * The int type follows the pattern of Live.muteRemoteMic and unMuteRemoteMic, which also take
     * an int mute type.
     */
    default void onMuteMic(int type, boolean isOpen) {
    }

    default void onVideoMicEvent(boolean isOpen) {
    }

    default void onVideoStyleEvent(int type, int videoStyle) {
    }

    default void onKickUserPkt(KickUserMessage kickUserMessage) {
    }

    default void onGroupCreate(GroupCreateInfo groupCreateInfo) {
    }

    default void onGroupAction(GroupActionInfo groupActionInfo) {
    }

    default void onGroupDissolution(GroupDissolutionInfo groupDissolutionInfo) {
    }

    default void onRunAsync(long ts) {
    }

    default void onRespondents(byte[] data) {
    }

    default void onBizAttrAction(BizAttr bizInfo) {
    }

    default void onGeneralMsgPkt(GeneralMessage generalMessage) {
    }
}
