package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "zixi room" (a study-room lesson's live room), from the lessons of
 * stubs/server/zixi.json (each lesson's room under "lesson", its episode under "episode").
 * Registered before VideoEndpoints, it answers only for the study-room lessons' episodes.
 * <ul>
 * <li>GET /android/{kePrefix}/episodes/{id}/ticket: the signed-in user's ticket to the lesson's room on this server.</li>
 * <li>GET /android/{kePrefix}/episodes/{id}/server_config: the room's media servers (this server: none apart).</li>
 * <li>GET /studyroom/engine/rooms/{id} (user): what the room's engine tells the user on entering: the room
 * ("room": its start, the teacher in it, the users who entered it on its microphone queue) and the lesson's stage ("studyRoom": 0 not started, 1 studying,
 * 2 the exercise (its seconds left in exercise_time_left_in_sec), 3 going over the report, 4 questions and
 * answers, 5 over) and the room's chat messages ("messages"). The exercise runs exerciseDuration seconds from the later of its start and the
 * user's first entry; the report stage lasts until the user ends it, then questions and answers
 * follow until the lesson's end.</li>
 * <li>GET /studyroom/android/study_rooms/sheet_detail_by_lesson (lesson_id): the lesson's questions (each one's
 * content and whether the teacher opened it).</li>
 * <li>POST /studyroom/engine/rooms/{id}/report_end (user): the user is done with the report; the
 * lesson's stage for the user.</li>
 * </ul>
 */
final class ZixiRoomEndpoints implements ApiServer.Endpoints {

    private final Map<Long, Map<String, Object>> rooms = new HashMap<>();
    private final Map<Long, Map<String, Object>> lessons = new HashMap<>();
    private final Map<String, Long> entered = new HashMap<>();
    private final Map<String, Boolean> reportEnded = new HashMap<>();

    @SuppressWarnings("unchecked")
    ZixiRoomEndpoints(ApiServer server) throws IOException {
        for (Object o : (List<Object>) server.partData("zixi.json").get("studyRooms")) {
            for (Object l : (List<Object>) ((Map<String, Object>) o).get("lessons")) {
                Map<String, Object> room = (Map<String, Object>) ((Map<String, Object>) l).get("lesson");
                lessons.put(ApiServer.num(room.get("id")), room);
                Object episode = room.get("episode");
                if (episode != null) {
                    rooms.put(ApiServer.num(((Map<String, Object>) episode).get("id")), room);
                }
            }
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length == 5 && seg[0].equals("android") && seg[2].equals("episodes") && "GET".equals(method)
                && rooms.containsKey(ApiServer.num(seg[3]))) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else if (seg[4].equals("ticket")) {
                Map<String, Object> ticket = new LinkedHashMap<>();
                ticket.put("host", server.baseUrl());
                ticket.put("id", ApiServer.num(seg[3]));
                ticket.put("type", 0);
                ticket.put("userId", ApiServer.num(user.get("id")));
                ticket.put("userType", 0);
                ticket.put("nickname", ApiServer.str(user.get("nickname")));
                ApiServer.json(ex, 200, success(ticket));
            } else if (seg[4].equals("server_config")) {
                ApiServer.json(ex, 200, success(new LinkedHashMap<>()));
            } else {
                return false;
            }
            return true;
        }
        if ((seg.length == 4 || seg.length == 5) && seg[0].equals("studyroom") && seg[1].equals("engine")
                && seg[2].equals("rooms")) {
            Map<String, Object> room = rooms.get(ApiServer.num(seg[3]));
            String key = seg[3] + "/" + params.get("user");
            if (room == null || params.get("user") == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such room"));
            } else if (seg.length == 4 && "GET".equals(method)) {
                entered.putIfAbsent(key, System.currentTimeMillis());
                Map<String, Object> state = new LinkedHashMap<>();
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("room_id", ApiServer.num(seg[3]));
                info.put("startTime", ApiServer.num(room.get("startTime")));
                info.put("endTime", ApiServer.num(room.get("endTime")));
                info.put("isTeacherOnline", false);
                List<Map<String, Object>> micQueue = new ArrayList<>();
                for (String in : entered.keySet()) {
                    if (in.startsWith(seg[3] + "/")) {
                        Map<String, Object> speaker = new LinkedHashMap<>();
                        long uid = ApiServer.num(in.substring(seg[3].length() + 1));
                        speaker.put("id", uid);
                        speaker.put("userInfo", Map.of("id", uid));
                        micQueue.add(speaker);
                    }
                }
                info.put("micQueue", micQueue);
                state.put("room", info);
                state.put("studyRoom", stage(room, key));
                state.put("messages", room.get("messages") == null ? new ArrayList<>() : room.get("messages"));
                ApiServer.json(ex, 200, success(state));
            } else if (seg.length == 5 && seg[4].equals("report_end") && "POST".equals(method)) {
                reportEnded.put(key, true);
                ApiServer.json(ex, 200, success(stage(room, key)));
            } else {
                return false;
            }
            return true;
        }
        if (String.join("/", seg).equals("studyroom/android/study_rooms/sheet_detail_by_lesson") && "GET".equals(method)) {
            Map<String, Object> lesson = lessons.get(ApiServer.num(params.get("lesson_id")));
            Map<String, Object> sheet = new LinkedHashMap<>();
            sheet.put("questions", lesson == null || lesson.get("questions") == null ? new ArrayList<>() : lesson.get("questions"));
            ApiServer.json(ex, 200, lesson == null ? ApiServer.error(404, "no such lesson") : success(sheet));
            return true;
        }
        return false;
    }

    /** The lesson's stage for the user now, with the exercise's seconds left while it runs. */
    private Map<String, Object> stage(Map<String, Object> room, String key) {
        long now = System.currentTimeMillis();
        long start = ApiServer.num(room.get("startTime"));
        long end = ApiServer.num(room.get("endTime"));
        long exerciseStart = Math.max(ApiServer.num(room.get("exerciseStartTime")), entered.getOrDefault(key, now));
        long exerciseEnd = exerciseStart + ApiServer.num(room.get("exerciseDuration")) * 1000;
        int status;
        long remain = 0;
        if (now < start) {
            status = 0;
        } else if (now >= end) {
            status = 5;
        } else if (now < exerciseStart) {
            status = 1;
        } else if (now < exerciseEnd) {
            status = 2;
            remain = (exerciseEnd - now) / 1000;
        } else if (!reportEnded.getOrDefault(key, false)) {
            status = 3;
        } else {
            status = 4;
        }
        Map<String, Object> stage = new LinkedHashMap<>();
        stage.put("status", status);
        stage.put("exercise_start_time", exerciseStart);
        stage.put("exercise_duration_in_sec", ApiServer.num(room.get("exerciseDuration")));
        stage.put("exercise_time_left_in_sec", remain);
        return stage;
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
