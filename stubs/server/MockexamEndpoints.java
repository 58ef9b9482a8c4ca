package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, mock-exam part: the endpoints of the mock-exam screens, served from
 * stubs/server/mockexam.json and from what the app sent. Every answer concerns the signed-in user
 * (401 without a session) and comes in the app's envelope {code: 1, data} (code 0 and msg when the
 * thing asked for isn't the user's).
 * <ul>
 * <li>GET /jamanalysis/android/jam_analysis/online_report/entry?user_lesson_id: the online report of
 * the user's analysis lesson, one entry per level-1 key point, worked out from the user's answers
 * in the lesson's mock exam (the question part keeps the exam and the user's exercise of it; the lesson
 * files each of the exam's questions under its key points): right rates (fractions) and answering
 * times of the key point and of its level-2 key points, the suggested time (per question times the
 * questions), the target rates, the everybody's rate and the teacher's remark.</li>
 * <li>GET /jamanalysis/android/jam_analysis/online_report/detail?user_lesson_id&amp;keypoint_level1_id&amp;keypoint_level2_id:
 * one level-2 key point of that report, {keyPointLevel2, keyPointLevel3s}: its level-3 key points
 * with their advice and the questions of each the user got wrong (index, answers, analysis).</li>
 * <li>GET /jamanalysis/android/jam_analysis/list?tiku_prefix, .../lessons?jam_analysis_id and
 * .../lesson/detail?user_jam_analysis_lesson_id: the course's analysis courses the user has lessons in,
 * the user's lessons of one, and a lesson's detail (see lessonDetail).</li>
 * <li>POST /jamanalysis/android/jam_analysis/resit/create_exercise?jam_resit_paper_id: the user's resit
 * exercise of that paper, {tikuPrefix, tikuExerciseId}: an exercise of the paper's sheet that the
 * question part keeps, made on the first call, the same one on later calls (one per user and paper).</li>
 * <li>GET /jamanalysis/android/jam_analysis/{jamResitPaperId}/exercise_info?exercise_id: that resit exercise
 * as it runs, {id, status (3 over: handed in or out of time, else 1), leftMills (of the paper's duration
 * since it was made), tikuPrefix, tikuExerciseId}.</li>
 * </ul>
 */
final class MockexamEndpoints implements ApiServer.Endpoints {

    private final ApiServer server;
    private final List<Map<String, Object>> analysisLessons = new ArrayList<>();
    private final List<Map<String, Object>> jamAnalyses = new ArrayList<>();
    private final List<Map<String, Object>> resitPapers = new ArrayList<>();
    /** The resit exercises made, each {userId, paperId, tikuPrefix, tikuExerciseId}. */
    private final List<Map<String, Object>> resitExercises = new ArrayList<>();

    @SuppressWarnings("unchecked")
    MockexamEndpoints(ApiServer server) {
        this.server = server;
        try {
            Map<String, Object> data = server.partData("mockexam.json");
            for (Object o : (List<Object>) data.get("analysisLessons")) {
                analysisLessons.add((Map<String, Object>) o);
            }
            for (Object o : (List<Object>) data.get("jamAnalyses")) {
                jamAnalyses.add((Map<String, Object>) o);
            }
            for (Object o : (List<Object>) data.get("resitPapers")) {
                resitPapers.add((Map<String, Object>) o);
            }
        } catch (IOException e) {
            throw new IllegalStateException("mockexam.json", e);
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = String.join("/", seg);
        if (path.equals("jamanalysis/android/jam_analysis/online_report/entry") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Map<String, Object> lesson = userLesson(user, ApiServer.num(params.get("user_lesson_id")));
            Map<String, Object> exam = lesson == null ? null : exam(lesson);
            ApiServer.json(ex, 200, exam == null ? failure("no such lesson") : success(onlineReport(lesson, exam)));
            return true;
        }
        if (path.equals("jamanalysis/android/jam_analysis/online_report/detail") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Map<String, Object> lesson = userLesson(user, ApiServer.num(params.get("user_lesson_id")));
            Map<String, Object> exam = lesson == null ? null : exam(lesson);
            Map<String, Object> detail = exam == null ? null : keyPointDetail(lesson, exam,
                    ApiServer.num(params.get("keypoint_level1_id")), ApiServer.num(params.get("keypoint_level2_id")));
            ApiServer.json(ex, 200, detail == null ? failure("no such key point") : success(detail));
            return true;
        }
        if ((path.equals("jamanalysis/android/jam_analysis/list") || path.equals("jamanalysis/android/jam_analysis/lessons")
                || path.equals("jamanalysis/android/jam_analysis/lesson/detail")) && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Object answer;
            if (path.endsWith("/list")) {
                answer = analyses(user, params.get("tiku_prefix"));
            } else if (path.endsWith("/lessons")) {
                answer = lessons(user, ApiServer.num(params.get("jam_analysis_id")));
            } else {
                answer = lessonDetail(user, ApiServer.num(params.get("user_jam_analysis_lesson_id")));
            }
            ApiServer.json(ex, 200, answer == null ? failure("no such lesson") : success(answer));
            return true;
        }
        if (path.equals("jamanalysis/android/jam_analysis/resit/create_exercise") && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Map<String, Object> exercise = resitExercise(server, user, ApiServer.num(params.get("jam_resit_paper_id")));
            ApiServer.json(ex, 200, exercise == null ? failure("no such paper") : success(exercise));
            return true;
        }
        if (seg.length == 5 && path.startsWith("jamanalysis/android/jam_analysis/") && seg[4].equals("exercise_info")
                && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Map<String, Object> info = resitExerciseInfo(server, user, ApiServer.num(seg[3]), ApiServer.num(params.get("exercise_id")));
            ApiServer.json(ex, 200, info == null ? failure("no such resit exercise") : success(info));
            return true;
        }
        return false;
    }

    /** The course's analysis courses that hold a lesson of the user, {id, title}. */
    @SuppressWarnings("unchecked")
    private List<Object> analyses(Map<String, Object> user, String tiCourse) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> analysis : jamAnalyses) {
            if (analysis.get("tiCourse").equals(tiCourse) && !lessons(user, ApiServer.num(analysis.get("id"))).isEmpty()) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", analysis.get("id"));
                r.put("title", analysis.get("title"));
                list.add(r);
            }
        }
        return list;
    }

    /** The user's lessons of the analysis course, in order, {id (the user's lesson id), title}. */
    @SuppressWarnings("unchecked")
    private List<Object> lessons(Map<String, Object> user, long analysisId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> analysis : jamAnalyses) {
            if (ApiServer.num(analysis.get("id")) != analysisId) {
                continue;
            }
            for (Object o : (List<Object>) analysis.get("lessons")) {
                Map<String, Object> lesson = (Map<String, Object>) o;
                if (ApiServer.num(lesson.get("userId")) == ApiServer.num(user.get("id"))) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", lesson.get("userLessonId"));
                    r.put("title", lesson.get("title"));
                    list.add(r);
                }
            }
        }
        return list;
    }

    /**
     * The user's lesson with its tasks, teacher and report as the data file holds them; where the user
     * handed in the lesson's mock exam, the exam {id, title, score, fullMark} and an online report;
     * without one, no exam.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> lessonDetail(Map<String, Object> user, long userLessonId) {
        for (Map<String, Object> analysis : jamAnalyses) {
            for (Object o : (List<Object>) analysis.get("lessons")) {
                Map<String, Object> lesson = (Map<String, Object>) o;
                if (ApiServer.num(lesson.get("userLessonId")) != userLessonId
                        || ApiServer.num(lesson.get("userId")) != ApiServer.num(user.get("id"))) {
                    continue;
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", userLessonId);
                r.put("title", lesson.get("title"));
                for (String key : new String[]{"subject", "teacher", "episodeTask", "exciseTask", "analysisReport"}) {
                    r.put(key, lesson.get(key));
                }
                Map<String, Object> answers = userLesson(user, userLessonId);
                Map<String, Object> exam = answers == null ? null : exam(answers);
                if (exam != null) {
                    Map<String, Object> jam = new LinkedHashMap<>();
                    jam.put("id", answers.get("jamId"));
                    jam.put("title", exam.get("subject"));
                    jam.put("score", exam.get("score"));
                    jam.put("fullMark", exam.get("fullMark"));
                    r.put("jamInfo", jam);
                }
                r.put("hasOnlineReport", exam != null);
                return r;
            }
        }
        return null;
    }

    /** The user's analysis lesson of that id, or null. */
    private Map<String, Object> userLesson(Map<String, Object> user, long userLessonId) {
        for (Map<String, Object> lesson : analysisLessons) {
            if (ApiServer.num(lesson.get("userLessonId")) == userLessonId
                    && ApiServer.num(lesson.get("userId")) == ApiServer.num(user.get("id"))) {
                return lesson;
            }
        }
        return null;
    }

    /** The user's exercise of the lesson's mock exam, marked by the question part, or null when not handed in. */
    private Map<String, Object> exam(Map<String, Object> lesson) {
        return server.part(QuestionEndpoints.class).markedJamExercise(ApiServer.str(lesson.get("tiCourse")),
                ApiServer.num(lesson.get("jamId")), ApiServer.num(lesson.get("userId")));
    }

    /**
     * The answers of a level-2 key point's questions, each as the lesson files it {questionId, keypoint3,
     * analysis} with its marking in the exam {index, correct, seconds, userAnswer, rightAnswer}.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> answers(Map<String, Object> child, Map<String, Object> exam) {
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Object o : (List<Object>) child.get("questions")) {
            Map<String, Object> answer = new LinkedHashMap<>((Map<String, Object>) o);
            Map<String, Object> marked = (Map<String, Object>) ((Map<Long, Object>) exam.get("answers"))
                    .get(ApiServer.num(answer.get("questionId")));
            answer.putAll(marked);
            answer.put("correct", ApiServer.num(marked.get("status")) == 1);
            answers.add(answer);
        }
        return answers;
    }

    /** The user's resit exercise of the paper (made when there is none yet), or null for an unknown paper. */
    private synchronized Map<String, Object> resitExercise(ApiServer server, Map<String, Object> user, long paperId) {
        Map<String, Object> paper = null;
        for (Map<String, Object> p : resitPapers) {
            if (ApiServer.num(p.get("id")) == paperId) {
                paper = p;
            }
        }
        if (paper == null) {
            return null;
        }
        long userId = ApiServer.num(user.get("id"));
        for (Map<String, Object> e : resitExercises) {
            if (ApiServer.num(e.get("userId")) == userId && ApiServer.num(e.get("paperId")) == paperId) {
                return publicExercise(e);
            }
        }
        Map<String, Object> exercise = new LinkedHashMap<>();
        exercise.put("userId", userId);
        exercise.put("paperId", paperId);
        exercise.put("tikuPrefix", paper.get("tikuPrefix"));
        @SuppressWarnings("unchecked")
        Map<String, Object> sheet = (Map<String, Object>) paper.get("sheet");
        exercise.put("tikuExerciseId", server.part(QuestionEndpoints.class)
                .newExercise(ApiServer.str(paper.get("tikuPrefix")), sheet, user).get("id"));
        resitExercises.add(exercise);
        return publicExercise(exercise);
    }

    /** The user's resit exercise of the paper with that question-bank id as it runs, or null. */
    private synchronized Map<String, Object> resitExerciseInfo(ApiServer server, Map<String, Object> user, long paperId,
                                                               long tikuExerciseId) {
        for (Map<String, Object> e : resitExercises) {
            if (ApiServer.num(e.get("userId")) != ApiServer.num(user.get("id")) || ApiServer.num(e.get("paperId")) != paperId
                    || ApiServer.num(e.get("tikuExerciseId")) != tikuExerciseId) {
                continue;
            }
            Map<String, Object> exercise = server.part(QuestionEndpoints.class).exercise(ApiServer.str(e.get("tikuPrefix")), tikuExerciseId);
            long duration = 0;
            for (Map<String, Object> p : resitPapers) {
                duration = ApiServer.num(p.get("id")) == paperId ? ApiServer.num(p.get("duration")) * 60_000 : duration;
            }
            long left = Math.max(0, duration - (System.currentTimeMillis() - ApiServer.num(exercise.get("createdTime"))));
            Map<String, Object> r = publicExercise(e);
            r.put("id", tikuExerciseId);
            r.put("status", ApiServer.num(exercise.get("status")) == 1 || left == 0 ? 3L : 1L);
            r.put("leftMills", left);
            return r;
        }
        return null;
    }

    private static Map<String, Object> publicExercise(Map<String, Object> e) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("tikuPrefix", e.get("tikuPrefix"));
        r.put("tikuExerciseId", e.get("tikuExerciseId"));
        return r;
    }

    /** The detail of level-2 key point {@code level2Id} under {@code level1Id}, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> keyPointDetail(Map<String, Object> lesson, Map<String, Object> exam, long level1Id,
                                                      long level2Id) {
        for (Object entry : onlineReport(lesson, exam)) {
            Map<String, Object> home = (Map<String, Object>) entry;
            if (ApiServer.num(((Map<String, Object>) home.get("keypointLevel1")).get("keypointId")) != level1Id) {
                continue;
            }
            for (Object l2 : (List<Object>) home.get("keyPointLevel2s")) {
                Map<String, Object> level2 = (Map<String, Object>) l2;
                if (ApiServer.num(level2.get("keypointId")) == level2Id) {
                    Map<String, Object> detail = new LinkedHashMap<>();
                    detail.put("keyPointLevel2", level2);
                    detail.put("keyPointLevel3s", level3s(child(lesson, level1Id, level2Id), exam));
                    return detail;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> child(Map<String, Object> lesson, long level1Id, long level2Id) {
        for (Object o : (List<Object>) lesson.get("keypoints")) {
            Map<String, Object> kp = (Map<String, Object>) o;
            for (Object c : (List<Object>) kp.get("children")) {
                Map<String, Object> child = (Map<String, Object>) c;
                if (ApiServer.num(kp.get("id")) == level1Id && ApiServer.num(child.get("id")) == level2Id) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The level-3 key points of a level-2 one, each with the questions under it that the user got wrong. */
    @SuppressWarnings("unchecked")
    private static List<Object> level3s(Map<String, Object> child, Map<String, Object> exam) {
        List<Object> result = new ArrayList<>();
        for (Object o : (List<Object>) child.get("keypoints3")) {
            Map<String, Object> kp3 = (Map<String, Object>) o;
            List<Object> wrong = new ArrayList<>();
            for (Map<String, Object> answer : answers(child, exam)) {
                if (ApiServer.num(answer.get("keypoint3")) == ApiServer.num(kp3.get("id"))
                        && !Boolean.TRUE.equals(answer.get("correct"))) {
                    Map<String, Object> analysis = new LinkedHashMap<>();
                    analysis.put("questionId", answer.get("questionId"));
                    analysis.put("questionIndex", answer.get("index"));
                    analysis.put("userAnswer", answer.get("userAnswer"));
                    analysis.put("rightAnswer", answer.get("rightAnswer"));
                    analysis.put("analysis", answer.get("analysis"));
                    wrong.add(analysis);
                }
            }
            Map<String, Object> level3 = new LinkedHashMap<>();
            level3.put("keypointId", kp3.get("id"));
            level3.put("keypointName", kp3.get("name"));
            level3.put("summary", kp3.get("summary"));
            level3.put("suggestion", kp3.get("suggestion"));
            level3.put("questionAnalyses", wrong);
            result.add(level3);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> onlineReport(Map<String, Object> lesson, Map<String, Object> exam) {
        List<Object> report = new ArrayList<>();
        for (Object o : (List<Object>) lesson.get("keypoints")) {
            Map<String, Object> kp = (Map<String, Object>) o;
            long right = 0;
            long answered = 0;
            long seconds = 0;
            List<Object> level2s = new ArrayList<>();
            for (Object c : (List<Object>) kp.get("children")) {
                Map<String, Object> child = (Map<String, Object>) c;
                long childRight = 0;
                List<Map<String, Object>> answers = answers(child, exam);
                for (Map<String, Object> answer : answers) {
                    if (Boolean.TRUE.equals(answer.get("correct"))) {
                        childRight++;
                    }
                    seconds += ApiServer.num(answer.get("seconds"));
                }
                right += childRight;
                answered += answers.size();
                Map<String, Object> level2 = new LinkedHashMap<>();
                level2.put("keypointId", child.get("id"));
                level2.put("keypointName", child.get("name"));
                level2.put("userAve", rate(childRight, answers.size()));
                level2.put("targetAve", child.get("targetAve"));
                level2.put("suggestion", child.get("suggestion"));
                level2s.add(level2);
            }
            Map<String, Object> level1 = new LinkedHashMap<>();
            level1.put("keypointId", kp.get("id"));
            level1.put("keypointName", kp.get("name"));
            level1.put("provinceId", kp.get("provinceId"));
            level1.put("userAve", rate(right, answered));
            level1.put("totalAve", kp.get("totalAve"));
            level1.put("targetAve", kp.get("targetAve"));
            level1.put("userTime", seconds);
            level1.put("suggestAnswerTime", ApiServer.num(kp.get("suggestSecondsPerQuestion")) * answered);
            level1.put("remark", kp.get("remark"));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("keypointLevel1", level1);
            entry.put("keyPointLevel2s", level2s);
            report.add(entry);
        }
        return report;
    }

    private static double rate(long right, long answered) {
        return answered == 0 ? 0 : (double) right / answered;
    }

    static Map<String, Object> success(Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 1L);
        r.put("msg", "");
        r.put("data", data);
        return r;
    }

    static Map<String, Object> failure(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 0L);
        r.put("msg", msg);
        return r;
    }
}
