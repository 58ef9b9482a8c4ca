package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, essay part: the endpoints of the essay (subjective) practice screens, computed
 * from stubs/server/essay.json (questions by category, the users' exercises on them) and from what
 * the app sends.
 * <ul>
 * <li>GET /android/shenlun/questions?questionType=&toPage=&pageSize= : one page (0-based) of the
 * category's questions, each with how many finished it and the signed-in user's exercise on it
 * ({@code {"list": [...]}}).</li>
 * <li>GET /android/shenlun/users/{userId} : the corrections the signed-in user has left (single
 * question, pdpg, whole paper); another user's counts are refused (403), no session is 401.</li>
 * </ul>
 */
public final class EssayEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    public EssayEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("essay.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length == 3 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("questions")
                && "GET".equals(method)) {
            ApiServer.json(ex, 200, questions(params, user));
            return true;
        }
        if (seg.length == 4 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("users")
                && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else if (ApiServer.num(seg[3]) != ApiServer.num(user.get("id"))) {
                ApiServer.json(ex, 403, ApiServer.error(403, "not your account"));
            } else {
                ApiServer.json(ex, 200, correctCounts(ApiServer.num(user.get("id"))));
            }
            return true;
        }
        return false;
    }

    private Map<String, Object> questions(Map<String, String> params, Map<String, Object> user) {
        long type = ApiServer.num(params.get("questionType"));
        int page = (int) ApiServer.num(params.get("toPage"));
        int size = (int) Math.max(1, ApiServer.num(params.getOrDefault("pageSize", "20")));
        List<Map<String, Object>> ofType = new ArrayList<>();
        for (Map<String, Object> q : list("questions")) {
            if (ApiServer.num(q.get("type")) == type) {
                ofType.add(q);
            }
        }
        List<Object> out = new ArrayList<>();
        for (int i = page * size; i < Math.min(ofType.size(), (page + 1) * size); i++) {
            Map<String, Object> q = ofType.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("questionId", q.get("questionId"));
            item.put("content", q.get("content"));
            item.put("source", q.get("source"));
            item.put("hasVideo", q.get("hasVideo"));
            item.put("sheetId", q.get("sheetId"));
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("exerciseCount", q.get("finishCount"));
            item.put("sheetMeta", meta);
            Map<String, Object> exercise = exerciseOf(user, ApiServer.num(q.get("questionId")));
            item.put("exerciseId", exercise == null ? 0L : exercise.get("exerciseId"));
            item.put("status", exercise == null ? 0L : exercise.get("status"));
            out.add(item);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", out);
        return r;
    }

    /** The corrections the user has left (essay.json; none when the user has no entry). */
    private Map<String, Object> correctCounts(long userId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("singleCorrectCount", 0L);
        r.put("pdpgCorrectCount", 0L);
        r.put("paperCorrectCount", 0L);
        synchronized (data) {
            for (Map<String, Object> c : list("correctCounts")) {
                if (ApiServer.num(c.get("userId")) == userId) {
                    r.put("singleCorrectCount", ApiServer.num(c.get("single")));
                    r.put("pdpgCorrectCount", ApiServer.num(c.get("pdpg")));
                    r.put("paperCorrectCount", ApiServer.num(c.get("paper")));
                }
            }
        }
        return r;
    }

    /** The user's latest exercise on the question, or null (none, or not signed in). */
    private Map<String, Object> exerciseOf(Map<String, Object> user, long questionId) {
        if (user == null) {
            return null;
        }
        Map<String, Object> found = null;
        synchronized (data) {
            for (Map<String, Object> e : list("exercises")) {
                if (ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id"))
                        && ApiServer.num(e.get("questionId")) == questionId) {
                    found = e;
                }
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        Object v = data.get(key);
        List<Map<String, Object>> r = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                r.add((Map<String, Object>) o);
            }
        }
        return r;
    }
}
