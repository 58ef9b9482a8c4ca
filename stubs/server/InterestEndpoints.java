package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in, part "interest" (the interest choice), from stubs/server/interest.json (the interest
 * groups, each {id, name, url, interests [{id, name, url}]}) and from what the app sent.
 * <ul>
 * <li>GET /android/interests: the groups.</li>
 * <li>GET /android/users/interests: the user's chosen interests, as last saved.</li>
 * <li>POST /android/users/interests interestIds=3,7: replaces them ("" for none); 400 for an unknown id.</li>
 * </ul>
 */
final class InterestEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** user id -> the chosen interests. */
    private final Map<Long, List<Object>> chosen = new ConcurrentHashMap<>();

    InterestEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("interest.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length == 2 && seg[0].equals("android") && seg[1].equals("interests") && "GET".equals(method)) {
            ApiServer.json(ex, 200, data.get("groups"));
            return true;
        }
        if (seg.length != 3 || !seg[0].equals("android") || !seg[1].equals("users") || !seg[2].equals("interests")) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long uid = ApiServer.num(user.get("id"));
        if ("GET".equals(method)) {
            ApiServer.json(ex, 200, chosen.getOrDefault(uid, new ArrayList<>()));
            return true;
        }
        if (!"POST".equals(method)) {
            return false;
        }
        List<Object> list = new ArrayList<>();
        for (String id : params.getOrDefault("interestIds", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            Object interest = interest(ApiServer.num(id));
            if (interest == null) {
                ApiServer.json(ex, 400, ApiServer.error(400, "no such interest: " + id));
                return true;
            }
            list.add(interest);
        }
        chosen.put(uid, list);
        ApiServer.json(ex, 200, ApiServer.ok());
        return true;
    }

    @SuppressWarnings("unchecked")
    private Object interest(long id) {
        for (Object g : (List<Object>) data.get("groups")) {
            for (Object i : (List<Object>) ((Map<String, Object>) g).get("interests")) {
                if (ApiServer.num(((Map<String, Object>) i).get("id")) == id) {
                    return i;
                }
            }
        }
        return null;
    }
}
