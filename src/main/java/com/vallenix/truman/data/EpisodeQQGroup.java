/*
 * Plain data holder pairing a lecture and course with a title, a code, an enabled flag and a
 * nested group entity that carries a group id plus one key for Android and one for iOS. Both
 * classes extend BaseData and have only field-by-field setters and getters, with no validation or
 * derived values, so whatever is set is returned unchanged.
 */
package com.vallenix.truman.data;

import com.vallenix.android.common.data.BaseData;

public class EpisodeQQGroup extends BaseData {

    /**
     * Unset ints read back as 0, an unset enabledTag as false, and unset strings and the group
     * entity as null, so callers reading through getQqGroup need a null check.
     */
    private int lectureId;
    private int courseId;
    private String title;
    private String code;
    private boolean enabledTag;
    private QqGroupEntity qqGroup;

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnabledTag(boolean enabledTag) {
        this.enabledTag = enabledTag;
    }

    public void setQqGroup(QqGroupEntity qqGroup) {
        this.qqGroup = qqGroup;
    }

    public int getLectureId() {
        return lectureId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public boolean isEnabledTag() {
        return enabledTag;
    }

    public QqGroupEntity getQqGroup() {
        return qqGroup;
    }

    /**
     * Keeps the per-platform keys side by side; choosing between androidKey and iosKey is left to
     * the caller.
     */
    public static class QqGroupEntity extends BaseData{

        private String qqGroupId;
        private String androidKey;
        private String iosKey;

        public void setQqGroupId(String qqGroupId) {
            this.qqGroupId = qqGroupId;
        }

        public void setAndroidKey(String androidKey) {
            this.androidKey = androidKey;
        }

        public void setIosKey(String iosKey) {
            this.iosKey = iosKey;
        }

        public String getQqGroupId() {
            return qqGroupId;
        }

        public String getAndroidKey() {
            return androidKey;
        }

        public String getIosKey() {
            return iosKey;
        }
    }
}
