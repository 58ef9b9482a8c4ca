package com.vallenix.android.uni.config;

/** How this build's screens are set up for its course set: the quiz choice is one flat list. */
public class UniConfig {

    /** Whether the quiz choice groups its quizzes in collapsible sections (QuizSelectCollapseActivity). */
    public boolean isQuizSelectCollapse() {
        return false;
    }
}
