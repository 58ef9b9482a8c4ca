package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "one-to-one" (stubs/server/one2one.json): a one-to-one lecture's report for
 * its student, worked out from the lecture's subjects (episodes done and their lengths, questions
 * answered and right), the forecast scores so far and the evaluations taken; the content sets on sale
 * for a course (the reservation home's: all of them; the lecture home's: the system lectures', with
 * the renewal of a teacher, its hints worked out from whether the teacher takes new students) and the
 * user's one-to-one time left for a course (minutes bought less those used).
 */
final class One2OneEndpoints implements ApiServer.Endpoints {
    private final Map<String, Object> data;

    One2OneEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("one2one.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (handleContents(ex, method, seg, params, user)) {
            return true;
        }
        // /android/v3/one2one/lectures/{lectureId}/report
        if (seg.length != 6 || !"one2one".equals(seg[2]) || !"lectures".equals(seg[3]) || !"report".equals(seg[5])) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        for (Map<String, Object> lecture : list("lectures")) {
            if (ApiServer.num(lecture.get("lectureId")) == ApiServer.num(seg[4])
                    && ApiServer.num(lecture.get("userId")) == ApiServer.num(user.get("id"))) {
                Map<String, Object> r = ApiServer.ok();
                r.put("data", report(lecture, user));
                ApiServer.json(ex, 200, r);
                return true;
            }
        }
        ApiServer.json(ex, 200, ApiServer.error(404, "no such lecture"));
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> report(Map<String, Object> lecture, Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> student = new LinkedHashMap<>();
        student.put("nickName", user.get("nickname"));
        student.put("avatarUrl", user.get("avatarUrl"));
        out.put("user", student);
        out.put("lectureName", lecture.get("lectureName"));
        out.put("shareId", lecture.get("shareId"));
        out.put("preEvaluations", lecture.get("preEvaluations"));
        long done = 0;
        long total = 0;
        long liveSeconds = 0;
        long answered = 0;
        long right = 0;
        List<Object> subjects = new ArrayList<>();
        for (Object o : (List<?>) lecture.get("subjects")) {
            Map<String, Object> subject = (Map<String, Object>) o;
            long subjectDone = 0;
            List<?> episodes = (List<?>) subject.get("episodes");
            for (Object e : episodes) {
                Map<String, Object> episode = (Map<String, Object>) e;
                if (Boolean.TRUE.equals(episode.get("finished"))) {
                    subjectDone++;
                    liveSeconds += ApiServer.num(episode.get("seconds"));
                }
            }
            done += subjectDone;
            total += episodes.size();
            answered += ApiServer.num(subject.get("answered"));
            right += ApiServer.num(subject.get("right"));
            Map<String, Object> stat = new LinkedHashMap<>();
            stat.put("subjectName", subject.get("name"));
            stat.put("finishedEpisodeCount", subjectDone);
            stat.put("episodeCount", (long) episodes.size());
            stat.put("correctRatio", ratio(ApiServer.num(subject.get("right")), ApiServer.num(subject.get("answered"))));
            subjects.add(stat);
        }
        out.put("subjectStatReports", subjects);
        out.put("finishRatio", ratio(done, total));
        out.put("finishLiveEpisodeSecond", liveSeconds);
        out.put("finishLearningSecond", liveSeconds + ApiServer.num(lecture.get("selfStudySeconds")));
        List<?> forecasts = (List<?>) lecture.get("forecastScores");
        if (!forecasts.isEmpty()) {
            double last = ((Number) forecasts.get(forecasts.size() - 1)).doubleValue();
            double before = forecasts.size() > 1 ? ((Number) forecasts.get(forecasts.size() - 2)).doubleValue() : last;
            double correct = ratio(right, answered);
            double correctBefore = ratio(right - ApiServer.num(lecture.get("rightSinceLastReport")),
                    answered - ApiServer.num(lecture.get("answeredSinceLastReport")));
            Map<String, Object> score = new LinkedHashMap<>();
            score.put("forecastScore", last);
            score.put("forecastScoreChange", last - before);
            score.put("correctRatio", correct);
            score.put("correctRatioChange", correct - correctBefore);
            out.put("scoreWithDiff", score);
        }
        return out;
    }

    private static double ratio(long part, long whole) {
        return whole <= 0 ? 0 : (double) part / whole;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    // ---- content sets and quota ---------------------------------------------------------------

    private boolean handleContents(HttpExchange ex, String method, String[] seg, Map<String, String> params,
                                   Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        boolean reservation = path.equals("/android/v3/one2one/reservation_contents/content_sets");
        boolean lecture = path.equals("/android/v3/one2one/lecture_contents/content_sets");
        boolean quota = path.equals("/android/v3/one2one/user/my_total_quota");
        if (!"GET".equals(method) || !(reservation || lecture || quota)) {
            return false;
        }
        String course = params.get("tiku_prefix");
        Map<String, Object> out = new LinkedHashMap<>();
        if (quota) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long minutes = 0;
            for (Map<String, Object> q : list("quotas")) {
                if (ApiServer.num(q.get("userId")) == ApiServer.num(user.get("id"))
                        && String.valueOf(q.get("tikuPrefix")).equals(course)) {
                    minutes += ApiServer.num(q.get("boughtMinutes")) - ApiServer.num(q.get("usedMinutes"));
                }
            }
            out.put("totalQuota", Math.max(0, minutes));
        } else {
            List<Object> sets = new ArrayList<>();
            for (Map<String, Object> set : list("contentSets")) {
                // type 2 is the reservation (time) set; the lecture home sells the system lectures only
                if (String.valueOf(set.get("tikuPrefix")).equals(course)
                        && (reservation || ApiServer.num(set.get("type")) != 2)) {
                    sets.add(set);
                }
            }
            out.put("contentSets", sets);
            long teacherId = params.get("teacher_id") == null ? 0 : ApiServer.num(params.get("teacher_id"));
            if (lecture && teacherId > 0) {
                for (Map<String, Object> teacher : list("teachers")) {
                    if (ApiServer.num(teacher.get("id")) == teacherId) {
                        out.put("renewalInfo", renewal(teacher));
                    }
                }
            }
        }
        Map<String, Object> r = ApiServer.ok();
        r.put("data", out);
        ApiServer.json(ex, 200, r);
        return true;
    }

    private static Map<String, Object> renewal(Map<String, Object> teacher) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", teacher.get("id"));
        t.put("name", teacher.get("name"));
        Map<String, Object> renewal = new LinkedHashMap<>();
        renewal.put("teacher", t);
        renewal.put("dealerCode", teacher.get("dealerCode"));
        if (Boolean.TRUE.equals(teacher.get("takesNewStudents"))) {
            renewal.put("teacherStatusShortHint", "续报" + teacher.get("name") + "的课程");
        } else {
            renewal.put("teacherStatusHint", teacher.get("name") + "近期课程已满，续报后将为你安排其他老师");
            renewal.put("teacherStatusShortHint", teacher.get("name") + "课程已满");
        }
        return renewal;
    }
}
