package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "jingpinban" (premium classes: the prime lecture services under
 * /primelecture/android/ and the notice services): answers computed from stubs/server/jingpinban.json
 * and from what the app sent.
 */
final class JingpinbanEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** The reserved intervals, as "userTaskId/intervalId". */
    private final java.util.Set<String> reservations = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final Map<Long, java.util.Set<Long>> reads = new java.util.concurrent.ConcurrentHashMap<>();
    /** The subject reservations confirmed since the start. */
    private final java.util.Set<Long> confirmedReservations = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The points activities whose earned points were received since the start. */
    private final java.util.Set<Long> receivedPoints = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The classes' tasks (stubs/server/jpbtasksearch.json): the done ones (status 10) make the study history. */
    private final Map<String, Object> classTasks;

    JingpinbanEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("jingpinban.json");
        this.classTasks = server.partData("jpbtasksearch.json");
        for (Map<String, Object> r : list("xuankeReservations")) {
            reservations.add(ApiServer.num(r.get("userTaskId")) + "/" + ApiServer.num(r.get("intervalId")));
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals("/primelecture/android/xuanke/history") && "GET".equals(method)) {
            ApiServer.json(ex, 200, success(xuankeHistory(ApiServer.num(params.get("lectureId")), user)));
            return true;
        }
        if (path.equals("/apps-server/android/notices") && "GET".equals(method)) {
            notices(ex, params, user);
            return true;
        }
        if (path.equals("/apps-server/android/notices/un_read_count") && "GET".equals(method)) {
            long location = ApiServer.num(params.get("location"));
            long unread = list("notices").stream()
                    .filter(n -> ApiServer.num(n.get("location")) == location
                            && String.valueOf(n.get("locationId")).equals(params.get("location_id"))
                            && !readBy(user).contains(ApiServer.num(n.get("id"))))
                    .count();
            ApiServer.json(ex, 200, success(unread));
            return true;
        }
        if (seg.length == 5 && path.startsWith("/apps-server/android/notices/") && seg[4].equals("read")
                && "POST".equals(method)) {
            Map<String, Object> notice = notice(ApiServer.num(seg[3]));
            if (notice != null) {
                readBy(user).add(ApiServer.num(notice.get("id")));
            }
            ApiServer.json(ex, 200, notice == null ? ApiServer.error(404, "no such notice") : success(true));
            return true;
        }
        if (seg.length == 5 && path.startsWith("/apps-server/android/notices/") && "GET".equals(method)) {
            Map<String, Object> notice = notice(ApiServer.num(seg[3]));
            if (notice == null) {
                ApiServer.json(ex, 200, ApiServer.error(404, "no such notice"));
            } else if (seg[4].equals("detail")) {
                readBy(user).add(ApiServer.num(notice.get("id")));
                Map<String, Object> detail = noticeRow(notice, user);
                detail.put("detail", notice.get("detail"));
                List<Object> attachments = new ArrayList<>();
                for (Map<String, Object> a : maps(notice.get("attachments"))) {
                    Map<String, Object> row = new LinkedHashMap<>(a);
                    row.remove("content");
                    row.put("length", ((String) a.get("content")).getBytes(StandardCharsets.UTF_8).length);
                    attachments.add(row);
                }
                detail.put("attachments", attachments);
                ApiServer.json(ex, 200, success(detail));
            } else if (seg[4].equals("get_attachment_download_url")) {
                Map<String, Object> a = attachment(notice, params.get("resource_id"));
                ApiServer.json(ex, 200, a == null ? ApiServer.error(404, "no such attachment")
                        : success(server.baseUrl() + "/apps-server/android/notices/" + notice.get("id")
                        + "/attachments/" + a.get("resourceId")));
            } else {
                return false;
            }
            return true;
        }
        if (seg.length == 6 && path.startsWith("/apps-server/android/notices/") && seg[4].equals("attachments")) {
            Map<String, Object> notice = notice(ApiServer.num(seg[3]));
            Map<String, Object> a = notice == null ? null : attachment(notice, seg[5]);
            byte[] bytes = a == null ? new byte[0] : ((String) a.get("content")).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(a == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (java.io.OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
            return true;
        }
        if (path.equals("/primelecture/android/training/format_word") && "POST".equals(method)) {
            ApiServer.json(ex, 200, success(formatWords(jsonBody(params))));
            return true;
        }
        if (path.equals("/primelecture/android/xuanke/interval/cancel") && "POST".equals(method)) {
            Map<String, Object> request = jsonBody(params);
            String key = ApiServer.num(request.get("userTaskId")) + "/" + ApiServer.num(request.get("intervalId"));
            // a task that has no reservation here is one of jpbscreens.json's (JpbScreensEndpoints)
            if (list("xuankeReservations").stream().noneMatch(r -> ApiServer.num(r.get("userTaskId")) == ApiServer.num(request.get("userTaskId")))) {
                return false;
            }
            ApiServer.json(ex, 200, reservations.remove(key) ? success(true) : ApiServer.error(404, "no such reservation"));
            return true;
        }
        if (path.equals("/primelecture/android/task_selection") && "GET".equals(method)) {
            Map<String, Object> found = null;
            for (Map<String, Object> selection : list("taskSelections")) {
                if (ApiServer.num(selection.get("courseId")) == ApiServer.num(params.get("courseId"))) {
                    found = new LinkedHashMap<>(selection);
                    found.remove("courseId");
                }
            }
            ApiServer.json(ex, 200, found == null ? ApiServer.error(404, "no such course") : success(found));
            return true;
        }
        if (path.equals("/primelecture/android/study_history") && "GET".equals(method)) {
            ApiServer.json(ex, 200, success(studyHistory(ApiServer.num(params.get("lectureId")),
                    (int) ApiServer.num(params.get("nextId")), (int) ApiServer.num(params.get("len")))));
            return true;
        }
        if (path.equals("/primelecture/android/task_detail") && "GET".equals(method)) {
            Map<String, Object> task = null;
            for (Object t : studyHistory(ApiServer.num(params.get("lectureId")), 0, Integer.MAX_VALUE)) {
                if (ApiServer.num(((Map<?, ?>) t).get("id")) == ApiServer.num(params.get("taskId"))) {
                    task = (Map<String, Object>) t;
                }
            }
            ApiServer.json(ex, 200, task == null ? ApiServer.error(404, "no such task") : success(task));
            return true;
        }
        if (seg.length == 4 && path.startsWith("/primelecture/android/user_evaluations/") && "GET".equals(method)) {
            Map<String, Object> found = null;
            for (Map<String, Object> e : list("evaluations")) {
                if (ApiServer.num(e.get("id")) == ApiServer.num(seg[3])) {
                    found = evaluation(e);
                }
            }
            ApiServer.json(ex, 200, found == null ? ApiServer.error(404, "no such evaluation") : success(found));
            return true;
        }
        if (seg.length == 5 && path.startsWith("/primelecture/android/user_lectures/") && seg[4].equals("daily_ranks")) {
            ApiServer.json(ex, 200, success(dailyRanks(ApiServer.num(seg[3]), (int) ApiServer.num(params.get("start")),
                    (int) Math.max(1, ApiServer.num(params.get("len"))), user)));
            return true;
        }
        if (seg.length == 4 && path.startsWith("/primelecture/android/user_challenges/") && "GET".equals(method)) {
            Map<String, Object> found = null;
            for (Map<String, Object> c : list("challenges")) {
                if (ApiServer.num(c.get("id")) == ApiServer.num(seg[3])) {
                    found = challenge(c, user);
                }
            }
            ApiServer.json(ex, 200, found == null ? ApiServer.error(404, "no such challenge") : success(found));
            return true;
        }
        if (path.startsWith("/primelecture/android/user_reservations/") && (seg.length == 4 || seg.length == 5)) {
            Map<String, Object> found = null;
            for (Map<String, Object> r : list("reservations")) {
                if (ApiServer.num(r.get("id")) == ApiServer.num(seg[3])) {
                    found = new LinkedHashMap<>(r);
                }
            }
            if (found != null && seg.length == 5 && seg[4].equals("confirm") && "POST".equals(method)) {
                confirmedReservations.add(ApiServer.num(found.get("id")));
            } else if (seg.length == 5) {
                return false;
            }
            if (found != null && confirmedReservations.contains(ApiServer.num(found.get("id")))) {
                found.put("status", 1);
            }
            ApiServer.json(ex, 200, found == null ? ApiServer.error(404, "no such reservation") : success(found));
            return true;
        }
        if (path.startsWith("/primelecture/android/points_activities/") && (seg.length == 4 || seg.length == 5)) {
            Map<String, Object> found = null;
            for (Map<String, Object> a : list("pointsActivities")) {
                if (ApiServer.num(a.get("id")) == ApiServer.num(seg[3])) {
                    found = a;
                }
            }
            if (found != null && seg.length == 5 && seg[4].equals("receive") && "POST".equals(method)) {
                receivedPoints.add(ApiServer.num(found.get("id")));
            } else if (seg.length == 5) {
                return false;
            }
            ApiServer.json(ex, 200, found == null ? ApiServer.error(404, "no such activity") : success(pointsActivity(found)));
            return true;
        }
        if (path.equals("/primelecture/android/teachers") && "GET".equals(method)) {
            List<Object> teachers = new ArrayList<>();
            for (Map<String, Object> t : list("teachers")) {
                if (ApiServer.num(t.get("primeLectureId")) == ApiServer.num(params.get("primeLectureId"))) {
                    Map<String, Object> row = new LinkedHashMap<>(t);
                    row.remove("primeLectureId");
                    teachers.add(row);
                }
            }
            ApiServer.json(ex, 200, success(Map.of("teachers", teachers)));
            return true;
        }
        if (path.equals("/primelecture/android/enroll") && "POST".equals(method)) {
            Map<String, Object> request = jsonBody(params);
            Map<String, Object> found = null;
            for (Map<String, Object> t : list("tutorships")) {
                if (ApiServer.num(t.get("userPrimeLectureId")) == ApiServer.num(request.get("userPrimeLectureId"))
                        && ApiServer.num(t.get("userTaskId")) == ApiServer.num(request.get("userTaskId"))) {
                    found = new LinkedHashMap<>();
                    found.put("taskType", t.get("taskType"));
                    found.put("payload", Map.of("episode", t.get("episode")));
                }
            }
            ApiServer.json(ex, 200, found == null ? ApiServer.error(404, "no such task") : success(found));
            return true;
        }
        if (path.equals("/primelecture/android/benefit_lectures") && "GET".equals(method)) {
            ApiServer.json(ex, 200, success(benefitLectures(ApiServer.num(params.get("lectureId")))));
            return true;
        }
        return false;
    }

    /**
     * A page (from start, len rows) of the day's ranking of a class's users, the longest study first,
     * and the signed-in user's own row when the user is in it.
     */
    private Map<String, Object> dailyRanks(long userLectureId, int start, int len, Map<String, Object> user) {
        List<Map<String, Object>> reports = new ArrayList<>();
        for (Map<String, Object> r : list("dailyReports")) {
            if (ApiServer.num(r.get("userLectureId")) == userLectureId) {
                reports.add(r);
            }
        }
        List<Map<String, Object>> ranked = ranked(reports,
                (a, b) -> Long.compare(ApiServer.num(b.get("studyTime")), ApiServer.num(a.get("studyTime"))));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("reports", ranked.subList(Math.min(start, ranked.size()), Math.min(start + len, ranked.size())));
        out.put("userReport", own(ranked, user));
        return out;
    }

    /**
     * A challenge with its takers ranked (the larger share done first, then the shorter time), the
     * number who finished it and the signed-in user's rank.
     */
    private Map<String, Object> challenge(Map<String, Object> c, Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        List<Map<String, Object>> takers = maps(c.get("takers"));
        List<Map<String, Object>> ranked = ranked(takers, (a, b) -> {
            int byRatio = Double.compare(((Number) b.get("finishRatio")).doubleValue(), ((Number) a.get("finishRatio")).doubleValue());
            return byRatio != 0 ? byRatio : Long.compare(ApiServer.num(a.get("studyTime")), ApiServer.num(b.get("studyTime")));
        });
        out.remove("takers");
        out.put("ranks", ranked);
        out.put("finishedCount", takers.stream().filter(t -> ((Number) t.get("finishRatio")).doubleValue() >= 1).count());
        out.put("userRank", own(ranked, user));
        return out;
    }

    private static List<Map<String, Object>> ranked(List<Map<String, Object>> rows, java.util.Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(order);
        List<Map<String, Object>> ranked = new ArrayList<>();
        for (Map<String, Object> r : sorted) {
            Map<String, Object> row = new LinkedHashMap<>(r);
            row.remove("userLectureId");
            row.put("rank", ranked.size() + 1);
            ranked.add(row);
        }
        return ranked;
    }

    private static Map<String, Object> own(List<Map<String, Object>> ranked, Map<String, Object> user) {
        for (Map<String, Object> row : ranked) {
            if (user != null && ApiServer.num(((Map<?, ?>) row.get("user")).get("id")) == ApiServer.num(user.get("id"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * A points activity: the points of its done tasks, all of them received once the user took them
     * (before, the points beyond the received ones wait to be received).
     */
    private Map<String, Object> pointsActivity(Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        long earned = 0;
        for (Map<String, Object> t : maps(a.get("tasks"))) {
            if (ApiServer.num(t.get("status")) == 1) {
                earned += ApiServer.num(t.get("points"));
            }
        }
        long received = receivedPoints.contains(ApiServer.num(a.get("id"))) ? earned : ApiServer.num(a.get("receivedPoints"));
        out.remove("receivedPoints");
        out.put("points", received);
        out.put("unReceivedPoints", earned - received);
        return out;
    }

    /** An evaluation with each subject's counts worked out from its exercises (answerStatus 2: finished). */
    private static Map<String, Object> evaluation(Map<String, Object> e) {
        Map<String, Object> out = new LinkedHashMap<>(e);
        List<Object> subjects = new ArrayList<>();
        for (Map<String, Object> subject : maps(e.get("subjectEvaluations"))) {
            Map<String, Object> row = new LinkedHashMap<>(subject);
            List<Map<String, Object>> exercises = maps(subject.get("evaluationExercises"));
            row.put("totalCount", exercises.size());
            row.put("finishCount", exercises.stream().filter(x -> ApiServer.num(x.get("answerStatus")) == 2).count());
            subjects.add(row);
        }
        out.put("subjectEvaluations", subjects);
        return out;
    }

    /**
     * A page of the place's notices, the newest first, after the notice next_id (0: from the
     * start); the answer's nextId is the last one sent (the next page's cursor).
     */
    private void notices(HttpExchange ex, Map<String, String> params, Map<String, Object> user) throws IOException {
        long location = ApiServer.num(params.get("location"));
        String locationId = params.get("location_id");
        long nextId = ApiServer.num(params.get("next_id"));
        int len = (int) Math.max(1, ApiServer.num(params.get("len")));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> n : list("notices")) {
            if (ApiServer.num(n.get("location")) == location && String.valueOf(n.get("locationId")).equals(locationId)) {
                found.add(n);
            }
        }
        found.sort((a, b) -> Long.compare(ApiServer.num(b.get("createdTime")), ApiServer.num(a.get("createdTime"))));
        int start = 0;
        if (nextId != 0) {
            for (int i = 0; i < found.size(); i++) {
                if (ApiServer.num(found.get(i).get("id")) == nextId) {
                    start = i + 1;
                }
            }
        }
        List<Object> page = new ArrayList<>();
        long last = nextId;
        for (int i = start; i < found.size() && page.size() < len; i++) {
            page.add(noticeRow(found.get(i), user));
            last = ApiServer.num(found.get(i).get("id"));
        }
        Map<String, Object> r = success(page);
        r.put("nextId", last);
        ApiServer.json(ex, 200, r);
    }

    private Map<String, Object> noticeRow(Map<String, Object> n, Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"id", "title", "brief", "label", "jumpUrl", "createdTime"}) {
            row.put(key, n.get(key));
        }
        row.put("userStatus", readBy(user).contains(ApiServer.num(n.get("id"))) ? 1 : 0);
        return row;
    }

    private Map<String, Object> notice(long id) {
        for (Map<String, Object> n : list("notices")) {
            if (ApiServer.num(n.get("id")) == id) {
                return n;
            }
        }
        return null;
    }

    private static Map<String, Object> attachment(Map<String, Object> notice, String resourceId) {
        for (Map<String, Object> a : maps(notice.get("attachments"))) {
            if (String.valueOf(a.get("resourceId")).equals(resourceId)) {
                return a;
            }
        }
        return null;
    }

    /** The notices the user (or, signed out, this device's visitor) has opened. */
    private java.util.Set<Long> readBy(Map<String, Object> user) {
        return reads.computeIfAbsent(user == null ? 0L : ApiServer.num(user.get("id")),
                k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    /** The format word groups of the step kind asked for; with stepIds only those words (and their groups). */
    private Map<String, Object> formatWords(Map<String, Object> request) {
        long type = ApiServer.num(request.get("type"));
        List<Long> stepIds = new ArrayList<>();
        if (request.get("stepIds") instanceof List) {
            for (Object id : (List<?>) request.get("stepIds")) {
                stepIds.add(ApiServer.num(id));
            }
        }
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> group : list("formatWords")) {
            if (ApiServer.num(group.get("type")) != type) {
                continue;
            }
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> word : maps(group.get("children"))) {
                if (stepIds.isEmpty() || stepIds.contains(ApiServer.num(word.get("id")))) {
                    words.add(word);
                }
            }
            if (!words.isEmpty() || stepIds.isEmpty()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", group.get("id"));
                g.put("title", group.get("title"));
                g.put("children", words);
                groups.add(g);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("wordNodeTree", groups);
        return r;
    }

    /** A JSON request body (the server reads POST bodies as forms: the JSON text comes as a key). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonBody(Map<String, String> params) {
        for (String key : params.keySet()) {
            if (key.startsWith("{")) {
                Object o = Json.parse(key + (params.get(key).isEmpty() ? "" : "=" + params.get(key)));
                if (o instanceof Map) {
                    return (Map<String, Object>) o;
                }
            }
        }
        return new LinkedHashMap<>();
    }

    /** The bonus lectures of the prime lecture, the earliest start first, without the link field. */
    private List<Object> benefitLectures(long primeLectureId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> lecture : list("benefitLectures")) {
            if (ApiServer.num(lecture.get("primeLectureId")) == primeLectureId) {
                found.add(lecture);
            }
        }
        found.sort((a, b) -> Long.compare(ApiServer.num(a.get("startTime")), ApiServer.num(b.get("startTime"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> lecture : found) {
            Map<String, Object> l = new LinkedHashMap<>(lecture);
            l.remove("primeLectureId");
            out.add(l);
        }
        return out;
    }

    /** The lecture's selection tasks, the latest start first; submitted as the signed-in user stands. */
    private List<Object> xuankeHistory(long lectureId, Map<String, Object> user) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> task : list("xuanke")) {
            if (ApiServer.num(task.get("lectureId")) == lectureId) {
                found.add(task);
            }
        }
        found.sort((a, b) -> Long.compare(ApiServer.num(b.get("startTime")), ApiServer.num(a.get("startTime"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> task : found) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", task.get("id"));
            s.put("title", task.get("title"));
            s.put("startTime", task.get("startTime"));
            s.put("endTime", task.get("endTime"));
            s.put("userSubmitted", user != null && contains(task.get("submittedUserIds"), ApiServer.num(user.get("id"))));
            out.add(s);
        }
        return out;
    }

    /**
     * The lecture's studied tasks (the class's done tasks), the latest studied first: len of them from the offset
     * nextId. A task's studiedTime is now less its studiedDaysAgo (so the app's day groups hold).
     */
    @SuppressWarnings("unchecked")
    private List<Object> studyHistory(long lectureId, int nextId, int len) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> task : (List<Map<String, Object>>) classTasks.get("tasks")) {
            if (ApiServer.num(task.get("lectureId")) == lectureId && ApiServer.num(task.get("status")) == 10) {
                Map<String, Object> t = new LinkedHashMap<>(task);
                t.remove("lectureId");
                t.put("studiedTime", now - java.util.concurrent.TimeUnit.DAYS.toMillis(ApiServer.num(t.remove("studiedDaysAgo"))));
                found.add(t);
            }
        }
        found.sort((a, b) -> Long.compare(ApiServer.num(b.get("studiedTime")), ApiServer.num(a.get("studiedTime"))));
        List<Object> out = new ArrayList<>();
        for (int i = Math.max(0, nextId); i < found.size() && out.size() < Math.max(0, len); i++) {
            out.add(found.get(i));
        }
        return out;
    }

    private static boolean contains(Object ids, long id) {
        if (ids instanceof List) {
            for (Object o : (List<?>) ids) {
                if (ApiServer.num(o) == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        Object o = data.get(key);
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }
}
