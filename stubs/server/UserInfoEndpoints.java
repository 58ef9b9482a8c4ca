package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "user info" (the profile filled in after signing up), from
 * stubs/server/userinfo.json and from what the app saved.
 * <ul>
 * <li>GET /android/userinfo/items?type=1|2|3|4: the choices of grade, major, location or interest,
 * each marked selected when it is in the signed-in user's saved profile; 400 for another type.</li>
 * <li>POST /android/userinfo/update grade=&amp;major=&amp;location=&amp;interests=(comma-joined): the
 * signed-in user's profile becomes these ids (0 or empty: none); 400 when an id is no choice of its
 * field.</li>
 * </ul>
 * Both answer 401 when signed out.
 */
final class UserInfoEndpoints implements ApiServer.Endpoints {

    private static final String[] FIELDS = {"grade", "major", "location", "interests"};

    private final Map<String, Object> data;

    UserInfoEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("userinfo.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        boolean items = path.equals("/android/userinfo/items") && "GET".equals(method);
        boolean update = path.equals("/android/userinfo/update") && "POST".equals(method);
        if (!items && !update) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        String uid = String.valueOf(ApiServer.num(user.get("id")));
        if (items) {
            items(ex, params.get("type"), uid);
        } else {
            update(ex, params, uid);
        }
        return true;
    }

    private void items(HttpExchange ex, String type, String uid) throws IOException {
        List<Map<String, Object>> choices = choices(type);
        if (choices == null) {
            ApiServer.json(ex, 400, ApiServer.error(400, "no such type"));
            return;
        }
        List<Long> chosen = chosen(saved(uid), FIELDS[Integer.parseInt(type) - 1]);
        List<Object> answer = new ArrayList<>();
        for (Map<String, Object> choice : choices) {
            Map<String, Object> item = new LinkedHashMap<>(choice);
            item.put("selected", chosen.contains(ApiServer.num(choice.get("id"))));
            answer.add(item);
        }
        Map<String, Object> body = ApiServer.ok();
        body.put("data", answer);
        ApiServer.json(ex, 200, body);
    }

    @SuppressWarnings("unchecked")
    private void update(HttpExchange ex, Map<String, String> params, String uid) throws IOException {
        Map<String, Object> profile = new LinkedHashMap<>();
        for (int i = 0; i < FIELDS.length; i++) {
            List<Long> ids = new ArrayList<>();
            String value = params.get(FIELDS[i]);
            for (String id : value == null ? new String[0] : value.split(",")) {
                long n = ApiServer.num(id.trim());
                if (n == 0) {
                    continue;
                }
                if (!isChoice(String.valueOf(i + 1), n)) {
                    ApiServer.json(ex, 400, ApiServer.error(400, FIELDS[i] + " " + n + " is no choice"));
                    return;
                }
                ids.add(n);
            }
            profile.put(FIELDS[i], i == FIELDS.length - 1 ? ids : ids.isEmpty() ? 0L : ids.get(0));
        }
        synchronized (data) {
            ((Map<String, Object>) data.get("saved")).put(uid, profile);
        }
        Map<String, Object> body = ApiServer.ok();
        body.put("data", true);
        ApiServer.json(ex, 200, body);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> choices(String type) {
        return type == null ? null : (List<Map<String, Object>>) ((Map<String, Object>) data.get("items")).get(type);
    }

    private boolean isChoice(String type, long id) {
        for (Map<String, Object> choice : choices(type)) {
            if (ApiServer.num(choice.get("id")) == id) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> saved(String uid) {
        synchronized (data) {
            return (Map<String, Object>) ((Map<String, Object>) data.get("saved")).get(uid);
        }
    }

    /** The ids the profile holds for a field: the interests' list, or the one id of another field. */
    private static List<Long> chosen(Map<String, Object> profile, String field) {
        Object value = profile == null ? null : profile.get(field);
        if (value instanceof List) {
            List<Long> ids = new ArrayList<>();
            for (Object id : (List<?>) value) {
                ids.add(ApiServer.num(id));
            }
            return ids;
        }
        return value == null ? Collections.emptyList() : Collections.singletonList(ApiServer.num(value));
    }
}
