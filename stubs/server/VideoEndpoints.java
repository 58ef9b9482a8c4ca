package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "video" (complaints about lecture videos and comments): the reasons of
 * each kind of complaint from stubs/server/video.json; complaints are checked (a kind that has
 * reasons, at least one of its reasons, some words) and kept.
 */
final class VideoEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    VideoEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("video.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        Map<String, Object> tags = (Map<String, Object>) data.get("complainTags");
        if (path.equals("/android/v3/spam/tags") && "GET".equals(method)) {
            Object list = tags.get(String.valueOf(ApiServer.num(params.get("biz_type"))));
            Map<String, Object> r = ApiServer.ok();
            r.put("data", list == null ? new ArrayList<>() : list);
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (path.equals("/android/v3/spam/upload_report") && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Map<String, Object> report = jsonBody(params);
            List<Object> allowed = (List<Object>) tags.get(String.valueOf(ApiServer.num(report.get("bizType"))));
            List<Object> chosen = (List<Object>) report.get("tags");
            if (allowed == null || chosen == null || chosen.isEmpty() || !allowed.containsAll(chosen)
                    || ApiServer.str(report.get("report")).trim().isEmpty()) {
                ApiServer.json(ex, 400, ApiServer.error(400, "a complaint needs reasons of its kind and words"));
                return true;
            }
            Map<String, Object> kept = new LinkedHashMap<>(report);
            kept.put("userId", ApiServer.num(user.get("id")));
            synchronized (data) {
                ((List<Object>) data.get("reports")).add(kept);
            }
            Map<String, Object> r = ApiServer.ok();
            r.put("data", true);
            ApiServer.json(ex, 200, r);
            return true;
        }
        return false;
    }

    /** A JSON request body (@Body): the server reads a POST body as a form, so the JSON text comes as the one form key. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonBody(Map<String, String> params) {
        for (String key : params.keySet()) {
            if (key.startsWith("{")) {
                return (Map<String, Object>) Json.parse(params.get(key).isEmpty() ? key : key + "=" + params.get(key));
            }
        }
        return new LinkedHashMap<>();
    }
}
