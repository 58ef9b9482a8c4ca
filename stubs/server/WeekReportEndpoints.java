package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "week test reports" (the uni week report), from weekreport.json: each week
 * (its id: yyyyMMdd of the day after it) holds the users' scores, answers, average seconds a question and
 * keypoint figures; the averages, counts and ranks are worked out from them. 401 without a session.
 * <ul>
 * <li>GET /android/{course}/week_reports/history?latestWeek: the weeks up to that one, newest first,
 * each {avgScore, userCount, user: {score, rankIndex} (null when the user has none that week)}.</li>
 * <li>GET .../week_reports/{week}: the user's report of that week {score, quizName, rankIndex,
 * answerCount, avgSpeed, keypoints, meta: {userCount, answerCount, avgSpeed}}; 404 without one.</li>
 * </ul>
 */
final class WeekReportEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    WeekReportEndpoints(ApiServer server) throws IOException {
        data = server.partData("weekreport.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 4 || !seg[0].equals("android") || !seg[2].equals("week_reports") || !"GET".equals(method)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        String userId = String.valueOf(ApiServer.num(user.get("id")));
        if (seg[3].equals("history")) {
            String latest = ApiServer.str(params.get("latestWeek"));
            List<Object> r = new ArrayList<>();
            for (Object o : (List<Object>) data.get("weeks")) {
                Map<String, Object> week = (Map<String, Object>) o;
                if (((String) week.get("week")).compareTo(latest) > 0) {
                    continue;
                }
                Map<String, Object> users = (Map<String, Object>) week.get("users");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("avgScore", users.values().stream().mapToDouble(u -> num((Map<String, Object>) u, "score")).average().orElse(-1));
                row.put("userCount", users.size());
                Map<String, Object> mine = (Map<String, Object>) users.get(userId);
                if (mine != null) {
                    Map<String, Object> me = new LinkedHashMap<>();
                    me.put("score", mine.get("score"));
                    me.put("rankIndex", rank(users, mine));
                    row.put("user", me);
                }
                r.add(0, row);
            }
            ApiServer.json(ex, 200, r);
            return true;
        }
        for (Object o : (List<Object>) data.get("weeks")) {
            Map<String, Object> week = (Map<String, Object>) o;
            Map<String, Object> users = (Map<String, Object>) week.get("users");
            if (week.get("week").equals(seg[3]) && users.containsKey(userId)) {
                Map<String, Object> mine = (Map<String, Object>) users.get(userId);
                Map<String, Object> r = new LinkedHashMap<>(mine);
                r.put("quizName", data.get("quizName"));
                r.put("rankIndex", rank(users, mine));
                Map<String, Object> meta = new LinkedHashMap<>();
                meta.put("userCount", users.size());
                meta.put("answerCount", users.values().stream().mapToLong(u -> (long) num((Map<String, Object>) u, "answerCount")).sum());
                meta.put("avgSpeed", users.values().stream().mapToDouble(u -> num((Map<String, Object>) u, "avgSpeed")).average().orElse(0));
                r.put("meta", meta);
                ApiServer.json(ex, 200, r);
                return true;
            }
        }
        ApiServer.json(ex, 404, ApiServer.error(404, "no report"));
        return true;
    }

    private static double num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).doubleValue();
    }

    /** 1 for the highest score of the week. */
    @SuppressWarnings("unchecked")
    private static int rank(Map<String, Object> users, Map<String, Object> mine) {
        double score = num(mine, "score");
        return 1 + (int) users.values().stream().filter(u -> num((Map<String, Object>) u, "score") > score).count();
    }
}
