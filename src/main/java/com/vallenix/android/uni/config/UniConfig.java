package com.vallenix.android.uni.config;

import com.vallenix.android.uni.AppConfig;

/** How this build's screens are set up for its course set: the quiz choice is one flat list. */
public class UniConfig {

    /** Whether the quiz choice groups its quizzes in collapsible sections (QuizSelectCollapseActivity). */
    public boolean isQuizSelectCollapse() {
        return false;
    }

    /** One flat quiz list: the build holds one booklet set. */
    public boolean isMultiQuiz() {
        return false;
    }

    /** Whether the home menu offers scanning an answer card (the scanner checks for a camera). */
    public boolean isScannable() {
        return true;
    }

    /** Before the course list is loaded, the home menu starts with one course. */
    public boolean isMultiCourse() {
        return false;
    }

    /** Whether the package is free of charge: this build sells its paid term. */
    public boolean isFree() {
        return false;
    }

    /** Whether reports offer the keypoint extension: the course-set config leaves it off unless set. */
    public boolean isKeypointExtendable() {
        return false;
    }

    /** Whether keypoint rows draw the answered counts as the rainbow bar where the tree gives them. */
    public boolean isShowProgressReport() {
        return true;
    }

    public String getWeChatAppId() {
        return com.vallenix.android.uni.BuildConfig.WEIXIN_APP_ID;
    }

    public boolean isGaokao() {
        return AppConfig.getInstance().isGaokao();
    }

    public boolean isGaozhong() {
        return AppConfig.getInstance().isGaozhong();
    }

    public boolean isSikao() {
        return AppConfig.getInstance().getCourseSetId() == com.vallenix.android.servant.constant.CourseSetConst.ID_SIKAO;
    }

    /** Whether the question pager scrolls a long question for the reader; off in this build. */
    public boolean isAssistiveScroll() {
        return false;
    }

    /** The first-run tips (search, subject, report); each stays hidden until its flag is set. */
    public com.vallenix.android.servant.config.TipConfig getTipConfig() {
        return tipConfig;
    }

    /** The exercise options (whether a solution offers practising its keypoint again). */
    public com.vallenix.android.servant.config.ExerciseConfig getExerciseConfig() {
        return exerciseConfig;
    }

    private final com.vallenix.android.servant.config.ExerciseConfig exerciseConfig = new com.vallenix.android.servant.config.ExerciseConfig();

    private final com.vallenix.android.servant.config.TipConfig tipConfig = new com.vallenix.android.servant.config.TipConfig();
}
