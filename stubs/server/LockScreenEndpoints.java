package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "lock screen" (the uni lock-screen question), from stubs/server/lockscreen.json.
 * <ul>
 * <li>GET /android/{courseSet}/lock-screen/questions: for each course of lockscreen.json, the signed-in
 * user's questions sorted into "error" (the ones the user got wrong), "collect" (favourites not got
 * wrong), "answered" (the others the user answered) and "system" (the rest), as a plain object keyed by
 * course id; 401 when signed out.</li>
 * </ul>
 */
final class LockScreenEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    LockScreenEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("lockscreen.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 4 || !seg[0].equals("android") || !seg[2].equals("lock-screen")
                || !seg[3].equals("questions") || !"GET".equals(method)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        String uid = String.valueOf(ApiServer.num(user.get("id")));
        List<Object> wrong = ids("wrong", uid);
        List<Object> favorites = ids("favorites", uid);
        List<Object> answered = ids("answered", uid);
        Map<String, Object> body = new LinkedHashMap<>();
        for (Map.Entry<String, Object> course : ((Map<String, Object>) data.get("questions")).entrySet()) {
            Map<String, List<Object>> kinds = new LinkedHashMap<>();
            for (String kind : new String[] {"error", "collect", "answered", "system"}) {
                kinds.put(kind, new ArrayList<>());
            }
            for (Object o : (List<Object>) course.getValue()) {
                Object id = ((Map<String, Object>) o).get("id");
                String kind = wrong.contains(id) ? "error" : favorites.contains(id) ? "collect"
                        : answered.contains(id) ? "answered" : "system";
                kinds.get(kind).add(o);
            }
            body.put(course.getKey(), kinds);
        }
        ApiServer.json(ex, 200, body);
        return true;
    }

    @SuppressWarnings("unchecked")
    private List<Object> ids(String list, String uid) {
        Object ids = ((Map<String, Object>) data.get(list)).get(uid);
        return ids == null ? Collections.emptyList() : (List<Object>) ids;
    }
}
