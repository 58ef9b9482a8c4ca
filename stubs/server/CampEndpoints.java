package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "camp" (training camps, /android/{tiCourse}/v3/user_shuati/...), from
 * stubs/server/camp.json and from what the app sent.
 * <ul>
 * <li>GET notes (product_id, exercise_id): the user's note on the exercise (content, exerciseId,
 * accessories); data null when the user wrote none.</li>
 * <li>POST notes (product_id, exercise_id, content, accessories as a JSON list): stores the note in
 * place of the user's former one; answers the note stored.</li>
 * </ul>
 * A signed-out device counts as user 0.
 */
final class CampEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> notes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    CampEndpoints(ApiServer server) throws IOException {
        Map<String, Object> data = server.partData("camp.json");
        for (Object o : (List<Object>) data.get("notes")) {
            notes.add(new LinkedHashMap<>((Map<String, Object>) o));
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 5 || !seg[0].equals("android") || !seg[2].equals("v3") || !seg[3].equals("user_shuati")
                || !seg[4].equals("notes")) {
            return false;
        }
        String tiCourse = seg[1];
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        long productId = ApiServer.num(params.get("product_id"));
        long exerciseId = ApiServer.num(params.get("exercise_id"));
        Map<String, Object> note = find(tiCourse, userId, productId, exerciseId);
        if ("GET".equals(method)) {
            ApiServer.json(ex, 200, success(note == null ? null : view(note)));
            return true;
        }
        if ("POST".equals(method)) {
            Object accessories = Json.parse(params.getOrDefault("accessories", "[]"));
            if (note == null) {
                note = new LinkedHashMap<>();
                note.put("tiCourse", tiCourse);
                note.put("productId", productId);
                note.put("exerciseId", exerciseId);
                note.put("userId", userId);
                notes.add(note);
            }
            note.put("content", params.getOrDefault("content", ""));
            note.put("accessories", accessories == null ? new ArrayList<>() : accessories);
            ApiServer.json(ex, 200, success(view(note)));
            return true;
        }
        return false;
    }

    private synchronized Map<String, Object> find(String tiCourse, long userId, long productId, long exerciseId) {
        for (Map<String, Object> note : notes) {
            if (tiCourse.equals(note.get("tiCourse")) && ApiServer.num(note.get("userId")) == userId
                    && ApiServer.num(note.get("productId")) == productId
                    && ApiServer.num(note.get("exerciseId")) == exerciseId) {
                return note;
            }
        }
        return null;
    }

    private static Map<String, Object> view(Map<String, Object> note) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("content", note.get("content"));
        r.put("exerciseId", note.get("exerciseId"));
        r.put("accessories", note.get("accessories"));
        return r;
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
