package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "profile" (the uni generation's profile and account screens), from
 * stubs/server/profile.json and from what the app sent.
 * <ul>
 * <li>HEAD /android/users/nick/check?nickname=: 204 when another user has the nickname, 404 when it is free.</li>
 * <li>POST /android/users/settings nickname=: the signed-in user's new nickname (403 when it holds a
 * forbidden word of the data file, 409 when another user has it, 401 when nobody is signed in);
 * answers the user's settings (nickname).</li>
 * <li>GET /android/users/password: 200 when the signed-in user has a password, 404 when not.</li>
 * <li>PUT /android/users/password/edit {oldPassword, password} (each encrypted with the app's key): the
 * new password when the old one is the user's (401 if not; 400 when the new one can't be read).</li>
 * <li>GET /android/recommendations?id=: the apps the data file recommends for course set id (none for others).</li>
 * </ul>
 */
final class ProfileEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    ProfileEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("profile.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals("/android/users/nick/check") && "HEAD".equals(method)) {
            ApiServer.empty(ex, nickTaken(server, params.get("nickname"), user) ? 204 : 404);
            return true;
        }
        if (path.equals("/android/users/settings") && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            String nick = params.get("nickname");
            if (nick != null) {
                if (forbidden(nick)) {
                    ApiServer.json(ex, 403, ApiServer.error(403, "nickname forbidden"));
                    return true;
                }
                if (nickTaken(server, nick, user)) {
                    ApiServer.json(ex, 409, ApiServer.error(409, "nickname taken"));
                    return true;
                }
                user.put("nickname", nick);
            }
            ApiServer.json(ex, 200, ApiServer.publicUser(user));
            return true;
        }
        if (path.equals("/android/users/password") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                String password = ApiServer.str(user.get("password"));
                ApiServer.empty(ex, password == null || password.isEmpty() ? 404 : 200);
            }
            return true;
        }
        if (path.equals("/android/recommendations") && "GET".equals(method)) {
            Object apps = ((Map<?, ?>) data.get("recommendations")).get(params.get("id"));
            ApiServer.json(ex, 200, apps == null ? List.of() : apps);
            return true;
        }
        if (path.equals("/android/users/password/edit") && "PUT".equals(method)) {
            editPassword(server, ex, user);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static void editPassword(ApiServer server, HttpExchange ex, Map<String, Object> user) throws IOException {
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return;
        }
        Map<String, Object> body = (Map<String, Object>) Json.parse((String) ex.getAttribute("body"));
        String current = ApiServer.str(user.get("password"));
        String old = body.get("oldPassword") == null ? null : server.decrypt(ApiServer.str(body.get("oldPassword")));
        String password = body.get("password") == null ? null : server.decrypt(ApiServer.str(body.get("password")));
        if (current != null && !current.isEmpty() && !current.equals(old)) {
            ApiServer.json(ex, 401, ApiServer.error(401, "wrong password"));
            return;
        }
        if (password == null || password.isEmpty()) {
            ApiServer.json(ex, 400, ApiServer.error(400, "unreadable password"));
            return;
        }
        user.put("password", password);
        ApiServer.json(ex, 200, ApiServer.ok());
    }

    private static boolean nickTaken(ApiServer server, String nick, Map<String, Object> self) {
        for (Map<String, Object> u : server.users()) {
            if (u != self && nick != null && nick.equalsIgnoreCase(ApiServer.str(u.get("nickname")))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private boolean forbidden(String nick) {
        for (String word : (List<String>) data.get("forbiddenNickWords")) {
            if (nick.toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }
}
