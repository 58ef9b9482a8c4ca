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
 * <li>GET /android/interview_jams/user_jams (the signed-in user's interviews), user_jams/{id}/episode (the
 * episode and whether it may be entered: bought and live), user_jams/{id}/prepare_questions,
 * user_jams/{id}/report (once over and graded: totals and the place among the graded), and
 * /android/interview_jams/{jamId}/rank (the graded by total, the user's marked).</li>
 * <li>GET /android/{kePrefix}/episodes/{episodeId}[/ticket]: an interview's episode, and the signed-in
 * user's ticket to its room (401 signed out); .../replay/meta: its replay's meta (its length).</li>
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
            if (seg.length == 3 && seg[2].equals("user_jams")) {
                return myJams(ex, user);
            }
            if (seg.length == 4 && seg[2].equals("user_jams")) {
                return userJam(ex, seg[3], user);
            }
            if (seg.length == 5 && seg[2].equals("user_jams")) {
                Map<String, Object> userJam = userJamBy(seg[3]);
                if (userJam == null || user != null && ApiServer.num(user.get("id")) != ApiServer.num(userJam.get("userId"))) {
                    return reply(ex, null, "no such user interview");
                }
                Map<String, Object> jam = jamBy("id", String.valueOf(ApiServer.num(userJam.get("jamId"))));
                switch (seg[4]) {
                    case "episode":
                        return reply(ex, episodeInfo(jam, userJam), null);
                    case "prepare_questions":
                        return reply(ex, prepareQuestions(jam), null);
                    case "report":
                        return reply(ex, report(jam, userJam), "no report yet");
                    default:
                        return false;
                }
            }
            if (seg.length == 4 && seg[3].equals("rank")) {
                Map<String, Object> jam = jamBy("id", seg[2]);
                return reply(ex, jam == null ? null : rank(jam, user), "no such interview");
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
        if (seg.length == 6 && seg[0].equals("android") && seg[2].equals("episodes") && seg[4].equals("replay")
                && seg[5].equals("meta")) {
            Map<String, Object> jam = jamBy("episodeId", seg[3]);
            if (jam == null) {
                return false;
            }
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("id", ApiServer.num(jam.get("episodeId")));
            meta.put("dataVersion", 1);
            meta.put("durationMs", end(jam) - start(jam));
            return reply(ex, meta, null);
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

    private Map<String, Object> userJamBy(String id) {
        for (Map<String, Object> userJam : userJams) {
            if (String.valueOf(ApiServer.num(userJam.get("id"))).equals(id)) {
                return userJam;
            }
        }
        return null;
    }

    /** The signed-in user's interviews (401 signed out). */
    private boolean myJams(HttpExchange ex, Map<String, Object> user) throws IOException {
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> userJam : userJams) {
            if (ApiServer.num(userJam.get("userId")) == ApiServer.num(user.get("id"))) {
                Map<String, Object> jam = jamBy("id", String.valueOf(ApiServer.num(userJam.get("jamId"))));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", ApiServer.num(userJam.get("id")));
                item.put("jamId", ApiServer.num(jam.get("id")));
                item.put("title", jam.get("title"));
                item.put("paid", Boolean.TRUE.equals(userJam.get("paid")));
                item.put("status", status(jam));
                out.add(item);
            }
        }
        return reply(ex, out, null);
    }

    /** The interview's episode; a bought interview may be entered while it is live. */
    private Map<String, Object> episodeInfo(Map<String, Object> jam, Map<String, Object> userJam) {
        int status = status(jam);
        boolean paid = Boolean.TRUE.equals(userJam.get("paid"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("episode", episode(jam));
        info.put("canEnter", paid && status == 1);
        info.put("userHint", !paid ? "购买后可参加面试" : status == 0 ? "面试尚未开始" : status == 1 ? "面试进行中，请进入考场" : "面试已结束");
        return info;
    }

    /** The questions, shown before the exam when the interview allows it. */
    private Map<String, Object> prepareQuestions(Map<String, Object> jam) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", ApiServer.num(jam.get("id")));
        q.put("title", jam.get("title"));
        q.put("showBeforeExam", Boolean.TRUE.equals(jam.get("showBeforeExam")));
        q.put("viewStartTime", start(jam));
        q.put("viewEndTime", end(jam));
        q.put("questions", jam.get("questions"));
        return q;
    }

    private static double total(Map<String, Object> userJam, String key) {
        double sum = 0;
        Object scores = userJam.get("scores");
        if (scores instanceof List) {
            for (Object o : (List<?>) scores) {
                Object v = ((Map<?, ?>) o).get(key);
                sum += v instanceof Number ? ((Number) v).doubleValue() : 0;
            }
        }
        return sum;
    }

    /** The graded interviewees of an interview, best total first. */
    private List<Map<String, Object>> graded(Map<String, Object> jam) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> userJam : userJams) {
            if (ApiServer.num(userJam.get("jamId")) == ApiServer.num(jam.get("id")) && userJam.get("scores") != null) {
                out.add(userJam);
            }
        }
        out.sort((a, b) -> Double.compare(total(b, "score"), total(a, "score")));
        return out;
    }

    /** The report of a graded interview that is over, with the user's place among its interviewees; else null. */
    private Map<String, Object> report(Map<String, Object> jam, Map<String, Object> userJam) {
        if (status(jam) != 2 || userJam.get("scores") == null) {
            return null;
        }
        List<Map<String, Object>> graded = graded(jam);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("jamId", ApiServer.num(jam.get("id")));
        r.put("title", jam.get("title"));
        r.put("score", total(userJam, "score"));
        r.put("fullScore", total(userJam, "full"));
        r.put("rank", graded.indexOf(userJam) + 1);
        r.put("total", graded.size());
        r.put("comment", userJam.get("comment"));
        r.put("scores", userJam.get("scores"));
        return r;
    }

    private List<Object> rank(Map<String, Object> jam, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> graded = graded(jam);
        for (int i = 0; i < graded.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("rank", i + 1);
            item.put("nickname", graded.get(i).get("nickname"));
            item.put("score", total(graded.get(i), "score"));
            item.put("mine", user != null && ApiServer.num(user.get("id")) == ApiServer.num(graded.get(i).get("userId")));
            out.add(item);
        }
        return out;
    }
}
