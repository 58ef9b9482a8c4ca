/*
 * Keeps the client-side state of one class room: timing and sync marks, teacher and assistant
 * identity, online count, the ordered speaker queue with the local user's mic status, the
 * big-video and video switch flags, and the current quiz. Event methods such as userEnter,
 * userQuit, micApplied, micApproved, micCanceled and closeMicQueue each change several fields
 * together, keeping currMicUserId, micQueue, myMicStatus and videoBigUid consistent. currUid and
 * teacherId should be set before events arrive, because the mic and presence methods compare
 * incoming uids against them. Most of the state travels through a Parcel, and the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.arb;

public class RoomInfo implements Parcelable {
    public static final int VIDEO_POSITION_0 = 0;
    public static final int VIDEO_POSITION_TEACHER = 20;

    private static final String TAG = "RoomInfo";

    /**
     * getVideoSpeakerCount looks only at this many entries from the head of the queue.
     */
    public static final int VIDEO_SUTDENT_COUNT_MAX = 3;

    /**
     * These values are kept in myMicStatus. micApplied sets APPLIED unless the status is already
     * APPROVED. micApproved sets APPROVED. micCanceled, micCancelAll and openMicQueue return it to
     * IDLE, and closeMicQueue sets UNAVAILABILITY.
     */
    public static final int MIC_STATUS_IDLE = 10;
    public static final int MIC_STATUS_APPLY = 20;
    public static final int MIC_STATUS_APPLIED = 25;
    public static final int MIC_STATUS_APPROVED = 30;
    public static final int MIC_STATUS_QUEUE_CLOSE = 60;
    public static final int MIC_STATUS_UNAVAILABILITY = 999;

    // 房间基础数据：
    // 课程开始时间
    private long startTime;
    // 聊天区消息最大ID
    private long latestMessageId;
    // 白板最大笔迹ID
    private long latestStrokeId;
    // 主房间号
    private int roomId;
    // 老师uid
    private int teacherId;
    // 老师名称
    private String teacherName;

    // 老师是否在线
    private boolean isTeacherOnline = false;

    // 老师是否打开视频
    public boolean isTeacherVideoOpened = false;

    // 助教id列表
    private List<Integer> assistantList = new ArrayList<>();

    // 在线人数（包括老师）
    private int onlineUserCount = 0;
    // 在线人数是否由 Truman 统计
    private boolean userCountContainByTruman = false;

    // 带麦序列的说话人队列
    private ArrayList<Speaker> micQueue = new ArrayList<>();
    // 是否已结束抢麦
    private boolean isMicQueueClosed = false;
    // 当前说话人id
    private int currMicUserId;
    // 当前用户id
    private int currUid;
    // 用户抢麦状态
    private int myMicStatus = MIC_STATUS_IDLE;
    // 发言时间
    private int micTime;
    // 剩余发言时间
    private int micTimeRemain;

    // 白板大视频
    public int videoBigUid;

    // 视频总开关
    public boolean videoMainSwitchOn = false;


    // 当前发起的答题信息
    public VideoQuestion currQuestion;
    // 当前答题的答案
    public List<Integer> myAnswer;
    // 答题总结数据
    public VideoQuestionSummary questionSummary;


    /**
     * Fields keep their initial values: an empty assistant list and an empty mic queue, IDLE mic
     * status, all flags false and all ids 0.
     */
    public RoomInfo() {
        Log.d(TAG, "RoomInfo constructor");
    }

    /**
     * Reads fields in the same order writeToParcel writes them. If a field is added or reordered
     * here without the same change there, every later value is misread. assistantList and myAnswer
     * are always newly allocated lists that readList fills, so the restored object never shares
     * them with the sender.
     */
    protected RoomInfo(Parcel in) {
        startTime = in.readLong();
        latestMessageId = in.readLong();
        latestStrokeId = in.readLong();
        roomId = in.readInt();
        teacherId = in.readInt();
        teacherName = in.readString();
        isTeacherOnline = in.readByte() != 0;
        isTeacherVideoOpened = in.readByte() != 0;
        assistantList = new ArrayList<Integer>();
        in.readList(assistantList, Integer.class.getClassLoader());
        onlineUserCount = in.readInt();
        userCountContainByTruman = in.readByte() != 0;
        micQueue = in.createTypedArrayList(Speaker.CREATOR);
        currMicUserId = in.readInt();
        isMicQueueClosed = in.readByte() != 0;
        currUid = in.readInt();
        myMicStatus = in.readInt();
        micTime = in.readInt();
        micTimeRemain = in.readInt();
        videoBigUid = in.readInt();
        videoMainSwitchOn = in.readByte() != 0;
        currQuestion = in.readParcelable(VideoQuestion.class.getClassLoader());
        myAnswer = new ArrayList<>();
        in.readList(myAnswer, Integer.class.getClassLoader());
    }

    /**
     * Parcel readers use this to rebuild RoomInfo through the Parcel constructor.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    /**
     * Returns the live list, so changes a caller makes to it change isAssistant results directly.
     */
    public List<Integer> getAssistantList() {
        return assistantList;
    }

    /**
     * Stores the given reference as it is, so later changes to the caller's list show through
     * isAssistant.
     */
    public void setAssistantList(List<Integer> assistantList) {
        this.assistantList = assistantList;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    /**
     * True when a speaker is recorded or the queue is non-empty. Through getMicCurrUserId it can
     * also store the queue head as the current speaker.
     */
    public boolean isMicBusy() {
        return getMicCurrUserId() != 0;
    }

    /**
     * Returns currMicUserId when it is non-zero. Otherwise, if the queue has entries, it stores
     * the head's uid in currMicUserId and returns it, so a read can change state. Example:
     * currMicUserId 0 and queue [7, 9] store and return 7. With no speaker and an empty queue the
     * result is 0.
     */
    public int getMicCurrUserId() {
        if (currMicUserId != 0) {
            // 已经有人说话，返回为这个人
            return currMicUserId;
        } else {
            // 没有人说话，队列没人返回0，有人则返回队首
            if (micQueue.size() > 0) {
                currMicUserId = micQueue.get(0).userInfo.getId();
            }
            return currMicUserId;
        }
    }

    /**
     * Returns the nickname of the first queued speaker with this uid. When none matches, or
     * StringUtils.isEmpty reports its nickname empty, the uid is returned as decimal text, for
     * example uid 1024 gives "1024".
     */
    public String getMicNickname(int uid) {
        String result = null;
        for (Speaker speaker : micQueue) {
            if (speaker.userInfo.getId() == uid) {
                result = speaker.userInfo.getNickname();
                break;
            }
        }
        if (StringUtils.isEmpty(result)) {
            result = "" + uid;
        }
        return result;
    }

    /**
     * Returns the live queue. Edits made through it skip the bookkeeping here, so removing the
     * head this way does not clear currMicUserId.
     */
    public ArrayList<Speaker> getMicQueue() {
        return micQueue;
    }

    /**
     * Returns 0 when micQueue is null. getSpeakerByIndex uses this for its bounds.
     */
    public int getMicQueueSize() {
        return micQueue == null ? 0 : micQueue.size();
    }

    /**
     * An index outside 0 to size minus 1, including a negative one, gives null instead of an
     * exception.
     */
    public Speaker getSpeakerByIndex(int index) {
        Speaker result;
        if (index >= 0 && index < getMicQueueSize()) {
            result = micQueue.get(index);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns the first speaker whose uid matches, or null when the uid is not queued.
     */
    public Speaker getSpeakerByUid(int uid) {
        for (Speaker speaker : micQueue) {
            if (speaker.userInfo.getId() == uid) {
                return speaker;
            }
        }

        return null;
    }

    /**
     * Counts speakers with video open among at most the first VIDEO_SUTDENT_COUNT_MAX (3) entries.
     * Example: in a queue of five with video open at indexes 1, 3 and 4, only index 1 is within
     * range, so the result is 1.
     */
    public int getVideoSpeakerCount() {
        int count = 0;
        final int length = Math.min(VIDEO_SUTDENT_COUNT_MAX, getMicQueueSize());
        for (int i = 0; i < length; i++) {
            count += micQueue.get(i).isVideoOpen ? 1 : 0;
        }
        return count;
    }

    public boolean isUserCountContainByTruman() {
        return userCountContainByTruman;
    }

    public void setUserCountContainByTruman(boolean userCountContainByTruman) {
        this.userCountContainByTruman = userCountContainByTruman;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * True only when startTime is strictly greater than arb.a.
     */
    public boolean isClassStart() {
        return startTime > arb.a;
    }

    public long getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(long latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public long getLatestStrokeId() {
        return latestStrokeId;
    }

    public void setLatestStrokeId(long latestStrokeId) {
        this.latestStrokeId = latestStrokeId;
    }

    public boolean isTeacherOnline() {
        return isTeacherOnline;
    }

    public boolean isTeacher(int userId) {
        return teacherId == userId;
    }

    /**
     * The uid is boxed to Integer, so contains compares by equals against the stored Integer
     * values.
     */
    public boolean isAssistant(int userId) {
        return assistantList.contains(userId);
    }

    public void setTeacherOnline(boolean teacherOnline) {
        isTeacherOnline = teacherOnline;
    }

    public boolean isMicQueueClosed() {
        return isMicQueueClosed;
    }

    /**
     * Delegates instead of only setting the flag, so passing true also clears the queue and
     * current speaker and sets myMicStatus to UNAVAILABILITY, while false resets the status to
     * IDLE.
     */
    public void setMicQueueClosed(boolean closed) {
        Log.d(TAG, "setMicQueueClosed isMicQueueClosed:" + closed);
        if (closed) {
            closeMicQueue();
        } else {
            openMicQueue();
        }
    }

    public int getMicTime() {
        return micTime;
    }

    public void setMicTime(int time) {
        this.micTime = time;
    }

    public int getMicTimeRemain() {
        return micTimeRemain;
    }

    public void setMicTimeRemain(int micTimeRemain) {
        this.micTimeRemain = micTimeRemain;
    }

    public long getRoomId() {
        return roomId;
    }

    /**
     * The value is narrowed to int, so a value outside the int range keeps only its low 32 bits.
     * getRoomId widens it back to long.
     */
    public void setRoomId(long roomId) {
        this.roomId = (int) roomId;
    }

    public int getCurrUid() {
        return currUid;
    }

    public void setCurrUid(int currUid) {
        this.currUid = currUid;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public int getMyMicStatus() {
        return myMicStatus;
    }

    public void setMyMicStatus(int myMicStatus) {
        this.myMicStatus = myMicStatus;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Marks the teacher online only if the id equals the stored teacherId. Either way it counts
     * one more online user, like userEnter.
     */
    public void teacherEnter(int teacherId) {
        userEnter(teacherId);
    }

    public void teacherQuit(int teacherId) {
        userQuit(teacherId);
    }

    /**
     * Sets teacher presence when uid equals teacherId. The local count grows only while
     * userCountContainByTruman is false. Nothing removes duplicates, so the same uid entering
     * twice counts twice.
     */
    public void userEnter(int uid) {
        if (teacherId == uid) {
            isTeacherOnline = true;
        }

        if (!userCountContainByTruman) {
            onlineUserCount++;
        }
    }

    /**
     * Reverses userEnter and also drops the user as current speaker and from the queue. The local
     * count is clamped at 0, so extra quit events never make it negative.
     */
    public void userQuit(int uid) {
        if (teacherId == uid) {
            isTeacherOnline = false;
        }

        // 退出造成抢麦状态结束

        if (currMicUserId == uid) {
            currMicUserId = 0;
        }
        if (isMicQueueContains(uid)) {
            micQueueRemove(uid);
        }

        if (!userCountContainByTruman) {
            onlineUserCount--;
            if (onlineUserCount < 0) {
                onlineUserCount = 0;
            }
        }
    }

    /**
     * The bytes are decoded with the platform default charset, and the speaker is queued with
     * video closed.
     */
    public void micApplied(int uid, byte[] nickname) {
        micApplied(uid, new String(nickname), false);
    }

    /**
     * A repeated apply notice never demotes an already APPROVED local user. The speaker is
     * appended at the tail only when the uid is not already queued, so a duplicate apply keeps the
     * first position, nickname and video flag.
     */
    public void micApplied(int uid, String nickname, boolean isVideoOpen) {
        if (isCurrUser(uid) && MIC_STATUS_APPROVED != myMicStatus) {
            myMicStatus = MIC_STATUS_APPLIED;
        }
        if (!isMicQueueContains(uid)) {
            micQueueAdd(uid, nickname, isVideoOpen);
        }
    }

    void micApproved(int uid, byte[] nickname, int queueIndex, boolean isAudioOpen, boolean isVideoOpen) {
        micApproved(queueIndex, new Speaker(uid, new String(nickname), isAudioOpen, isVideoOpen));
    }

    /**
     * Uids of the teacher or an assistant are ignored. Any existing entry for the uid is removed
     * before the new Speaker is inserted at queueIndex. After the removal, queueIndex must be
     * between 0 and the queue size, or ArrayList.add throws IndexOutOfBoundsException. Example:
     * with queue [A, B, C], approving B at index 0 gives [B, A, C] and makes B the current
     * speaker.
     */
    public synchronized void micApproved(int queueIndex, Speaker speaker) {
        int uid = speaker.userInfo.getId();
        if (isTeacher(uid) || isAssistant(uid)) {
            return;
        }
        if (isCurrUser(uid)) {
            myMicStatus = MIC_STATUS_APPROVED;
        }
        if (queueIndex == 0) {
            currMicUserId = uid;
        }

        // 移除队列中已有的同一用户，再按新位置插入
        for (Speaker speaker2 : micQueue) {
            if (speaker2.userInfo.getId() == uid) {
                micQueue.remove(speaker2);
                break;
            }
        }

        micQueue.add(queueIndex, speaker);
    }

    /**
     * Status returns to IDLE only for the local user. The current speaker and the big-video slot
     * are cleared only if they belong to uid. If uid is not queued, removing it changes nothing
     * else.
     */
    public void micCanceled(int uid) {
        if (isCurrUser(uid)) {
            myMicStatus = MIC_STATUS_IDLE;
        }
        if (currMicUserId == uid) {
            currMicUserId = 0;
        }
        micQueueRemove(uid);
        if (videoBigUid == uid) {
            videoBigUid = 0;
        }
    }

    public void closeMicQueue() {
        isMicQueueClosed = true;
        // 清空麦序，重置说话状态，不允许抢麦
        micQueue.clear();
        currMicUserId = 0;
        myMicStatus = MIC_STATUS_UNAVAILABILITY;

        // The teacher keeps the big video. Any student in it is cleared along with the queue.
        if (!isTeacher(videoBigUid)) {
            // 清除讲台大视频展示状态
            videoBigUid = 0;
        }
    }

    /**
     * The queue and current speaker cleared by closeMicQueue are not restored, so users must apply
     * again.
     */
    public void openMicQueue() {
        isMicQueueClosed = false;
        // 重置说话状态，允许抢麦
        myMicStatus = MIC_STATUS_IDLE;
    }

    /**
     * Unlike closeMicQueue, this leaves isMicQueueClosed and videoBigUid unchanged and returns the
     * status to IDLE.
     */
    public void micCancelAll() {
        // 清空麦序，重置说话状态
        micQueue.clear();
        currMicUserId = 0;
        myMicStatus = MIC_STATUS_IDLE;
    }

    /**
     * The parameter is compared as a uid. For the teacher only isTeacherVideoOpened changes. For
     * anyone else the first queued speaker with that uid gets the new flag, and an uid that is not
     * queued is ignored.
     */
    public void videoSwitchChanged(int index, boolean isVideoOpen) {
        if (!isTeacher(index)) {
            for (Speaker speaker : micQueue) {
                if (speaker.userInfo.getId() == index) {
                    speaker.isVideoOpen = isVideoOpen;
                    return;
                }
            }
        }else {
            isTeacherVideoOpened = isVideoOpen;
        }
    }

    /**
     * Turning the switch off forces every queued speaker's video flag off. Turning it on leaves
     * those flags as they are.
     */
    public void videoMainSwitchChanged(boolean videoMainOnOff) {
        videoMainSwitchOn = videoMainOnOff;
        if (!videoMainSwitchOn) {
            for (Speaker speaker : micQueue) {
                speaker.isVideoOpen = false;
            }
        }
    }

    /**
     * Also true when both values are 0, that is with no big video and no teacherId set.
     */
    public boolean isTeacherInBigVideo() {
        return videoBigUid == teacherId;
    }

    private boolean isCurrUser(int uid) {
        return currUid == uid;
    }

    private boolean isMicQueueContains(int uid) {
        boolean containSuper = false;
        for (Speaker speaker : micQueue) {
            if (speaker.userInfo.getId() == uid) {
                containSuper = true;
                break;
            }
        }
        return containSuper;
    }

    private void micQueueAdd(int uid, String nickname, boolean isVideoOpen) {
        UserInfo userInfo = new UserInfo(uid, nickname);
        Speaker speaker = new Speaker(userInfo);
        speaker.isVideoOpen = isVideoOpen;
        micQueue.add(speaker);
    }

    /**
     * Clears currMicUserId when it matches, even if no queue entry exists. It returns the removed
     * speaker's UserInfo, or null, and returning right after remove ends the loop.
     */
    private UserInfo micQueueRemove(int uid) {
        if (uid == currMicUserId) {
            currMicUserId = 0;
        }
        for (Speaker speaker : micQueue) {
            if (speaker.userInfo.getId() == uid) {
                micQueue.remove(speaker);
                return speaker.userInfo;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(latestMessageId);
        dest.writeLong(latestStrokeId);
        dest.writeInt(roomId);
        dest.writeInt(teacherId);
        dest.writeString(teacherName);
        dest.writeByte((byte) (isTeacherOnline ? 1 : 0));
        dest.writeByte((byte) (isTeacherVideoOpened ? 1 : 0));
        dest.writeList(assistantList);
        dest.writeInt(onlineUserCount);
        dest.writeByte((byte) (userCountContainByTruman ? 1 : 0));
        dest.writeTypedList(micQueue);
        dest.writeInt(currMicUserId);
        dest.writeByte((byte) (isMicQueueClosed ? 1 : 0));
        dest.writeInt(currUid);
        dest.writeInt(myMicStatus);
        dest.writeInt(micTime);
        dest.writeInt(micTimeRemain);
        dest.writeInt(videoBigUid);
        dest.writeByte((byte) (videoMainSwitchOn ? 1 : 0));
        dest.writeParcelable(currQuestion, flags);
        dest.writeList(myAnswer);
    }
}
