package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.data.profile.School;
import com.vallenix.android.uni.data.profile.Quiz;

/**
 * The signed-in user of a course as the older app's user api returns it: the account (id, e-mail,
 * nickname), the chosen quiz and school, the paid term (paid, expireTime in milliseconds), the
 * question and error counts, the keypoint tree and sprint chosen, and whether an unfinished
 * exercise waits.
 */
public class User extends BaseData {

    private int id;
    private String email;
    private String nickname;
    private Quiz quiz;
    private School school;
    private boolean paid;
    private long expireTime;
    private int questionCount;
    private int errorCount;
    private int keypointTreeId;
    private int sprintId;
    private boolean latestExercise;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    /** The date of the chosen quiz's exam, null without a quiz. */
    public String getExamDate() {
        return quiz == null ? null : quiz.getDate();
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    /** The chosen school's name, null without a school. */
    public String getSchoolName() {
        return school == null ? null : school.getName();
    }

    public boolean isPaid() {
        return paid;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /** Whether the paid term has ended (an expire time of 0 means none was ever set). */
    public boolean isExpired() {
        return expireTime > 0 && expireTime < System.currentTimeMillis();
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    /** 0 while no keypoint tree is chosen. */
    public int getKeypointTreeId() {
        return keypointTreeId;
    }

    /** 0 while no sprint is chosen. */
    public int getSprintId() {
        return sprintId;
    }

    public boolean hasLatestExercise() {
        return latestExercise;
    }
}
