/*
 * Holds the state of one home-page exam card: the chosen course set and quiz, its course list and
 * current course, and maps keyed by course prefix for menus, keypoints and last unfinished
 * exercises. The prefix and id getters read through favoriteQuiz and return fixed fallback values
 * when it or its parts are missing. Parceling carries the quiz, the course list, the current
 * course and two flags, written and read in the same order.
 */
package com.vallenix.android.module.home.tiku.cardloader;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.business.advert.RecLectureWrapper;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.business.question.data.report.SimpleUserReport;
import com.vallenix.android.business.tiku.common.model.Course;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.home.banner.BannerData;
import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.keypoint.essay.EssayPdpgConstData;
import com.vallenix.android.uni.feature.exercise.latest.data.BriefExerciseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;

public class Card extends BaseData implements Parcelable {

    /**
     * Shared instance built by the no-arg constructor, so every caller that reads it sees the same
     * object and the same maps.
     */
    public static Card EMPTY_CARD = new Card();

    /**
     * Not written to the parcel; it is reached through hasFreeVip() and setHasFreeVip().
     */
    private boolean hasFreeVip = false;
    public FavoriteQuiz favoriteQuiz;
    public List<CourseWithConfig> courseList;
    /**
     * Course id that getCurrentCoursePrefix matches against the ids in courseList.
     */
    public int currentCourse;
    public boolean infoLoaded = false;
    public boolean courseCollapse = true;
    public BannerData banner;
    public MenuInfo menuInfo;
    /**
     * The three maps are keyed by a course prefix, such as the one getCurrentCoursePrefix returns.
     * They start empty rather than null, so callers can put into them directly, and none of them
     * is written to a parcel.
     */
    public Map<String, MenuInfo> coursePrefixToMenu = new HashMap<>();
    public Map<String, List<Keypoint>> coursePrefixToKeyPoints = new HashMap<>();
    public Map<String, BriefExerciseInfo> coursePrefixToLastUnfinishedExercise = new HashMap<>();
    public SimpleUserReport userReport;
    public EssayPdpgConstData essayPdpgConstData;

    public RecLectureWrapper recMiniBanner;

    public Card() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value. Fields not read here keep their initializer values, so the maps come back
     * empty and courseCollapse is overwritten only by the parceled byte.
     */
    protected Card(Parcel in) {
        favoriteQuiz = in.readParcelable(FavoriteQuiz.class.getClassLoader());
        courseList = in.createTypedArrayList(CourseWithConfig.CREATOR);
        currentCourse = in.readInt();
        infoLoaded = in.readByte() != 0;
        courseCollapse = in.readByte() != 0;
    }

    /**
     * Returns -1 when there is no quiz or no course set, while getQuizId returns 0 for the same
     * missing case.
     */
    public int getCourseSetId() {
        if (favoriteQuiz == null || favoriteQuiz.getCourseSet() == null) {
            return -1;
        }
        return favoriteQuiz.getCourseSet().getId();
    }

    public String getCourseSetPrefix() {
        if (favoriteQuiz == null || favoriteQuiz.getCourseSet() == null) {
            return "";
        }
        return favoriteQuiz.getCourseSet().getPrefix();
    }

    /**
     * Works like getCourseSetPrefix, but reads the ke course set and returns "" when it is absent.
     */
    public String getKeCoursetSetPrefix() {
        if (favoriteQuiz == null || favoriteQuiz.getKeCourseSet() == null) {
            return "";
        }
        return favoriteQuiz.getKeCourseSet().getPrefix();
    }

    public int getQuizId() {
        if (favoriteQuiz == null || favoriteQuiz.getQuiz() == null) {
            return 0;
        }
        return favoriteQuiz.getQuiz().getId();
    }

    public int getCurrentCourse() {
        return currentCourse;
    }

    /**
     * Returns the prefix of the courseList entry whose id equals currentCourse. With a null or
     * empty list, or with no match, it falls back to the course set prefix. Example: with ids [3,
     * 7] and currentCourse 7 it returns the second entry's prefix; with currentCourse 9 it returns
     * getCourseSetPrefix(), which is "" when favoriteQuiz is null.
     */
    public String getCurrentCoursePrefix() {
        int course = getCurrentCourse();
        String prefix = null;
        if (CollectionUtils.isEmpty(courseList)) {
            prefix = getCourseSetPrefix();
        } else {
            for (Course courseWithConfig : courseList) {
                if (courseWithConfig.getId() == course) {
                    return courseWithConfig.getPrefix();
                }
            }
            prefix = getCourseSetPrefix();
        }
        return prefix;
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    /**
     * Uses a fixed title when no quiz is chosen. Otherwise it takes the course set name, joined to
     * the quiz name with a hyphen when a quiz exists, so course set "A" with quiz "B" gives "A-B".
     */
    public String genCardTitle() {
        String cardTitle;
        if (favoriteQuiz == null) {
            cardTitle = "目标考试";
        } else {
            CourseSet courseSet = favoriteQuiz.getCourseSet();
            Quiz quiz = favoriteQuiz.getQuiz();
            cardTitle = courseSet.getName();
            if (quiz != null) {
                cardTitle = String.format("%s-%s", courseSet.getName(), quiz.getName());
            }
        }
        return cardTitle;
    }

    public boolean hasFreeVip() {
        return hasFreeVip;
    }

    public void setHasFreeVip(boolean hasFreeVip) {
        this.hasFreeVip = hasFreeVip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five parceled fields in the order the constructor reads them; each boolean is one
     * byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(favoriteQuiz, i);
        parcel.writeTypedList(courseList);
        parcel.writeInt(currentCourse);
        parcel.writeByte((byte) (infoLoaded ? 1 : 0));
        parcel.writeByte((byte) (courseCollapse ? 1 : 0));
    }
}
