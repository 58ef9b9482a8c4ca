package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "uni" (the older generation's profile screens), keeping what the app sent.
 * <ul>
 * <li>POST /android/nps (score, courseId, version): stores the satisfaction score of the user (0 when
 * signed out); a score outside 0..10 is refused (400).</li>
 * <li>POST /android/feedback (content, contact, images, courseId, version, deviceInfo): stores the
 * feedback; blank content is refused (400).</li>
 * </ul>
 */
final class UniEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> scores = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    UniEndpoints(ApiServer server) {
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        if (path.equals("/android/nps") && "POST".equals(method)) {
            long score = params.get("score") == null ? -1 : ApiServer.num(params.get("score"));
            if (score < 0 || score > 10) {
                ApiServer.json(ex, 400, ApiServer.error(400, "score must be 0..10"));
                return true;
            }
            Map<String, Object> entry = new LinkedHashMap<>(params);
            entry.put("userId", userId);
            synchronized (scores) {
                scores.add(entry);
            }
            ApiServer.json(ex, 200, ApiServer.ok());
            return true;
        }
        if (path.equals("/android/feedback") && "POST".equals(method)) {
            String content = params.get("content");
            if (content == null || content.trim().isEmpty()) {
                ApiServer.json(ex, 400, ApiServer.error(400, "content is empty"));
                return true;
            }
            Map<String, Object> entry = new LinkedHashMap<>(params);
            entry.put("userId", userId);
            synchronized (feedback) {
                feedback.add(entry);
            }
            ApiServer.json(ex, 200, ApiServer.ok());
            return true;
        }
        return false;
    }
}
