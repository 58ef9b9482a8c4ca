package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in, part "uni account" (third-party sign-in of the uni login screens), from
 * stubs/server/uniaccount.json and from what the app sent. The third-party sign-in services are
 * not rebuilt: their page authorizes at once as the data file's account of that provider.
 * <ul>
 * <li>GET /web/sso/{type}: the provider's page. A known provider redirects (302) to
 * /oauth/complete?login=true&amp;authorized=true&amp;userId=&amp;haspassword=&amp;fenbiname= with an auth
 * cookie; the first sign-in of an account makes its user. An unknown provider redirects to
 * /oauth/complete?authorized=false.</li>
 * <li>POST /android/users/sso-login (device=, Cookie auth=): the user of that auth cookie, logged in
 * (session cookie); 401 for an unknown cookie.</li>
 * </ul>
 */
final class UniAccountEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** auth cookie value -> user. */
    private final Map<String, Map<String, Object>> auths = new ConcurrentHashMap<>();

    UniAccountEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("uniaccount.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (seg.length == 3 && seg[0].equals("web") && seg[1].equals("sso") && "GET".equals(method)) {
            Map<String, Object> account = null;
            for (Map<String, Object> a : (List<Map<String, Object>>) data.get("ssoAccounts")) {
                if (seg[2].equals(a.get("type"))) {
                    account = a;
                }
            }
            String location = "/oauth/complete?authorized=false";
            if (account != null) {
                Map<String, Object> u = userOf(server, account);
                String token = UUID.randomUUID().toString();
                auths.put(token, u);
                ex.getResponseHeaders().add("Set-Cookie", "auth=\"" + token + "\"; Path=/");
                String name = u.get("phone") != null ? String.valueOf(u.get("phone")) : String.valueOf(u.get("nickname"));
                location = "/oauth/complete?login=true&authorized=true&userId=" + u.get("id")
                        + "&haspassword=" + Boolean.TRUE.equals(account.get("hasPassword")) + "&fenbiname=" + name;
            }
            ex.getResponseHeaders().add("Location", location);
            ApiServer.empty(ex, 302);
            return true;
        }
        if (path.equals("/android/users/sso-login") && "POST".equals(method)) {
            String token = authCookie(ex);
            Map<String, Object> u = token == null ? null : auths.get(token);
            if (u == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not authorized"));
            } else {
                server.openSession(ex, u);
                ApiServer.json(ex, 200, ApiServer.publicUser(u));
            }
            return true;
        }
        return false;
    }

    /** The account's user: the one with its phone, or the one its first sign-in made. */
    private static Map<String, Object> userOf(ApiServer server, Map<String, Object> account) {
        synchronized (server) {
            long maxId = 0;
            for (Map<String, Object> u : server.users()) {
                if (account.get("openId").equals(u.get("openId"))
                        || (account.get("phone") != null && account.get("phone").equals(u.get("phone")))) {
                    return u;
                }
                maxId = Math.max(maxId, ((Number) u.get("id")).longValue());
            }
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("id", maxId + 1);
            u.put("nickname", account.get("nickname"));
            u.put("openId", account.get("openId"));
            u.put("avatarUrl", "");
            server.users().add(u);
            return u;
        }
    }

    private static String authCookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String h : headers) {
                for (String part : h.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("auth")) {
                        return kv[1].replace("\"", "");
                    }
                }
            }
        }
        return null;
    }
}
