package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "camp challenge", from stubs/server/camp_challenge.json.
 * <ul>
 * <li>GET /android/{prefix}/extreme/home (productId): the user's status in that camp (productId,
 * coursePrefix, day, totalDay and luckyCount, the user's challenge tickets, and the camp's levels
 * allExtremeExercises with currentIndex); 404 for a camp the user has no status in.</li>
 * <li>GET /android/{prefix}/extreme/unique/data (productId): the camp's name and product type
 * ({extremeCourseName, productType}) from the statuses of that camp; 404 for a camp no one is in.</li>
 * <li>GET /android/{prefix}/extreme/wenan (productId): the hint on joining the camp ({msg}: its status's
 * joinHint, none when it has none); 404 for a camp no one is in.</li>
 * </ul>
 * A signed-out device counts as user 0.
 */
final class CampChallengeEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> statuses = new ArrayList<>();

    @SuppressWarnings("unchecked")
    CampChallengeEndpoints(ApiServer server) throws IOException {
        Map<String, Object> data = server.partData("camp_challenge.json");
        for (Object o : (List<Object>) data.get("campStatuses")) {
            statuses.add((Map<String, Object>) o);
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length == 5 && seg[0].equals("android") && seg[2].equals("extreme") && seg[3].equals("unique")
                && seg[4].equals("data") && "GET".equals(method)) {
            return uniqueData(ex, seg[1], ApiServer.num(params.get("productId")));
        }
        if (seg.length == 4 && seg[0].equals("android") && seg[2].equals("extreme") && seg[3].equals("wenan")
                && "GET".equals(method)) {
            for (Map<String, Object> s : statuses) {
                if (seg[1].equals(s.get("coursePrefix")) && ApiServer.num(s.get("productId")) == ApiServer.num(params.get("productId"))) {
                    Map<String, Object> out = new LinkedHashMap<>();
                    out.put("msg", s.get("joinHint"));
                    ApiServer.json(ex, 200, out);
                    return true;
                }
            }
            ApiServer.json(ex, 404, ApiServer.error(404, "no such camp"));
            return true;
        }
        if (seg.length != 4 || !seg[0].equals("android") || !seg[2].equals("extreme") || !seg[3].equals("home")
                || !"GET".equals(method)) {
            return false;
        }
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        long productId = ApiServer.num(params.get("productId"));
        for (Map<String, Object> s : statuses) {
            if (seg[1].equals(s.get("coursePrefix")) && ApiServer.num(s.get("productId")) == productId
                    && ApiServer.num(s.get("userId")) == userId) {
                Map<String, Object> out = new LinkedHashMap<>(s);
                out.remove("userId");
                ApiServer.json(ex, 200, out);
                return true;
            }
        }
        ApiServer.json(ex, 404, ApiServer.error(404, "no such camp"));
        return true;
    }
    /** The camp's name and product type, from any user's status in it. */
    private boolean uniqueData(HttpExchange ex, String prefix, long productId) throws IOException {
        for (Map<String, Object> s : statuses) {
            if (prefix.equals(s.get("coursePrefix")) && ApiServer.num(s.get("productId")) == productId) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("extremeCourseName", s.get("campName"));
                out.put("productType", s.getOrDefault("productType", 0));
                ApiServer.json(ex, 200, out);
                return true;
            }
        }
        ApiServer.json(ex, 404, ApiServer.error(404, "no such camp"));
        return true;
    }
}
