package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "zixi playback" (the replay of a grid study room's lesson): the recordings of
 * stubs/server/zixiplayback.json (each episode's length, slides and who was on the microphone) with the
 * lesson's room of stubs/server/zixi.json (its start and its chat messages).
 * <ul>
 * <li>GET /studyroom/engine/replays/{episodeId}: what the replay engine reads from the recording: the media
 * ("media": its length in milliseconds and slides), the room ("room": its start and the users on its microphone
 * queue), the slides shown ("keynote") and the room's chat messages ("messages").</li>
 * </ul>
 */
final class ZixiPlaybackEndpoints implements ApiServer.Endpoints {

    private final Map<Long, Map<String, Object>> replays = new HashMap<>();
    private final Map<Long, Map<String, Object>> lessons = new HashMap<>();

    @SuppressWarnings("unchecked")
    ZixiPlaybackEndpoints(ApiServer server) throws IOException {
        for (Object o : (List<Object>) server.partData("zixiplayback.json").get("replays")) {
            replays.put(ApiServer.num(((Map<String, Object>) o).get("episodeId")), (Map<String, Object>) o);
        }
        for (Object o : (List<Object>) server.partData("zixi.json").get("studyRooms")) {
            for (Object l : (List<Object>) ((Map<String, Object>) o).get("lessons")) {
                Map<String, Object> lesson = (Map<String, Object>) ((Map<String, Object>) l).get("lesson");
                Object episode = lesson.get("episode");
                if (episode != null) {
                    lessons.put(ApiServer.num(((Map<String, Object>) episode).get("id")), lesson);
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 4 || !seg[0].equals("studyroom") || !seg[1].equals("engine") || !seg[2].equals("replays")
                || !"GET".equals(method)) {
            return false;
        }
        long episodeId = ApiServer.num(seg[3]);
        Map<String, Object> replay = replays.get(episodeId);
        Map<String, Object> lesson = lessons.get(episodeId);
        if (replay == null || lesson == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such replay"));
            return true;
        }
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("duration", ApiServer.num(replay.get("duration")));
        media.put("currentPageIndex", ApiServer.num(replay.get("currentPageIndex")));
        media.put("totalPageNumber", ApiServer.num(replay.get("totalPageNumber")));
        Map<String, Object> keynote = new LinkedHashMap<>(media);
        keynote.remove("duration");
        keynote.put("id", episodeId);
        List<Map<String, Object>> micQueue = new ArrayList<>();
        for (Object id : (List<Object>) replay.get("speakers")) {
            Map<String, Object> speaker = new LinkedHashMap<>();
            speaker.put("id", ApiServer.num(id));
            speaker.put("userInfo", Map.of("id", ApiServer.num(id)));
            micQueue.add(speaker);
        }
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("room_id", episodeId);
        room.put("startTime", ApiServer.num(lesson.get("startTime")));
        room.put("micQueue", micQueue);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("media", media);
        data.put("room", room);
        data.put("keynote", keynote);
        data.put("messages", lesson.get("messages") == null ? new ArrayList<>() : lesson.get("messages"));
        Map<String, Object> r = ApiServer.ok();
        r.put("data", data);
        ApiServer.json(ex, 200, r);
        return true;
    }
}
