package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in, part "course" (the subject choice), from stubs/server/course.json (the subjects,
 * each a family of course sets) and lectures.json (the course sets and their quizzes), and from what
 * the app sent. The {course} segment is the app's current course; the answers don't depend on it.
 * <ul>
 * <li>GET /android/{course}/subjects: the subjects, each {name, children}: a child per course set of the
 * subject's family, {name, appItemVO {courseSet, icon}}.</li>
 * <li>GET /android/{course}/users/subjects: the user's followed exams, [{courseSet, quiz, icon}], as last
 * saved.</li>
 * <li>PUT /android/{course}/users/subjects [{courseSetId, quizId}]: replaces them, in that order, and
 * answers the new list; 400 for an unknown course set, or a quiz that is not one of the set's (0: none,
 * for a set without quizzes).</li>
 * <li>GET /android/{course}/quizs: every course set's quizzes, [{id, name}], in the data's order.</li>
 * <li>PUT /android/{course}/users/quiz/{quizId}: the user's quiz {id, name}, which their user (the login's answer)
 * then carries; 400 for an unknown quiz.</li>
 * </ul>
 */
final class CourseEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    private final Map<String, Object> lectures;
    /** user id -> the followed exams. */
    private final Map<Long, List<Object>> followed = new ConcurrentHashMap<>();

    CourseEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("course.json");
        this.lectures = server.partData("lectures.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length < 3 || !seg[0].equals("android")) {
            return false;
        }
        if (seg.length == 3 && seg[2].equals("subjects") && "GET".equals(method)) {
            ApiServer.json(ex, 200, subjects());
            return true;
        }
        if (seg.length == 3 && seg[2].equals("quizs") && "GET".equals(method)) {
            List<Object> all = new ArrayList<>();
            for (Object list : ((Map<?, ?>) lectures.get("quizzes")).values()) {
                all.addAll((List<?>) list);
            }
            ApiServer.json(ex, 200, all);
            return true;
        }
        boolean mine = seg.length == 4 && seg[2].equals("users") && seg[3].equals("subjects");
        boolean quiz = seg.length == 5 && seg[2].equals("users") && seg[3].equals("quiz") && "PUT".equals(method);
        if (!mine && !quiz) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long uid = ApiServer.num(user.get("id"));
        if (quiz) {
            long quizId = ApiServer.num(seg[4]);
            if (quizById(quizId) == null) {
                ApiServer.json(ex, 400, ApiServer.error(400, "no such quiz: " + quizId));
            } else {
                user.put("quiz", quizById(quizId)); // kept on the user: their login answers it
                ApiServer.json(ex, 200, ApiServer.ok());
            }
            return true;
        }
        if ("GET".equals(method)) {
            ApiServer.json(ex, 200, followed.getOrDefault(uid, new ArrayList<>()));
            return true;
        }
        if (!"PUT".equals(method)) {
            return false;
        }
        Object body = Json.parse(String.valueOf(ex.getAttribute("body")));
        List<Object> list = new ArrayList<>();
        for (Object o : body instanceof List ? (List<?>) body : new ArrayList<>()) {
            Map<?, ?> choice = (Map<?, ?>) o;
            Map<String, Object> set = courseSet(ApiServer.num(choice.get("courseSetId")));
            long quizId = ApiServer.num(choice.get("quizId"));
            Map<String, Object> q = set == null ? null : quizOf(ApiServer.str(set.get("prefix")), quizId);
            if (set == null || (quizId != 0 && q == null) || (quizId == 0 && !quizzesOf(ApiServer.str(set.get("prefix"))).isEmpty())) {
                ApiServer.json(ex, 400, ApiServer.error(400, "not an exam: " + choice));
                return true;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("courseSet", set);
            row.put("quiz", q);
            row.put("icon", "");
            list.add(row);
        }
        followed.put(uid, list);
        ApiServer.json(ex, 200, list);
        return true;
    }

    @SuppressWarnings("unchecked")
    private List<Object> subjects() {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<Object>) data.get("subjects")) {
            Map<String, Object> subject = (Map<String, Object>) o;
            List<Object> children = new ArrayList<>();
            for (Map<String, Object> set : sets()) {
                if (subject.get("family").equals(set.get("family"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("courseSet", courseSet(ApiServer.num(set.get("id"))));
                    item.put("icon", subject.get("icon"));
                    Map<String, Object> child = new LinkedHashMap<>();
                    child.put("name", set.get("name"));
                    child.put("appItemVO", item);
                    children.add(child);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", subject.get("name"));
            row.put("children", children);
            out.add(row);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> sets() {
        return (List<Map<String, Object>>) lectures.get("courseSets");
    }

    /** The course set without its family, or null. */
    private Map<String, Object> courseSet(long id) {
        for (Map<String, Object> set : sets()) {
            if (ApiServer.num(set.get("id")) == id) {
                Map<String, Object> row = new LinkedHashMap<>(set);
                row.remove("family");
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> quizzesOf(String prefix) {
        Object list = ((Map<String, Object>) lectures.get("quizzes")).get(prefix);
        return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
    }

    private Map<String, Object> quizOf(String prefix, long quizId) {
        for (Map<String, Object> q : quizzesOf(prefix)) {
            if (ApiServer.num(q.get("id")) == quizId) {
                return q;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> quizById(long quizId) {
        for (Object prefix : ((Map<String, Object>) lectures.get("quizzes")).keySet()) {
            Map<String, Object> q = quizOf(String.valueOf(prefix), quizId);
            if (q != null) {
                return q;
            }
        }
        return null;
    }
}
