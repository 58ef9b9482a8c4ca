package com.vallenix.android.business.ke.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A lecture (a course of live/replay episodes) as the lecture APIs send it: title, description,
 * teachers, episodes, its course, whether the user pinned it, and its type flags; read by Gson.
 */
public class Lecture {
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
