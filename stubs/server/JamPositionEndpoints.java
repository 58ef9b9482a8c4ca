package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in, part "mock exam positions": the positions a mock exam is entered for, from
 * jamposition.json's tree (a last-level entry carries its 13-character code), and the position each
 * user chose for each exam. 401 without a session.
 * <ul>
 * <li>GET /android/{tiCourse}/jams/{jamId}/position: the user's position for the exam, its levels top
 * first, each {positionId, positionName, positionIdStr}; empty when none was chosen.</li>
 * <li>POST .../jams/{jamId}/position?positionId: a last-level entry becomes it (400 for another).</li>
 * <li>GET .../jams/{jamId}/position/list?parentId: the entries under that one (0: the top level),
 * {positionId, positionName, positionIdStr, hashMore}.</li>
 * <li>GET .../jams/{jamId}/position/code?code: the last-level entry of that code (404 for none).</li>
 * </ul>
 */
final class JamPositionEndpoints implements ApiServer.Endpoints {

    private final List<Object> tree;
    /** The chosen positions' levels by "userId/jamId". */
    private final Map<String, List<Object>> chosen = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    JamPositionEndpoints(ApiServer server) throws IOException {
        tree = (List<Object>) server.partData("jamposition.json").get("positionTree");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length < 5 || seg.length > 6 || !seg[0].equals("android") || !seg[2].equals("jams")
                || !seg[4].equals("position")) {
            return false;
        }
        String what = seg.length == 6 ? seg[5] : "";
        if (!(what.isEmpty() || (what.equals("list") || what.equals("code")) && "GET".equals(method))) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        String key = ApiServer.num(user.get("id")) + "/" + ApiServer.num(seg[3]);
        if (what.equals("list")) {
            long parentId = ApiServer.num(params.get("parentId"));
            List<Object> path = parentId == 0 ? null : pathTo(tree, e -> ApiServer.num(e.get("positionId")) == parentId);
            List<Object> level = parentId == 0 ? tree : path == null ? null : children(last(path));
            List<Object> r = new ArrayList<>();
            for (Object o : level == null ? new ArrayList<>() : level) {
                Map<String, Object> row = meta(cast(o));
                row.put("hashMore", children(cast(o)) != null);
                r.add(row);
            }
            ApiServer.json(ex, 200, r);
        } else if (what.equals("code")) {
            String code = ApiServer.str(params.get("code"));
            List<Object> path = pathTo(tree, e -> code.equals(e.get("positionIdStr")) && children(e) == null);
            if (path == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such position"));
            } else {
                ApiServer.json(ex, 200, meta(last(path)));
            }
        } else if ("POST".equals(method)) {
            long id = ApiServer.num(params.get("positionId"));
            List<Object> path = pathTo(tree, e -> ApiServer.num(e.get("positionId")) == id && children(e) == null);
            if (path == null) {
                ApiServer.json(ex, 400, ApiServer.error(400, "not a position"));
                return true;
            }
            List<Object> metas = new ArrayList<>();
            for (Object o : path) {
                metas.add(meta(cast(o)));
            }
            chosen.put(key, metas);
            ApiServer.json(ex, 200, ApiServer.ok());
        } else if ("GET".equals(method)) {
            ApiServer.json(ex, 200, chosen.getOrDefault(key, new ArrayList<>()));
        } else {
            return false;
        }
        return true;
    }

    private static Map<String, Object> meta(Map<String, Object> entry) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("positionId", entry.get("positionId"));
        m.put("positionName", entry.get("positionName"));
        m.put("positionIdStr", entry.get("positionIdStr"));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> children(Map<String, Object> entry) {
        return (List<Object>) entry.get("children");
    }

    private static Map<String, Object> last(List<Object> path) {
        return cast(path.get(path.size() - 1));
    }

    /** The entries from the top down to the first that matches; null when none does. */
    private static List<Object> pathTo(List<Object> level, java.util.function.Predicate<Map<String, Object>> match) {
        for (Object o : level) {
            Map<String, Object> entry = cast(o);
            List<Object> below = match.test(entry) ? new ArrayList<>()
                    : children(entry) == null ? null : pathTo(children(entry), match);
            if (below != null) {
                below.add(0, entry);
                return below;
            }
        }
        return null;
    }
}
