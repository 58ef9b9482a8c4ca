/*
 * Decides when to show a lock-screen question activity and picks which question it shows. Screen
 * events pass through shouldShowLockScreen, then selectQuestion, then a launch with the question
 * serialized as JSON. filterQuestions rebuilds one shared static pool from stored server data plus
 * locally recorded error and collect questions. The pool holds up to 20 questions per course,
 * taken in priority order, and each category is shuffled. selectQuestion walks that pool, skips
 * recently shown ids, and keeps repeating a question until userAnswerIsRight is set.
 */
package com.vallenix.android.uni.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.api.profile.GetLockScreenQuestionsApi;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.SwitchLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.ActivityUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LockScreenScheduler {
    /**
     * Lazily created singleton holding the application context; the question state below is static
     * and is shared by every caller.
     */
    private static LockScreenScheduler scheduler;
    public static KeyguardManager keyguardManager;
    private static TelephonyManager telephonyManager;
    private Context context;

    /**
     * Stored server questions keyed by course id, then by category key (error, collect, answered,
     * system); reloaded from stored JSON on each filterQuestions call.
     */
    private static Map<Integer, Map<String, Question[]>> suggestQuestions = null;

    /**
     * Per-course error questions recorded on the device, newest first because entries are inserted
     * at index 0; cleared after a successful server fetch.
     */
    private static HashMap<Integer, ArrayList<Question>> localErrorQuestions = null;

    private static HashMap<Integer, ArrayList<Question>> localCollectQuestions = null;

    private static List<Question> errorQuestions = new ArrayList<Question>();
    private static List<Question> collectQuestions = new ArrayList<Question>();
    private static List<Question> answeredQuestions = new ArrayList<Question>();
    private static List<Question> systemQuestions = new ArrayList<Question>();

    private static final int COURSE_QUESTION_NUMBER = 20;

    private static final String ERROR_QUESTION = "error";
    private static final String COLLECT_QUESTION = "collect";
    private static final String ANSWERED_QUESTION = "answered";
    private static final String SYSTEM_QUESTION = "system";

    /**
     * Combined pool built by filterQuestions; filteredQuestionsIndex is where selectQuestion
     * starts searching for the next question.
     */
    private static List<Question> filteredQuestions = null;
    private static int filteredQuestionsIndex;

    /**
     * Ring buffer of up to DISTINCT_QUESTION_NUMBER recently shown question ids;
     * showedQuestionsIndex is the slot overwritten next once it is full.
     */
    private static List<Integer> lastShowedQuestionId = null;
    private static final int DISTINCT_QUESTION_NUMBER = 10;
    private static int showedQuestionsIndex;
    private static Question lastQuestion = null;
    /**
     * Set to true from outside after a correct answer; while false and a question has been shown,
     * selectQuestion repeats lastQuestion.
     */
    public static boolean userAnswerIsRight = false;
    private static String courseSetName;

    private LockScreenScheduler(Context context){
        this.context = context;
        this.init();
    }

    private void init(){
        // The service handles are static, so they come from the application context passed in by
        // getInstance; the local maps must exist before the add methods run, because
        // addToLocalErrorQuestions does not null-check them.
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        localErrorQuestions = new HashMap<Integer, ArrayList<Question>>();
        localCollectQuestions = new HashMap<Integer, ArrayList<Question>>();
    }

    public static LockScreenScheduler getInstance(){
        if(scheduler == null){
            scheduler = new LockScreenScheduler(UniApplication.getInstance());
        }
        return scheduler;
    }

    public void onScreenOn(){
        if(shouldShowLockScreen()){
            startLockScreen();
        }
    }

    public void onScreenOff(){
        if(shouldShowLockScreen()){
            startLockScreen();
        }
    }

    /**
     * True only when a user is logged in, the global switch is on, the course set has not switched
     * the lock screen off, no call is ringing or active, and no LockScreenActivity instance is
     * recorded.
     */
    private boolean shouldShowLockScreen(){
        if(!UserLogic.getInstance().isUserLogin()){
            return false;
        }

        String courseSetName = AppConfig.getInstance().getCourseSet().getPrefix();
        boolean isLockScreenSwitchOff = CommonLogic.getInstance().isLockScreenSwitchOff(courseSetName);

        if(!SwitchLogic.isLockScreenOn() || isLockScreenSwitchOff){
            return false;
        }

        //判断是否在通话中
        boolean isInCall = false;
        if(telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE){
            isInCall = true;
        }

        return LockScreenActivity.activity == null
                && isInCall == false;
    }

    private void startLockScreen(){
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // When no question can be selected, nothing is launched.
        Question question = selectQuestion();
        if(question != null) {
            String questionString = JsonMapper.writeValue(question);
            intent.putExtra("question", questionString);
            ActivityUtils.toLockScreen(context, intent);
        }
    }

    /**
     * The fetch runs only when the lock screen would be shown at all; filterQuestions reads
     * whatever JSON is stored, so after onSuccess the rebuild uses the newly saved data.
     */
    public void getLockScreenQuestionsFromServer(final boolean needFilter) {
        if (shouldShowLockScreen()) {
            new GetLockScreenQuestionsApi() {
                @Override
                protected void onSuccess(Map<Integer, Map<String, Question[]>> data) {
                    String courseSetName = AppConfig.getInstance().getCourseSet().getPrefix();

                    CommonLogic.getInstance().setLockScreenQuestions(JsonMapper.writeValue(data), courseSetName);

                    // Local lists are cleared only after the new server data has been saved.
                    localErrorQuestions.clear();
                    localCollectQuestions.clear();
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    filterQuestions(needFilter);
                }
            }.call(null);
        }
    }

    /**
     * Prepends the question to the course's error list and removes it from the course's collect
     * list, matching by equals, so one question is not counted as both error and collect.
     */
    public void addToLocalErrorQuestions(int courseId, Question question) {
        if (localErrorQuestions.containsKey(courseId) == false) {
            localErrorQuestions.put(courseId, new ArrayList<Question>());
        }

        localErrorQuestions.get(courseId).add(0, question);

        if (localCollectQuestions == null) {
            return;
        }

        if (localCollectQuestions.containsKey(courseId) && localCollectQuestions.get(courseId).indexOf(question) >= 0) {
            localCollectQuestions.get(courseId).remove(question);
        }
    }

    /**
     * Accepts a collect question only when the course already has an error list, the question is
     * not in it, and error plus collect count is under 20; for example, 15 errors and 5 collects
     * total 20, so the call is ignored.
     */
    public void addToLocalCollectQuestions(int courseId, Question question) {
        int errorNumber = 0;
        if (localErrorQuestions != null && localErrorQuestions.containsKey(courseId)) {
            errorNumber = localErrorQuestions.get(courseId).size();
        }

        int collectNumber = 0;
        if (localCollectQuestions != null && localCollectQuestions.containsKey(courseId)) {
            collectNumber = localCollectQuestions.get(courseId).size();
        }

        if (localErrorQuestions == null || localErrorQuestions.containsKey(courseId) == false) {
            return;
        } else if (localErrorQuestions.containsKey(courseId) && localErrorQuestions.get(courseId).indexOf(question) >= 0) {
            return;
        } else if (errorNumber + collectNumber >= COURSE_QUESTION_NUMBER){
            return;
        }

        if (localCollectQuestions.containsKey(courseId) == false) {
            localCollectQuestions.put(courseId, new ArrayList<Question>());
        }

        localCollectQuestions.get(courseId).add(0, question);
    }


    /**
     * With no stored JSON this returns early and leaves the previous pool and indexes untouched.
     */
    public void filterQuestions(final boolean needFilter) {
        courseSetName = AppConfig.getInstance().getCourseSet().getPrefix();

        String jsonString = CommonLogic.getInstance().getLockScreenQuestions(courseSetName);
        if (jsonString == null) {
            return;
        } else {
            suggestQuestions = JsonMapper.jsonToMap(jsonString,
                    new TypeToken<Map<Integer, Map<String, Question[]>>>() {
                    });
        }

        String courseListString = CommonLogic.getInstance().getLockScreenCourseList(courseSetName);
        String courseSelectedString = CommonLogic.getInstance().getLockScreenCourseSelected(courseSetName);
        CourseWithConfig[] courses = null;
        Boolean[] userCourseSelected = null;
        boolean allTrue = false;
        boolean allFalse = false;

        // With filtering, a stored course list and selection choose courses; without them, a
        // switched-off course set uses every course and any other case uses none, leaving the pool
        // empty.
        if (needFilter) {
            if (courseListString != null && courseSelectedString != null) {
                courses = JsonMapper.jsonToArray(courseListString, CourseWithConfig[].class);
                userCourseSelected = JsonMapper.readValue(courseSelectedString, Boolean[].class);
            } else if (CommonLogic.getInstance().isLockScreenSwitchOff(courseSetName)) {
                allTrue = true;
            } else {
                allFalse = true;
            }
        } else {
            allTrue = true;
        }

        filteredQuestions = new ArrayList<Question>();

        errorQuestions = new ArrayList<Question>();
        collectQuestions = new ArrayList<Question>();
        answeredQuestions = new ArrayList<Question>();
        systemQuestions = new ArrayList<Question>();

        //加入filteredQuestions
        if (allFalse || allTrue) {
            if (allTrue) {
                for (Map.Entry<Integer, Map<String, Question[]>> entry : suggestQuestions.entrySet()) {
                    int courseId = entry.getKey();
                    addToFiltered(courseId);
                }
            }
        } else {
            // courses and userCourseSelected are parallel arrays, so the selection array must be
            // at least as long as the course list.
            for (int i = 0; i < courses.length; i++) {
                if (userCourseSelected[i]) {
                    int courseId = courses[i].getId();
                    addToFiltered(courseId);
                }
            }
        }

        //对每组题目基于纳秒随机数打乱次序，按照错题，收藏，已答，系统的顺序排序
        Collections.shuffle(errorQuestions, new Random(System.nanoTime()));
        Collections.shuffle(collectQuestions, new Random(System.nanoTime()));
        Collections.shuffle(answeredQuestions, new Random(System.nanoTime()));
        Collections.shuffle(systemQuestions, new Random(System.nanoTime()));

        // Categories are shuffled separately and then joined in priority order, so after a rebuild
        // every error question comes before any collect, answered or system question.
        filteredQuestions.addAll(errorQuestions);
        filteredQuestions.addAll(collectQuestions);
        filteredQuestions.addAll(answeredQuestions);
        filteredQuestions.addAll(systemQuestions);

        // Resetting the index, the recent ids and lastQuestion makes the next selectQuestion start
        // a fresh round over the new pool.
        filteredQuestionsIndex = 0;
        lastShowedQuestionId = new ArrayList<Integer>();
        showedQuestionsIndex = 0;
        lastQuestion = null;
    }

    /**
     * Fills a per-course budget of 20 in priority order; for example, 12 error and 10 collect
     * questions give all 12 errors plus the first 8 collect questions, and the answered and system
     * categories are skipped.
     */
    private void addToFiltered(int courseId) {
        int remainCount = COURSE_QUESTION_NUMBER;

        ArrayList<Question> errorQuestion = generateQuestionList(localErrorQuestions, suggestQuestions, ERROR_QUESTION, courseId, remainCount);
        errorQuestions.addAll(errorQuestion);
        remainCount -= errorQuestion.size();
        if (remainCount <= 0) {
            return;
        }

        ArrayList<Question> collectQuestion = generateQuestionList(localCollectQuestions, suggestQuestions, COLLECT_QUESTION, courseId, remainCount);
        collectQuestions.addAll(collectQuestion);
        remainCount -= collectQuestion.size();
        if (remainCount <= 0) {
            return;
        }

        // Answered and system questions come only from the server data, so null is passed as the
        // local map.
        ArrayList<Question> answeredQuestion = generateQuestionList(null, suggestQuestions, ANSWERED_QUESTION, courseId, remainCount);
        answeredQuestions.addAll(answeredQuestion);
        remainCount -= answeredQuestion.size();
        if (remainCount <= 0) {
            return;
        }

        ArrayList<Question> systemQuestion = generateQuestionList(null, suggestQuestions, SYSTEM_QUESTION, courseId, remainCount);
        systemQuestions.addAll(systemQuestion);
        remainCount -= systemQuestion.size();
    }

    /**
     * Takes local questions first and then server questions, capped at remainCount; duplicates
     * between the two sources are not removed.
     */
    private ArrayList<Question> generateQuestionList(
            HashMap<Integer, ArrayList<Question>> localQuestions,
            Map<Integer, Map<String, Question[]>> serverQuestions,
            String type,
            int courseId,
            int remainCount) {
        int localLength = 0;
        int serverLength = 0;
        if (localQuestions != null && localQuestions.containsKey(courseId)) {
            localLength = localQuestions.get(courseId).size();
        }
        if (serverQuestions != null && serverQuestions.containsKey(courseId) && serverQuestions.get(courseId) != null && serverQuestions.get(courseId).containsKey(type)) {
            serverLength = serverQuestions.get(courseId).get(type).length;
        }

        // Example: 3 local, 5 server and remainCount 6 give length 6, so local entries 0 to 2 are
        // taken first and then server entries 0 to 2.
        int length = localLength + serverLength;
        length = length > remainCount ? remainCount : length;

        ArrayList<Question> ret = new ArrayList<Question>();
        if (localLength > 0) {
            for (int i = 0; i < Math.min(length, localLength); i ++) {
                ret.add(localQuestions.get(courseId).get(i));
            }
        }

        if (localLength < length) {
            for (int i = localLength; i < length; i ++) {
                ret.add(serverQuestions.get(courseId).get(type)[i - localLength]);
            }
        }

        return ret;
    }

    // 注意线程安全问题，因为将改变多个变量
    private Question selectQuestion() {
        // A change of course set since the last rebuild forces filtering for the current set
        // before anything is selected.
        if (courseSetName == null || !courseSetName.equals(AppConfig.getInstance().getCourseSet().getPrefix())) {
            filterQuestions(true);
        }

        // One rebuild is tried when the pool is empty; if it stays empty, no question is returned
        // and startLockScreen launches nothing.
        if (CollectionUtils.isEmpty(filteredQuestions)) {
            filterQuestions(true);
            if (CollectionUtils.isEmpty(filteredQuestions)) {
                return null;
            }
        }

        Question question = null;
        if (userAnswerIsRight || lastQuestion == null) {
            // filteredQuestionsIndex is not advanced after a pick, but the picked id goes into the
            // recent list, so the next search steps past it.
            question = filteredQuestions.get(filteredQuestionsIndex);
            // 题目总数可能不超过最近显示数，最多遍历一轮
            int tried = 0;
            // Bounded by the pool size: if every id in the pool was shown recently, the loop stops
            // after one full pass and the question it reaches is used anyway.
            while (lastShowedQuestionId.indexOf(question.getId()) >= 0 && tried < filteredQuestions.size()) {
                filteredQuestionsIndex = (filteredQuestionsIndex + 1) % filteredQuestions.size();
                question = filteredQuestions.get(filteredQuestionsIndex);
                tried++;
            }

            // 记录最近显示的10个，避免随机时频繁显示同样的十个
            if (lastShowedQuestionId.size() < DISTINCT_QUESTION_NUMBER) {
                lastShowedQuestionId.add(question.getId());
                showedQuestionsIndex = lastShowedQuestionId.size() % DISTINCT_QUESTION_NUMBER;
            } else {
                lastShowedQuestionId.set(showedQuestionsIndex, question.getId());
                showedQuestionsIndex = (showedQuestionsIndex + 1) % lastShowedQuestionId.size();
            }

            lastQuestion = question;
            // Clearing the flag here means the same question comes back until a correct answer
            // sets it again.
            userAnswerIsRight = false;
        } else {
            // After a wrong or missing answer, the previous question is shown again and the recent
            // ids are left unchanged.
            question = lastQuestion;
        }

        return question;
    }
}
