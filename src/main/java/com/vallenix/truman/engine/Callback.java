/*
 * Turns engine events into Android Handler messages: each on* method logs, then posts a Message
 * whose what is one of the CALLBACK_* codes and whose arg1, arg2 or obj carry the payload, so the
 * handler's thread does the UI work. Microphone and quit events that carry a room id are filtered
 * against the room id stored by onRoomInfo, so that event has to arrive first. Video frames take a
 * different path: onVideoData converts padded BGR rows into bitmaps and pushes them into the
 * per-stream queues given to setVideoBmpMap instead of posting messages. Question events arrive as
 * JSON bytes and are parsed with Gson before posting, and upload-log requests go to UploadLogTask.
 * Live and OfflinePlay accept an instance through registerCallback.
 */
package com.vallenix.truman.engine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import unnamed.StringUtils;
import com.vallenix.truman.activity.base.VideoActivity;
import com.vallenix.truman.data.KeynoteInfo;
import com.vallenix.truman.data.MediaInfo;
import com.vallenix.truman.data.Message;
import com.vallenix.truman.data.RoomInfo;
import com.vallenix.truman.data.Speaker;
import com.vallenix.truman.data.Stroke;
import com.vallenix.truman.data.UserEntry;
import com.vallenix.truman.data.VideoQuestion;
import com.vallenix.truman.data.VideoQuestionAnswer;
import com.vallenix.truman.data.VideoQuestionSummary;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.JsonUtils;
import unnamed.UploadLogTask;
import unnamed.Utils;

public class Callback {

    /**
     * These are the what codes the handler dispatches on, so each must stay distinct;
     * CALLBACK_ON_DATA_LOADING is also the key removeMessages uses to cancel a pending loading
     * notice.
     */
    public static final int CALLBACK_ON_CONNECTED = 1;
    public static final int CALLBACK_ON_RUN_ASYNC = 2;
    public static final int CALLBACK_ON_START_CLASS = 5;
    public static final int CALLBACK_ON_END_CLASS = 6;
    public static final int CALLBACK_ON_ROOM_INFO = 10;
    public static final int CALLBACK_ON_USER_ENTER_ROOM = 11;
    public static final int CALLBACK_ON_USER_QUIT_ROOM = 12;
    public static final int CALLBACK_ON_SYNC_USER_COUNT = 13;
    public static final int CALLBACK_ON_MEDIA_INFO = 21;
    public static final int CALLBACK_ON_SYNC_MEDIA = 22;
    public static final int CALLBACK_ON_KEYNOTE_INFO = 25;
    public static final int CALLBACK_ON_PAGE_TO = 26;
    public static final int CALLBACK_ON_SYNC_STROKE = 27;
    public static final int CALLBACK_ON_ERASE_STROKE = 28;
    public static final int CALLBACK_ON_CHAT_MESSAGE = 29;
    public static final int CALLBACK_ON_MIC_APPLIED = 40;
    public static final int CALLBACK_ON_MIC_APPROVED = 41;
    public static final int CALLBACK_ON_MIC_CANCELED = 42;
    public static final int CALLBACK_ON_MIC_QUEUE_CLOSED = 43;
    public static final int CALLBACK_ON_MIC_QUEUE_OPEND = 44;
    public static final int CALLBACK_ON_MIC_CANCEL_ALL = 45;
    public static final int CALLBACK_ON_MIC_SET_TIME = 46;
    public static final int CALLBACK_ON_STATISTICS = 980;
    public static final int CALLBACK_ON_ERROR = 999;
    public static final int CALLBACK_ON_DATA_LOADING = 51;
    public static final int CALLBACK_ON_DATA_LOADED = 52;
    public static final int CALLBACK_VIDEO_STYLE_CHANGED = 60;
    public static final int CALLBACK_VIDEO_SWITCH_CHANGED = 61;
    public static final int CALLBACK_VIDEO_MAIN_SWITCH_CHANGED = 62;
    public static final int CALLBACK_QUESTION_ADD = 70;
    public static final int CALLBACK_QUESTION_STOP = 71;
    public static final int CALLBACK_QUESTION_REMOVE = 72;
    public static final int CALLBACK_QUESTION_ANSWER_SUMMARY = 73;
    public static final int CALLBACK_QUESTION_MY_ANSWER = 74;

    public static final int VIDEO_QUEUE_SIZE = 48;
    /**
     * Frame queues keyed by stream id. onVideoData reads this map without a null check, so
     * setVideoBmpMap must run before the first frame arrives; streams with no queue are skipped
     * before any decoding work.
     */
    private Map<Integer, LinkedBlockingQueue<VideoActivity.VideoFrame>> videoBmpMap;

    private static final String TAG = Callback.class.getSimpleName();

    /**
     * Target of the posted messages; the methods that test it for null simply post nothing when it
     * is absent.
     */
    private Handler handler;
    /**
     * Room id taken from onRoomInfo; it stays 0 until then, and while it is 0 isCurrRoom rejects
     * every room.
     */
    private long roomId;

    public Callback(Handler h) {
        this.handler = h;
    }

    public void setVideoBmpMap(ConcurrentHashMap<Integer, LinkedBlockingQueue<VideoActivity.VideoFrame>> videoBmpMap) {
        this.videoBmpMap = videoBmpMap;
    }

    public void onConnected() {
        Log.d(TAG, "onConnected");
        if (handler != null) {
            handler.obtainMessage(CALLBACK_ON_CONNECTED).sendToTarget();
        }
    }

    void onPageTo(int subFrame) {
        Log.d(TAG, "OnPageTo");
        if (handler != null) {
            // The single-int overload does not exist, so obtainMessage(int, Object) is chosen and
            // subFrame arrives boxed in obj, not in arg1.
            handler.obtainMessage(CALLBACK_ON_PAGE_TO, Integer.valueOf(subFrame)).sendToTarget();
        }
    }

    void onStartClass(long serverStartTime) {
        Log.d(TAG, "onStartClass");
        if (handler != null) {
            // serverStartTime is a long, too wide for arg1/arg2, so it travels boxed as a Long in
            // obj.
            handler.obtainMessage(CALLBACK_ON_START_CLASS, serverStartTime).sendToTarget();
        }
    }

    void onEndClass() {
        Log.d(TAG, "onEndClass");
        if (handler != null) {
            handler.obtainMessage(CALLBACK_ON_END_CLASS).sendToTarget();
        }
    }

    void onError(int errorCode) {
        Log.d(TAG, "onError: " + errorCode);
        if (handler != null) {
            // errorCode is boxed into obj, so the receiver reads msg.obj rather than arg1.
            handler.obtainMessage(CALLBACK_ON_ERROR, errorCode).sendToTarget();
        }
    }

    void onRoomInfo(RoomInfo roomInfo) {
        Log.d(TAG, "onRoomInfo");
        if (handler != null) {
            // The room id is recorded only when a handler is present, so without one every
            // room-filtered method below drops its event.
            roomId = roomInfo.getRoomId();
            handler.obtainMessage(CALLBACK_ON_ROOM_INFO, roomInfo).sendToTarget();
        }
    }

    void onKeynoteInfo(KeynoteInfo keynoteInfo) {
        Log.d(TAG, "onKeynoteInfo");
        if (handler != null) {
            handler.obtainMessage(CALLBACK_ON_KEYNOTE_INFO, keynoteInfo).sendToTarget();
        }
    }

    void onSyncStroke(Stroke stroke) {
        Log.d(TAG, "onSyncStroke");
        if (handler != null) {
            handler.obtainMessage(CALLBACK_ON_SYNC_STROKE, stroke).sendToTarget();
        }
    }

    void onEraseStroke(int page) {
        Log.d(TAG, "onEraseStroke");
        if (handler != null) {
            // The page number arrives boxed as an Integer in obj.
            handler.obtainMessage(CALLBACK_ON_ERASE_STROKE, page).sendToTarget();
        }
    }

    void onChatMessagedRecieved(Message msg) {
        Log.d(TAG, "onChatMessagedRecieved");
        if (handler != null) {
            handler.obtainMessage(CALLBACK_ON_CHAT_MESSAGE, msg).sendToTarget();
        }
    }

    void onUserEntered(UserEntry user, int roomId) {
        Log.d(TAG, "onUserEntered");
        if (handler != null) {
            // arg1 carries the user's id and arg2 the room id; unlike quitting, entering is
            // forwarded for any room.
            handler.obtainMessage(CALLBACK_ON_USER_ENTER_ROOM, user.getId(), roomId).sendToTarget();
        }
    }

    void onUserQuitted(int userId, int roomId) {
        // Quit events for a room other than the one from onRoomInfo are dropped.
        if (isCurrRoom(roomId)) {
            Log.d(TAG, "onUserQuitted");
            if (handler != null) {
                handler.obtainMessage(CALLBACK_ON_USER_QUIT_ROOM, userId, roomId).sendToTarget();
            }
        }
    }

    void onSyncUserCount(int userCount) {
        Log.d(TAG, "onSyncUserCount: " + userCount);
        if (handler != null) {
            handler.obtainMessage(CALLBACK_ON_SYNC_USER_COUNT, userCount).sendToTarget();
        }
    }

    void onMediaInfo(MediaInfo info) {
        Log.d(TAG, "onMediaInfo");
        if (handler != null) {
            handler.obtainMessage(CALLBACK_ON_MEDIA_INFO, info).sendToTarget();
        }
    }

    void onSyncMedia() {
        Log.d(TAG, "onUserQuitted");
        if (handler != null) {
            handler.obtainMessage(CALLBACK_ON_SYNC_MEDIA).sendToTarget();
        }
    }

    void onMicrophoneApplied(int userId, int roomId, byte[] name) {
        if (isCurrRoom(roomId)) {
            Log.d(TAG, "onMicrophoneApplied");
            if (handler != null) {
                // The name bytes are decoded with the platform default charset; arg1 is the user
                // id, arg2 the room id and obj the name.
                handler.obtainMessage(CALLBACK_ON_MIC_APPLIED, userId, roomId, new String(name)).sendToTarget();
            }
        }
    }

    void onMicrophoneCanceled(int userId, int roomId) {
        Log.d(TAG, "onMicrophoneCanceled: " + userId);
        // No room filter here: cancellations are posted for any room id.
        if (handler != null) {
            handler.obtainMessage(CALLBACK_ON_MIC_CANCELED, userId, roomId).sendToTarget();
        }
    }

    void onMicrophoneApproved(int userId, int roomId, byte[] byteArray, int expiredTime, boolean canVideo,
                              boolean canSpeak) {
        if (isCurrRoom(roomId)) {
            Log.d(TAG, String.format("onMicrophoneApproved position:%s, userId:%s", expiredTime, userId));
            if (handler != null) {
                // The decoded name and the video and speech permissions go into a Speaker, posted
                // in obj with expiredTime in arg1 and arg2 fixed at 0.
                Speaker speaker = new Speaker(userId, new String(byteArray), canVideo, canSpeak);
                handler.obtainMessage(CALLBACK_ON_MIC_APPROVED, expiredTime, 0, speaker).sendToTarget();
            }
        }
    }

    void onMicrophoneQueueOpened(int roomId) {
        if (isCurrRoom(roomId)) {
            Log.d(TAG, "onMicrophoneQueueOpened");
            if (handler != null) {
                handler.obtainMessage(CALLBACK_ON_MIC_QUEUE_OPEND).sendToTarget();
            }
        }
    }

    void onMicrophoneQueueClosed(int roomId) {
        if (isCurrRoom(roomId)) {
            Log.d(TAG, "onMicrophoneQueueClosed");
            if (handler != null) {
                handler.obtainMessage(CALLBACK_ON_MIC_QUEUE_CLOSED).sendToTarget();
            }
        }
    }

    void onMicrophoneCancelAll(int roomId) {
        if (isCurrRoom(roomId)) {
            Log.d(TAG, "onMicrophoneCancelAll");
            if (handler != null) {
                handler.obtainMessage(CALLBACK_ON_MIC_CANCEL_ALL).sendToTarget();
            }
        }
    }

    void onMicrophoneTimeChange(int seconds) {
        // The stored room id is compared with itself, so this passes whenever a room has been
        // recorded; seconds arrives boxed in obj.
        if (isCurrRoom(roomId)) {
            Log.d(TAG, "onMicrophoneTimeChage");
            if (handler != null) {
                handler.obtainMessage(CALLBACK_ON_MIC_SET_TIME, seconds).sendToTarget();
            }
        }
    }

    private boolean isCurrRoom(long id) {
        // Room ids passed as int widen to long for the comparison; 0 is treated as no room.
        return ((roomId != 0) && (roomId == id));
    }

    void onNetStatistics(int upLoss, int upWasted, int downLoss, int downWasted, int upload) {
        // Only upWasted is forwarded, divided by 256 in double and narrowed to float: 512 gives
        // 2.0, 64 gives 0.25.
        Float ret = (float)(upWasted*1.0/256);
        android.os.Message msg = handler.obtainMessage(CALLBACK_ON_STATISTICS);
        msg.obj = ret;
        msg.sendToTarget();
    }

    void onRunAsync(long task) {
        android.os.Message msg = handler.obtainMessage(CALLBACK_ON_RUN_ASYNC);
        // The task value is boxed into a Long in obj.
        msg.obj = task;
        msg.sendToTarget();
    }

    void onDataLoading() {
        // Posted with a 1000 ms delay so that a load which finishes sooner can cancel it and the
        // loading state is never shown.
        handler.sendEmptyMessageDelayed(CALLBACK_ON_DATA_LOADING, 1000);
    }

    void onDataLoaded() {
        // Removing the still-pending loading message first means a load finished within a second
        // posts only the loaded message.
        handler.removeMessages(CALLBACK_ON_DATA_LOADING);
        handler.sendEmptyMessage(CALLBACK_ON_DATA_LOADED);
    }

    public void onVideoData(int streamId, byte[] rawdata, int width, int height, int pixelFormat, int timestamp) {
        if (videoBmpMap.get(streamId) != null) {
            // BGR24 rows, each padded to a multiple of 4 bytes
            int[] colours = new int[width * height];
            int index = 0;
            int bgrIndex = 0;
            // Padding bytes per row: width 5 gives 15 pixel bytes, rounded up to 16, so skip is 1;
            // width 4 gives 12 and skip 0.
            int skip = ((3 * width + 3) & ~3) - 3 * width;
            outerloop:
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    // Stops when the next pixel's three bytes would run past rawdata; pixels not
                    // reached stay 0, which is fully transparent.
                    if ((bgrIndex + 3) > rawdata.length
                        || index >= colours.length) {
                        break outerloop;
                    }
                    // Bytes come in B, G, R order, are masked to unsigned and packed as opaque
                    // ARGB: B=0x10, G=0x20, R=0x30 gives 0xFF302010.
                    colours[index] = (255 << 24)
                            |( (rawdata[bgrIndex + 2] & 0xff) << 16)
                            |( (rawdata[bgrIndex + 1] & 0xff) << 8)
                            | (rawdata[bgrIndex] & 0xff);
                    bgrIndex += 3;
                    index++;
                }
                // Jumps over the row padding so the next row starts on its 4-byte boundary.
                bgrIndex += skip;
            }

            Bitmap videoBmp = null;
            try {
                // ARGB_4444 stores 4 bits per channel, so colours are reduced; an OutOfMemoryError
                // leaves videoBmp null and the frame is dropped with a log line.
                videoBmp = Bitmap.createBitmap(colours, width, height, Bitmap.Config.ARGB_4444);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            if (videoBmp != null) {
                LinkedBlockingQueue<VideoActivity.VideoFrame> bmpQueue = videoBmpMap.get(streamId);
                VideoActivity.VideoFrame videoFrame = new VideoActivity.VideoFrame(timestamp, videoBmp);
                // When the queue is full, the oldest frame is removed so the newest one fits,
                // keeping the most recent frames.
                if (!bmpQueue.offer(videoFrame)) {
                    bmpQueue.poll();
                    bmpQueue.offer(videoFrame);
                }
            } else {
                Utils.log(TAG, "decode bitmap error");
            }
        }
    }
    public void onVideoStyleChanged(int style){
        Log.d(TAG, "onVideoStyleChanged: " + style );
        // style goes in arg1 with arg2 fixed at 0.
        android.os.Message.obtain(handler, CALLBACK_VIDEO_STYLE_CHANGED, style, 0).sendToTarget();
    }

    public void onVideoSwitchChanged(int style, boolean isOn){
        Log.d(TAG, String.format("onVideoSwitchChanged: uid:%s, opened:%s", style, isOn));
        // arg1 carries the id logged as uid, and isOn is boxed into obj as a Boolean.
        android.os.Message.obtain(handler, CALLBACK_VIDEO_SWITCH_CHANGED, style, 0, isOn).sendToTarget();
    }

    public void onVideoMainSwitchChanged(boolean isOn){
        Log.d(TAG, "onVideoMainSwitchChanged: " + isOn);
        // isOn arrives boxed as a Boolean in obj.
        android.os.Message.obtain(handler, CALLBACK_VIDEO_MAIN_SWITCH_CHANGED, isOn).sendToTarget();
    }

    void onUploadLog(byte[] uploadLogJson) {
        String jsonStr = new String(uploadLogJson);
        // Empty payloads are ignored; otherwise the JSON text goes to UploadLogTask, whose
        // call(null) runs on the calling thread.
        if (!StringUtils.isEmpty(jsonStr)) {
            new UploadLogTask(new String(uploadLogJson)).call(null);
        }
    }

    void OnAddQuestion(byte[] questionJson) {
        // The payload is parsed with Gson into a VideoQuestion before posting; the summary and
        // my-answer handlers below follow the same pattern with their own classes.
        VideoQuestion vq = JsonUtils.getGson().fromJson(new String(questionJson), VideoQuestion.class);
        android.os.Message.obtain(handler, CALLBACK_QUESTION_ADD, vq).sendToTarget();
    }

    void OnRemoveQuestion(long questionId) {
        // The question id is boxed into a Long in obj; the end handler below does the same.
        android.os.Message.obtain(handler, CALLBACK_QUESTION_REMOVE, Long.valueOf(questionId)).sendToTarget();
    }

    void OnEndQuestion(long questionId) {
        android.os.Message.obtain(handler, CALLBACK_QUESTION_STOP, Long.valueOf(questionId)).sendToTarget();
    }

    void OnAnswerSummary(byte[] questionSummaryJson) {
        VideoQuestionSummary vqs = JsonUtils.getGson().fromJson(new String(questionSummaryJson), VideoQuestionSummary.class);
        android.os.Message.obtain(handler, CALLBACK_QUESTION_ANSWER_SUMMARY, vqs).sendToTarget();
    }

    void OnMyAnswer(byte[] questionAnswerJson) {
        VideoQuestionAnswer vqa = JsonUtils.getGson().fromJson(new String(questionAnswerJson), VideoQuestionAnswer.class);
        android.os.Message.obtain(handler, CALLBACK_QUESTION_MY_ANSWER, vqa).sendToTarget();
    }
}
