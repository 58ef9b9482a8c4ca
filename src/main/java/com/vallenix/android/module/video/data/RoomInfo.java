/*
 * Holds the live state of a video room (timing, message cursors, teacher identity, mic mode,
 * large-video choice) and the list of users currently on the mic, and updates that state as mic
 * and device events arrive. Speakers enter the list through micApplied or micApproved and leave
 * through micCanceled, userQuit, closeMicQueue or micCancelAll. addSpeaker sets teacherSpeaker or
 * mineSpeaker when the added uid matches, and removeSpeaker clears mineSpeaker and currSpeaker for
 * the removed uid. getSpeakerMicStatus folds micMode, the queue flag and a speaker's permissions
 * into one status code. The object round-trips through a Parcel, and both readers must consume
 * fields in exactly the order writeToParcel writes them.
 */
package com.vallenix.android.module.video.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.UserSession;

public class RoomInfo extends BaseData implements Parcelable {
    /**
     * micMode holds one of these; isMicOpen treats any value above 0 (free or scramble) as open
     * even when the queue flag is false, while order mode (0) needs isMicrophoneQueueOpen.
     */
    public static final int MIC_MODE_CLOSE = -1;
    public static final int MIC_MODE_FREE_MIC = 1;
    public static final int MIC_MODE_ORDER_MIC = 0;
    public static final int MIC_MODE_SCRAMBLE_MIC = 2;
    public static final String TAG = "RoomInfo";
    public static final int VIDEO_POSITION_TEACHER = 20;
    /**
     * getVideoSpeakerCount inspects only this many entries from the front of speakingUserList.
     */
    public static final int VIDEO_STUDENT_COUNT_MAX = 3;
    public static final int VIDEO_STYLE_LARGE_VIDEO_CLOSE = 0;
    public static final int VIDEO_STYLE_STUDENT_INTERACTIVE_SCREEN_BIG_VIDEO = 4;
    public static final int VIDEO_STYLE_STUDENT_ON_LARGE_VIDEO = 2;
    public static final int VIDEO_STYLE_TEACHER_ON_LARGE_VIDEO = 1;
    public static final int VIDEO_STYLE_TEACHER_ON_SCREEN_SHARE = 3;
    /**
     * Looked up by key in getBizAttr, where the first matching entry wins.
     */
    public List<BizAttr> bizAttrs;
    public boolean banAllMessage = false;
    public List<MicStatus> micStatusList;
    public boolean micApplyPause;
    public List<Integer> myAnswer;
    /**
     * When true, userEnter and userQuit leave userCount untouched, so the count is only changed
     * through setUserCount.
     */
    public boolean userCountContainByTruman = false;
    /**
     * Only isUserChatBanned reads this, and it is carried through the Parcel.
     */
    public int currUid;
    public HashMap<Integer, GroupInfo> groupInfoMap;
    public Speaker mineSpeaker;
    public VideoQuestion question;
    public VideoQuestionSummary questionSummary;
    public int room_id;
    public long startTime;
    public long endTime;
    public int startDuration;
    public long latestMessageId;
    public long latestStrokeId;
    public long latestTopMessageId;
    public boolean isMineChatBanned = false;
    public int userCount = 0;
    public int teacherId = 0;
    /** The name of the teacher, as the episode gives it. */
    public transient String teacherName;
    /** Whether the room's teacher is in the room. */
    public boolean isTeacherOnline = false;
    public boolean isMicrophoneQueueOpen = false;
    public boolean isVideoMicOpen = false;
    /**
     * Copy-on-write so closeMicQueue can remove entries while iterating with for-each; the Parcel
     * readers install a plain ArrayList instead, and convertSpeakingUserList2COW puts a
     * copy-on-write list back.
     */
    public List<Speaker> speakingUserList = new CopyOnWriteArrayList();
    /**
     * One of the VIDEO_STYLE constants; closeMicQueue checks for 2 (student on large video) before
     * clearing largeUid.
     */
    public int videoStyle = 0;
    /**
     * Uid shown in the large video; 0 means none, and micCanceled and closeMicQueue reset it to 0.
     */
    public int largeUid = 0;
    /** The study room's microphone queue: the users on its seats. */
    public List<Speaker> micQueue;
    public Speaker teacherSpeaker = null;
    /**
     * Set by micApproved only in order or scramble mode and never to the teacher; cleared when
     * that uid is removed.
     */
    public Speaker currSpeaker = null;
    /**
     * Starts at -1, so a fresh room reports the mic as closed until setMicMode or the Parcel sets
     * it.
     */
    public int micMode = -1;
    public int micTime = 0;
    public int micTimeRemain = 0;

    public RoomInfo() {
        Log.d(TAG, "RoomInfo constructor");
    }

    /**
     * Counts only when userCountContainByTruman is false; the uid is not recorded.
     */
    @Deprecated
    public void userEnter(int uid) {
        if (!this.userCountContainByTruman) {
            this.userCount++;
        }
    }

    /**
     * The speaker is dropped from the list first, then the count is decremented and clamped, e.g.
     * userCount 0 becomes -1 and is reset to 0.
     */
    @Deprecated
    public void userQuit(int uid) {
        if (isInSpeakingUserList(uid)) {
            removeSpeaker(uid);
        }
        if (!this.userCountContainByTruman) {
            int count = this.userCount - 1;
            this.userCount = count;
            if (count < 0) {
                this.userCount = 0;
            }
        }
    }

    /**
     * An existing entry for the uid is reused, so a repeated application never adds a second
     * Speaker; either way its queue status becomes 11.
     */
    public void micApplied(UserInfo userInfo) {
        Speaker speakerByUid = getSpeakerByUid(userInfo.getId());
        if (speakerByUid == null) {
            speakerByUid = new Speaker(userInfo);
            addSpeaker(speakerByUid);
        }
        speakerByUid.setMicQueueStatus(11);
    }

    /**
     * Removing and re-adding replaces any stale entry with the passed object and moves it to the
     * end of the list. The start time is back-dated by the speaker's accumulated duration, e.g.
     * 5000 ms already spoken at time T gives a start of T-5000, so elapsed time continues.
     * currSpeaker changes only in order (0) or scramble (2) mode and never to the teacher.
     */
    public void micApproved(Speaker speaker) {
        if (isInSpeakingUserList(speaker.getId())) {
            removeSpeaker(speaker.getId());
        }
        addSpeaker(speaker);
        speaker.setMicQueueStatus(12);
        speaker.setSpeakStart(System.currentTimeMillis() - speaker.getSpeakerDuration());
        int mode = this.micMode;
        if (mode == 0 || mode == 2) {
            if (speaker.getId() != this.teacherId) {
                this.currSpeaker = speaker;
            }
        }
    }

    /**
     * Takes the existing entry for the uid or builds a new Speaker, applies the mic id and the
     * four permission and device flags, then delegates; the delegate's remove-and-add keeps a
     * single entry per uid.
     */
    public void micApproved(UserInfo userInfo, int micId, boolean audioPermission, boolean videoPermission, boolean audioOpen, boolean videoOpen) {
        Speaker speakerByUid = getSpeakerByUid(userInfo.getId());
        if (speakerByUid == null) {
            speakerByUid = new Speaker(userInfo);
        }
        speakerByUid.setMicId(micId);
        speakerByUid.setAudioPermission(audioPermission);
        speakerByUid.setVideoPermission(videoPermission);
        speakerByUid.setAudioOpen(audioOpen);
        speakerByUid.setVideoOpen(videoOpen);
        micApproved(speakerByUid);
    }

    /**
     * Clears the large video first if it was showing this user, then drops the user from the list.
     */
    public void micCanceled(int uid) {
        if (this.largeUid == uid) {
            this.largeUid = 0;
        }
        removeSpeaker(uid);
    }

    /**
     * Only speakers of type 2 are removed; others, including the teacher, stay listed, and
     * teacherSpeaker is kept. mineSpeaker and currSpeaker are cleared regardless of type, and
     * largeUid is reset only when a non-teacher was on the large video in student style.
     */
    public void closeMicQueue() {
        this.isMicrophoneQueueOpen = false;
        for (Speaker speaker : this.speakingUserList) {
            if (speaker.getType() == 2) {
                this.speakingUserList.remove(speaker);
            }
        }
        this.mineSpeaker = null;
        this.currSpeaker = null;
        if (this.videoStyle == 2 && !isTeacher(this.largeUid)) {
            this.largeUid = 0;
        }
    }

    /**
     * Empties the list but leaves teacherSpeaker and largeUid as they were.
     */
    public void micCancelAll() {
        this.speakingUserList.clear();
        this.mineSpeaker = null;
        this.currSpeaker = null;
    }

    public List<Speaker> getSpeakingUserList() {
        return this.speakingUserList;
    }

    /**
     * Returns 0 when the list is null, so callers such as getSpeakerByIndex and
     * getVideoSpeakerCount are null-safe.
     */
    public int getSpeakingUserListSize() {
        List<Speaker> list = this.speakingUserList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Out-of-range indexes return null instead of throwing, e.g. index 3 on a list of 3.
     */
    public Speaker getSpeakerByIndex(int index) {
        if (index < 0 || index >= getSpeakingUserListSize()) {
            return null;
        }
        return this.speakingUserList.get(index);
    }

    /**
     * Linear search by uid; returns the first match or null when the list is empty or has no
     * match.
     */
    public Speaker getSpeakerByUid(int uid) {
        if (CollectionUtils.isEmpty(this.speakingUserList)) {
            return null;
        }
        for (Speaker speaker : this.speakingUserList) {
            if (speaker.getId() == uid) {
                return speaker;
            }
        }
        return null;
    }

    /**
     * Looks the current session user up in the list rather than returning the mineSpeaker field,
     * so the two can differ, e.g. after closeMicQueue nulls the field but keeps a non-type-2 entry
     * for this user.
     */
    public Speaker getMineSpeaker() {
        return getSpeakerByUid(UserSession.getInstance().getUserId());
    }

    /**
     * Uses the mineSpeaker field, not getMineSpeaker, so a null field yields the null-speaker
     * statuses.
     */
    public int getMineMicStatus() {
        return getSpeakerMicStatus(this.mineSpeaker);
    }

    /**
     * Only in scramble mode is a current speaker of type 15 hidden (null is returned); every other
     * mode returns the field unchanged.
     */
    public Speaker getCurrSpeaker() {
        if (this.micMode != 2) {
            return this.currSpeaker;
        }
        Speaker speaker = this.currSpeaker;
        if (speaker == null || speaker.getType() != 15) {
            return this.currSpeaker;
        }
        return null;
    }

    /**
     * Teacher events update only teacherSpeaker, even if the teacher also has a list entry; events
     * for uids not in the list are ignored.
     */
    public void onDeviceEvent(int uid, boolean audioOpen, boolean videoOpen) {
        if (isTeacher(uid)) {
            if (this.teacherSpeaker != null) {
                this.teacherSpeaker.setAudioOpen(audioOpen);
                this.teacherSpeaker.setVideoOpen(videoOpen);
            }
            return;
        }
        Speaker speakerByUid = getSpeakerByUid(uid);
        if (speakerByUid != null) {
            speakerByUid.setAudioOpen(audioOpen);
            speakerByUid.setVideoOpen(videoOpen);
        }
    }

    /**
     * Same routing as onDeviceEvent but for video alone: the teacher goes to teacherSpeaker,
     * others to their first list entry.
     */
    public void videoSwitchChanged(int uid, boolean videoOpen) {
        if (!isTeacher(uid)) {
            for (Speaker speaker : this.speakingUserList) {
                if (speaker.getId() == uid) {
                    speaker.setVideoOpen(videoOpen);
                    return;
                }
            }
            return;
        }
        if (this.teacherSpeaker != null) {
            this.teacherSpeaker.setVideoOpen(videoOpen);
        }
    }

    /**
     * Closing the video mic forces video off for type 2 speakers; reopening does not turn any
     * speaker's video back on.
     */
    public void onVideoMicEvent(boolean open) {
        this.isVideoMicOpen = open;
        if (!open) {
            for (Speaker speaker : this.speakingUserList) {
                if (speaker.getType() == 2) {
                    speaker.setVideoOpen(false);
                }
            }
        }
    }

    public void openMicQueue() {
        this.isMicrophoneQueueOpen = true;
    }

    /**
     * E.g. micMode 1 with the queue flag false gives true; micMode 0 gives true only when the
     * queue flag is set.
     */
    public boolean isMicOpen() {
        return this.isMicrophoneQueueOpen || this.micMode > 0;
    }

    public boolean isMicQueueClosed() {
        return !this.isMicrophoneQueueOpen;
    }

    public boolean isTeacher(int uid) {
        return this.teacherId == uid;
    }

    /**
     * Also true when both largeUid and teacherId are still 0.
     */
    public boolean isTeacherInBigVideo() {
        return this.largeUid == this.teacherId;
    }

    public boolean isSelfSpeaker() {
        Speaker speaker = this.currSpeaker;
        return speaker != null && speaker.getId() == UserSession.getInstance().getUserId();
    }

    /**
     * Requires the queue to be open, a current speaker with video on, and that speaker not of type
     * 15.
     */
    public boolean isCurrentSpeakVideoOpen() {
        Speaker speaker;
        return this.isMicrophoneQueueOpen && (speaker = this.currSpeaker) != null && speaker.isVideoOpen() && this.currSpeaker.getType() != 15;
    }

    /**
     * A start time of 0 or less means the class has not started.
     */
    public boolean isClassStart() {
        return this.startTime > 0;
    }

    public boolean isTeacherVideoOpened() {
        Speaker speaker = this.teacherSpeaker;
        return speaker != null && speaker.isVideoOpen();
    }

    public boolean isTeacherAudioOpened() {
        Speaker speaker = this.teacherSpeaker;
        return speaker != null && speaker.isAudioOpen();
    }

    /**
     * E.g. five speakers with video open at indexes 1, 3 and 4 gives 1, because only indexes 0 to
     * 2 are checked.
     */
    public int getVideoSpeakerCount() {
        int min = Math.min(VIDEO_STUDENT_COUNT_MAX, getSpeakingUserListSize());
        int count = 0;
        for (int index = 0; index < min; index++) {
            if (this.speakingUserList.get(index).isVideoOpen()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Copies the current entries into a new copy-on-write list; needed after unparcelling before
     * closeMicQueue removes entries during iteration.
     */
    public void convertSpeakingUserList2COW() {
        this.speakingUserList = new CopyOnWriteArrayList(this.speakingUserList);
    }

    /**
     * Returns -1 when the uid is not listed.
     */
    public int getPositionInSpeakingUserList(int uid) {
        for (int index = 0; index < this.speakingUserList.size(); index++) {
            if (this.speakingUserList.get(index).getId() == uid) {
                return index;
            }
        }
        return -1;
    }

    public BizAttr getBizAttr(String str) {
        if (CollectionUtils.isEmpty(this.bizAttrs)) {
            return null;
        }
        for (BizAttr bizAttr : this.bizAttrs) {
            if (StringUtils.equals(bizAttr.getKey(), str)) {
                return bizAttr;
            }
        }
        return null;
    }

    /**
     * Same search as getSpeakerByUid, reduced to a yes or no.
     */
    private boolean isInSpeakingUserList(int uid) {
        if (CollectionUtils.isEmpty(this.speakingUserList)) {
            return false;
        }
        for (Speaker speaker : this.speakingUserList) {
            if (speaker.getId() == uid) {
                return true;
            }
        }
        return false;
    }

    public List<MicStatus> getMicStatusList() {
        return this.micStatusList;
    }

    /**
     * Duplicates by uid are ignored. The teacher check comes first, so when the session user is
     * the teacher only teacherSpeaker is set, not mineSpeaker.
     */
    private void addSpeaker(Speaker speaker) {
        if (!isInSpeakingUserList(speaker.getId())) {
            this.speakingUserList.add(speaker);
            if (speaker.getId() == this.teacherId) {
                this.teacherSpeaker = speaker;
            } else if (speaker.getId() == UserSession.getInstance().getUserId()) {
                this.mineSpeaker = speaker;
            }
        }
    }

    /**
     * Removes only the first entry with the uid and returns at once; teacherSpeaker is not cleared
     * here.
     */
    private void removeSpeaker(int uid) {
        if (!CollectionUtils.isEmpty(this.speakingUserList)) {
            for (Speaker speaker : this.speakingUserList) {
                if (speaker.getId() == uid) {
                    this.speakingUserList.remove(speaker);
                    Speaker mine = this.mineSpeaker;
                    if (mine != null && mine.getId() == uid) {
                        this.mineSpeaker = null;
                    }
                    Speaker current = this.currSpeaker;
                    if (current != null && current.getId() == uid) {
                        this.currSpeaker = null;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Closed mic gives 1 and scramble mode gives 0 for anyone. Other modes than free go through
     * the queue: null speaker 10, no audio permission 2, otherwise the speaker's queue status.
     * Free mode gives 0 for null, 2 without permission, else 21 when audio is open and 20 when
     * not; e.g. micMode 1 with permission and audio off gives 20.
     */
    public int getSpeakerMicStatus(Speaker speaker) {
        if (!isMicOpen()) {
            return 1;
        }
        if (this.micMode != 1) {
            return this.micMode == 2 ? 0 : speaker == null ? 10 : !speaker.hasAudioPermission() ? 2 : speaker.getMicQueueStatus();
        }
        return speaker == null ? 0 : !speaker.hasAudioPermission() ? 2 : speaker.isAudioOpen() ? 21 : 20;
    }

    public void setUserCountContainByTruman(boolean userCountContainByTruman) {
        this.userCountContainByTruman = userCountContainByTruman;
    }

    public long getRoomId() {
        return this.room_id;
    }

    /**
     * The long is narrowed to int, so ids beyond int range keep only their low 32 bits, e.g.
     * 2^32+5 becomes 5.
     */
    public void setRoomId(long j) {
        this.room_id = (int) j;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long j) {
        this.endTime = j;
    }

    public int getStartDuration() {
        return this.startDuration;
    }

    public void setStartDuration(int startDuration) {
        this.startDuration = startDuration;
    }

    public long getLatestMessageId() {
        return this.latestMessageId;
    }

    public void setLatestMessageId(long j) {
        this.latestMessageId = j;
    }

    public long getLatestStrokeId() {
        return this.latestStrokeId;
    }

    public void setLatestStrokeId(long j) {
        this.latestStrokeId = j;
    }

    public long getLatestTopMessageId() {
        return this.latestTopMessageId;
    }

    public void setLatestTopMessageId(long j) {
        this.latestTopMessageId = j;
    }

    public int getUserCount() {
        return this.userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /** The user on the mic now (0: none). */
    public int getMicCurrUserId() {
        return currSpeaker == null ? 0 : currSpeaker.getId();
    }

    /**
     * Null when the uid is not in the speaking list.
     */
    public String getMicNickname(int uid) {
        Speaker speaker = getSpeakerByUid(uid);
        return speaker == null ? null : speaker.getName();
    }

    public int getTeacherId() {
        return this.teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public VideoQuestion getQuestion() {
        return this.question;
    }

    public void setQuestion(VideoQuestion videoQuestion) {
        this.question = videoQuestion;
    }

    public boolean isUserCountContainByTruman() {
        return this.userCountContainByTruman;
    }

    public int getMicMode() {
        return this.micMode;
    }

    public Speaker getTeacherSpeaker() {
        return this.teacherSpeaker;
    }

    public int getLargeUid() {
        return this.largeUid;
    }

    public int getVideoStyle() {
        return this.videoStyle;
    }

    public boolean isBanAllMessage() {
        return this.banAllMessage;
    }

    public boolean isMicApplyPause() {
        return this.micApplyPause;
    }

    public boolean isMicrophoneQueueOpen() {
        return this.isMicrophoneQueueOpen;
    }

    // Only the current user's ban (currUid) is known to the room.
    public boolean isUserChatBanned(int uid) {
        return uid == this.currUid && this.isMineChatBanned;
    }

    public void setMicMode(int micMode) {
        this.micMode = micMode;
    }

    public int getMicTime() {
        return this.micTime;
    }

    public void setMicTime(int micTime) {
        this.micTime = micTime;
    }

    public int getMicTimeRemain() {
        return this.micTimeRemain;
    }

    public void setMicTimeRemain(int micTimeRemain) {
        this.micTimeRemain = micTimeRemain;
    }

    public void setCurrUid(int currUid) {
        this.currUid = currUid;
    }

    public List<BizAttr> getBizAttrs() {
        return this.bizAttrs;
    }

    /**
     * Builds instances through the Parcel constructor below.
     */
    public static final Parcelable.Creator<RoomInfo> CREATOR = new Parcelable.Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel parcel) {
            return new RoomInfo(parcel);
        }

        @Override
        public RoomInfo[] newArray(int i) {
            return new RoomInfo[i];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel writes them; any change to one side must be
     * mirrored in both readers. teacherName, isTeacherOnline and micQueue are not written, so they
     * come back as null, false and null.
     */
    public RoomInfo(Parcel parcel) {
        this.room_id = parcel.readInt();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.startDuration = parcel.readInt();
        this.latestMessageId = parcel.readLong();
        this.latestStrokeId = parcel.readLong();
        this.latestTopMessageId = parcel.readLong();
        this.userCount = parcel.readInt();
        this.teacherId = parcel.readInt();
        this.micApplyPause = parcel.readByte() != 0;
        this.isMicrophoneQueueOpen = parcel.readByte() != 0;
        this.isVideoMicOpen = parcel.readByte() != 0;
        this.videoStyle = parcel.readInt();
        this.largeUid = parcel.readInt();
        // createTypedArrayList returns a plain ArrayList, replacing the copy-on-write list the
        // field starts with.
        this.speakingUserList = parcel.createTypedArrayList(Speaker.CREATOR);
        // These three are read as separate objects, so after unparcelling they are not the same
        // instances as the matching entries in speakingUserList and updates to one are not seen
        // through the other.
        this.teacherSpeaker = (Speaker) parcel.readParcelable(Speaker.class.getClassLoader());
        this.mineSpeaker = (Speaker) parcel.readParcelable(Speaker.class.getClassLoader());
        this.currSpeaker = (Speaker) parcel.readParcelable(Speaker.class.getClassLoader());
        this.micMode = parcel.readInt();
        this.micTime = parcel.readInt();
        this.micTimeRemain = parcel.readInt();
        // Each list is created fresh before readList fills it, so these fields are never null
        // after reading.
        ArrayList arrayList = new ArrayList();
        this.micStatusList = arrayList;
        parcel.readList(arrayList, MicStatus.class.getClassLoader());
        this.question = (VideoQuestion) parcel.readParcelable(VideoQuestion.class.getClassLoader());
        this.questionSummary = (VideoQuestionSummary) parcel.readParcelable(VideoQuestionSummary.class.getClassLoader());
        // The map is written with writeSerializable and read back as a HashMap through this cast.
        this.groupInfoMap = (HashMap) parcel.readSerializable();
        ArrayList arrayList2 = new ArrayList();
        this.bizAttrs = arrayList2;
        parcel.readList(arrayList2, BizAttr.class.getClassLoader());
        this.banAllMessage = parcel.readByte() != 0;
        this.isMineChatBanned = parcel.readByte() != 0;
        this.userCountContainByTruman = parcel.readByte() != 0;
        this.currUid = parcel.readInt();
        ArrayList arrayList3 = new ArrayList();
        this.myAnswer = arrayList3;
        parcel.readList(arrayList3, Integer.class.getClassLoader());
    }

    /**
     * Same sequence as the Parcel constructor but overwrites this instance in place; fields not in
     * the Parcel, such as teacherName, keep their current values.
     */
    public void readFromParcel(Parcel parcel) {
        this.room_id = parcel.readInt();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.startDuration = parcel.readInt();
        this.latestMessageId = parcel.readLong();
        this.latestStrokeId = parcel.readLong();
        this.latestTopMessageId = parcel.readLong();
        this.userCount = parcel.readInt();
        this.teacherId = parcel.readInt();
        this.micApplyPause = parcel.readByte() != 0;
        this.isMicrophoneQueueOpen = parcel.readByte() != 0;
        this.isVideoMicOpen = parcel.readByte() != 0;
        this.videoStyle = parcel.readInt();
        this.largeUid = parcel.readInt();
        this.speakingUserList = parcel.createTypedArrayList(Speaker.CREATOR);
        this.teacherSpeaker = (Speaker) parcel.readParcelable(Speaker.class.getClassLoader());
        this.mineSpeaker = (Speaker) parcel.readParcelable(Speaker.class.getClassLoader());
        this.currSpeaker = (Speaker) parcel.readParcelable(Speaker.class.getClassLoader());
        this.micMode = parcel.readInt();
        this.micTime = parcel.readInt();
        this.micTimeRemain = parcel.readInt();
        ArrayList arrayList = new ArrayList();
        this.micStatusList = arrayList;
        parcel.readList(arrayList, MicStatus.class.getClassLoader());
        this.question = (VideoQuestion) parcel.readParcelable(VideoQuestion.class.getClassLoader());
        this.questionSummary = (VideoQuestionSummary) parcel.readParcelable(VideoQuestionSummary.class.getClassLoader());
        this.groupInfoMap = (HashMap) parcel.readSerializable();
        ArrayList arrayList2 = new ArrayList();
        this.bizAttrs = arrayList2;
        parcel.readList(arrayList2, BizAttr.class.getClassLoader());
        this.banAllMessage = parcel.readByte() != 0;
        this.isMineChatBanned = parcel.readByte() != 0;
        this.userCountContainByTruman = parcel.readByte() != 0;
        this.currUid = parcel.readInt();
        ArrayList arrayList3 = new ArrayList();
        this.myAnswer = arrayList3;
        parcel.readList(arrayList3, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.room_id);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeInt(this.startDuration);
        parcel.writeLong(this.latestMessageId);
        parcel.writeLong(this.latestStrokeId);
        parcel.writeLong(this.latestTopMessageId);
        parcel.writeInt(this.userCount);
        parcel.writeInt(this.teacherId);
        // b starts at 1 and is cleared only when userCountContainByTruman is false, then written
        // as that flag's byte.
        byte b = 1;
        parcel.writeByte(this.micApplyPause ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isMicrophoneQueueOpen ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isVideoMicOpen ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.videoStyle);
        parcel.writeInt(this.largeUid);
        parcel.writeTypedList(this.speakingUserList);
        parcel.writeParcelable(this.teacherSpeaker, i);
        parcel.writeParcelable(this.mineSpeaker, i);
        parcel.writeParcelable(this.currSpeaker, i);
        parcel.writeInt(this.micMode);
        parcel.writeInt(this.micTime);
        parcel.writeInt(this.micTimeRemain);
        parcel.writeList(this.micStatusList);
        parcel.writeParcelable(this.question, i);
        parcel.writeParcelable(this.questionSummary, i);
        parcel.writeSerializable(this.groupInfoMap);
        parcel.writeList(this.bizAttrs);
        parcel.writeByte(this.banAllMessage ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isMineChatBanned ? (byte) 1 : (byte) 0);
        if (!this.userCountContainByTruman) {
            b = 0;
        }
        parcel.writeByte(b);
        parcel.writeInt(this.currUid);
        parcel.writeList(this.myAnswer);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
