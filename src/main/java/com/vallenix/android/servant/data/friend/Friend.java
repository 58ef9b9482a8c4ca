/*
 * Extends User with the text stored for this friend in the phone's contacts and the meta for the
 * friend's study report.
 */
package com.vallenix.android.servant.data.friend;

import com.vallenix.android.servant.data.User;

public class Friend extends User {

    private String infoInPhone;

    // 好友学习报告meta
    private CourseSetMeta courseSetMeta;
    /**
     * One entry per course, next to the single course-set meta above; null until set.
     */
    private CourseMeta[] courseMetas;

    public String getInfoInPhone() {
        return infoInPhone;
    }

    public void setInfoInPhone(String infoInPhone) {
        this.infoInPhone = infoInPhone;
    }

    public CourseSetMeta getCourseSetMeta() {
        return courseSetMeta;
    }

    public void setCourseSetMeta(CourseSetMeta courseSetMeta) {
        this.courseSetMeta = courseSetMeta;
    }

    public CourseMeta[] getCourseMetas() {
        return courseMetas;
    }

    public void setCourseMetas(CourseMeta[] courseMetas) {
        this.courseMetas = courseMetas;
    }
}
