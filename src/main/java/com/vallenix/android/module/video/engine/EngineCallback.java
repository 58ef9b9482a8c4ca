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
 * Every method here is abstract, so each implementer must provide all of them, and adding a method
 * breaks every existing implementation.
 */
public interface EngineCallback {

    /**
     * Interface fields are implicitly public static final, so this constant is inlined into
     * callers at compile time; changing it requires recompiling them.
     */
    int ALL_USER = 0;

    // 连接中断，需要退出房间。 real-event
    void onError(int code);

    // 更新媒体设备状态 real-event
    void onDeviceEvent(int playout, boolean audio, boolean video);

    // 连接成功 real-event
    void onConnected();

    // 数据加载中
    void onDataLoading();

    // 数据加载完成
    void onDataLoaded();

    // 用户进入 real-event
    void onUserEntered(int uid);

    void onUserQuited(int uid);

    // 音视频质量信息
    // 发送方向 发送码率(kbps)  发送帧率  发送分辨率宽 发送分辨率高
    // 接收方向 接收码率(kbps) 接收帧率  接收分辨率宽 接收分辨率高
    // 本地跟服务之间的 rtt
    void onNetStatistics(int up_kbps, float send_fps, int recv_kbps,
                         int recv_fps, int rtt);

    // 音频输入或者输出相关音质统计信息。在进入频道成功，且有音频输入
    // 输出的时候，会周期性地（两秒）回调
    // 麦克风输入，频道接收音频输入，麦克风输出，扬声器输出
    // 上面这四个里面一些的音量大小
    void onUploadAudioStatsInfo(String audioHotLine);

    void onFilterMedia(int uid, int type, boolean audio, boolean video);

    // real time events

    void onSyncMedia();

    void onPageTo(int idx);

    void onAddQuestion(@NonNull VideoQuestion videoQuestion);

    void onRemoveQuestion(long id);

    void onAnswerSummary(@NonNull VideoQuestionSummary summary);

    void onMyAnswer(VideoQuestionAnswer answer);

    void onQAStart();

    void onEndQuestion(long qId);

    void onChatMessagedReceived(@NonNull Message msg);

    void onAllUserBanned();

    void onAllUserUnBanned();

    void onUserBanned(int id);

    void onUserUnBanned(int id);

    void onEndClass();

    void onSystemMessage(@NonNull Message msg);

    void onTopMessageCanceled();

    void onActivityStart(LotteryBrief lotteryBrief);

    void onActivityEnd(LotteryBrief lotteryBrief);

    void onStartClass(long classId);

    void onMediaInfo(@NonNull MediaInfo mediaInfo);

    void onUserVideoSwitchChanged(int id, boolean isOpen);

    // real time events

    // 麦上反馈
    void onMicApproved(@NonNull UserInfo userInfo, int seconds, boolean isUp, boolean hasApprovalPage, boolean isForceCamera, boolean isForceMic);

    void onMicApplied(@NonNull UserInfo userInfo);

    void onMicCanceled(int seconds, int code);

    void onMicCancelAll();

    /**
     * The payload arrives as raw bytes; implementers own its decoding.
     */
    void onMicApplyPause(byte[] data);

    void onMicQueueOpened();

    void onMicQueueClosed();

    // 视频和截屏数据
    void onVideoYUV(int uid, int style, @Nullable VideoYuv.Frame videoFrameData);

    void onVideoBitmap(int uid, int style, @Nullable RotationBitmap bmp);

    void onMicrophoneSetTime(int id, int time);

    // 习题
    void onExerciseStart(TrumanZixiRoomInfo trumanZixiRoomInfo);

    void onExerciseEnd();

    void onPublishExerciseResult();

    // 信息同步
    void onSyncStroke(Stroke stroke);

    void onEraseStroke(int id);

    void onSyncUserCount(int count);

    void onRoomInfo(RoomInfo roomInfo);

    void onKeynoteInfo(KeynoteInfo keynoteInfo);

    void onStudyRoomInfo(TrumanZixiRoomInfo trumanZixiRoomInfo);

    void onAimedShuaTiRoomInfo(TrumanShuaTiRoomInfo shuaTiRoomInfo);

    void onRoomExtraInfo(RoomExtraInfo roomExtraInfo);

    void onRoomEvent(RoomEvent roomEvent);

    void onStudentEndExercise(TrumanUserInfo trumanUserInfo);

    void onMuteMic(int type, boolean isOpen);

    void onVideoMicEvent(boolean isOpen);

    void onVideoStyleEvent(int type, int videoStyle);

    void onKickUserPkt(KickUserMessage kickUserMessage);

    void onGroupCreate(GroupCreateInfo groupCreateInfo);

    void onGroupAction(GroupActionInfo groupActionInfo);

    void onGroupDissolution(GroupDissolutionInfo groupDissolutionInfo);

    void onRunAsync(long ts);

    /**
     * Raw bytes again, as in onMicApplyPause; no typed object is built for this event.
     */
    void onRespondents(byte[] data);

    void onBizAttrAction(BizAttr bizInfo);

    void onGeneralMsgPkt(GeneralMessage generalMessage);
}
