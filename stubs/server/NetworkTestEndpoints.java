package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in, part "network test" (the uni network check), from what the app sent.
 * <ul>
 * <li>GET /android/engine/test/ticket: the signed-in user's ticket to the live engine's test room on
 * this server (type 1, the test room; the user's id); 401 without a session.</li>
 * </ul>
 */
final class NetworkTestEndpoints implements ApiServer.Endpoints {

    NetworkTestEndpoints(ApiServer server) {
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 4 || !seg[0].equals("android") || !seg[1].equals("engine") || !seg[2].equals("test")
                || !seg[3].equals("ticket") || !"GET".equals(method)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("host", server.baseUrl());
        ticket.put("id", ApiServer.num(user.get("id")));
        ticket.put("type", 1);
        ticket.put("userId", ApiServer.num(user.get("id")));
        ticket.put("userType", 2);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ticket", ticket);
        ApiServer.json(ex, 200, answer);
        return true;
    }
}
