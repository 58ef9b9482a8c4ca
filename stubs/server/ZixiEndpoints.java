package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "zixi" (online study rooms, /studyroom/android/...), from
 * stubs/server/zixi.json.
 * <ul>
 * <li>GET user_study_rooms (tiku_prefix): the course's study rooms (every course's without one), the one running now (or else the
 * next to start) marked selected.</li>
 * <li>GET content_sets: the study rooms' content sets on sale.</li>
 * <li>GET user_study_rooms/detail_v2 (user_study_room_id): the room with its lessons in time order.</li>
 * </ul>
 */
final class ZixiEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> rooms = new ArrayList<>();
    private final List<Object> contentSets;

    @SuppressWarnings("unchecked")
    ZixiEndpoints(ApiServer server) throws IOException {
        Map<String, Object> data = server.partData("zixi.json");
        contentSets = (List<Object>) data.get("contentSets");
        for (Object o : (List<Object>) data.get("studyRooms")) {
            rooms.add((Map<String, Object>) o);
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals("/studyroom/android/user_study_rooms") && "GET".equals(method)) {
            ApiServer.json(ex, 200, success(list(params.get("tiku_prefix"))));
            return true;
        }
        if (path.equals("/studyroom/android/content_sets") && "GET".equals(method)) {
            Map<String, Object> sets = new LinkedHashMap<>();
            sets.put("contentSets", contentSets);
            ApiServer.json(ex, 200, success(sets));
            return true;
        }
        if (path.equals("/studyroom/android/user_study_rooms/detail_v2") && "GET".equals(method)) {
            Map<String, Object> room = null;
            for (Map<String, Object> r : rooms) {
                if (ApiServer.num(r.get("id")) == ApiServer.num(params.get("user_study_room_id"))) {
                    room = detail(r);
                }
            }
            ApiServer.json(ex, 200, room == null ? ApiServer.error(404, "no such study room") : success(room));
            return true;
        }
        return false;
    }

    private List<Object> list(String tikuPrefix) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : rooms) {
            if (tikuPrefix == null || String.valueOf(r.get("tikuPrefix")).equals(tikuPrefix)) {
                found.add(r);
            }
        }
        Map<String, Object> selected = null;
        for (Map<String, Object> r : found) {
            Map<?, ?> room = (Map<?, ?>) r.get("studyRoom");
            long start = ApiServer.num(room.get("startTime"));
            long end = ApiServer.num(room.get("endTime"));
            if (start <= now && now < end) {
                selected = r;
            } else if (selected == null && start > now) {
                selected = r;
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : found) {
            Map<String, Object> brief = new LinkedHashMap<>();
            brief.put("id", r.get("id"));
            brief.put("title", r.get("title"));
            brief.put("selected", r == selected);
            out.add(brief);
        }
        return out;
    }

    /** The room with its lessons by start time (each lesson's room time under "lesson"), each lesson's state worked out from its time (0 not started, 1 running, 3 over). */
    private static Map<String, Object> detail(Map<String, Object> r) {
        long now = System.currentTimeMillis();
        Map<String, Object> out = new LinkedHashMap<>(r);
        out.remove("tikuPrefix");
        List<Map<String, Object>> lessons = new ArrayList<>();
        for (Object o : (List<?>) r.get("lessons")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> lesson = new LinkedHashMap<>((Map<String, Object>) o);
            @SuppressWarnings("unchecked")
            Map<String, Object> room = new LinkedHashMap<>((Map<String, Object>) lesson.get("lesson"));
            long start = ApiServer.num(room.get("startTime"));
            long end = ApiServer.num(room.get("endTime"));
            room.put("status", now < start ? 0 : now < end ? 1 : 3);
            lesson.put("lesson", room);
            lessons.add(lesson);
        }
        lessons.sort((a, b) -> Long.compare(ApiServer.num(((Map<?, ?>) a.get("lesson")).get("startTime")),
                ApiServer.num(((Map<?, ?>) b.get("lesson")).get("startTime"))));
        out.put("lessons", lessons);
        return out;
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
