package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Server stand-in, part "lectures" (the lecture courses of the user and "my lectures": listing,
 * pinning, hiding; the comments on a lecture's episodes; the lecture search; the lectures an exercise's report
 * recommends): answers computed from
 * stubs/server/lectures.json and from what the app sent (pins and hides are kept). Answers come in the app's envelope {@code {"code": 1, "data": ...}}.
 */
final class LecturesEndpoints implements ApiServer.Endpoints {

    final Map<String, Object> data;
    private final AtomicLong pinClock = new AtomicLong();

    LecturesEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("lectures.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        // The lectures an exercise's report recommends: those teaching its questions' keypoints
        // (keypointLectures), the most of its questions first, bare as {items: [{id, title}]}
        if (seg.length == 5 && seg[2].equals("exercises") && seg[4].equals("rec-lectures") && get) {
            Map<String, Object> items = new LinkedHashMap<>();
            items.put("items", user == null ? new ArrayList<>() : recLectures(server, seg[1], ApiServer.num(seg[3]), user));
            ApiServer.json(ex, 200, items);
            return true;
        }
        if (path.equals("/android/v3/courses") && get) {
            ApiServer.json(ex, 200, success(courses(null)));
            return true;
        }
        // The lecture search: the hint words of its box (of a type), the hot words, and a page (start, len)
        // of the lectures whose title or description holds the keyword q
        if (path.equals("/android/v3/search/search_words") && get) {
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> w : list("searchWords")) {
                if (String.valueOf(ApiServer.num(w.get("type"))).equals(params.get("type"))) {
                    words.add(w);
                }
            }
            ApiServer.json(ex, 200, success(words));
            return true;
        }
        if (path.equals("/android/v3/search/hot_words") && get) {
            ApiServer.json(ex, 200, success(list("hotWords")));
            return true;
        }
        if (path.equals("/android/v3/search/lectures") && get) {
            String q = String.valueOf(params.get("q")).toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> l : list("lectures")) {
                if ((l.get("title") + " " + l.get("desc")).toLowerCase().contains(q)) {
                    found.add(l);
                }
            }
            ApiServer.json(ex, 200, success(page(found, (int) ApiServer.num(params.get("start")),
                    params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 15)));
            return true;
        }
        // The user's own lectures (enrolments) whose title or description holds q: a page (start, len), with
        // the number of all found as total
        if (path.equals("/android/gwy/my/search") && get) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            String q = String.valueOf(params.get("q")).toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> e : list("enrolments")) {
                Map<String, Object> l = lecture(ApiServer.num(e.get("lectureId")));
                if (ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id"))
                        && (l.get("title") + " " + l.get("desc")).toLowerCase().contains(q)) {
                    found.add(l);
                }
            }
            Map<String, Object> r = success(page(found, (int) ApiServer.num(params.get("start")),
                    params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 15));
            r.put("total", found.size());
            ApiServer.json(ex, 200, r);
            return true;
        }
        // /android/{prefix}/lectures/my?status=&toPage=&pageSize=: a page of the user's lectures (a bare array), all
        // (status 0) or those playing (1), not started (2) or finished (3) by their start and end times now
        if (seg.length == 4 && get && seg[0].equals("android") && seg[2].equals("lectures") && seg[3].equals("my")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long status = params.containsKey("status") ? ApiServer.num(params.get("status")) : 0;
            long now = System.currentTimeMillis();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> e : list("enrolments")) {
                if (ApiServer.num(e.get("userId")) != ApiServer.num(user.get("id"))) {
                    continue;
                }
                Map<String, Object> l = new LinkedHashMap<>(lecture(ApiServer.num(e.get("lectureId"))));
                int playStatus = now < ApiServer.num(l.get("startTime")) ? 0 : now > ApiServer.num(l.get("endTime")) ? 2 : 1;
                l.put("playStatus", playStatus);
                l.put("pinned", e.get("pinned"));
                if (status == 0 || status == (playStatus == 1 ? 1 : playStatus == 0 ? 2 : 3)) {
                    mine.add(l);
                }
            }
            int size = params.containsKey("pageSize") ? (int) ApiServer.num(params.get("pageSize")) : 20;
            ApiServer.json(ex, 200, page(mine, (int) ApiServer.num(params.get("toPage")) * size, size));
            return true;
        }
        if (quizzes(ex, method, seg, params, user)) {
            return true;
        }
        // /android/{kePrefix}/v3/my/lectures/{lectureId}/extra_episode_sets, and
        // .../extra_episode_sets/{setId}/episodes?start=&end=&len=: a page of one set's episodes, with its count as total
        if ((seg.length == 7 || seg.length == 9 && seg[8].equals("episodes")) && get && seg[0].equals("android")
                && seg[2].equals("v3") && seg[3].equals("my") && seg[4].equals("lectures")
                && seg[6].equals("extra_episode_sets")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long lectureId = ApiServer.num(seg[5]);
            boolean enrolled = false;
            for (Map<String, Object> e : list("enrolments")) {
                enrolled |= ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id"))
                        && ApiServer.num(e.get("lectureId")) == lectureId;
            }
            if (!enrolled) {
                ApiServer.json(ex, 403, ApiServer.error(403, "lecture " + lectureId + " is not the user's"));
                return true;
            }
            if (seg.length == 9) {
                List<Map<String, Object>> episodes = new ArrayList<>();
                for (Map<String, Object> set : list("episodeSets")) {
                    if (ApiServer.num(set.get("lectureId")) == lectureId && ApiServer.num(set.get("id")) == ApiServer.num(seg[7])) {
                        for (Object e : (List<?>) set.get("episodes")) {
                            episodes.add((Map<String, Object>) e);
                        }
                    }
                }
                long end = params.containsKey("end") ? ApiServer.num(params.get("end")) : -1;
                List<Map<String, Object>> upToEnd = end < 0 ? episodes : episodes.subList(0, (int) Math.min(end, episodes.size()));
                Map<String, Object> r = success(page(upToEnd, (int) ApiServer.num(params.get("start")),
                        params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 20));
                r.put("total", (long) episodes.size());
                ApiServer.json(ex, 200, r);
                return true;
            }
            ApiServer.json(ex, 200, success(episodeSets(lectureId)));
            return true;
        }
        // /android/v3/teachers/{teacherId}/summary: the teacher, as the lectures name them
        if (seg.length == 5 && get && seg[0].equals("android") && seg[1].equals("v3") && seg[2].equals("teachers")
                && seg[4].equals("summary")) {
            for (Map<String, Object> l : list("lectures")) {
                for (Object t : (List<?>) l.getOrDefault("teachers", new ArrayList<>())) {
                    if (ApiServer.num(((Map<?, ?>) t).get("id")) == ApiServer.num(seg[3])) {
                        ApiServer.json(ex, 200, success(t));
                        return true;
                    }
                }
            }
            ApiServer.json(ex, 200, ApiServer.error(404, "no such teacher"));
            return true;
        }
        // /android/{kePrefix}/v3/teachers/{teacherId}/episodes?start=&len=: newest first, with their ratings
        if (seg.length == 6 && get && seg[0].equals("android") && seg[2].equals("v3") && seg[3].equals("teachers")
                && seg[5].equals("episodes")) {
            Map<String, Object> course = courseByPrefix(seg[1]);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : list("episodes")) {
                Map<String, Object> lecture = lecture(ApiServer.num(e.get("lectureId")));
                if (course != null && lecture != null && ApiServer.num(e.get("teacherId")) == ApiServer.num(seg[4])
                        && ApiServer.num(lecture.get("courseId")) == ApiServer.num(course.get("id"))) {
                    rows.add(episode(e));
                }
            }
            rows.sort((a, b) -> Long.compare(ApiServer.num(b.get("startTime")), ApiServer.num(a.get("startTime"))));
            Map<String, Object> r = ApiServer.ok();
            r.put("datas", page(rows, (int) ApiServer.num(params.get("start")),
                    params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 20));
            ApiServer.json(ex, 200, r);
            return true;
        }
        // POST /android/{kePrefix}/v3/comments/episodes/{episodeId}?biz_type=&biz_id= (JSON body: comment,
        // score): the user's comment on the episode, replacing an earlier one of theirs
        if (seg.length == 6 && post && user != null && seg[0].equals("android") && seg[2].equals("v3")
                && seg[3].equals("comments") && seg[4].equals("episodes")) {
            Map<String, Object> body = jsonBody(params);
            long episodeId = ApiServer.num(seg[5]);
            long uid = ApiServer.num(user.get("id"));
            List<Object> rows = (List<Object>) data.get("episodeComments");
            long id = 1;
            synchronized (rows) {
                for (Iterator<Object> it = rows.iterator(); it.hasNext(); ) {
                    Map<String, Object> c = (Map<String, Object>) it.next();
                    id = Math.max(id, ApiServer.num(c.get("id")) + 1);
                    if (ApiServer.num(c.get("episodeId")) == episodeId && ApiServer.num(c.get("userId")) == uid) {
                        it.remove();
                    }
                }
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", id);
                c.put("episodeId", episodeId);
                c.put("userId", uid);
                c.put("nickName", user.get("nickname"));
                c.put("comment", body.get("comment"));
                c.put("fiveGradeScore", Math.round(((Number) body.get("score")).doubleValue()));
                c.put("likedBy", new ArrayList<>());
                c.put("createdTime", System.currentTimeMillis());
                rows.add(c);
            }
            ApiServer.json(ex, 200, success(null));
            return true;
        }
        // /android/{kePrefix}/v3/comments/episodes/{episodeId}[/my]
        if ((seg.length == 6 || seg.length == 7 && seg[6].equals("my")) && get && seg[0].equals("android")
                && seg[2].equals("v3") && seg[3].equals("comments") && seg[4].equals("episodes")) {
            long episodeId = ApiServer.num(seg[5]);
            long uid = user == null ? 0 : ApiServer.num(user.get("id"));
            if (seg.length == 7) {
                Object mine = null;
                for (Map<String, Object> c : comments(episodeId, uid)) {
                    if (uid != 0 && ApiServer.num(c.get("userId")) == uid) {
                        mine = c;
                    }
                }
                ApiServer.json(ex, 200, success(mine));
            } else {
                List<Map<String, Object>> all = comments(episodeId, uid);
                int from = (int) ApiServer.num(params.get("start"));
                int len = params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 20;
                Map<String, Object> r = success(page(all, from, len));
                r.put("total", (long) all.size());
                ApiServer.json(ex, 200, r);
            }
            return true;
        }
        // /android/{kePrefix}/v3/lectures/{lectureId}/episode_comments?start=&len=: the comments on the
        // lecture's episodes, newest first, each with its episode's title
        if (seg.length == 6 && get && seg[0].equals("android") && seg[2].equals("v3") && seg[3].equals("lectures")
                && seg[5].equals("episode_comments")) {
            long uid = user == null ? 0 : ApiServer.num(user.get("id"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> e : list("episodes")) {
                if (ApiServer.num(e.get("lectureId")) == ApiServer.num(seg[4])) {
                    for (Map<String, Object> c : comments(ApiServer.num(e.get("id")), uid)) {
                        c.put("episodeTitle", e.get("title"));
                        all.add(c);
                    }
                }
            }
            all.sort((a, b) -> Long.compare(ApiServer.num(b.get("createdTime")), ApiServer.num(a.get("createdTime"))));
            Map<String, Object> r = success(page(all, (int) ApiServer.num(params.get("start")),
                    params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 20));
            r.put("total", (long) all.size());
            ApiServer.json(ex, 200, r);
            return true;
        }
        // /android/{kePrefix}/v3/my/lectures[/entrance|/hidden|/{id}/{action}]
        boolean myLectures = seg.length >= 5 && seg[0].equals("android") && seg[2].equals("v3") && seg[3].equals("my")
                && seg[4].equals("lectures");
        boolean myCourses = path.equals("/android/v3/courses/my") && get;
        if (!myCourses && !myLectures) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long uid = ApiServer.num(user.get("id"));
        if (myCourses) {
            ApiServer.json(ex, 200, success(courses(uid)));
            return true;
        }
        Map<String, Object> course = courseByPrefix(seg[1]);
        if (course == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such course: " + seg[1]));
            return true;
        }
        long courseId = ApiServer.num(course.get("id"));
        int start = (int) ApiServer.num(params.get("start"));
        int len = params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 10;
        if (seg.length == 5 && get) {
            ApiServer.json(ex, 200, success(page(mine(uid, courseId, false), start, len)));
        } else if (seg.length == 6 && seg[5].equals("hidden") && get) {
            ApiServer.json(ex, 200, success(page(mine(uid, courseId, true), start, len)));
        } else if (seg.length == 6 && seg[5].equals("entrance") && get) {
            ApiServer.json(ex, 200, success(entrance(uid, courseId)));
        } else if (seg.length == 7 && post) {
            act(ex, uid, courseId, ApiServer.num(seg[5]), seg[6]);
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- quizzes of a course set

    /** The user's quiz by user id: {courseSet, quizId}. */
    private final Map<Long, Map<String, Object>> userQuiz = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * GET /android/{set}/quizzes, GET /android/{set}/courses?quizId (0: all the quizzes' courses), POST /android/users/{id}/quiz/default,
     * POST /android/{set}/users/quiz (quizId: one of the set's quizzes, else 400),
     * POST /android/{set}/users/quiz/switch (recorded only).
     */
    private boolean quizzes(HttpExchange ex, String method, String[] seg, Map<String, String> params,
                            Map<String, Object> user) throws IOException {
        if (seg.length < 3 || !seg[0].equals("android")) {
            return false;
        }
        if (seg.length == 3 && seg[2].equals("course_sets") && "GET".equals(method)) {
            // The course sets of the same family as the asked one, in the data's order.
            String family = null;
            for (Map<String, Object> set : list("courseSets")) {
                if (seg[1].equals(set.get("prefix"))) {
                    family = ApiServer.str(set.get("family"));
                }
            }
            if (family == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such course set: " + seg[1]));
                return true;
            }
            List<Object> sets = new ArrayList<>();
            for (Map<String, Object> set : list("courseSets")) {
                if (family.equals(set.get("family"))) {
                    Map<String, Object> row = new LinkedHashMap<>(set);
                    row.remove("family");
                    sets.add(row);
                }
            }
            ApiServer.json(ex, 200, success(sets));
            return true;
        }
        if (seg.length == 3 && seg[2].equals("quizzes") && "GET".equals(method)) {
            ApiServer.json(ex, 200, success(quizzesOf(seg[1])));
            return true;
        }
        if (seg.length == 3 && seg[2].equals("courses") && "GET".equals(method)) {
            Map<?, ?> byQuiz = (Map<?, ?>) data.get("quizCourses");
            long quizId = ApiServer.num(params.get("quizId"));
            // quiz 0 is every course of the quizzes, each id once
            Map<Long, Object> all = new java.util.TreeMap<>();
            for (Object list : quizId == 0 ? byQuiz.values() : new ArrayList<>()) {
                for (Object c : (List<?>) list) {
                    all.putIfAbsent(ApiServer.num(((Map<?, ?>) c).get("id")), c);
                }
            }
            Object courses = quizId == 0 ? new ArrayList<>(all.values()) : byQuiz.get(String.valueOf(quizId));
            ApiServer.json(ex, 200, courses == null ? new ArrayList<>() : courses);
            return true;
        }
        boolean isDefault = seg.length == 5 && seg[1].equals("users") && seg[3].equals("quiz") && seg[4].equals("default");
        boolean isUpdate = seg.length == 4 && seg[2].equals("users") && seg[3].equals("quiz");
        boolean isSwitch = seg.length == 5 && seg[2].equals("users") && seg[3].equals("quiz") && seg[4].equals("switch");
        if (!(isDefault || isUpdate || isSwitch) || !"POST".equals(method)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long uid = ApiServer.num(user.get("id"));
        if (isDefault) {
            Map<String, Object> current = userQuiz.get(uid);
            Map<String, Object> quiz = current == null ? null : quizById(ApiServer.num(current.get("quizId")));
            ApiServer.json(ex, 200, success(quiz));
            return true;
        }
        long quizId = ApiServer.num(params.get("quizId"));
        boolean inSet = false;
        for (Map<String, Object> q : quizzesOf(seg[1])) {
            inSet |= ApiServer.num(q.get("id")) == quizId;
        }
        if (!inSet) {
            ApiServer.json(ex, 400, ApiServer.error(400, "quiz " + quizId + " is not in " + seg[1]));
            return true;
        }
        if (isUpdate) {
            Map<String, Object> choice = new LinkedHashMap<>();
            choice.put("courseSet", seg[1]);
            choice.put("quizId", quizId);
            userQuiz.put(uid, choice);
        }
        ApiServer.json(ex, 200, success(null));
        return true;
    }

    /** The quiz the user chose (courseSet, quizId), or null. */
    Map<String, Object> quizOf(long userId) {
        return userQuiz.get(userId);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> quizzesOf(String courseSet) {
        Object l = ((Map<?, ?>) data.get("quizzes")).get(courseSet);
        return l == null ? new ArrayList<>() : (List<Map<String, Object>>) l;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> quizById(long id) {
        for (Object l : ((Map<?, ?>) data.get("quizzes")).values()) {
            for (Map<String, Object> q : (List<Map<String, Object>>) l) {
                if (ApiServer.num(q.get("id")) == id) {
                    return q;
                }
            }
        }
        return null;
    }

    /** An episode with its rating: the count of comments and of each of the five grades. */
    private Map<String, Object> episode(Map<String, Object> e) {
        return LectureRecords.episode(data, e);
    }

    /** The comments on an episode, newest first, with the like count and whether the user liked each. */
    private List<Map<String, Object>> comments(long episodeId, long uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : list("episodeComments")) {
            if (ApiServer.num(c.get("episodeId")) != episodeId) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(c);
            List<?> likedBy = (List<?>) row.remove("likedBy");
            boolean liked = false;
            for (Object id : likedBy) {
                liked |= ApiServer.num(id) == uid;
            }
            row.put("likeCount", (long) likedBy.size());
            row.put("liked", liked);
            out.add(row);
        }
        out.sort((a, b) -> Long.compare(ApiServer.num(b.get("createdTime")), ApiServer.num(a.get("createdTime"))));
        return out;
    }

    /**
     * The extra episode sets of a lecture, in the data's order: each with its episode count and
     * the time its last episode was added (0 for an empty set), without the episodes themselves.
     */
    private List<Object> episodeSets(long lectureId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> set : list("episodeSets")) {
            if (ApiServer.num(set.get("lectureId")) != lectureId) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(set);
            List<?> episodes = (List<?>) row.remove("episodes");
            long lastAdded = 0;
            for (Object episode : episodes) {
                lastAdded = Math.max(lastAdded, ApiServer.num(((Map<?, ?>) episode).get("addedTime")));
            }
            row.remove("lectureId");
            row.put("episodeCount", (long) episodes.size());
            row.put("lastAddEpisodeTime", lastAdded);
            out.add(row);
        }
        return out;
    }

    /** The courses (all, or the user's in the user's order), with id, prefix, short name and name. */
    private List<Object> courses(Long uid) {
        List<Object> out = new ArrayList<>();
        if (uid == null) {
            out.addAll(list("courses"));
            return out;
        }
        Object ids = ((Map<?, ?>) data.get("myCourses")).get(String.valueOf(uid));
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                for (Map<String, Object> c : list("courses")) {
                    if (ApiServer.num(c.get("id")) == ApiServer.num(id)) {
                        out.add(c);
                    }
                }
            }
        }
        return out;
    }

    /**
     * The user's lectures of a course, shown or hidden: pinned ones first (the latest pinned on
     * top), then the latest bought first; each lecture with its pinned flag.
     */
    private List<Map<String, Object>> mine(long uid, long courseId, boolean hidden) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : enrolments(uid, courseId)) {
            if (Boolean.TRUE.equals(e.get("hidden")) == hidden) {
                rows.add(e);
            }
        }
        rows.sort((a, b) -> {
            boolean pa = Boolean.TRUE.equals(a.get("pinned"));
            boolean pb = Boolean.TRUE.equals(b.get("pinned"));
            if (pa != pb) {
                return pa ? -1 : 1;
            }
            String key = pa ? "pinTime" : "boughtTime";
            return Long.compare(ApiServer.num(b.get(key)), ApiServer.num(a.get(key)));
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : rows) {
            Map<String, Object> l = new LinkedHashMap<>(lecture(ApiServer.num(e.get("lectureId"))));
            l.put("pinned", Boolean.TRUE.equals(e.get("pinned")));
            out.add(l);
        }
        return out;
    }

    private static List<Object> page(List<Map<String, Object>> rows, int start, int len) {
        List<Object> out = new ArrayList<>();
        for (int i = Math.max(0, start); i < rows.size() && i < start + len; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private Map<String, Object> entrance(long uid, long courseId) {
        boolean hasHidden = !mine(uid, courseId, true).isEmpty();
        boolean interview = false;
        for (Object id : (List<?>) data.get("interviewCourses")) {
            interview |= ApiServer.num(id) == courseId;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("hasHidden", hasHidden);
        r.put("hasInterview", interview);
        r.put("dailyEpisodeCount", ApiServer.num(((Map<?, ?>) data.get("episodesToday")).get(String.valueOf(courseId))));
        return r;
    }

    /**
     * hide / unhide / pin / unpin one of the user's lectures; answers true when done, false for a
     * lecture the user doesn't have. Pinning past maxPinned fails with code -1.
     */
    private void act(HttpExchange ex, long uid, long courseId, long lectureId, String action) throws IOException {
        Map<String, Object> e = null;
        for (Map<String, Object> candidate : enrolments(uid, courseId)) {
            if (ApiServer.num(candidate.get("lectureId")) == lectureId) {
                e = candidate;
            }
        }
        if (e == null) {
            ApiServer.json(ex, 200, success(false));
            return;
        }
        synchronized (data) {
            switch (action) {
                case "hide":
                    e.put("hidden", true);
                    e.put("pinned", false);
                    break;
                case "unhide":
                    e.put("hidden", false);
                    break;
                case "pin":
                    long pinned = 0;
                    for (Map<String, Object> other : enrolments(uid, courseId)) {
                        pinned += Boolean.TRUE.equals(other.get("pinned")) ? 1 : 0;
                    }
                    if (!Boolean.TRUE.equals(e.get("pinned")) && pinned >= ApiServer.num(data.get("maxPinned"))) {
                        Map<String, Object> r = ApiServer.error(-1, "pinned lectures at their limit");
                        ApiServer.json(ex, 200, r);
                        return;
                    }
                    e.put("pinned", true);
                    e.put("pinTime", pinClock.incrementAndGet());
                    break;
                case "unpin":
                    e.put("pinned", false);
                    break;
                default:
                    ApiServer.json(ex, 404, ApiServer.error(404, "no such action: " + action));
                    return;
            }
        }
        ApiServer.json(ex, 200, success(true));
    }

    private List<Map<String, Object>> enrolments(long uid, long courseId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : list("enrolments")) {
            if (ApiServer.num(e.get("userId")) == uid
                    && ApiServer.num(lecture(ApiServer.num(e.get("lectureId"))).get("courseId")) == courseId) {
                out.add(e);
            }
        }
        return out;
    }

    private List<Object> recLectures(ApiServer server, String tiCourse, long exerciseId, Map<String, Object> user) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (long keypointId : server.part(QuestionEndpoints.class).exerciseKeypointIds(tiCourse, exerciseId,
                ApiServer.num(user.get("id")))) {
            for (Map<String, Object> k : list("keypointLectures")) {
                if (tiCourse.equals(k.get("tiCourse")) && ApiServer.num(k.get("keypointId")) == keypointId) {
                    counts.merge(ApiServer.num(k.get("lectureId")), 1, Integer::sum);
                }
            }
        }
        List<Long> ids = new ArrayList<>(counts.keySet());
        ids.sort((a, b) -> counts.get(b) - counts.get(a));
        List<Object> items = new ArrayList<>();
        for (long id : ids) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("title", lecture(id).get("title"));
            items.add(item);
        }
        return items;
    }

    private Map<String, Object> lecture(long id) {
        for (Map<String, Object> l : list("lectures")) {
            if (ApiServer.num(l.get("id")) == id) {
                return l;
            }
        }
        return new LinkedHashMap<>();
    }

    private Map<String, Object> courseByPrefix(String prefix) {
        for (Map<String, Object> c : list("courses")) {
            if (prefix.equals(c.get("prefix"))) {
                return c;
            }
        }
        return null;
    }

    /** A JSON request body (@Body): the server reads a POST body as a form, so the JSON text is its one key. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonBody(Map<String, String> params) {
        for (String key : params.keySet()) {
            if (key.startsWith("{")) {
                String text = params.get(key).isEmpty() ? key : key + "=" + params.get(key);
                return (Map<String, Object>) Json.parse(text);
            }
        }
        return new LinkedHashMap<>(params);
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        List<Map<String, Object>> r = new ArrayList<>();
        Object v = data.get(key);
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                r.add((Map<String, Object>) o);
            }
        }
        return r;
    }
}
