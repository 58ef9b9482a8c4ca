package com.vallenix.android.module.course.model;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.KeCourseSet;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A subject offered to follow: a group of exams (its children) or one exam, whose course set (with
 * its lecture course set and icon) is its {@link AppItemVO}.
 */
public class Subject extends BaseData {
    private String name;
    private AppItemVO appItemVO;
    private List<Subject> children;

    public String getName() {
        return name;
    }

    public AppItemVO getAppItemVO() {
        return appItemVO;
    }

    public List<Subject> getChildren() {
        return children;
    }

    /** The exam a subject stands for. */
    public static class AppItemVO extends BaseData {
        private CourseSet courseSet;
        private KeCourseSet keCourseSet;
        private String icon;

        public CourseSet getCourseSet() {
            return courseSet;
        }

        public KeCourseSet getKeCourseSet() {
            return keCourseSet;
        }

        public String getIcon() {
            return icon;
        }
    }
}
