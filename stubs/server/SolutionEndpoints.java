package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the uni solution pages, served from stubs/server/question.json (the questions of
 * the question bank):
 * <ul>
 * <li>GET /android/{tiCourse}/keypoints/{keypointId}: a keypoint the course's questions are of,
 * {id, name}, as the questions name it; 404 when no question of the course is of it.</li>
 * </ul>
 */
public class SolutionEndpoints implements ApiServer.Endpoints {
    private final List<Map<String, Object>> questions = new ArrayList<>();

    @SuppressWarnings("unchecked")
    SolutionEndpoints(ApiServer server) {
        try {
            for (Object o : (List<Object>) server.partData("question.json").get("questions")) {
                questions.add((Map<String, Object>) o);
            }
        } catch (Exception e) {
            throw new IllegalStateException("question.json", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 4 || !seg[0].equals("android") || !seg[2].equals("keypoints") || !"GET".equals(method)) {
            return false;
        }
        long keypointId = ApiServer.num(seg[3]);
        for (Map<String, Object> question : questions) {
            if (!seg[1].equals(question.get("tiCourse")) || !(question.get("keypoints") instanceof List)) {
                continue;
            }
            for (Object o : (List<Object>) question.get("keypoints")) {
                Map<String, Object> keypoint = (Map<String, Object>) o;
                if (ApiServer.num(keypoint.get("id")) == keypointId) {
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("id", keypointId);
                    body.put("name", keypoint.get("name"));
                    ApiServer.json(ex, 200, body);
                    return true;
                }
            }
        }
        ApiServer.json(ex, 404, ApiServer.error(404, "no such keypoint"));
        return true;
    }
}
