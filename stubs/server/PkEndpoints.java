package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, PK part (answering head-to-head): the endpoints of the PK screens, served from
 * stubs/server/pk.json (the PK players, each user's position, the sheet of question.json each
 * course's PKs are answered on) and from what the app sent. The rival plays on the server: a player answers a
 * question right when one of its keypoints is among the player's strong keypoints, and takes
 * secondsPerChar seconds for each character of the question's text (rounded up); the user's side
 * is the user's exercise of the PK's sheet, handed in through the question part. Every answer
 * concerns the signed-in user (401 without a session) and comes as plain JSON.
 * <ul>
 * <li>GET /android/{tiCourse}/pk/position: the user's position {tips, positionInfo (levels, top
 * first; empty when the user has none)}; GET .../pk/position/list?parentId: the positions to choose
 * from under that entry (0: the top level), {positionId, positionName, hashMore}; POST
 * .../pk/position?positionId: a last-level entry becomes the user's position (400 for another).</li>
 * <li>GET /android/{tiCourse}/pk/rank: {userCount, myRank, data: [{userID}]}, the players and the user
 * by PK score, highest first (the user's score: startScore, 20 more for each PK won, 20 less for each
 * lost).</li>
 * <li>POST /android/{tiCourse}/pk/match: the rival, the player whose score is nearest the user's:
 * {status 1004, sheetId, myRank, rivalRank, nextPollTime, position: [{metas}]} (the rival's
 * position); status 1001 when the user has no position, 1006 when the course has no PK.</li>
 * <li>GET /android/{tiCourse}/pk/result?sheetId: the outcome of the user's last PK on the sheet,
 * worked out once the user has handed the exercise in: status 2002 won (more right answers, or as
 * many in less time), 2003 lost, 2005 drawn, 2004 when not handed in; each side's right count,
 * time (seconds) and score (10 a right answer), the ranks before and after.</li>
 * <li>GET /android/{tiCourse}/pk/history?cursor&amp;limit: the user's PKs with an outcome, newest
 * first, {cursor, datas: [{exerciseId, sheetId, result, pkTime, pkPosition, rivalRank}]}.</li>
 * </ul>
 */
final class PkEndpoints implements ApiServer.Endpoints {

    private static final long WIN_POINTS = 20;

    private final Map<String, Object> courses;
    /** Each user's position (its levels, top first) by user id; a choice replaces it. */
    private final Map<String, Object> positions;
    /** The positions to choose from: each {positionId, positionName, children}. */
    private final List<Object> positionTree;
    private final long startScore;
    private final List<Map<String, Object>> players = new ArrayList<>();
    private final Map<Long, Map<String, Object>> questions = new LinkedHashMap<>();
    /** Per user and PK exercise ("user/exercise"): the streak of right answers and the score. */
    private final Map<String, long[]> scores = new java.util.concurrent.ConcurrentHashMap<>();
    /** The question ids of each sheet of question.json (where the PKs' sheets are), by sheet id. */
    private final Map<Long, List<Object>> sheetQuestions = new LinkedHashMap<>();
    /** The matches made, each {userId, tiCourse, sheetId, rivalId, pkTime} and once worked out its outcome. */
    private final List<Map<String, Object>> matches = Collections.synchronizedList(new ArrayList<>());

    @SuppressWarnings("unchecked")
    PkEndpoints(ApiServer server) {
        try {
            Map<String, Object> data = server.partData("pk.json");
            courses = (Map<String, Object>) data.get("courses");
            positions = Collections.synchronizedMap((Map<String, Object>) data.get("positions"));
            positionTree = (List<Object>) data.get("positionTree");
            startScore = ApiServer.num(data.get("startScore"));
            for (Object o : (List<Object>) data.get("players")) {
                players.add((Map<String, Object>) o);
            }
            Map<String, Object> questionData = server.partData("question.json");
            for (Object o : (List<Object>) questionData.get("questions")) {
                Map<String, Object> q = (Map<String, Object>) o;
                questions.put(ApiServer.num(q.get("id")), q);
            }
            for (Object o : (List<Object>) questionData.get("sheets")) {
                Map<String, Object> sheet = (Map<String, Object>) o;
                sheetQuestions.put(ApiServer.num(sheet.get("id")), (List<Object>) sheet.get("questionIds"));
            }
        } catch (IOException e) {
            throw new IllegalStateException("pk.json", e);
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length == 6 && seg[0].equals("android") && seg[2].equals("pk") && seg[3].equals("exercises")
                && seg[5].equals("answers") && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                ApiServer.json(ex, 200, score(ApiServer.num(user.get("id")) + "/" + seg[4], params.get("answers")));
            }
            return true;
        }
        if (seg.length < 4 || seg.length > 5 || !seg[0].equals("android") || !seg[2].equals("pk")) {
            return false;
        }
        String tiCourse = seg[1];
        String what = seg.length == 5 ? seg[3] + "/" + seg[4] : seg[3];
        boolean known = ("GET".equals(method) && (what.equals("position") || what.equals("rank")
                || what.equals("result") || what.equals("history") || what.equals("position/list")))
                || ("POST".equals(method) && (what.equals("match") || what.equals("position")));
        if (!known) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long userId = ApiServer.num(user.get("id"));
        switch (what) {
            case "position":
                if ("POST".equals(method)) {
                    List<Object> chosen = enroll(userId, ApiServer.num(params.get("positionId")));
                    ApiServer.json(ex, chosen == null ? 400 : 200, chosen == null ? ApiServer.error(400, "not a position") : ApiServer.ok());
                } else {
                    ApiServer.json(ex, 200, position(tiCourse, userId));
                }
                break;
            case "position/list":
                ApiServer.json(ex, 200, positionList(ApiServer.num(params.get("parentId"))));
                break;
            case "rank":
                ApiServer.json(ex, 200, rank(tiCourse, userId));
                break;
            case "match":
                ApiServer.json(ex, 200, match(tiCourse, userId));
                break;
            case "result":
                ApiServer.json(ex, 200, result(server, tiCourse, ApiServer.num(params.get("sheetId")), user));
                break;
            default:
                ApiServer.json(ex, 200, history(tiCourse, userId, params));
        }
        return true;
    }

    /**
     * Scores the answers just given in a PK exercise (per user and exercise): each right one adds 10 and
     * lengthens the streak of right answers, a wrong one ends it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> score(String key, String answers) {
        long[] state = scores.computeIfAbsent(key, k -> new long[2]);
        boolean correct = false;
        synchronized (state) {
            for (Object o : answers == null ? Collections.emptyList() : (List<Object>) Json.parse(answers)) {
                Map<String, Object> a = (Map<String, Object>) o;
                Map<String, Object> q = questions.get(ApiServer.num(a.get("questionId")));
                correct = q != null && QuestionEndpoints.status((Map<String, Object>) a.get("answer"),
                        (Map<String, Object>) q.get("correctAnswer")) == 1;
                state[0] = correct ? state[0] + 1 : 0;
                state[1] += correct ? 10 : 0;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("correct", correct);
            r.put("consecutiveCorrectCount", state[0]);
            r.put("score", state[1]);
            return r;
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> course(String tiCourse) {
        return (Map<String, Object>) courses.get(tiCourse);
    }

    @SuppressWarnings("unchecked")
    private List<Object> metasOf(long userId) {
        Object metas = positions.get(String.valueOf(userId));
        return metas == null ? new ArrayList<>() : (List<Object>) metas;
    }

    /** The entries under the one given (0: the top level), each saying whether it has entries under it. */
    @SuppressWarnings("unchecked")
    private List<Object> positionList(long parentId) {
        List<Object> level = parentId == 0 ? positionTree : null;
        if (level == null) {
            List<Object> path = pathTo(positionTree, parentId);
            level = path == null ? new ArrayList<>() : (List<Object>) ((Map<String, Object>) path.get(path.size() - 1)).get("children");
        }
        List<Object> r = new ArrayList<>();
        for (Object o : level == null ? new ArrayList<>() : level) {
            Map<String, Object> entry = (Map<String, Object>) o;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("positionId", entry.get("positionId"));
            row.put("positionName", entry.get("positionName"));
            row.put("hashMore", entry.get("children") != null);
            r.add(row);
        }
        return r;
    }

    /** The entries from the top down to the one of that id; null when there is none. */
    @SuppressWarnings("unchecked")
    private static List<Object> pathTo(List<Object> level, long id) {
        for (Object o : level) {
            Map<String, Object> entry = (Map<String, Object>) o;
            if (ApiServer.num(entry.get("positionId")) == id) {
                List<Object> path = new ArrayList<>();
                path.add(entry);
                return path;
            }
            if (entry.get("children") != null) {
                List<Object> below = pathTo((List<Object>) entry.get("children"), id);
                if (below != null) {
                    below.add(0, entry);
                    return below;
                }
            }
        }
        return null;
    }

    /** Makes the last-level entry of that id the user's position (its levels, top first); null for any other id. */
    @SuppressWarnings("unchecked")
    private List<Object> enroll(long userId, long positionId) {
        List<Object> path = pathTo(positionTree, positionId);
        if (path == null || ((Map<String, Object>) path.get(path.size() - 1)).get("children") != null) {
            return null;
        }
        List<Object> metas = new ArrayList<>();
        for (Object o : path) {
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("positionId", ((Map<String, Object>) o).get("positionId"));
            meta.put("positionName", ((Map<String, Object>) o).get("positionName"));
            metas.add(meta);
        }
        positions.put(String.valueOf(userId), metas);
        return metas;
    }

    private Map<String, Object> position(String tiCourse, long userId) {
        Map<String, Object> course = course(tiCourse);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("tips", course == null ? "" : course.get("tips"));
        r.put("positionInfo", metasOf(userId));
        return r;
    }

    /** The user's PK score in the course: the start score moved by each outcome. */
    private long scoreOf(String tiCourse, long userId) {
        long score = startScore;
        synchronized (matches) {
            for (Map<String, Object> m : matches) {
                if (ApiServer.num(m.get("userId")) == userId && tiCourse.equals(m.get("tiCourse")) && m.get("status") != null) {
                    long status = ApiServer.num(m.get("status"));
                    score += status == 2002 ? WIN_POINTS : status == 2003 || status == 2004 ? -WIN_POINTS : 0;
                }
            }
        }
        return score;
    }

    /** The user (first) and the players as {userId, score}, highest score first (ties: lower id first). */
    private List<long[]> standings(String tiCourse, long userId) {
        List<long[]> all = new ArrayList<>();
        all.add(new long[]{userId, scoreOf(tiCourse, userId)});
        for (Map<String, Object> p : players) {
            all.add(new long[]{ApiServer.num(p.get("userId")), ApiServer.num(p.get("score"))});
        }
        all.sort((a, b) -> a[1] != b[1] ? Long.compare(b[1], a[1]) : Long.compare(a[0], b[0]));
        return all;
    }

    private long rankOf(String tiCourse, long userId, long whose) {
        List<long[]> all = standings(tiCourse, userId);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i)[0] == whose) {
                return i + 1;
            }
        }
        return 0;
    }

    private Map<String, Object> rank(String tiCourse, long userId) {
        List<Object> data = new ArrayList<>();
        for (long[] entry : standings(tiCourse, userId)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userID", String.valueOf(entry[0]));
            data.add(row);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userCount", (long) data.size());
        r.put("myRank", rankOf(tiCourse, userId, userId));
        r.put("data", data);
        return r;
    }

    private Map<String, Object> match(String tiCourse, long userId) {
        Map<String, Object> r = new LinkedHashMap<>();
        Map<String, Object> course = course(tiCourse);
        if (course == null) {
            r.put("status", 1006L);
            return r;
        }
        if (metasOf(userId).isEmpty()) {
            r.put("status", 1001L);
            return r;
        }
        long mine = scoreOf(tiCourse, userId);
        Map<String, Object> rival = null;
        for (Map<String, Object> p : players) {
            if (rival == null || Math.abs(ApiServer.num(p.get("score")) - mine) < Math.abs(ApiServer.num(rival.get("score")) - mine)) {
                rival = p;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("tiCourse", tiCourse);
        m.put("sheetId", course.get("sheetId"));
        m.put("rivalId", rival.get("userId"));
        m.put("pkTime", System.currentTimeMillis());
        matches.add(m);
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("metas", rival.get("position"));
        r.put("status", 1004L);
        r.put("nextPollTime", 1L);
        r.put("sheetId", course.get("sheetId"));
        r.put("myRank", rankOf(tiCourse, userId, userId));
        r.put("rivalRank", rankOf(tiCourse, userId, ApiServer.num(rival.get("userId"))));
        r.put("position", Collections.singletonList(position));
        return r;
    }

    private Map<String, Object> player(long id) {
        for (Map<String, Object> p : players) {
            if (ApiServer.num(p.get("userId")) == id) {
                return p;
            }
        }
        return null;
    }

    /** The user's last match on the sheet, its outcome worked out (once) when the user has handed it in. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> result(ApiServer server, String tiCourse, long sheetId, Map<String, Object> user) {
        long userId = ApiServer.num(user.get("id"));
        Map<String, Object> match = null;
        synchronized (matches) {
            for (Map<String, Object> m : matches) {
                if (ApiServer.num(m.get("userId")) == userId && tiCourse.equals(m.get("tiCourse"))
                        && ApiServer.num(m.get("sheetId")) == sheetId) {
                    match = m;
                }
            }
        }
        if (match == null) {
            return ApiServer.error(404, "no such pk");
        }
        Map<String, Object> rival = player(ApiServer.num(match.get("rivalId")));
        synchronized (match) {
            if (match.get("status") == null) {
                long oldRank = rankOf(tiCourse, userId, userId);
                Map<String, Object> report = server.part(QuestionEndpoints.class).lastHandedInReport(tiCourse, sheetId, userId);
                long rivalCorrect = 0;
                long rivalTime = 0;
                for (Object id : sheetQuestions.getOrDefault(sheetId, Collections.emptyList())) {
                    Map<String, Object> q = questions.get(ApiServer.num(id));
                    if (knows(rival, q)) {
                        rivalCorrect++;
                    }
                    double seconds = ((Number) rival.get("secondsPerChar")).doubleValue() * ApiServer.str(q.get("content")).length();
                    rivalTime += (long) Math.ceil(seconds);
                }
                long status;
                if (report == null) {
                    status = 2004;
                } else {
                    long myCorrect = ApiServer.num(report.get("correctCount"));
                    long myTime = ApiServer.num(report.get("elapsedTime"));
                    match.put("exerciseId", report.get("exerciseId"));
                    match.put("myCorrectCount", myCorrect);
                    match.put("myUseTime", myTime);
                    status = myCorrect != rivalCorrect ? (myCorrect > rivalCorrect ? 2002 : 2003)
                            : myTime != rivalTime ? (myTime < rivalTime ? 2002 : 2003) : 2005;
                }
                match.put("rivalCorrectCount", rivalCorrect);
                match.put("rivalUseTime", rivalTime);
                match.put("myOldRank", oldRank);
                match.put("status", status);
                match.put("myNewRank", rankOf(tiCourse, userId, userId));
                match.put("rivalRank", rankOf(tiCourse, userId, ApiServer.num(rival.get("userId"))));
            }
        }
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("metas", metasOf(userId));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", match.get("status"));
        r.put("pkTime", match.get("pkTime"));
        r.put("pkPosition", position);
        r.put("rivalRank", match.get("rivalRank"));
        r.put("myOldRank", match.get("myOldRank"));
        r.put("myNewRank", match.get("myNewRank"));
        r.put("myNick", user.get("nickname"));
        r.put("myCorrectCount", ApiServer.num(match.get("myCorrectCount")));
        r.put("myUseTime", ApiServer.num(match.get("myUseTime")));
        r.put("myScore", 10 * ApiServer.num(match.get("myCorrectCount")));
        r.put("rivalNick", rival.get("nickname"));
        r.put("rivalCorrectCount", match.get("rivalCorrectCount"));
        r.put("rivalUseTime", match.get("rivalUseTime"));
        r.put("rivalScore", 10 * ApiServer.num(match.get("rivalCorrectCount")));
        return r;
    }

    /** Whether the player answers the question right: one of its keypoints is a strong one of the player's. */
    @SuppressWarnings("unchecked")
    private static boolean knows(Map<String, Object> player, Map<String, Object> question) {
        List<Object> strong = (List<Object>) player.get("strongKeypoints");
        for (Object k : (List<Object>) question.get("keypoints")) {
            long id = ApiServer.num(((Map<String, Object>) k).get("id"));
            if (strong.stream().anyMatch(s -> ApiServer.num(s) == id)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> history(String tiCourse, long userId, Map<String, String> params) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (matches) {
            for (Map<String, Object> m : matches) {
                if (ApiServer.num(m.get("userId")) == userId && tiCourse.equals(m.get("tiCourse")) && m.get("status") != null) {
                    mine.add(0, m);
                }
            }
        }
        int cursor = (int) Math.max(0, ApiServer.num(params.get("cursor")));
        long limit = ApiServer.num(params.get("limit"));
        List<Object> page = new ArrayList<>();
        for (int i = cursor; i < mine.size() && page.size() < (limit > 0 ? limit : 20); i++) {
            Map<String, Object> m = mine.get(i);
            Map<String, Object> position = new LinkedHashMap<>();
            position.put("metas", metasOf(userId));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("exerciseId", ApiServer.num(m.get("exerciseId")));
            row.put("sheetId", m.get("sheetId"));
            row.put("result", m.get("status"));
            row.put("pkTime", m.get("pkTime"));
            row.put("pkPosition", position);
            row.put("rivalRank", m.get("rivalRank"));
            page.add(row);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("cursor", (long) (cursor + page.size()));
        r.put("datas", page);
        return r;
    }
}
