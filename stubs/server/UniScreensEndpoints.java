package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in, part "uniscreens" (the uni generation's screens), from
 * stubs/server/uniscreens.json and from what the app sent. A user is the signed-in one (0 when signed out).
 * <ul>
 * <li>GET /android/{courseSet}/messages: the user's messages (id, title, timestamp, status: 1 unread, 0
 * read), leaving out those the user deleted.</li>
 * <li>GET /android/{courseSet}/messages/{id}: that message with its content, as a one-item list; it is read
 * from then on. 404 for an unknown or deleted one.</li>
 * <li>DELETE /android/{courseSet}/messages/delete?ids=4,7: deletes those messages for the user.</li>
 * <li>GET /android/{courseSet}/users/quiz-range: the question ranges of the data file (default types and
 * ranges, forced ids) with the user's chosen ranges (the data file's until the user saves some).</li>
 * <li>POST /android/{courseSet}/users/quiz-range/update [{id, types}]: the user's new ranges; 400 when the
 * user changed them less than five minutes before, or when an id or type is not one of the defaults.</li>
 * <li>GET /android/{course}/users/optional_keypoints: the course's optional keypoints (allOptionalKeypoints)
 * and the ids the user selected (the data file's until the user saves some); 404 for a course without.</li>
 * <li>PUT /android/{course}/users/optional_keypoints ids=71,73: the user's selection for the course; 400
 * when an id is not one of the course's optional keypoints.</li>
 * <li>GET /android/{courseSet}/users/optional_keypoints/counts: {courseId: number selected} of each course
 * with optional keypoints.</li>
 * </ul>
 */
final class UniScreensEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    private final Map<Long, Set<Long>> readMessages = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> deletedMessages = new ConcurrentHashMap<>();
    private final Map<Long, Object> userRanges = new ConcurrentHashMap<>();
    private final Map<Long, Long> rangeChangedAt = new ConcurrentHashMap<>();
    /** user id, course prefix -> the selected optional keypoint ids. */
    private final Map<String, List<Long>> selectedKeypoints = new ConcurrentHashMap<>();

    UniScreensEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("uniscreens.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        if (seg.length >= 3 && seg[0].equals("android") && seg[2].equals("messages")) {
            Set<Long> read = readMessages.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
            Set<Long> deleted = deletedMessages.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
            if (seg.length == 3 && "GET".equals(method)) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> m : messages()) {
                    if (!deleted.contains(ApiServer.num(m.get("id")))) {
                        list.add(message(m, read, false));
                    }
                }
                ApiServer.json(ex, 200, list);
                return true;
            }
            if (seg.length == 4 && seg[3].equals("delete") && "DELETE".equals(method)) {
                String ids = params.get("ids");
                if (ids != null && !ids.isEmpty()) {
                    for (String id : ids.split(",")) {
                        deleted.add(Long.parseLong(id.trim()));
                    }
                }
                ApiServer.json(ex, 200, ApiServer.ok());
                return true;
            }
            if (seg.length == 4 && "GET".equals(method)) {
                for (Map<String, Object> m : messages()) {
                    long id = ApiServer.num(m.get("id"));
                    if (String.valueOf(id).equals(seg[3]) && !deleted.contains(id)) {
                        read.add(id);
                        ApiServer.json(ex, 200, List.of(message(m, read, true)));
                        return true;
                    }
                }
                ApiServer.json(ex, 404, ApiServer.error(404, "no such message"));
                return true;
            }
        }
        if (seg.length >= 4 && seg[0].equals("android") && seg[2].equals("users") && seg[3].equals("quiz-range")) {
            Map<String, Object> quizRange = castMap(data.get("quizRange"));
            if (seg.length == 4 && "GET".equals(method)) {
                Map<String, Object> out = new LinkedHashMap<>(quizRange);
                out.put("ranges", userRanges.getOrDefault(userId, quizRange.get("ranges")));
                ApiServer.json(ex, 200, out);
                return true;
            }
            if (seg.length == 5 && seg[4].equals("update") && "POST".equals(method)) {
                Object ranges = Json.parse((String) ex.getAttribute("body"));
                Long last = rangeChangedAt.get(userId);
                if (last != null && System.currentTimeMillis() - last < 5 * 60 * 1000L) {
                    ApiServer.json(ex, 400, ApiServer.error(400, "changed too often"));
                } else if (!validRanges(quizRange, ranges)) {
                    ApiServer.json(ex, 400, ApiServer.error(400, "unknown range or type"));
                } else {
                    userRanges.put(userId, ranges);
                    rangeChangedAt.put(userId, System.currentTimeMillis());
                    ApiServer.json(ex, 200, ApiServer.ok());
                }
                return true;
            }
        }
        if (seg.length >= 4 && seg[0].equals("android") && seg[2].equals("users") && seg[3].equals("optional_keypoints")) {
            Map<String, Object> all = castMap(data.get("optionalKeypoints"));
            if (seg.length == 5 && seg[4].equals("counts") && "GET".equals(method)) {
                Map<String, Object> counts = new LinkedHashMap<>();
                for (String course : all.keySet()) {
                    counts.put(String.valueOf(castMap(all.get(course)).get("courseId")), selected(userId, course, all).size());
                }
                ApiServer.json(ex, 200, counts);
                return true;
            }
            Map<String, Object> course = castMap(all.get(seg[1]));
            if (seg.length != 4 || course == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no optional keypoints"));
                return true;
            }
            if ("GET".equals(method)) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("allOptionalKeypoints", course.get("keypoints"));
                out.put("selected", selected(userId, seg[1], all));
                ApiServer.json(ex, 200, out);
                return true;
            }
            if ("PUT".equals(method)) {
                Set<Long> known = new java.util.HashSet<>();
                for (Object k : (List<?>) course.get("keypoints")) {
                    known.add(ApiServer.num(castMap(k).get("id")));
                }
                List<Long> ids = new ArrayList<>();
                String raw = formValue((String) ex.getAttribute("body"), "ids");
                for (String id : raw == null || raw.isEmpty() ? new String[0] : raw.split(",")) {
                    ids.add(Long.parseLong(id.trim()));
                }
                if (!known.containsAll(ids)) {
                    ApiServer.json(ex, 400, ApiServer.error(400, "not an optional keypoint of the course"));
                } else {
                    selectedKeypoints.put(userId + "/" + seg[1], ids);
                    ApiServer.json(ex, 200, ApiServer.ok());
                }
                return true;
            }
        }
        return false;
    }

    private List<Long> selected(long userId, String course, Map<String, Object> all) {
        List<Long> ids = selectedKeypoints.get(userId + "/" + course);
        if (ids == null) {
            ids = new ArrayList<>();
            for (Object id : (List<?>) castMap(all.get(course)).get("selected")) {
                ids.add(ApiServer.num(id));
            }
        }
        return ids;
    }

    /** One value of a url-encoded form body. */
    private static String formValue(String body, String name) throws IOException {
        for (String pair : body == null ? new String[0] : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (java.net.URLDecoder.decode(kv[0], "UTF-8").equals(name)) {
                return kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "";
            }
        }
        return null;
    }

    /** Each range's id is a default range's and each of its types a default type. */
    private static boolean validRanges(Map<String, Object> quizRange, Object ranges) {
        if (!(ranges instanceof List)) {
            return false;
        }
        Set<Long> ids = new java.util.HashSet<>();
        for (Object r : (List<?>) quizRange.get("defaultRanges")) {
            ids.add(ApiServer.num(castMap(r).get("id")));
        }
        Set<Long> types = new java.util.HashSet<>();
        for (Object t : (List<?>) quizRange.get("defaultTypes")) {
            types.add(ApiServer.num(t));
        }
        for (Object r : (List<?>) ranges) {
            Map<String, Object> range = castMap(r);
            if (!ids.contains(ApiServer.num(range.get("id")))) {
                return false;
            }
            // a year range has no types
            for (Object t : range.get("types") == null ? List.of() : (List<?>) range.get("types")) {
                if (!types.contains(ApiServer.num(t))) {
                    return false;
                }
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> messages() {
        return (List<Map<String, Object>>) data.get("messages");
    }

    private static Map<String, Object> message(Map<String, Object> m, Set<Long> read, boolean withContent) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", m.get("id"));
        out.put("title", m.get("title"));
        out.put("timestamp", m.get("timestamp"));
        out.put("status", read.contains(ApiServer.num(m.get("id"))) ? 0 : 1);
        if (withContent) {
            out.put("content", m.get("content"));
        }
        return out;
    }
}
