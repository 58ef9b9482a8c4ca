package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "interview training" (the uni weekly interview classes), from
 * interview_training.json and the seats the users took. Each week's classes fall in next week
 * (counted from now): a class names its time of day (group), day of the week (1 Monday to 7 Sunday),
 * start and length.
 * <ul>
 * <li>GET /android/{course}/interview_training/weekly_summary?weekly_interview_id: the week's span,
 * how many took a seat (totalAttendNum) and its classes by group {startTime, endTime,
 * dailyInterviewList: {id, title, startTime, endTime, leftAttendantNum, hasAttend}}.</li>
 * <li>POST .../interview_training/attend (daily_interview_id, type 1 attend): takes a seat of the class
 * when one is left and the user has none in that week; answers {totalAttendNum, dailyInterviewInfo}.</li>
 * <li>GET .../interview_training/replay_lectures?start&len: a page of the lectures with replays
 * ({@code replayLectures}, their episodes served by EpisodeListEndpoints), {code, total, datas}.</li>
 * </ul>
 */
final class InterviewTrainingEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> weeks;
    private final List<Object> replayLectures;
    /** The seats taken: {userId, weeklyId, classId}. */
    private final List<Map<String, Object>> seats = new ArrayList<>();

    @SuppressWarnings("unchecked")
    InterviewTrainingEndpoints(ApiServer server) throws IOException {
        Map<String, Object> data = server.partData("interview_training.json");
        this.weeks = (List<Map<String, Object>>) data.get("weeklyInterviews");
        this.replayLectures = (List<Object>) data.get("replayLectures");
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        if (seg.length != 4 || !seg[0].equals("android") || !seg[2].equals("interview_training")) {
            return false;
        }
        if (seg[3].equals("replay_lectures") && "GET".equals(method)) {
            int start = (int) Math.max(0, ApiServer.num(params.get("start")));
            int len = params.get("len") == null ? replayLectures.size() : (int) ApiServer.num(params.get("len"));
            Map<String, Object> r = ApiServer.ok();
            r.put("total", (long) replayLectures.size());
            r.put("datas", new ArrayList<>(replayLectures.subList(Math.min(start, replayLectures.size()),
                    Math.min(start + len, replayLectures.size()))));
            ApiServer.json(ex, 200, r);
            return true;
        }
        boolean summary = seg[3].equals("weekly_summary") && "GET".equals(method);
        boolean attend = seg[3].equals("attend") && "POST".equals(method);
        if (!summary && !attend) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long userId = ApiServer.num(user.get("id"));
        if (summary) {
            Map<String, Object> week = week(ApiServer.num(params.get("weekly_interview_id")));
            if (week == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such week"));
            } else {
                ApiServer.json(ex, 200, summary(week, userId));
            }
            return true;
        }
        long classId = ApiServer.num(params.get("daily_interview_id"));
        for (Map<String, Object> week : weeks) {
            for (Object o : (List<?>) week.get("classes")) {
                @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) o;
                if (ApiServer.num(c.get("id")) == classId) {
                    long weekId = ApiServer.num(week.get("id"));
                    if (seatOf(userId, weekId) == 0 && left(c) > 0) {
                        Map<String, Object> seat = new LinkedHashMap<>();
                        seat.put("userId", userId);
                        seat.put("weeklyId", weekId);
                        seat.put("classId", classId);
                        seats.add(seat);
                    }
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("totalAttendNum", taken(weekId, 0));
                    r.put("dailyInterviewInfo", info(c, userId));
                    ApiServer.json(ex, 200, r);
                    return true;
                }
            }
        }
        ApiServer.json(ex, 404, ApiServer.error(404, "no such class"));
        return true;
    }

    private Map<String, Object> week(long id) {
        for (Map<String, Object> w : weeks) {
            if (ApiServer.num(w.get("id")) == id) {
                return w;
            }
        }
        return null;
    }

    private Map<String, Object> summary(Map<String, Object> week, long userId) {
        Map<String, Object> groups = new LinkedHashMap<>();
        for (Object o : (List<?>) week.get("classes")) {
            @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) o;
            String key = ApiServer.str(c.get("group"));
            @SuppressWarnings("unchecked") Map<String, Object> group = (Map<String, Object>) groups.get(key);
            Map<String, Object> info = info(c, userId);
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("startTime", info.get("startTime"));
                group.put("endTime", info.get("endTime"));
                group.put("dailyInterviewList", new ArrayList<>());
                groups.put(key, group);
            }
            ((List<Object>) group.get("dailyInterviewList")).add(info);
        }
        long monday = nextMonday();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("startTime", monday);
        r.put("endTime", monday + 7L * 24 * 3600 * 1000 - 1);
        r.put("totalAttendNum", taken(ApiServer.num(week.get("id")), 0));
        r.put("dailyGroup", groups);
        return r;
    }

    /** A class as the app reads it, its times on its day of next week. */
    private Map<String, Object> info(Map<String, Object> c, long userId) {
        long start = nextMonday() + (ApiServer.num(c.get("dayOfWeek")) - 1) * 24L * 3600 * 1000
                + (ApiServer.num(c.get("startHour")) * 60 + ApiServer.num(c.get("startMinute"))) * 60 * 1000;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", c.get("id"));
        r.put("title", c.get("title"));
        r.put("startTime", start);
        r.put("endTime", start + ApiServer.num(c.get("minutes")) * 60 * 1000);
        r.put("leftAttendantNum", left(c));
        r.put("hasAttend", seatOf(userId, -1) == ApiServer.num(c.get("id")));
        return r;
    }

    private long left(Map<String, Object> c) {
        return Math.max(0, ApiServer.num(c.get("seats")) - taken(0, ApiServer.num(c.get("id"))));
    }

    /** The seats taken in a week (weekId) or of a class (classId). */
    private long taken(long weekId, long classId) {
        long n = 0;
        for (Map<String, Object> s : seats) {
            n += ApiServer.num(s.get("weeklyId")) == weekId || ApiServer.num(s.get("classId")) == classId ? 1 : 0;
        }
        return n;
    }

    /** The class the user took a seat of, in a week (any week for -1); 0 when none. */
    private long seatOf(long userId, long weekId) {
        for (Map<String, Object> s : seats) {
            if (ApiServer.num(s.get("userId")) == userId && (weekId < 0 || ApiServer.num(s.get("weeklyId")) == weekId)) {
                return ApiServer.num(s.get("classId"));
            }
        }
        return 0;
    }

    private static long nextMonday() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DAY_OF_MONTH, 7 - (day == Calendar.SUNDAY ? 6 : day - Calendar.MONDAY));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
