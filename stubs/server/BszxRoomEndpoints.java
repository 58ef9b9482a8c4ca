package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "recite room" (a recite study room's lessons, from stubs/server/bszx.json).
 * Registered before ZixiEndpoints and VideoEndpoints, it answers only for its own rooms and their
 * lessons' episodes.
 * <ul>
 * <li>GET /studyroom/android/user_study_rooms/detail_v2 (user_study_room_id): the room with its lessons,
 * each lesson's state from its time (0 not started, 1 running, 3 over).</li>
 * <li>GET /android/{kePrefix}/episodes/{id}/ticket: the signed-in user's ticket to the lesson's room on this server.</li>
 * <li>GET /truman/rooms/{id} (user, nickname): what the live engine tells the user on entering: the room
 * (its start once the class is on, the teacher, the stage: 0 before, 1 on, 2 over), its chat messages
 * and, while the lesson's recite task runs (reciteStartTime for reciteDuration seconds), the recite
 * room's event (type 3, action 1, extra "1", the seconds since the task began).</li>
 * <li>POST /truman/rooms/{id}/messages (user, nickname, content): a chat message kept in the room.</li>
 * </ul>
 */
final class BszxRoomEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> rooms = new ArrayList<>();
    private final Map<Long, Map<String, Object>> lessons = new HashMap<>();
    private final Map<Long, List<Object>> messages = new HashMap<>();
    private final Map<Long, List<Long>> users = new HashMap<>();

    @SuppressWarnings("unchecked")
    BszxRoomEndpoints(ApiServer server) throws IOException {
        for (Object o : (List<Object>) server.partData("bszx.json").get("reciteRooms")) {
            rooms.add((Map<String, Object>) o);
            for (Object l : (List<Object>) ((Map<String, Object>) o).get("lessons")) {
                Map<String, Object> lesson = (Map<String, Object>) l;
                long episode = ApiServer.num(((Map<String, Object>) lesson.get("episode")).get("id"));
                lessons.put(episode, lesson);
                messages.put(episode, new ArrayList<>((List<Object>) lesson.get("messages")));
                users.put(episode, new ArrayList<>());
            }
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals("/studyroom/android/user_study_rooms/detail_v2") && "GET".equals(method)) {
            for (Map<String, Object> r : rooms) {
                if (ApiServer.num(r.get("id")) == ApiServer.num(params.get("user_study_room_id"))) {
                    ApiServer.json(ex, 200, success(detail(r)));
                    return true;
                }
            }
            return false;
        }
        if (seg.length == 5 && seg[0].equals("android") && seg[2].equals("episodes") && seg[4].equals("ticket")
                && "GET".equals(method) && lessons.containsKey(ApiServer.num(seg[3]))) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("host", server.baseUrl());
            ticket.put("id", ApiServer.num(seg[3]));
            ticket.put("type", 0);
            ticket.put("userId", ApiServer.num(user.get("id")));
            ticket.put("userType", 0);
            ticket.put("nickname", ApiServer.str(user.get("nickname")));
            ApiServer.json(ex, 200, success(ticket));
            return true;
        }
        if (seg.length >= 3 && seg[0].equals("truman") && seg[1].equals("rooms")
                && lessons.containsKey(ApiServer.num(seg[2]))) {
            long id = ApiServer.num(seg[2]);
            if (seg.length == 4 && seg[3].equals("messages") && "POST".equals(method)) {
                String content = ApiServer.str(params.get("content")).trim();
                if (content.isEmpty()) {
                    ApiServer.json(ex, 400, ApiServer.error(400, "an empty message"));
                    return true;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                synchronized (messages) {
                    List<Object> list = messages.get(id);
                    m.put("id", list.size() + 1);
                    m.put("messageType", 0);
                    m.put("userId", ApiServer.num(params.get("user")));
                    m.put("userType", 0);
                    m.put("nickname", ApiServer.str(params.get("nickname")));
                    m.put("content", content);
                    list.add(m);
                }
                ApiServer.json(ex, 200, success(m));
                return true;
            }
            if (seg.length == 3 && "GET".equals(method)) {
                ApiServer.json(ex, 200, success(enter(id, ApiServer.num(params.get("user")))));
                return true;
            }
        }
        return false;
    }

    /** The room as a user who enters it now finds it. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> enter(long id, long userId) {
        Map<String, Object> lesson = (Map<String, Object>) lessons.get(id).get("lesson");
        long now = System.currentTimeMillis();
        long start = ApiServer.num(lesson.get("startTime"));
        long end = ApiServer.num(lesson.get("endTime"));
        List<Long> inRoom = users.get(id);
        List<Object> kept;
        synchronized (messages) {
            if (userId > 0 && !inRoom.contains(userId)) {
                inRoom.add(userId);
            }
            kept = new ArrayList<>(messages.get(id));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("room_id", id);
        info.put("teacherId", ApiServer.num(((Map<String, Object>) lesson.get("teacher")).get("userId")));
        info.put("startTime", now >= start ? start : 0);
        info.put("endTime", end);
        info.put("userCount", inRoom.size());
        info.put("stage", now < start ? 0 : now < end ? 1 : 2);
        info.put("latestMessageId", kept.size());
        List<Object> events = new ArrayList<>();
        long reciteStart = ApiServer.num(lesson.get("reciteStartTime"));
        long reciteEnd = reciteStart + ApiServer.num(lesson.get("reciteDuration")) * 1000;
        if (reciteStart > 0 && reciteStart <= now && now < reciteEnd && now < end) {
            Map<String, Object> recite = new LinkedHashMap<>();
            recite.put("type", 3);
            recite.put("action", 1);
            recite.put("extra", "1");
            recite.put("happened_time", reciteStart);
            recite.put("lapsed_time", (now - reciteStart) / 1000);
            events.add(recite);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("room", info);
        answer.put("messages", kept);
        answer.put("events", events);
        return answer;
    }

    /** The room with its lessons (without their chat), each lesson's state worked out from its time. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> detail(Map<String, Object> r) {
        long now = System.currentTimeMillis();
        Map<String, Object> out = new LinkedHashMap<>(r);
        List<Object> list = new ArrayList<>();
        for (Object o : (List<Object>) r.get("lessons")) {
            Map<String, Object> lesson = new LinkedHashMap<>((Map<String, Object>) o);
            lesson.remove("messages");
            Map<String, Object> room = new LinkedHashMap<>((Map<String, Object>) lesson.get("lesson"));
            long start = ApiServer.num(room.get("startTime"));
            long end = ApiServer.num(room.get("endTime"));
            room.put("status", now < start ? 0 : now < end ? 1 : 3);
            lesson.put("lesson", room);
            list.add(lesson);
        }
        out.put("lessons", list);
        return out;
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
