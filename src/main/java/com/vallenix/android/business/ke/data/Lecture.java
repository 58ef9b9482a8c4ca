package com.vallenix.android.business.ke.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A lecture (a course of live/replay episodes) as the lecture APIs send it: title, description,
 * teachers, episodes, its course, whether the user pinned it, and its type flags; read by Gson.
 */
public class Lecture implements Parcelable {
    private long id;
    private int courseId;
    private String title;
    private String desc;
    private long startTime;
    private long endTime;
    private boolean pinned;
    private boolean hasAddress;
    private boolean canAudition;
    private LectureFlag typeFlags;
    private List<Teacher> teachers;
    private List<Episode> episodes;

    public Lecture() {
    }

    protected Lecture(Parcel in) {
        id = in.readLong();
        courseId = in.readInt();
        title = in.readString();
        desc = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        pinned = in.readByte() != 0;
        hasAddress = in.readByte() != 0;
        canAudition = in.readByte() != 0;
        if (in.readByte() != 0) {
            typeFlags = new LectureFlag();
            typeFlags.systemLecture = in.readByte() != 0;
            typeFlags.interviewLecture = in.readByte() != 0;
            typeFlags.writtenLecture = in.readByte() != 0;
            typeFlags.writtenSmallClassLecture = in.readByte() != 0;
        }
        teachers = in.createTypedArrayList(Teacher.CREATOR);
        episodes = in.createTypedArrayList(Episode.CREATOR);
    }

    public static final Creator<Lecture> CREATOR = new Creator<Lecture>() {
        @Override
        public Lecture createFromParcel(Parcel source) {
            return new Lecture(source);
        }

        @Override
        public Lecture[] newArray(int size) {
            return new Lecture[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(courseId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (hasAddress ? 1 : 0));
        dest.writeByte((byte) (canAudition ? 1 : 0));
        dest.writeByte((byte) (typeFlags != null ? 1 : 0));
        if (typeFlags != null) {
            dest.writeByte((byte) (typeFlags.systemLecture ? 1 : 0));
            dest.writeByte((byte) (typeFlags.interviewLecture ? 1 : 0));
            dest.writeByte((byte) (typeFlags.writtenLecture ? 1 : 0));
            dest.writeByte((byte) (typeFlags.writtenSmallClassLecture ? 1 : 0));
        }
        dest.writeTypedList(teachers);
        dest.writeTypedList(episodes);
    }

    public long getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isHasAddress() {
        return hasAddress;
    }

    public boolean isCanAudition() {
        return canAudition;
    }

    public LectureFlag getTypeFlags() {
        return typeFlags;
    }

    /** The teachers, never null. */
    public List<Teacher> getTeachers() {
        return teachers == null ? new ArrayList<>() : teachers;
    }

    /** The episodes, never null. */
    public List<Episode> getEpisodes() {
        return episodes == null ? new ArrayList<>() : episodes;
    }

    /** What kind of lecture this is; a written small-class lecture opens its own screen. */
    public static class LectureFlag {
        private boolean systemLecture;
        private boolean interviewLecture;
        private boolean writtenLecture;
        private boolean writtenSmallClassLecture;

        public boolean isSystemLecture() {
            return systemLecture;
        }

        public boolean isInterviewLecture() {
            return interviewLecture;
        }

        public boolean isWrittenLecture() {
            return writtenLecture;
        }

        public boolean isWrittenSmallClassLecture() {
            return writtenSmallClassLecture;
        }
    }
}
