/*
 * Bridges a video engine's callbacks to app listeners. Each entry method takes raw event data,
 * logs it with the episode id and video type, and often parses JSON into a data object. It then
 * updates the shared roomInfo on the calling thread and posts a runnable to the handler, which
 * hands the event to every registered EngineCallback. onRoomInfo installs the room state that most
 * other events read and change, so that packet has to arrive before them. Video frames take
 * separate paths: RGB frames become bitmaps on an Rx computation thread and are delivered on the
 * main thread, while YUV frames are split into planes and handed over at once. release() stops new
 * posts, and the nested MessageForwarder turns events into handler Messages for screens built with
 * the single-argument constructor.
 */
package com.vallenix.android.module.video.engine;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.vallenix.android.business.ke.data.Episode;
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
import com.vallenix.android.module.video.data.MicStatus;
import com.vallenix.android.module.video.data.RoomEvent;
import com.vallenix.android.module.video.data.RoomExtraInfo;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.RotationBitmap;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.data.Stroke;
import com.vallenix.android.module.video.data.TrumanShuaTiRoomInfo;
import com.vallenix.android.module.video.data.TrumanUserInfo;
import com.vallenix.android.module.video.data.TrumanZixiRoomInfo;
import com.vallenix.android.module.video.data.UserInfo;
import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.module.video.data.VideoQuestionAnswer;
import com.vallenix.android.module.video.data.VideoQuestionSummary;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.VideoYuv;
import unnamed.EpisodeUtils;
import unnamed.JsonUtils;

import unnamed.VideoLogger;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.UserSession;
import unnamed.CollectionUtils;

/**
 * Receives engine events, updates the room state and forwards them to the registered callbacks
 * on the handler's thread.
 */
public class Callback {

    /**
     * Tags passed as videoType to every VideoLogger call, so log lines can be told apart by
     * playback kind; the single-argument constructor picks VIDEO_TYPE_LIVE.
     */
    public final static String VIDEO_TYPE_LIVE = "live";
    public final static String VIDEO_TYPE_TEST = "test";
    public final static String VIDEO_TYPE_OFFLINE = "offline";

    /**
     * Message what codes that MessageForwarder uses for connection, room info and error; the other
     * codes it sends are written as literals in its methods.
     */
    public final static int CALLBACK_ON_CONNECTED = 1;
    public final static int CALLBACK_ON_RUN_ASYNC = 2;
    public final static int CALLBACK_ON_ROOM_INFO = 10;
    public final static int CALLBACK_ON_STATISTICS = 980;
    public final static int CALLBACK_ON_ERROR = 999;

    /**
     * Thread on which listeners are called: runOnUiThread posts to it, and MessageForwarder also
     * sends its Messages to it, so a forwarded Message is handled in a later pass of the same
     * looper than the runnable that produced it.
     */
    public final Handler handler;

    /**
     * Set by release(); runOnUiThread checks it before posting and onRunAsync checks it again for
     * each listener. Runnables queued before release still run.
     */
    public final AtomicBoolean release = new AtomicBoolean(false);
    /**
     * Null until onRoomInfo parses one, then replaced by each later room-info packet. Event
     * methods change it on the calling thread and most dereference it without a null check, so
     * those events expect a room info to have arrived first; onMuteMic is the one entry method
     * that returns early on null.
     */
    public RoomInfo roomInfo;
    public Episode episode;
    /**
     * Used only as the first argument of log calls; taken from the episode in the constructor or,
     * while still 0, from the room id of the first parsed room info.
     */
    public long episodeId;
    public final String videoType;
    /**
     * Frame queues keyed by slot, read by MessageForwarder.onVideoBitmap; while null, forwarded
     * bitmaps are dropped.
     */
    private Map<Integer, LinkedBlockingQueue<RotationBitmap>> videoBmpMap;
    /**
     * Copy-on-write, so the loops on the handler thread can iterate while listeners are added or
     * removed from other threads; each loop sees the list as it was when the loop began.
     */
    public final List<EngineCallback> engineCallbackList = new CopyOnWriteArrayList<>();

    /**
     * For a screen that takes the engine's events as messages on its handler (the older players):
     * each event is sent to it under its code, with its value ({@link MessageForwarder}).
     */
    public Callback(@NonNull Handler handler) {
        // Passes no episode, so episodeId stays 0 until onRoomInfo supplies the room id.
        this(handler, VIDEO_TYPE_LIVE);
        // MessageForwarder is created only here, so the other constructors deliver events only to
        // listeners added through addCallback and send no Messages.
        addCallback(new MessageForwarder(this));
    }

    /** Queues for the video frames, by slot (0: the speaker, 20: the teacher). */
    public void setVideoBmpMap(Map<Integer, LinkedBlockingQueue<RotationBitmap>> videoBmpMap) {
        // Stored as given; MessageForwarder offers frames straight into these queues.
        this.videoBmpMap = videoBmpMap;
    }

    public Callback(@NonNull Handler handler, @NonNull String videoType) {
        this(handler, videoType, null);
    }

    public Callback(@NonNull Handler handler, @NonNull String videoType, Episode episode) {
        this.handler = handler;
        this.videoType = videoType;
        this.episode = episode;
        // Without an episode, episodeId stays 0 and the teacher-episode branches in
        // onVideoStyleEvent and onRoomInfo are skipped.
        if (episode != null) {
            episodeId = episode.getId();
        }
    }

    private void runOnUiThread(Runnable action) {
        // Drops the event once released. The check happens at post time only, so an event posted
        // just before release still reaches listeners.
        if (isRelease()) return;
        handler.post(action);
    }

    public void addCallback(EngineCallback callback) {
        // A listener already present (by equals) is ignored, so registering it twice does not make
        // it receive each event twice.
        if (!engineCallbackList.contains(callback)) {
            engineCallbackList.add(callback);
        }
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public boolean isRelease() {
        return release.get();
    }

    public void onAimedShuaTiRoomInfo(byte[] data) {
        // Bytes become a String in the platform default charset; the same text is logged and
        // parsed, and the parse result is forwarded as is, with no null check. Most byte-array
        // events below follow this pattern.
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onAimedShuaTiRoomInfo", log);
        TrumanShuaTiRoomInfo trumanShuaTiRoomInfo = JsonUtils.fromJson(log, TrumanShuaTiRoomInfo.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onAimedShuaTiRoomInfo(trumanShuaTiRoomInfo);
            }
        });
    }

    public void onExerciseStart(byte[] data) {
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onExerciseStart", log);
        TrumanZixiRoomInfo trumanZixiRoomInfo = JsonUtils.fromJson(log, TrumanZixiRoomInfo.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onExerciseStart(trumanZixiRoomInfo);
            }
        });
    }

    public void onExerciseEnd(byte[] data) {
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onExerciseEnd", log);
        // The payload is only logged; listeners get no argument.
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onExerciseEnd();
            }
        });
    }

    public void onStudyRoomInfo(byte[] data) {
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onStudyRoomInfo", log);
        TrumanZixiRoomInfo trumanZixiRoomInfo = JsonUtils.fromJson(log, TrumanZixiRoomInfo.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onStudyRoomInfo(trumanZixiRoomInfo);
            }
        });
    }

    public void onUserUnBanned(int userNum) {
        VideoLogger.log(episodeId, videoType, "onUserUnBanned", "user_id:" + userNum);
        //judge user id is mine or not
        if (roomInfo.isMineChatBanned && UserSession.isUserBanned(userNum)) {
            roomInfo.isMineChatBanned = false;
        }

        Speaker speaker = roomInfo.getSpeakerByUid(userNum);
        if (speaker != null) {
            speaker.setAudioOpen(false);
        }
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onUserUnBanned(userNum);
            }
        });
    }

    public void onUserBanned(int userNum) {
        VideoLogger.log(episodeId, videoType, "onUserBanned", "user_id:" + userNum);

        //judge user id is mine or not
        roomInfo.isMineChatBanned = UserSession.isUserBanned(userNum);

        Speaker speaker = roomInfo.getSpeakerByUid(userNum);
        if (speaker != null) {
            // The speaker's audio-open flag is left alone; only its audio permission is withdrawn.
            speaker.setAudioPermission(false);
        }
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onUserBanned(userNum);
            }
        });
    }

    public void onAllUserUnBanned() {
        VideoLogger.log(episodeId, videoType, "onAllUserUnBanned", "");
        // Room-wide flag, separate from each user's own ban state; onAllUserBanned sets it back to
        // true.
        roomInfo.banAllMessage = false;
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onAllUserUnBanned();
            }
        });
    }

    public void onAllUserBanned() {
        VideoLogger.log(episodeId, videoType, "onAllUserBanned", "");
        roomInfo.banAllMessage = true;
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onAllUserBanned();
            }
        });
    }

    /**
     * Group events are parsed on the calling thread, so listeners receive a ready object, and it
     * is forwarded even when parsing yields null.
     */
    public void onGroupCreate(byte[] data) {
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onGroupCreate", log);
        GroupCreateInfo groupCreateInfo = JsonUtils.fromJson(log, GroupCreateInfo.class);

        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onGroupCreate(groupCreateInfo);
            }
        });
    }

    public void onGroupAction(byte[] data) {
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onGroupAction", log);
        GroupActionInfo groupActionInfo = JsonUtils.fromJson(log, GroupActionInfo.class);

        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onGroupAction(groupActionInfo);
            }
        });
    }

    public void onGroupDissolution(byte[] data) {
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onGroupDissolution", log);
        GroupDissolutionInfo groupActionInfo = JsonUtils.fromJson(log, GroupDissolutionInfo.class);

        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onGroupDissolution(groupActionInfo);
            }
        });
    }

    public void onStudentEndExercise(byte[] data) {
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onStudentEndExercise", log);
        TrumanUserInfo trumanUserInfo = JsonUtils.fromJson(log, TrumanUserInfo.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onStudentEndExercise(trumanUserInfo);
            }
        });
    }

    public void onPublishExerciseResult(byte[] data) {
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onPublishExerciseResult", log);
        // The payload is only logged; listeners are told the result was published, with no data.
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onPublishExerciseResult();
            }
        });
    }

    public void onQAStart(byte[] data) {
        VideoLogger.log(episodeId, videoType, "onQAStart", new String(data));
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onQAStart();
            }
        });
    }

    public void onVideoStyleEvent(int largeUservId, int videoStyle) {
        VideoLogger.log(episodeId, videoType, "onVideoStyleEvent", "user_id:" + largeUservId + ",style:" + videoStyle);

        // The style is stored whatever its value; only the large-window uid depends on it.
        roomInfo.videoStyle = videoStyle;
        // Styles 1 to 4 take the uid from the event. Any other style falls back to the teacher id
        // for teacher episodes and to 0 otherwise: style 0 in a teacher episode whose room teacher
        // id is 1001 sets largeUid to 1001, while listeners still receive the event's own uid.
        if (videoStyle == 1
                || videoStyle == 2
                || videoStyle == 3
                || videoStyle == 4) {
            roomInfo.largeUid = largeUservId;
        } else if (episode != null && EpisodeUtils.isTeacherEpisode(episode)) {
            roomInfo.largeUid = roomInfo.getTeacherId();
        } else {
            roomInfo.largeUid = 0;
        }
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onVideoStyleEvent(largeUservId, videoStyle);
            }
        });
    }

    public void onVideoData(int uid, int index,
                            byte[] data, int width, int height, int length, int rotation) {
        // Conversion runs on an Rx computation thread and delivery on the Android main thread, not
        // through handler and runOnUiThread, so the release flag is not consulted for frames.
        Observable.just(1)
                .map(integer -> {
                    // One packed ARGB int per pixel; pixels the loop does not reach stay 0, which
                    // is transparent black.
                    int[] colors = new int[width * height];
                    int offset = 0;
                    int byteidx = 0;
                    // Row stride in bytes is width*3 rounded up to a multiple of 4. For width 5,
                    // 15 + 3 = 18 and 18 & ~3 = 16, so one padding byte follows each row's pixel
                    // data.
                    int align = ((width * 3) + 3) & ~0x03;
                    for (int h = 0; h < height; h++) {
                        // Stops a row early when fewer than three bytes remain or the pixel array
                        // is full, so a short buffer gives a partly filled image instead of an
                        // index error.
                        for (int w = 0; w < width && offset + 3 <= data.length && byteidx < colors.length; w++) {
                            // Each pixel is stored blue, green, red; masking with 0xff turns the
                            // signed bytes into 0 to 255 before they are shifted into place, with
                            // alpha forced to 255.
                            int b = (data[offset++] & 0xff);
                            int g = (data[offset++] & 0xff);
                            int r = (data[offset++] & 0xff);
                            colors[byteidx++] = (0xff << 24) | (r << 16) | (g << 8) | b;
                        }
                        // Skips the row padding: with width 5 this adds 16 - 15 = 1.
                        offset += (align - (width * 3));
                    }
                    // ARGB_4444 keeps 4 bits per channel, so each channel loses the low half of
                    // the 8 bits read above.
                    Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_4444);
                    RotationBitmap bitmapWrapper = new RotationBitmap(rotation, bitmap);
                    return bitmapWrapper;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // Runs on the main thread; listeners get the bitmap together with its rotation
                    // and the engine's uid and index.
                    for (EngineCallback callback : engineCallbackList) {
                        callback.onVideoBitmap(uid, index, bitmap);
                    }
                }, Throwable::printStackTrace);
    }

    public void onVideoYuvData(int uid, int streamType, int width, int height, int yuvType, byte[] data) {

        if (data == null) {
            return;
        }

        // 分离YUV到字节片段
        byte[] Y, U, V;
        // Expects a planar layout: a full-size Y plane followed by quarter-size U and V planes.
        // For 640x480, Y is 307200 bytes, U starts at 307200 and V at 384000, so data must hold at
        // least 460800 bytes or arraycopy throws.
        int ySize = width * height, uvSize = ySize / 4;
        Y = new byte[ySize];
        U = new byte[uvSize];
        V = new byte[uvSize];
        System.arraycopy(data, 0, Y, 0, ySize);
        System.arraycopy(data, ySize, U, 0, uvSize);
        System.arraycopy(data, ySize + uvSize, V, 0, uvSize);

        VideoYuv.Frame frame = new VideoYuv.Frame(width, height, yuvType, Y, U, V);

        // Called on the engine's calling thread, with neither runOnUiThread nor the release check,
        // so listeners receive the frame on that thread.
        for (EngineCallback callback : engineCallbackList) {
            callback.onVideoYUV(uid, streamType, frame);
        }
    }

    public void onVideoMicEvent(boolean videoOpened) {
        VideoLogger.log(episodeId, videoType, "onVideoMicEvent", "video_opened:" + videoOpened);

        // The room's video-mic state changes only in mic modes 0 and 2; in other modes the event
        // is still forwarded but the room state is left as it was.
        if (roomInfo.getMicMode() == 0
                || roomInfo.getMicMode() == 2) {
            roomInfo.isVideoMicOpen = videoOpened;
            roomInfo.onVideoMicEvent(videoOpened);
        }
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onVideoMicEvent(videoOpened);
            }
        });
    }

    public void onConnected() {
        VideoLogger.log(episodeId, videoType, "onConnected", "");
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onConnected();
            }
        });
    }

    public void onNetStatistics(int delay, int lost, int rtt, int sentBytes, int receivedBytes) {
        // Only slow samples are logged, those with a delay of 200 or more; every sample is still
        // forwarded.
        if (delay >= 200) {
            String log = String.format("delay:%s,lost:%s,rtt:%s,sendBytes:%s,receiveBytes:%s",
                    delay, lost, rtt, sentBytes, receivedBytes
            );
            VideoLogger.log(episodeId, videoType, "onNetStatistics", log);
        }
        // Loss arrives on a scale of 256 and is turned into a fraction: 64 becomes 0.25 and 256
        // becomes 1.0.
        final float lostF = lost * 1.0f / 256;
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onNetStatistics(delay, lostF, rtt, sentBytes, receivedBytes);
            }
        });
    }

    public void onGeneralMsgPkt(byte[] data) {
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onGeneralMsgPkt", log);
        GeneralMessage message = JsonUtils.fromJson(log, GeneralMessage.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onGeneralMsgPkt(message);
            }
        });
    }

    public void onKickUserPkt(byte[] data) {
        String log = new String(data);
        VideoLogger.log(episodeId, videoType, "onKickUserPkt", log);
        KickUserMessage message = JsonUtils.fromJson(log, KickUserMessage.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onKickUserPkt(message);
            }
        });
    }

    public void onSystemMessage(byte[] rawMessage) {
        VideoLogger.log(episodeId, videoType, "onSystemMessage", new String(rawMessage));
        Message message = new Message();
        // System messages are not parsed; the raw bytes become the content of a Message of type 2.
        message.setMessageType(2);
        message.setContent(rawMessage);

        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onSystemMessage(message);
            }
        });
    }

    public void onChatMessageReceived(byte[] rawMessage) {
        // Unlike most events here, a chat message that does not parse is dropped instead of
        // forwarded as null, and chat text is not logged.
        Message message = JsonUtils.fromJson(new String(rawMessage), Message.class);
        if (message == null) return;

        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onChatMessagedReceived(message);
            }
        });
    }

    public void onError(int code, byte[] information) {
        // The information bytes are only logged; listeners receive the code alone.
        String log = String.format("error_code:%s,error_info:%s", code, new String(information));
        VideoLogger.log(episodeId, videoType, "onError", log);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onError(code);
            }
        });
    }

    public void onSyncRoomInfo(int count) {
        // Carries only the user count, which is neither logged nor stored in roomInfo.
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onSyncUserCount(count);
            }
        });
    }

    public void onMicrophoneQueueOpened(int types, int mic_mode) {
        VideoLogger.log(episodeId, videoType, "onMicrophoneQueueOpened", "mic_mode:" + mic_mode);
        // The mode is stored before the queue opens, so openMicQueue and the later checks of mic
        // mode in onVideoMicEvent and onRoomInfo see the new value.
        roomInfo.setMicMode(mic_mode);
        roomInfo.openMicQueue();
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onMicQueueOpened();
            }
        });
    }

    public void onMicrophoneQueueClosed() {
        VideoLogger.log(episodeId, videoType, "onMicrophoneQueueClosed", "");
        roomInfo.closeMicQueue();
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onMicQueueClosed();
            }
        });
    }

    public void onMicrophoneApplied(byte[] bytes) {
        String log = new String(bytes);
        VideoLogger.log(episodeId, videoType, "onMicrophoneApplied", log);
        UserInfo userInfo = JsonUtils.fromJson(log, UserInfo.class);
        // A packet that does not parse is logged but neither applied to the room nor forwarded.
        if (userInfo == null) return;

        roomInfo.micApplied(userInfo);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onMicApplied(userInfo);
            }
        });
    }

    public void onMicrophoneApproved(byte[] bytes, int micId, boolean hasAudioPermission,
                                     boolean hasVideoPermission, boolean isAudioOpened, boolean isVideoOpened) {
        String msg = new String(bytes);
        // Parsed before logging so the log text can carry the user id, written as 0 when parsing
        // fails; yet a failed parse returns before the log call, so that text is never written.
        UserInfo userInfo = JsonUtils.fromJson(msg, UserInfo.class);

        msg = String.format("mic_id:%s, user_id:%s, hasAudioPermission:%s, hasVideoPermission:%s," +
                        " isAudioOpened:%s, isVideoOpened:%s",
                micId, userInfo != null ? userInfo.getId() : 0, hasAudioPermission,
                hasVideoPermission, isAudioOpened, isVideoOpened);

        if (userInfo == null) return;

        VideoLogger.log(episodeId, videoType, "onMicrophoneApproved", msg);
        // Room state is updated first; MessageForwarder later looks the speaker up in it by uid.
        roomInfo.micApproved(userInfo, micId,
                hasAudioPermission, hasVideoPermission,
                isAudioOpened, isVideoOpened);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onMicApproved(userInfo, micId,
                        hasAudioPermission, hasVideoPermission,
                        isAudioOpened, isVideoOpened);
            }
        });
    }

    public void onMicrophoneCanceled(int user_id) {
        VideoLogger.log(episodeId, videoType, "onMicrophoneCanceled", "user_id:" + user_id);
        // Read before micCanceled removes the user, so listeners get the index the user held in
        // the speaking list before removal.
        int position = roomInfo.getPositionInSpeakingUserList(user_id);
        roomInfo.micCanceled(user_id);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onMicCanceled(position, user_id);
            }
        });
    }

    public void onMicrophoneCancelAll() {
        VideoLogger.log(episodeId, videoType, "onMicrophoneCancelAll", "");
        roomInfo.micCancelAll();
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onMicCancelAll();
            }
        });
    }

    public void onStartClass(long courseStartTime) {
        VideoLogger.log(episodeId, videoType, "onStartClass", "start_time:" + courseStartTime);
        // Only the start time is stored; onEndClass changes no room state.
        roomInfo.startTime = courseStartTime;
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onStartClass(courseStartTime);
            }
        });
    }

    public void onEndClass() {
        VideoLogger.log(episodeId, videoType, "onEndClass", "");
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onEndClass();
            }
        });
    }

    public void onSyncStroke(Stroke stroke) {
        try {
            runOnUiThread(() -> {
                for (EngineCallback callback : engineCallbackList) {
                    callback.onSyncStroke(stroke);
                }
            });
        } catch (IllegalArgumentException ex) {
        }
    }

    public void onEraseStroke(int pt) {
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onEraseStroke(pt);
            }
        });
    }

    public void onTopMessageCanceled() {
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onTopMessageCanceled();
            }
        });
    }

    public void onMuteMic(int user_id, boolean type) {
        VideoLogger.log(episodeId, videoType, "onMuteMic", "user_id:" + user_id + ",mute:" + type);
        // Returns before forwarding, so listeners never see a mute that arrives before room info.
        if (roomInfo == null) return;
        // Id 0 addresses every speaker in the list. The flag means muted, so true withdraws
        // permission and closes audio while false grants and opens both; (0, true) silences all
        // speakers at once.
        if (user_id == 0) {
            for (Speaker speaker : roomInfo.getSpeakingUserList()) {
                speaker.setAudioPermission(!type);
                speaker.setAudioOpen(!type);
            }
        } else {
            Speaker speaker = roomInfo.getSpeakerByUid(user_id);
            if (speaker != null) {
                speaker.setAudioPermission(!type);
                speaker.setAudioOpen(!type);
            }
        }
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onMuteMic(user_id, type);
            }
        });
    }

    public void onMicrophoneSetTime(int micId, int time) {
        VideoLogger.log(episodeId, videoType, "onMicrophoneSetTime", "micId:" + micId + ",time:" + time);
        // The new time becomes both the total and the remaining time; micId is only logged and
        // forwarded.
        roomInfo.setMicTime(time);
        roomInfo.setMicTimeRemain(time);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onMicrophoneSetTime(micId, time);
            }
        });
    }

    public void onPageTo(int pageIndex) {
        VideoLogger.log(episodeId, videoType, "onPageTo", "page_index:" + pageIndex);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onPageTo(pageIndex);
            }
        });
    }

    public void onMicApplyPause(byte[] tag) {
        String log = new String(tag);
        VideoLogger.log(episodeId, videoType, "onMicApplyPause", log);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                // Listeners receive the raw bytes, not the decoded text that was logged.
                callback.onMicApplyPause(tag);
            }
        });
    }

    public void onFilterMedia(int userId, int teacherId, boolean audioFilter, boolean videoFilter) {
        String log = String.format("user_id:%s,target_user_id:%s,audio_filtered:%s,video_filtered:%s"
                , userId, teacherId, audioFilter, videoFilter);
        VideoLogger.log(episodeId, videoType, "onFilterMedia", log);
        // The room's teacher is taken from teacherSpeaker, which onRoomInfo can keep set while the
        // teacher is absent from the speaking list; other ids are looked up in that list.
        Speaker teacherSpeaker = teacherId == roomInfo.getTeacherId()
                ? roomInfo.teacherSpeaker : roomInfo.getSpeakerByUid(teacherId);
        if (teacherSpeaker != null) {
            teacherSpeaker.setAudioFiltered(audioFilter);
            teacherSpeaker.setVideoFiltered(videoFilter);
        }
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onFilterMedia(userId, teacherId, audioFilter, videoFilter);
            }
        });
    }

    public void onSyncMedia() {
        VideoLogger.log(episodeId, videoType, "onSyncMedia", "");
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onSyncMedia();
            }
        });
    }

    public void onUserEntered(byte[] buffer) {
        // Only the id reaches the room state and listeners; a buffer that does not parse is
        // dropped without a log line.
        UserInfo userInfo = JsonUtils.fromJson(new String(buffer), UserInfo.class);
        if (userInfo == null) return;
        roomInfo.userEnter(userInfo.getId());

        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onUserEntered(userInfo.getId());
            }
        });
    }

    public void onUserQuitted(int user_id) {
        // Looked up before userQuit, so the log can still read the speaker's type and mic id;
        // speakers of type 2 and users not in the speaking list are not logged.
        Speaker speaker = roomInfo.getSpeakerByUid(user_id);
        if (speaker != null && speaker.getType() != 2) {
            VideoLogger.log(episodeId, videoType, "onUserQuitted", "user_id:" + speaker.getId()
                    + ",user_type:" + speaker.getType() + ",mic_id:" + speaker.getMicId());
        }
        roomInfo.userQuit(user_id);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onUserQuited(user_id);
            }
        });
    }

    public void onRespondents(byte[] respondents) {
        VideoLogger.log(episodeId, videoType, "onRespondents", new String(respondents));
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                // Listeners receive the raw bytes; the decoded text is only logged.
                callback.onRespondents(respondents);
            }
        });
    }

    public void onRoomInfo(byte[] buffer) {
        String msg = new String(buffer);
        // The local shadows the field until it is assigned below; checks on roomInfo read the
        // parsed value, while this.roomInfo still holds the previous room.
        RoomInfo roomInfo = JsonUtils.fromJson(msg, RoomInfo.class);
        // An episode id of 0 means no episode was given, so the room id takes its place in all
        // later logs.
        if (episodeId == 0 && roomInfo != null) {
            episodeId = roomInfo.getRoomId();
        }
        // Logged before the null check so a packet that fails to parse still appears in the log.
        VideoLogger.log(episodeId, videoType, "onRoomInfo", msg);
        if (roomInfo == null) return;

        // The room is replaced, not merged: flags that earlier events set on the old object do not
        // carry over.
        this.roomInfo = roomInfo;
        this.roomInfo.convertSpeakingUserList2COW();

        // For teacher episodes whose packet has no large uid, the room's teacher id is used and
        // the episode's teacher is the fallback: teacher id 0 with an episode teacher of user 77
        // gives largeUid 77.
        if (episode != null && EpisodeUtils.isTeacherEpisode(episode)) {
            if (this.roomInfo.largeUid == 0) {
                if (this.roomInfo.getTeacherId() > 0) {
                    this.roomInfo.largeUid = this.roomInfo.getTeacherId();
                } else if (episode.getTeacher() != null) {
                    this.roomInfo.largeUid = episode.getTeacher().getUserId();
                }
            }
        }
        boolean hasTeacher = false;
        boolean hasMineSpeaker = false;
        boolean hasCurrSpeaker = false;
        if (!CollectionUtils.isEmpty(roomInfo.getSpeakingUserList())) {
            for (Speaker speaker : roomInfo.getSpeakingUserList()) {
                // Each speaker in the snapshot is marked with queue status 12, whatever status the
                // packet carried.
                speaker.setMicQueueStatus(12);
                // A type 1 speaker becomes teacherSpeaker and sets teacherId; when several match,
                // the last one wins, and the same holds for the own speaker and the current
                // speaker below.
                if (speaker.getType() == 1) {
                    this.roomInfo.teacherSpeaker = speaker;
                    this.roomInfo.setTeacherId(speaker.getId());
                    hasTeacher = true;
                }
                if (speaker.getId() == UserSession.getInstance().getUserId()) {
                    this.roomInfo.mineSpeaker = speaker;
                    hasMineSpeaker = true;
                }
                // Type 2 speakers count as current speaker only in mic modes 0 and 2, the same
                // modes in which onVideoMicEvent updates the room.
                if (speaker.getType() == 2 &&
                        (this.roomInfo.getMicMode() == 0 || this.roomInfo.getMicMode() == 2)) {
                    this.roomInfo.currSpeaker = speaker;
                    hasCurrSpeaker = true;
                }
                // Back-dates the start by the time already spoken, so elapsed time carries on: a
                // duration of 30000 ms gives a start 30 seconds before now.
                speaker.setSpeakStart(System.currentTimeMillis() - speaker.getSpeakerDuration());
            }
        }

        // A teacherSpeaker that came with the packet but was not found in the list is kept with
        // audio and video marked closed, instead of being cleared like the two below.
        if (!hasTeacher && this.roomInfo.teacherSpeaker != null) {
            this.roomInfo.teacherSpeaker.setAudioOpen(false);
            this.roomInfo.teacherSpeaker.setVideoOpen(false);
        }

        if (!hasMineSpeaker) {
            this.roomInfo.mineSpeaker = null;
        }

        if (!hasCurrSpeaker) {
            this.roomInfo.currSpeaker = null;
        }

        // Only the first mic status sets the timer and the remaining time.
        if (!CollectionUtils.isEmpty(this.roomInfo.getMicStatusList())) {
            MicStatus status = this.roomInfo.getMicStatusList().get(0);
            this.roomInfo.setMicTime(status.getTimer());
            this.roomInfo.setMicTimeRemain(status.getValid());
        }
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                // The field is read when the runnable runs, so if a newer room info replaced it in
                // the meantime, listeners get the newer one.
                callback.onRoomInfo(this.roomInfo);
            }
        });
    }

    public void onMediaInfo(MediaInfo mediaInfo) {
        // Already parsed by the caller; it is serialized again only for the log.
        VideoLogger.log(episodeId, videoType, "onMediaInfo", JsonUtils.toJson(mediaInfo));
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onMediaInfo(mediaInfo);
            }
        });
    }

    public void onMediaDataReady(long dataProgress) {
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                // Decided for each listener: any negative progress means loading, and 0 or more
                // means loaded.
                if (dataProgress < 0) {
                    callback.onDataLoading();
                } else {
                    callback.onDataLoaded();
                }
            }
        });


    }

    public void onUploadAudioStatsInfo(byte[] stats) {
        String msg = new String(stats);
        // Listeners get the decoded text, not a parsed object.
        VideoLogger.log(episodeId, videoType, "onUploadAudioStatsInfo", msg);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onUploadAudioStatsInfo(msg);
            }
        });
    }

    public void onUploadClientLog(byte[] logInfo) {
    }

    public void onRunAsync(long delay) {
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                // Checked for each listener, so a release during the loop stops the remaining
                // ones; other events check only at post time.
                if (release.get()) break;
                callback.onRunAsync(delay);
            }
        });
    }

    public void onDeviceEvent(int userId, boolean isMicOpen, boolean isVideoOpen) {
        String msg = String.format("user_id:%s,audio_opened:%s,video_opened:%s"
                , userId, isMicOpen, isVideoOpen);
        VideoLogger.log(episodeId, videoType, "onDeviceEvent", msg);
        // 更新
        roomInfo.onDeviceEvent(userId, isMicOpen, isVideoOpen);

        // 开摄像头或者关摄像头
        roomInfo.videoSwitchChanged(userId, isVideoOpen);
        // Each listener gets both calls, the device state first and then the camera switch, which
        // MessageForwarder sends as message 61.
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onDeviceEvent(userId, isMicOpen, isVideoOpen);
                callback.onUserVideoSwitchChanged(userId, isVideoOpen);
            }
        });
    }

    public void onAnswerSummary(byte[] title) {
        String msg = new String(title);
        VideoLogger.log(episodeId, videoType, "onAnswerSummary", msg);
        VideoQuestionSummary summary = JsonUtils.getGson().fromJson(msg, VideoQuestionSummary.class);

        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onAnswerSummary(summary);
            }
        });
    }

    public void onRoomExtraInfo(byte[] extra) {
        String msg = new String(extra);
        VideoLogger.log(episodeId, videoType, "onRoomExtraInfo", msg);
        RoomExtraInfo roomExtraInfo = JsonUtils.fromJson(msg, RoomExtraInfo.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onRoomExtraInfo(roomExtraInfo);
            }
        });
    }

    public void onAddQuestion(byte[] data) {
        String question = new String(data);
        VideoLogger.log(episodeId, videoType, "onAddQuestion", question);
        VideoQuestion videoQuestion = JsonUtils.fromJson(new String(data), VideoQuestion.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onAddQuestion(videoQuestion);
            }
        });
    }

    public void onMyAnswer(byte[] data) {
        String answer = new String(data);
        VideoLogger.log(episodeId, videoType, "onMyAnswer", answer);
        VideoQuestionAnswer videoQuestionAnswer = JsonUtils.getGson().fromJson(answer, VideoQuestionAnswer.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onMyAnswer(videoQuestionAnswer);
            }
        });
    }

    public void onRemoveQuestion(long data) {
        VideoLogger.log(episodeId, videoType, "onRemoveQuestion", "question_id:" + data);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onRemoveQuestion(data);
            }
        });
    }

    public void onEndQuestion(long data) {
        VideoLogger.log(episodeId, videoType, "onEndQuestion", "question_id:" + data);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onEndQuestion(data);
            }
        });
    }

    public void onBizAttrAction(byte[] data) {
        String msg = new String(data);
        VideoLogger.log(episodeId, videoType, "onBizAttrAction", msg);
        BizAttr bizAttr = JsonUtils.fromJson(msg, BizAttr.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onBizAttrAction(bizAttr);
            }
        });
    }

    public void onKeynoteInfo(KeynoteInfo data) {
        // Already parsed by the caller; it is serialized again only for the log.
        VideoLogger.log(episodeId, videoType, "onKeynoteInfo", JsonUtils.toJson(data));
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onKeynoteInfo(data);
            }
        });
    }

    public void onActivityStart(byte[] data) {
        String msg = new String(data);
        VideoLogger.log(episodeId, videoType, "onActivityStart", msg);
        LotteryBrief lottery = JsonUtils.fromJson(msg, LotteryBrief.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onActivityStart(lottery);
            }
        });
    }

    public void onActivityEnd(byte[] data) {
        String msg = new String(data);
        VideoLogger.log(episodeId, videoType, "onActivityEnd", msg);
        LotteryBrief lottery = JsonUtils.fromJson(msg, LotteryBrief.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onActivityEnd(lottery);
            }
        });
    }

    public void onRoomEvent(byte[] data) {
        String msg = new String(data);
        VideoLogger.log(episodeId, videoType, "onRoomEvent", msg);
        RoomEvent roomEvent = JsonUtils.getGson().fromJson(msg, RoomEvent.class);
        runOnUiThread(() -> {
            for (EngineCallback callback : engineCallbackList) {
                callback.onRoomEvent(roomEvent);
            }
        });
    }

    public void release() {
        // Only sets the flag: listeners stay registered and runnables already queued still run.
        release.set(true);
    }

    public void removeCallback(EngineCallback callback) {
        // Removal is by equals; a listener not in the list is ignored.
        this.engineCallbackList.remove(callback);
    }

    /** Sends the engine's events to the handler of {@link #Callback(Handler)} as messages. */
    private static class MessageForwarder implements EngineCallback {
        /**
         * Key in videoBmpMap for frames from the room's teacher; every other uid uses key 0.
         */
        private static final int TEACHER_SLOT = 20;
        private final Callback owner;

        MessageForwarder(Callback owner) {
            this.owner = owner;
        }

        private void send(int what, int arg1, Object obj) {
            // obtainMessage takes a Message from the pool with what and obj set; arg1 is added
            // before the Message is queued at the back of the handler's queue.
            android.os.Message msg = owner.handler.obtainMessage(what, obj);
            msg.arg1 = arg1;
            owner.handler.sendMessage(msg);
        }

        @Override
        public void onError(int code) {
            send(CALLBACK_ON_ERROR, 0, code);
        }

        @Override
        public void onConnected() {
            send(CALLBACK_ON_CONNECTED, 0, null);
        }

        @Override
        public void onRoomInfo(RoomInfo roomInfo) {
            send(CALLBACK_ON_ROOM_INFO, 0, roomInfo);
        }

        @Override
        public void onUserEntered(int uid) {
            // Ids and counts travel boxed in obj, not in arg1, so handlers unbox them from
            // msg.obj.
            send(11, 0, uid);
        }

        @Override
        public void onUserQuited(int uid) {
            send(12, 0, uid);
        }

        @Override
        public void onSyncUserCount(int count) {
            send(13, 0, count);
        }

        @Override
        public void onKeynoteInfo(KeynoteInfo keynoteInfo) {
            send(25, 0, keynoteInfo);
        }

        @Override
        public void onPageTo(int idx) {
            send(26, 0, idx);
        }

        @Override
        public void onSyncStroke(Stroke stroke) {
            send(27, 0, stroke);
        }

        @Override
        public void onEraseStroke(int id) {
            send(28, 0, id);
        }

        @Override
        public void onChatMessagedReceived(@NonNull com.vallenix.android.module.video.data.Message msg) {
            send(29, 0, msg);
        }

        @Override
        public void onMicApplied(@NonNull UserInfo userInfo) {
            send(40, 0, userInfo);
        }

        @Override
        public void onMicApproved(@NonNull UserInfo userInfo, int seconds, boolean isUp, boolean hasApprovalPage,
                                  boolean isForceCamera, boolean isForceMic) {
            // Prefers the speaker object already held by the room and otherwise wraps the user
            // info in a new Speaker; arg1 carries the user id.
            Speaker speaker = owner.roomInfo == null ? null : owner.roomInfo.getSpeakerByUid(userInfo.getId());
            send(41, userInfo.getId(), speaker != null ? speaker : new Speaker(userInfo));
        }

        @Override
        public void onMicCanceled(int position, int uid) {
            send(42, 0, uid);
        }

        @Override
        public void onMicQueueClosed() {
            send(43, 0, null);
        }

        @Override
        public void onMicQueueOpened() {
            send(44, 0, null);
        }

        @Override
        public void onMicCancelAll() {
            send(45, 0, null);
        }

        @Override
        public void onDataLoading() {
            send(51, 0, null);
        }

        @Override
        public void onDataLoaded() {
            send(52, 0, null);
        }

        @Override
        public void onVideoStyleEvent(int largeUid, int videoStyle) {
            // Only the large uid travels, in arg1; the style value is not sent.
            send(60, largeUid, null);
        }

        @Override
        public void onUserVideoSwitchChanged(int id, boolean isOpen) {
            // The uid goes in arg1 and the open flag, boxed, in obj.
            send(61, id, isOpen);
        }

        @Override
        public void onAddQuestion(@NonNull VideoQuestion videoQuestion) {
            send(70, 0, videoQuestion);
        }

        @Override
        public void onEndQuestion(long qId) {
            // The id travels in obj boxed as a Long.
            send(72, 0, qId);
        }

        @Override
        public void onAnswerSummary(@NonNull VideoQuestionSummary summary) {
            send(73, 0, summary);
        }

        @Override
        public void onMyAnswer(VideoQuestionAnswer answer) {
            send(74, 0, answer);
        }

        @Override
        public void onVideoBitmap(int uid, int style, RotationBitmap bmp) {
            Map<Integer, LinkedBlockingQueue<RotationBitmap>> queues = owner.videoBmpMap;
            // Without queues or a bitmap there is nowhere to put the frame, so it is dropped.
            if (queues == null || bmp == null) {
                return;
            }
            // Without room info every frame counts as non-teacher and goes to slot 0; the style
            // argument does not change the slot.
            boolean teacher = owner.roomInfo != null && owner.roomInfo.isTeacher(uid);
            LinkedBlockingQueue<RotationBitmap> queue = queues.get(teacher ? TEACHER_SLOT : 0);
            if (queue != null) {
                // offer does not block: a bounded queue that is full drops the frame, and a slot
                // with no queue drops it too.
                queue.offer(bmp);
            }
        }
    }
}
