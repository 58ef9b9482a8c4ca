package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, mock-interview part (module.interview_jams): interviews ("jams") with their live
 * episode, questions and interviewees, and the users' own interviews, from stubs/server/interviewjams.json.
 * An interview's times are counted from the server's start, so its state (waiting, live, over)
 * follows the clock. The engine's room of an interview's episode is served here too: who has entered
 * takes the next free seat on the microphone queue.
 * <ul>
 * <li>GET /android/interview_jams/user_jams/{id}: the user's interview (jamId, paid, status 0/1/2);
 * 404 unknown, 403 another user's.</li>
 * <li>GET /android/interview_jams/episodes/{episodeId}/room: the room (interviewJam {id, title,
 * studentCount}, fakeTeacherVideos, interviewers).</li>
 * <li>GET /android/interview_jams/{jamId}/questions: the interview's questions.</li>
 * <li>GET /android/{kePrefix}/episodes/{episodeId}[/ticket]: an interview's episode, and the signed-in
 * user's ticket to its room (401 signed out).</li>
 * <li>GET /truman/rooms/{episodeId}?user=: entering the room (room, media, messages, events: the question
 * is opened once the interview is live).</li>
 * </ul>
 */
final class InterviewJamsEndpoints implements ApiServer.Endpoints {
    private static final long MINUTE = 60_000L;

    private final List<Map<String, Object>> jams = new ArrayList<>();
    private final List<Map<String, Object>> userJams = new ArrayList<>();
    /** episode id -> the users who entered its room, in order. */
    private final Map<Long, List<Long>> entered = new LinkedHashMap<>();
    private final long startedAt = System.currentTimeMillis();

    @SuppressWarnings("unchecked")
    InterviewJamsEndpoints(ApiServer server) throws IOException {
        Map<String, Object> data = server.partData("interviewjams.json");
        for (Object o : (List<Object>) data.get("jams")) {
            jams.add((Map<String, Object>) o);
        }
        for (Object o : (List<Object>) data.get("userJams")) {
            userJams.add((Map<String, Object>) o);
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (!"GET".equals(method)) {
            return false;
        }
        if (seg.length >= 3 && seg[0].equals("android") && seg[1].equals("interview_jams")) {
            if (seg.length == 4 && seg[2].equals("user_jams")) {
                return userJam(ex, seg[3], user);
            }
            if (seg.length == 5 && seg[2].equals("episodes") && seg[4].equals("room")) {
                Map<String, Object> jam = jamBy("episodeId", seg[3]);
                return reply(ex, jam == null ? null : roomInfo(jam), "no such interview episode");
            }
            if (seg.length == 4 && seg[3].equals("questions")) {
                Map<String, Object> jam = jamBy("id", seg[2]);
                Map<String, Object> q = null;
                if (jam != null) {
                    q = new LinkedHashMap<>();
                    q.put("questions", jam.get("questions"));
                }
                return reply(ex, q, "no such interview");
            }
            return false;
        }
        if ((seg.length == 4 || seg.length == 5 && seg[4].equals("ticket")) && seg[0].equals("android")
                && seg[2].equals("episodes")) {
            Map<String, Object> jam = jamBy("episodeId", seg[3]);
            if (jam == null) {
                return false;
            }
            if (seg.length == 4) {
                return reply(ex, episode(jam), null);
            }
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("host", server.baseUrl());
            ticket.put("id", ApiServer.num(jam.get("episodeId")));
            ticket.put("type", 0);
            ticket.put("userId", ApiServer.num(user.get("id")));
            ticket.put("userType", 0);
            ticket.put("nickname", ApiServer.str(user.get("nickname")));
            return reply(ex, ticket, null);
        }
        if (seg.length == 3 && seg[0].equals("truman") && seg[1].equals("rooms")) {
            Map<String, Object> jam = jamBy("episodeId", seg[2]);
            return jam != null && reply(ex, room(jam, ApiServer.num(params.get("user"))), null);
        }
        return false;
    }

    private boolean reply(HttpExchange ex, Object data, String missing) throws IOException {
        if (data == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, missing));
            return true;
        }
        Map<String, Object> r = ApiServer.ok();
        r.put("data", data);
        ApiServer.json(ex, 200, r);
        return true;
    }

    private Map<String, Object> jamBy(String key, String value) {
        for (Map<String, Object> jam : jams) {
            if (String.valueOf(ApiServer.num(jam.get(key))).equals(value)) {
                return jam;
            }
        }
        return null;
    }

    private long start(Map<String, Object> jam) {
        return startedAt + ApiServer.num(jam.get("startOffsetMinutes")) * MINUTE;
    }

    private long end(Map<String, Object> jam) {
        return start(jam) + ApiServer.num(jam.get("durationMinutes")) * MINUTE;
    }

    /** 0 waiting, 1 live, 2 over. */
    private int status(Map<String, Object> jam) {
        long now = System.currentTimeMillis();
        return now < start(jam) ? 0 : now < end(jam) ? 1 : 2;
    }

    private boolean userJam(HttpExchange ex, String id, Map<String, Object> user) throws IOException {
        for (Map<String, Object> userJam : userJams) {
            if (!String.valueOf(ApiServer.num(userJam.get("id"))).equals(id)) {
                continue;
            }
            if (user != null && ApiServer.num(user.get("id")) != ApiServer.num(userJam.get("userId"))) {
                ApiServer.json(ex, 403, ApiServer.error(403, "another user's interview"));
                return true;
            }
            Map<String, Object> jam = jamBy("id", String.valueOf(ApiServer.num(userJam.get("jamId"))));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", ApiServer.num(userJam.get("id")));
            out.put("jamId", ApiServer.num(userJam.get("jamId")));
            out.put("paid", Boolean.TRUE.equals(userJam.get("paid")));
            out.put("status", status(jam));
            return reply(ex, out, null);
        }
        return reply(ex, null, "no such user interview");
    }

    private Map<String, Object> roomInfo(Map<String, Object> jam) {
        Map<String, Object> interviewJam = new LinkedHashMap<>();
        interviewJam.put("id", ApiServer.num(jam.get("id")));
        interviewJam.put("title", jam.get("title"));
        interviewJam.put("studentCount", ApiServer.num(jam.get("studentCount")));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("interviewJam", interviewJam);
        info.put("fakeTeacherVideos", jam.get("fakeTeacherVideos"));
        info.put("interviewers", jam.get("interviewers"));
        return info;
    }

    private Map<String, Object> episode(Map<String, Object> jam) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", ApiServer.num(jam.get("episodeId")));
        e.put("title", jam.get("title"));
        e.put("startTime", start(jam));
        e.put("endTime", end(jam));
        e.put("playStatus", status(jam));
        e.put("teacherId", ApiServer.num(jam.get("teacherId")));
        return e;
    }

    /** The user enters the room: the interviewees who entered sit on the microphone queue in that order. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> room(Map<String, Object> jam, long userId) {
        long episodeId = ApiServer.num(jam.get("episodeId"));
        List<Long> users;
        synchronized (entered) {
            users = entered.computeIfAbsent(episodeId, k -> new ArrayList<>());
            if (userId > 0 && !users.contains(userId)) {
                users.add(userId);
            }
            users = new ArrayList<>(users);
        }
        int status = status(jam);
        List<Object> speakers = new ArrayList<>();
        for (long uid : users) {
            for (Object o : (List<Object>) jam.get("interviewers")) {
                Map<String, Object> interviewer = (Map<String, Object>) o;
                if (ApiServer.num(interviewer.get("userId")) == uid) {
                    speakers.add(speaker(uid, ApiServer.str(interviewer.get("nickname")), speakers.size(), 0));
                }
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("room_id", episodeId);
        info.put("teacherId", ApiServer.num(jam.get("teacherId")));
        info.put("teacherSpeaker", speaker(ApiServer.num(jam.get("teacherId")), ApiServer.str(jam.get("teacherName")), 20, 1));
        info.put("startTime", status == 0 ? 0 : start(jam));
        info.put("endTime", end(jam));
        info.put("stage", status);
        info.put("userCount", users.size());
        info.put("isMicrophoneQueueOpen", status == 1);
        info.put("speakingUserList", speakers);
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("duration", end(jam) - start(jam));
        media.put("userCount", users.size());
        List<Object> events = new ArrayList<>();
        if (status == 1) {
            Map<String, Object> open = new LinkedHashMap<>();
            open.put("type", 1);
            open.put("action", 1);
            events.add(open);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("room", info);
        answer.put("media", media);
        answer.put("messages", new ArrayList<>());
        answer.put("events", events);
        return answer;
    }

    private static Map<String, Object> speaker(long id, String name, int channel, int type) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", id);
        s.put("type", type);
        s.put("name", name);
        s.put("channel", channel);
        s.put("audioPermisson", 1);
        s.put("videoPermisson", 1);
        s.put("isAudioOpen", 1);
        s.put("isVideoOpen", 1);
        return s;
    }
}
