/*
 * Gson model of a study room's detail. It maps the JSON keys id, lessons, studyRoom and
 * microLessonModule onto renamed fields. The micro-lesson module counts as one extra lesson entry
 * when it holds any micro lessons.
 */
package com.vallenix.android.module.zixi.data;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.CollectionUtils;

public class ZixiDetail extends BaseData{
    public static final int TYPE_ANSWER_GUIDE_ROOM = 2;


    @SerializedName("id")
    public long zixiId;
    public int type;
    public String title;

    @SerializedName("lessons")
    public List<ZixiLesson> lessonList;

    @SerializedName("studyRoom")
    public ZixiTemplateInfo templateInfo;

    public long startDayTime;//开课日期

    /**
     * 微课
     */
    @SerializedName("microLessonModule")
    public MicroLessonInfo microLessonInfo;

    public boolean hasMicroLesson() {
        // True only when the module is present and its list is non-empty; an empty list counts as
        // having no micro lesson.
        return microLessonInfo != null && CollectionUtils.isNotEmpty(microLessonInfo.microLessons);
    }

    public int getLessonSize() {
        // The whole micro-lesson module adds one, however many micro lessons it holds. Three
        // lessons plus a module with five micro lessons gives 4, and a null lessonList with no
        // module gives 0.
        return (hasMicroLesson() ? 1 : 0) + (lessonList != null ? lessonList.size() : 0);
    }

    public static class ZixiTemplateInfo extends BaseData {
        public long templateId;
        public long endTime;
        public long startTime;
        public String title;
        public String shortTitle;
        public int status;
        public long userCapacity;//教室容量
        public long dispatchedUserCount;
    }

    public static class MicroLessonInfo extends BaseData{
        public String shortTitle;
        public String studyDesc;

        public List<MicroLesson> microLessons;

        public boolean hasMicroLessons() {
            return CollectionUtils.isNotEmpty(microLessons);
        }
    }

    public static class MicroLesson extends BaseData {

        public MicroLessLessonInfo microLesson;

        public PrefixEpisode episode;

    }

    public static class MicroLessLessonInfo extends BaseData {

        public long id;
        public String title;

    }

}
