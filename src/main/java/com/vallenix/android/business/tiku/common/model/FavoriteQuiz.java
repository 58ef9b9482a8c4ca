/*
 * Pairs a course set with an optional quiz, a live configuration and an icon, and can be written
 * to a Parcel. Two equals overloads compare favorites by course-set id and quiz id, and a null
 * quiz counts as id 0. writeToParcel and the Parcel constructor must keep the same field order, or
 * reading back will mix up the fields.
 */
package com.vallenix.android.business.tiku.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.KeCourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class FavoriteQuiz extends BaseData implements Parcelable {
    private CourseSet courseSet;
    private Quiz quiz;

    /**
     * Gson fills this field from the JSON key "liveConfig", not "keCourseSet".
     */
    @SerializedName("liveConfig")
    private KeCourseSet keCourseSet;
    private String icon;

    public FavoriteQuiz(CourseSet courseSet, Quiz quiz, KeCourseSet keCourseSet, String icon) {
        this.courseSet = courseSet;
        this.quiz = quiz;
        this.keCourseSet = keCourseSet;
        this.icon = icon;
    }

    public CourseSet getCourseSet() {
        return courseSet;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    /**
     * A missing quiz gives 0, so two favorites without quizzes compare equal in
     * equals(FavoriteQuiz).
     */
    public int getQuizId() {
        return quiz == null ? 0 : quiz.getId();
    }

    public KeCourseSet getKeCourseSet() {
        return keCourseSet;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * This overload does not override Object.equals. A null quiz matches any quizId, so (5, 12)
     * matches a course-set-only favorite whose course set id is 5. courseSet must be non-null or
     * this throws.
     */
    public boolean equals(int courseSetId, int quizId) {
        if (courseSet.getId() != courseSetId) {
            return false;
        }
        if (quiz != null && quiz.getId() != quizId) {
            return false;
        }
        return true;
    }

    /**
     * This overload does not override Object.equals either, so hash-based collections never call
     * it. A null course set on other gives false, but this object's courseSet must be non-null.
     * Quiz ids are compared through getQuizId, so a null quiz equals quiz id 0.
     */
    public boolean equals(FavoriteQuiz other) {
        return other.courseSet != null && other.courseSet.getId() == courseSet.getId()
                && getQuizId() == other.getQuizId();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is courseSet, quiz, keCourseSet, icon, and the Parcel constructor reads
        // in that exact order.
        out.writeParcelable(courseSet, flags);
        out.writeParcelable(quiz, flags);
        out.writeParcelable(keCourseSet, flags);
        out.writeString(icon);
    }

    public static final Parcelable.Creator<FavoriteQuiz> CREATOR
            = new Parcelable.Creator<FavoriteQuiz>() {
        @Override
        public FavoriteQuiz createFromParcel(Parcel p) {
            return new FavoriteQuiz(p);
        }

        @Override
        public FavoriteQuiz[] newArray(int size) {
            return new FavoriteQuiz[size];
        }
    };

    protected FavoriteQuiz(Parcel parcel) {
        // Each class loader lets readParcelable find the concrete Creator for that type.
        courseSet = parcel.readParcelable(CourseSet.class.getClassLoader());
        quiz = parcel.readParcelable(Quiz.class.getClassLoader());
        keCourseSet = parcel.readParcelable(KeCourseSet.class.getClassLoader());
        icon = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
