/*
 * Keeps one Quiz per user and course set in the shared preferences, stored as JSON under a key
 * built from both ids. Reads and writes that take no course set id use the current one, with -1
 * mapped to 0. Reads return null when no user is logged in (user id 0) or when nothing is stored.
 */
package com.vallenix.android.uni.logic;

import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.datasource.PrefStore;

public class QuizManager extends BaseLogic {
    private static QuizManager instance;

    private QuizManager() {

    }

    public static QuizManager getInstance() {
        if (instance == null) {
            synchronized (QuizManager.class) {
                if (instance == null) {
                    instance = new QuizManager();
                }
            }
        }
        return instance;
    }

    public Quiz getQuiz() {
        int currCourseSetId = CourseSetManager.getInstance().getCurrentCourseSetId();
        // A -1 from CourseSetManager is treated as course set 0, the same as in setQuiz, so reads
        // and writes use the same key.
        if (currCourseSetId == -1){
            currCourseSetId = 0;
        }
        return getQuiz(currCourseSetId);
    }

    public Quiz getQuiz(int courseSetId) {
        int uid = UserLogic.getInstance().getUserIdNotException();
        if (uid == 0){
            return null;
        }else{
            return readQuiz(uid, courseSetId);
        }
    }

    public void setQuiz(Quiz quiz) {
        // A null quiz is ignored, and any stored quiz stays in place.
        if (quiz != null) {
            int uid = UserLogic.getInstance().getUserIdNotException();
            int courseSetId = CourseSetManager.getInstance().getCurrentCourseSetId();
            if (courseSetId == -1){
                courseSetId = 0;
            }
            writeQuiz(uid, courseSetId, quiz);
        }
    }

    private Quiz readQuiz(int uid, int courseSetId) {
        String key = genStoreKey(uid, courseSetId);
        String quizJson = PrefStore.getInstance().commonPreference().getString(key, "");
        // An absent key reads as the empty string, which yields null.
        return !StringUtils.isEmpty(quizJson) ? JsonMapper.getDeserializer().fromJson(quizJson, Quiz.class) : null;
    }

    private void writeQuiz(int uid, int courseSetId, Quiz quiz) {
        String key = genStoreKey(uid, courseSetId);
        PrefStore.getInstance().commonPreference().edit().putString(key, JsonMapper.getSerializer().toJson(quiz))
                .commit();
    }

    private static String genStoreKey(int uid, int courseSetId) {
        // Example: uid 42 and course set 3 give "quiz_42_3".
        return String.format("quiz_%d_%d", uid, courseSetId);
    }
}
