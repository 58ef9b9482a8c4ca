package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, interview part: the daily interview enrolment (module.msfd, MsfdApis), served from
 * stubs/server/interview.json and from what the app sent. A user's enrolments, used free enrolments,
 * used remarks and chosen tag are kept per user (a guest counts as one user).
 * <ul>
 * <li>GET /android/{keCourse}/v3/interview/weekly/choose?tag_id: the enrol home of a tag (-1: the
 * user's last chosen tag, else the course's default): chosenTagId, interviewTags, leftFreeCount,
 * remarkCount, remarkSwitchOn, memberType, text, userWeeklyInterviewDetail {id,
 * dailyInterviewGroupSummaries [startTime, hasLecture, leftEnrollCount]}; 404 for an unknown course/tag.</li>
 * <li>GET /android/{keCourse}/v3/interview/weekly/{id}/daily_interview/group?start_time: the sessions of
 * that day (id, title, startTime, endTime, leftEnrollCount, hasEnrolled).</li>
 * <li>POST /android/{keCourse}/v3/interview//daily/enroll?daily_interview_id&amp;type: enrols (type 1:
 * uses a free enrolment, 3: uses a remark). Answers code 1 data true; already enrolled / full / no free
 * enrolment left: code 0 with a message; type 3 without remarks left: code -10.</li>
 * <li>GET /qrcode-login/android/{usertime/goods/list | card/time/goods/list | card/period/goods/list}?place_id:
 * the study-room place's goods of that kind (duration, times, period) with the place's name and the pay
 * product (contentBody); 404 for an unknown place.</li>
 * <li>GET /qrcode-login/android/studyroom/places_with_items: the places where the user holds time or cards
 * ({places [placeId, placeName]}); usertime/query_by_minute, card/query/time/list and card/query/period/list
 * ?place_id: the minutes left and the bought times/period cards there (none at a place not held).</li>
 * <li>GET /android/{keCourse}/v3/episodes/{id}/info: a practice-class episode (LiveApi.getEpisode): id,
 * title, mediaType, playStatus; 404 for an unknown one.</li>
 * <li>GET /android/shuatiban/{shuatiId}/tasks/{taskId}/exercises: a practice-class task's exercises (a sheet of a
 * course each), each finished once the user has handed in an exercise of its sheet.</li>
 * </ul>
 */
final class InterviewEndpoints implements ApiServer.Endpoints {
    private static final long DAY = 24L * 3600 * 1000;

    private final List<Map<String, Object>> courses = new ArrayList<>();
    private final List<Map<String, Object>> studyPlaces = new ArrayList<>();
    private final List<Map<String, Object>> myStudyPlaces = new ArrayList<>();
    private final List<Map<String, Object>> episodes = new ArrayList<>();
    private final List<Map<String, Object>> shuatiTasks = new ArrayList<>();
    /** user key -> enrolled session ids -> type used. */
    private final Map<String, Map<Long, Long>> enrolments = new HashMap<>();
    private final Map<String, Long> chosenTags = new HashMap<>();
    private final List<Map<String, Object>> qaCorrections = new ArrayList<>();
    private final long startedAt = System.currentTimeMillis();

    @SuppressWarnings("unchecked")
    InterviewEndpoints(ApiServer server) {
        try {
            Map<String, Object> data = server.partData("interview.json");
            for (Object o : (List<Object>) data.get("courses")) {
                courses.add((Map<String, Object>) o);
            }
            studyPlaces.addAll(list(data.get("studyPlaces")));
            myStudyPlaces.addAll(list(data.get("myStudyPlaces")));
            episodes.addAll(list(data.get("episodes")));
            shuatiTasks.addAll(list(data.get("shuatiTasks")));
            qaCorrections.addAll(list(data.get("qaCorrections")));
        } catch (IOException e) {
            throw new IllegalStateException("interview.json", e);
        }
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] rawSeg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        List<String> seg = new ArrayList<>();
        for (String s : rawSeg) {
            if (!s.isEmpty()) {
                seg.add(s);
            }
        }
        if (seg.size() == 4 && seg.get(0).equals("android") && seg.get(2).equals("simulate_interviews")
                && seg.get(3).equals("my_exercises") && "GET".equals(method)) {
            return qaStudentExercises(ex, seg.get(1), params, user);
        }
        if (seg.size() == 5 && seg.get(0).equals("oa") && seg.get(1).equals("android") && seg.get(3).equals("simulate_interviews")) {
            return handleQaTeacher(ex, method, seg.get(4), params, user);
        }
        if (seg.size() >= 4 && seg.get(0).equals("qrcode-login") && seg.get(1).equals("android") && "GET".equals(method)) {
            String kind = String.join("/", seg.subList(2, seg.size()));
            Object mine = myStudyAnswer(kind, ApiServer.num(params.get("place_id")));
            if (mine != null) {
                ApiServer.json(ex, 200, data(mine));
                return true;
            }
            kind = kind.equals("usertime/goods/list") ? "duration" : kind.equals("card/time/goods/list") ? "times"
                    : kind.equals("card/period/goods/list") ? "period" : null;
            if (kind == null) {
                return false;
            }
            List<Object> goods = placeGoods(ApiServer.num(params.get("place_id")), kind);
            if (goods == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such place"));
            } else {
                ApiServer.json(ex, 200, data(goods));
            }
            return true;
        }
        if (seg.size() == 6 && seg.get(0).equals("android") && seg.get(1).equals("shuatiban") && seg.get(3).equals("tasks")
                && seg.get(5).equals("exercises") && "GET".equals(method)) {
            for (Map<String, Object> task : shuatiTasks) {
                if (ApiServer.num(task.get("shuatiId")) == ApiServer.num(seg.get(2))
                        && ApiServer.num(task.get("id")) == ApiServer.num(seg.get(4))) {
                    List<Object> answer = new ArrayList<>();
                    for (Map<String, Object> e : list(task.get("exercises"))) {
                        Map<String, Object> m = new LinkedHashMap<>(e);
                        m.put("finished", user != null && server.part(QuestionEndpoints.class).lastHandedInReport(
                                ApiServer.str(e.get("tiCourse")), ApiServer.num(e.get("sheetId")), ApiServer.num(user.get("id"))) != null);
                        answer.add(m);
                    }
                    ApiServer.json(ex, 200, data(answer));
                    return true;
                }
            }
            ApiServer.json(ex, 404, ApiServer.error(404, "no such task"));
            return true;
        }
        if (seg.size() == 6 && seg.get(0).equals("android") && seg.get(2).equals("v3") && seg.get(3).equals("episodes")
                && seg.get(5).equals("info") && "GET".equals(method)) {
            for (Map<String, Object> e : episodes) {
                if (seg.get(1).equals(ApiServer.str(e.get("keCourse"))) && ApiServer.num(e.get("id")) == ApiServer.num(seg.get(4))) {
                    Map<String, Object> m = new LinkedHashMap<>(e);
                    m.remove("keCourse");
                    ApiServer.json(ex, 200, data(m));
                    return true;
                }
            }
            ApiServer.json(ex, 404, ApiServer.error(404, "no such episode"));
            return true;
        }
        if (seg.size() < 5 || !seg.get(0).equals("android") || !seg.get(2).equals("v3") || !seg.get(3).equals("interview")) {
            return false;
        }
        Map<String, Object> course = course(seg.get(1));
        String who = user == null ? "guest" : String.valueOf(user.get("id"));
        if (seg.size() == 6 && seg.get(4).equals("weekly") && seg.get(5).equals("choose") && "GET".equals(method)) {
            if (course == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such course"));
                return true;
            }
            long tagId = ApiServer.num(params.get("tag_id"));
            if (tagId == -1) {
                tagId = chosenTags.getOrDefault(who + "/" + seg.get(1), ApiServer.num(course.get("defaultTagId")));
            }
            Map<String, Object> tag = tag(course, tagId);
            if (tag == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such tag"));
                return true;
            }
            chosenTags.put(who + "/" + seg.get(1), tagId);
            ApiServer.json(ex, 200, data(home(course, tag, who)));
            return true;
        }
        if (seg.size() == 8 && seg.get(4).equals("weekly") && seg.get(6).equals("daily_interview")
                && seg.get(7).equals("group") && "GET".equals(method)) {
            Map<String, Object> tag = course == null ? null : weekly(course, ApiServer.num(seg.get(5)));
            if (tag == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such weekly interview"));
                return true;
            }
            long dayStart = ApiServer.num(params.get("start_time"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> day : list(tag.get("days"))) {
                for (Map<String, Object> s : list(day.get("sessions"))) {
                    long start = ApiServer.num(s.get("startTime"));
                    if (start >= dayStart && start < dayStart + DAY) {
                        list.add(session(s, who));
                    }
                }
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("dailyInterviews", list);
            ApiServer.json(ex, 200, data(group));
            return true;
        }
        if (seg.size() == 6 && seg.get(4).equals("daily") && seg.get(5).equals("enroll") && "POST".equals(method)) {
            if (course == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such course"));
                return true;
            }
            ApiServer.json(ex, 200, enroll(course, ApiServer.num(params.get("daily_interview_id")),
                    ApiServer.num(params.get("type")), who));
            return true;
        }
        return false;
    }

    /** The user's holdings: the places held, or at one place the minutes / times cards / period cards; null: another path. */
    private Object myStudyAnswer(String path, long placeId) {
        if (path.equals("studyroom/places_with_items")) {
            List<Object> places = new ArrayList<>();
            for (Map<String, Object> mine : myStudyPlaces) {
                for (Map<String, Object> place : studyPlaces) {
                    if (ApiServer.num(place.get("placeId")) == ApiServer.num(mine.get("placeId"))) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("placeId", place.get("placeId"));
                        m.put("placeName", place.get("placeName"));
                        places.add(m);
                    }
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("places", places);
            return r;
        }
        String field = path.equals("usertime/query_by_minute") ? "restMinutes" : path.equals("card/query/time/list")
                ? "timesCards" : path.equals("card/query/period/list") ? "periodCards" : null;
        if (field == null) {
            return null;
        }
        for (Map<String, Object> mine : myStudyPlaces) {
            if (ApiServer.num(mine.get("placeId")) == placeId) {
                return mine.get(field);
            }
        }
        return field.equals("restMinutes") ? (Object) 0L : new ArrayList<>();
    }

    /** A place's goods of one kind, each with the place's name and its pay product; null: no such place. */
    private List<Object> placeGoods(long placeId, String kind) {
        for (Map<String, Object> place : studyPlaces) {
            if (ApiServer.num(place.get("placeId")) != placeId) {
                continue;
            }
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> g : list(place.get("goods"))) {
                if (kind.equals(g.get("kind"))) {
                    Map<String, Object> m = new LinkedHashMap<>(g);
                    m.remove("kind");
                    m.put("placeName", place.get("placeName"));
                    m.put("contentBody", "{\"goodsId\":" + ApiServer.num(g.get("goodsId")) + ",\"placeId\":" + placeId + "}");
                    r.add(m);
                }
            }
            return r;
        }
        return null;
    }

    private Map<String, Object> enroll(Map<String, Object> course, long sessionId, long type, String who) {
        Map<String, Object> session = null;
        for (Map<String, Object> tag : list(course.get("tags"))) {
            for (Map<String, Object> day : list(tag.get("days"))) {
                for (Map<String, Object> s : list(day.get("sessions"))) {
                    if (ApiServer.num(s.get("id")) == sessionId) {
                        session = s;
                    }
                }
            }
        }
        if (session == null) {
            return ApiServer.error(404, "没有该面试");
        }
        Map<Long, Long> mine = enrolments.computeIfAbsent(who, k -> new HashMap<>());
        if (mine.containsKey(sessionId)) {
            return refused(0, "您已报名该面试");
        }
        if (leftSeats(session) <= 0) {
            return refused(0, "该面试名额已满");
        }
        if (type == 3) {
            if (used(who, 3) >= ApiServer.num(course.get("remarkCount"))) {
                return refused(-10, "点评次数不足");
            }
        } else if (type == 1) {
            if (used(who, 1) >= ApiServer.num(course.get("freeCount"))) {
                return refused(0, "免费报名次数已用完");
            }
        } else {
            return refused(0, "报名方式不对");
        }
        mine.put(sessionId, type);
        return data(Boolean.TRUE);
    }

    private static Map<String, Object> refused(long code, String msg) {
        Map<String, Object> r = ApiServer.error(0, msg);
        r.put("code", code);
        r.put("data", Boolean.FALSE);
        return r;
    }

    private Map<String, Object> home(Map<String, Object> course, Map<String, Object> tag, String who) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("chosenTagId", tag.get("tagId"));
        List<Object> tags = new ArrayList<>();
        for (Map<String, Object> t : list(course.get("tags"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tagId", t.get("tagId"));
            m.put("tagName", t.get("tagName"));
            m.put("enable", t.get("enable"));
            tags.add(m);
        }
        h.put("interviewTags", tags);
        h.put("leftFreeCount", Math.max(0, ApiServer.num(course.get("freeCount")) - used(who, 1)));
        h.put("remarkCount", Math.max(0, ApiServer.num(course.get("remarkCount")) - used(who, 3)));
        h.put("remarkSwitchOn", course.get("remarkSwitchOn"));
        h.put("memberType", course.get("memberType"));
        h.put("text", course.get("text"));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", tag.get("weeklyInterviewId"));
        List<Object> days = new ArrayList<>();
        for (Map<String, Object> day : list(tag.get("days"))) {
            long left = 0;
            for (Map<String, Object> s : list(day.get("sessions"))) {
                left += leftSeats(s);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("startTime", day.get("startTime"));
            d.put("hasLecture", !list(day.get("sessions")).isEmpty());
            d.put("leftEnrollCount", left);
            days.add(d);
        }
        detail.put("dailyInterviewGroupSummaries", days);
        h.put("userWeeklyInterviewDetail", detail);
        return h;
    }

    private Map<String, Object> session(Map<String, Object> s, String who) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.get("id"));
        m.put("title", s.get("title"));
        m.put("startTime", s.get("startTime"));
        m.put("endTime", s.get("endTime"));
        m.put("leftEnrollCount", leftSeats(s));
        m.put("hasEnrolled", enrolments.getOrDefault(who, new HashMap<>()).containsKey(ApiServer.num(s.get("id"))));
        return m;
    }

    /** Seats of a session less those taken in the data and by the enrolments made here. */
    private long leftSeats(Map<String, Object> s) {
        long id = ApiServer.num(s.get("id"));
        long taken = ApiServer.num(s.get("enrolled"));
        for (Map<Long, Long> mine : enrolments.values()) {
            if (mine.containsKey(id)) {
                taken++;
            }
        }
        return Math.max(0, ApiServer.num(s.get("seats")) - taken);
    }

    private long used(String who, long type) {
        long n = 0;
        for (long t : enrolments.getOrDefault(who, new HashMap<>()).values()) {
            if (t == type) {
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> course(String keCourse) {
        for (Map<String, Object> c : courses) {
            if (keCourse.equals(ApiServer.str(c.get("keCourse")))) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> tag(Map<String, Object> course, long tagId) {
        for (Map<String, Object> t : list(course.get("tags"))) {
            if (ApiServer.num(t.get("tagId")) == tagId) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> weekly(Map<String, Object> course, long weeklyId) {
        for (Map<String, Object> t : list(course.get("tags"))) {
            if (ApiServer.num(t.get("weeklyInterviewId")) == weeklyId) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", data);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        List<Map<String, Object>> r = new ArrayList<>();
        if (o instanceof List) {
            for (Object e : (List<Object>) o) {
                r.add((Map<String, Object>) e);
            }
        }
        return r;
    }

    /**
     * GET /oa/android/{version}/simulate_interviews/my_corrections?start&amp;len: the interview Q&amp;A
     * homework waiting for the signed-in teacher's correction; my_finished_corrections those he
     * corrected; my_remark_corrections and my_finished_remark_corrections the same of the homework
     * handed to him for a famous teacher's remark (exerciseId, status, receiveTime,
     * interviewQuiz, student, remainCorrectTime in ms, from when it came in and the time to correct).
     */
    private boolean handleQaTeacher(HttpExchange ex, String method, String name, Map<String, String> params,
                                    Map<String, Object> user) throws IOException {
        boolean finished = name.equals("my_finished_corrections") || name.equals("my_finished_remark_corrections");
        boolean remark = name.equals("my_remark_corrections") || name.equals("my_finished_remark_corrections");
        if (!(finished || remark || name.equals("my_corrections")) || !"GET".equals(method)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        List<Object> waiting = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> c : qaCorrections) {
            if (ApiServer.num(c.get("teacherId")) == ApiServer.num(user.get("id"))
                    && "waiting".equals(c.get("status")) != finished && Boolean.TRUE.equals(c.get("remark")) == remark) {
                long received = startedAt - ApiServer.num(c.get("receivedMinutesAgo")) * 60_000L;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("exerciseId", c.get("exerciseId"));
                row.put("status", c.get("status"));
                row.put("receiveTime", received);
                row.put("interviewQuiz", c.get("interviewQuiz"));
                row.put("student", c.get("student"));
                row.put("remainCorrectTime", Math.max(0, received + ApiServer.num(c.get("correctMinutes")) * 60_000L - now));
                waiting.add(row);
            }
        }
        int start = (int) Math.min(ApiServer.num(params.get("start")), waiting.size());
        int len = params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : waiting.size();
        ApiServer.json(ex, 200, data(new ArrayList<>(waiting.subList(start, Math.min(waiting.size(), start + len)))));
        return true;
    }

    /**
     * GET /android/{kePrefix}/simulate_interviews/my_exercises?start&amp;len: the signed-in student's
     * interview Q&amp;A homework of that course, newest question set first (exerciseId, courseId,
     * userId, interviewQuiz, status 3 while it waits for the teacher, 4 once corrected).
     */
    private boolean qaStudentExercises(HttpExchange ex, String kePrefix, Map<String, String> params,
                                       Map<String, Object> user) throws IOException {
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> c : qaCorrections) {
            if (ApiServer.num(c.get("studentId")) == ApiServer.num(user.get("id")) && kePrefix.equals(c.get("kePrefix"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", c.get("studentId"));
                row.put("exerciseId", c.get("exerciseId"));
                row.put("interviewQuiz", c.get("interviewQuiz"));
                row.put("status", "waiting".equals(c.get("status")) ? 3 : 4);
                mine.add(row);
            }
        }
        mine.sort((a, b) -> Long.compare(ApiServer.num(((Map<?, ?>) b.get("interviewQuiz")).get("startTime")),
                ApiServer.num(((Map<?, ?>) a.get("interviewQuiz")).get("startTime"))));
        int start = (int) Math.min(ApiServer.num(params.get("start")), mine.size());
        int len = params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : mine.size();
        ApiServer.json(ex, 200, data(new ArrayList<>(mine.subList(start, Math.min(mine.size(), start + len)))));
        return true;
    }

    /** The interview Q&amp;A exercises handed in (the Q&amp;A part hands them in and marks them corrected). */
    List<Map<String, Object>> qaCorrections() {
        return qaCorrections;
    }
}
