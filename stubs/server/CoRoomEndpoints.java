package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "co-study room" (a prime class's co-study rooms, from stubs/server/coroom.json:
 * each room's lessons with their episode, seats and the users already on them, chat messages).
 * Registered before VideoEndpoints, it answers only for its own rooms and lesson episodes.
 * <ul>
 * <li>GET /primelecture/android/co_study_rooms/detail (study_room_id): the room's lessons, each with
 * its seats taken (dispatchedUserCount).</li>
 * <li>POST /primelecture/android/user_co_study_rooms/hold_seat (study_room_id, study_room_lesson_id):
 * the signed-in user takes a seat (409 when the lesson is full); the lesson.</li>
 * <li>POST /primelecture/android/user_co_study_rooms/set_target (..., target_minutes): the user's study
 * target on the seat held (403 without a seat, 400 for no minutes).</li>
 * <li>GET /studyroom/android/user_co_study_rooms/get_snapshot_upload_sign, POST .../set_snapshot_upload_result:
 * the user's highlights upload registered and its result kept.</li>
 * <li>GET /android/primelecture/episodes/{id}/ticket: the signed-in user's ticket to the lesson's room.</li>
 * <li>GET /truman/rooms/{id} (user), POST /truman/rooms/{id}/messages: the live engine's room: the
 * class on between the episode's times, the users on the seats speaking, the chat.</li>
 * </ul>
 */
final class CoRoomEndpoints implements ApiServer.Endpoints {

    private final Map<Long, Map<String, Object>> rooms = new HashMap<>();
    private final Map<Long, Map<String, Object>> lessons = new HashMap<>();
    private final Map<Long, List<Object>> seats = new HashMap<>();
    private final Map<Long, List<Object>> messages = new HashMap<>();
    private final Map<String, Long> targets = new HashMap<>();
    private final Map<String, String> uploads = new HashMap<>();

    @SuppressWarnings("unchecked")
    CoRoomEndpoints(ApiServer server) throws IOException {
        for (Object o : (List<Object>) server.partData("coroom.json").get("coStudyRooms")) {
            Map<String, Object> room = (Map<String, Object>) o;
            rooms.put(ApiServer.num(room.get("id")), room);
            for (Object l : (List<Object>) room.get("lessons")) {
                Map<String, Object> lesson = (Map<String, Object>) l;
                long id = ApiServer.num(lesson.get("id"));
                lessons.put(id, lesson);
                seats.put(id, new ArrayList<>((List<Object>) lesson.get("seats")));
                messages.put(id, new ArrayList<>((List<Object>) lesson.get("messages")));
            }
        }
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals("/primelecture/android/co_study_rooms/detail") && "GET".equals(method)) {
            Map<String, Object> room = rooms.get(ApiServer.num(params.get("study_room_id")));
            if (room == null) {
                return false;
            }
            List<Object> list = new ArrayList<>();
            for (Object l : (List<?>) room.get("lessons")) {
                list.add(lesson(ApiServer.num(((Map<?, ?>) l).get("id"))));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("lessons", list);
            ApiServer.json(ex, 200, success(out));
            return true;
        }
        boolean coRoom = path.startsWith("/primelecture/android/user_co_study_rooms/")
                || path.startsWith("/studyroom/android/user_co_study_rooms/");
        if (coRoom) {
            long lessonId = ApiServer.num(params.get("study_room_lesson_id"));
            if (!lessons.containsKey(lessonId)) {
                return false;
            }
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long userId = ApiServer.num(user.get("id"));
            String key = lessonId + "/" + userId;
            if (seg[3].equals("hold_seat") && "POST".equals(method)) {
                List<Object> taken = seats.get(lessonId);
                if (seatOf(taken, userId) == null) {
                    if (taken.size() >= ApiServer.num(lessons.get(lessonId).get("userCapacity"))) {
                        ApiServer.json(ex, 409, ApiServer.error(409, "座位已满"));
                        return true;
                    }
                    Map<String, Object> seat = new LinkedHashMap<>();
                    seat.put("id", userId);
                    seat.put("type", 2);
                    seat.put("name", ApiServer.str(user.get("nickname")));
                    seat.put("entryTime", System.currentTimeMillis());
                    taken.add(seat);
                }
                ApiServer.json(ex, 200, success(lesson(lessonId)));
                return true;
            }
            if (seg[3].equals("set_target") && "POST".equals(method)) {
                long minutes = ApiServer.num(params.get("target_minutes"));
                if (seatOf(seats.get(lessonId), userId) == null) {
                    ApiServer.json(ex, 403, ApiServer.error(403, "no seat held"));
                } else if (minutes <= 0) {
                    ApiServer.json(ex, 400, ApiServer.error(400, "no target"));
                } else {
                    targets.put(key, minutes);
                    ApiServer.json(ex, 200, success(true));
                }
                return true;
            }
            if (seg[3].equals("get_snapshot_upload_sign") && "GET".equals(method)) {
                Map<String, Object> sign = new LinkedHashMap<>();
                sign.put("uploadMediaId", "media-" + key.replace('/', '-') + "." + params.get("file_suffix"));
                sign.put("cloudFileId", "cloud-" + key.replace('/', '-'));
                uploads.put(key, null);
                ApiServer.json(ex, 200, success(sign));
                return true;
            }
            if (seg[3].equals("set_snapshot_upload_result") && "POST".equals(method)) {
                if (!uploads.containsKey(key)) {
                    ApiServer.json(ex, 403, ApiServer.error(403, "no upload registered"));
                } else {
                    uploads.put(key, params.get("cloud_file_id"));
                    ApiServer.json(ex, 200, success(true));
                }
                return true;
            }
            return false;
        }
        if (seg.length == 5 && path.startsWith("/android/primelecture/episodes/") && seg[4].equals("ticket")
                && lessons.containsKey(ApiServer.num(seg[3]))) {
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
                m.put("id", messages.get(id).size() + 1);
                m.put("messageType", 0);
                m.put("userId", ApiServer.num(params.get("user")));
                m.put("userType", 0);
                m.put("nickname", ApiServer.str(params.get("nickname")));
                m.put("content", content);
                messages.get(id).add(m);
                ApiServer.json(ex, 200, success(m));
                return true;
            }
            if (seg.length == 3 && "GET".equals(method)) {
                ApiServer.json(ex, 200, success(enter(id)));
                return true;
            }
        }
        return false;
    }

    /** The room as the engine tells it: the class's state from the episode's times, the seats' users speaking. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> enter(long id) {
        Map<String, Object> episode = (Map<String, Object>) lessons.get(id).get("episode");
        long now = System.currentTimeMillis();
        long start = ApiServer.num(episode.get("startTime"));
        long end = ApiServer.num(episode.get("endTime"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("room_id", id);
        info.put("teacherId", ApiServer.num(((Map<String, Object>) episode.get("teacher")).get("userId")));
        info.put("startTime", now >= start ? start : 0);
        info.put("endTime", end);
        info.put("stage", now < start ? 0 : now < end ? 1 : 2);
        info.put("userCount", seats.get(id).size());
        info.put("speakingUserList", new ArrayList<>(seats.get(id)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("room", info);
        answer.put("messages", new ArrayList<>(messages.get(id)));
        return answer;
    }

    private Map<String, Object> lesson(long id) {
        Map<String, Object> out = new LinkedHashMap<>(lessons.get(id));
        out.remove("seats");
        out.remove("messages");
        out.put("dispatchedUserCount", seats.get(id).size());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seatOf(List<Object> taken, long userId) {
        for (Object o : taken) {
            if (ApiServer.num(((Map<String, Object>) o).get("id")) == userId) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
