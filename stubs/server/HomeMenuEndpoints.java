package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The uni generation's course home menu (homemenu.json):
 * <ul>
 * <li>GET /android/{tiCourse}/menu: bare {sprints: [{id, name, type (1 secret paper, 2 hot questions,
 * 3 keypoints), menuId (the function list slot, 10 to 15), open, free}]}: the course's pre-exam sprints;
 * the papers of a sprint are those of papers.json that name its id; for a signed-in user also exerciseCount,
 * errorCount, collectCount, noteCount: the user's handed-in exercises and wrong, favourite and noted questions of
 * the course.</li>
 * </ul>
 */
final class HomeMenuEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    HomeMenuEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("homemenu.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 3 || !seg[0].equals("android") || !seg[2].equals("menu") || !"GET".equals(method)) {
            return false;
        }
        Map<String, Object> menu = new LinkedHashMap<>();
        Object sprints = ((Map<String, Object>) data.get("sprints")).get(seg[1]);
        menu.put("sprints", sprints instanceof List ? sprints : new java.util.ArrayList<>());
        if (user != null) {
            menu.putAll(server.part(QuestionEndpoints.class).menuCounts(seg[1], user));
        }
        ApiServer.json(ex, 200, menu);
        return true;
    }
}
