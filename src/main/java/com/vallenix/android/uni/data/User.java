package com.vallenix.android.uni.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.uni.data.profile.Quiz;

/**
 * The signed-in user as the course-set user api returns it (decoded with JsonMapper) and the user
 * logic stores it: id, e-mail, nickname and the chosen quiz (null when none is chosen).
 */
public class User extends BaseData {

    private int id;
    private String email;
    private String phone;
    private String nickname;
    /** The older, flat generation's counts: questions answered, and of them the wrong ones. */
    private int questionCount;
    private int errorCount;
    private Quiz quiz;
    private String examDate;
    /** The paid term (older generation's pay screens): whether paid, and its end in milliseconds. */
    private boolean paid;
    private long expireTime;
    /** The older generation's school and keypoint tree (0 while none is chosen). */
    private com.vallenix.android.servant.data.profile.School school;
    private int keypointTreeId;
    private int sprintId;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    /** The account the user signs in with: the phone number, or the e-mail when there is none. */
    public String getIdentity() {
        return phone != null && !phone.isEmpty() ? phone : email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    /** The user's exam date ("yyyy-MM-dd"), empty when none is set. */
    public String getExamDate() {
        return examDate;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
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

    public com.vallenix.android.servant.data.profile.School getSchool() {
        return school;
    }

    public void setSchool(com.vallenix.android.servant.data.profile.School school) {
        this.school = school;
    }

    /** The chosen school's name, null without a school. */
    public String getSchoolName() {
        return school == null ? null : school.getName();
    }

    public int getKeypointTreeId() {
        return keypointTreeId;
    }

    /** 0 while no sprint is chosen. */
    public int getSprintId() {
        return sprintId;
    }
}
