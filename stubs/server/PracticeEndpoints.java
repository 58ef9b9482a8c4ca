package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, practice part (question bank): the endpoints of the practice screens, served
 * from stubs/server/practice.json and from what the app sent. Every answer concerns the signed-in
 * user (401 without a session).
 * <ul>
 * <li>GET /android/{tiCourse}/category-exercises?categoryId&amp;cursor&amp;count: the user's exercises
 * of the course and category (those the question part keeps: see QuestionEndpoints.historyExercises),
 * newest first, from the cursor on; answers {cursor (of the next
 * page), datas}.</li>
 * <li>GET /android/{tiCourse}/tags/{id}: a tag of the course (id, name, desc); 404 for an unknown one.</li>
 * </ul>
 */
final class PracticeEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> tags = new ArrayList<>();

    @SuppressWarnings("unchecked")
    PracticeEndpoints(ApiServer server) {
        try {
            Map<String, Object> data = server.partData("practice.json");
            for (Object o : (List<Object>) data.get("tags")) {
                tags.add((Map<String, Object>) o);
            }
        } catch (IOException e) {
            throw new IllegalStateException("practice.json", e);
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length == 3 && seg[0].equals("android") && seg[2].equals("category-exercises") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                ApiServer.json(ex, 200, categoryExercises(server, seg[1], user, params));
            }
            return true;
        }
        if (seg.length == 4 && seg[0].equals("android") && seg[2].equals("tags") && "GET".equals(method)) {
            Map<String, Object> tag = tag(seg[1], ApiServer.num(seg[3]));
            if (tag == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such tag"));
            } else {
                ApiServer.json(ex, 200, tag);
            }
            return true;
        }
        return false;
    }

    private Map<String, Object> tag(String tiCourse, long id) {
        for (Map<String, Object> t : tags) {
            if (ApiServer.num(t.get("id")) == id && tiCourse.equals(ApiServer.str(t.get("tiCourse")))) {
                Map<String, Object> r = new LinkedHashMap<>(t);
                r.remove("tiCourse");
                return r;
            }
        }
        return null;
    }

    /**
     * The user's exercises of one course and category, newest first, one page from the cursor on, as the
     * question part keeps them.
     */
    private Map<String, Object> categoryExercises(ApiServer server, String tiCourse, Map<String, Object> user, Map<String, String> params) {
        long categoryId = ApiServer.num(params.get("categoryId"));
        int cursor = (int) ApiServer.num(params.get("cursor"));
        long count = ApiServer.num(params.get("count"));
        int size = (int) (count > 0 ? count : 15);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> e : server.part(QuestionEndpoints.class).historyExercises(tiCourse, ApiServer.num(user.get("id")))) {
            if (ApiServer.num(e.get("categoryId")) == categoryId) {
                mine.add(e);
            }
        }
        mine.sort((a, b) -> Long.compare(ApiServer.num(b.get("updatedTime")), ApiServer.num(a.get("updatedTime"))));
        List<Object> page = new ArrayList<>();
        for (int i = Math.max(0, cursor); cursor >= 0 && i < mine.size() && page.size() < size; i++) {
            page.add(publicExercise(mine.get(i)));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        // -1: no page after this one (and an empty page when asked past the end)
        r.put("cursor", cursor < 0 || Math.max(0, cursor) + page.size() >= mine.size() ? -1L : (long) (cursor + page.size()));
        r.put("datas", page);
        return r;
    }

    private static Map<String, Object> publicExercise(Map<String, Object> e) {
        Map<String, Object> r = new LinkedHashMap<>(e);
        r.remove("userId");
        r.remove("tiCourse");
        r.remove("categoryId");
        return r;
    }
}
