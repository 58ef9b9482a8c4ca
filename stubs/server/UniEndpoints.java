package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "uni" (the older generation's profile screens), keeping what the app sent.
 * <ul>
 * <li>POST /android/nps (score, courseId, version): stores the satisfaction score of the user (0 when
 * signed out); a score outside 0..10 is refused (400).</li>
 * <li>POST /android/feedback (content, contact, images, courseId, version, deviceInfo): stores the
 * feedback; blank content is refused (400).</li>
 * <li>GET /primelecture/android/prime/entrance?tiku_prefix=: the course's premium-service entrance from
 * uni.json: its lecture entrances (banner images served by this server), the services the user takes
 * ("takenBy" lists the user), the others as on sale, and the user's history; an unknown course has none.</li>
 * <li>GET /android/{course}/weekly_reports?weeks=w1,w2: the signed-in user's weekly reports of those weeks
 * (yyyyMMdd) from uni.json, as a plain list; without weeks, all of them newest first, page toPage of pageSize.</li>
 * <li>GET /android/{course}/weekly_reports/{week}/titles: the titles of the report pages 1..4 of the user's
 * report of that week (rank, answers, correct rate, speed), computed from it; 404 without such a report.</li>
 * <li>GET /android/{kePrefix}/lectures/{lectureId}/register_info: the signed-in user's registration for that
 * in-person lecture from uni.json (shuttle bus, seat, staff phone); 404 when the user has none.</li>
 * </ul>
 */
final class UniEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> scores = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    private final Map<String, Object> data;

    UniEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("uni.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        if (path.equals("/android/nps") && "POST".equals(method)) {
            long score = params.get("score") == null ? -1 : ApiServer.num(params.get("score"));
            if (score < 0 || score > 10) {
                ApiServer.json(ex, 400, ApiServer.error(400, "score must be 0..10"));
                return true;
            }
            Map<String, Object> entry = new LinkedHashMap<>(params);
            entry.put("userId", userId);
            synchronized (scores) {
                scores.add(entry);
            }
            ApiServer.json(ex, 200, ApiServer.ok());
            return true;
        }
        if (path.equals("/android/feedback") && "POST".equals(method)) {
            String content = params.get("content");
            if (content == null || content.trim().isEmpty()) {
                ApiServer.json(ex, 400, ApiServer.error(400, "content is empty"));
                return true;
            }
            Map<String, Object> entry = new LinkedHashMap<>(params);
            entry.put("userId", userId);
            synchronized (feedback) {
                feedback.add(entry);
            }
            ApiServer.json(ex, 200, ApiServer.ok());
            return true;
        }
        if (path.equals("/primelecture/android/prime/entrance") && "GET".equals(method)) {
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            ApiServer.json(ex, 200, SettingsEndpoints.success(primeEntrance(params.get("tiku_prefix"), userId, base)));
            return true;
        }
        if (seg.length == 5 && seg[0].equals("android") && seg[2].equals("lectures") && seg[4].equals("register_info")
                && "GET".equals(method)) {
            Map<String, Object> registration = registration(seg[1], ApiServer.num(seg[3]), userId);
            if (registration == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "not registered"));
            } else {
                ApiServer.json(ex, 200, SettingsEndpoints.success(registration));
            }
            return true;
        }
        if (seg.length >= 3 && seg[0].equals("android") && seg[2].equals("weekly_reports") && "GET".equals(method)) {
            List<Map<String, Object>> reports = weeklyReports(seg[1], userId);
            if (seg.length == 3 && params.get("weeks") == null) {
                // the report list: newest week first, page toPage of pageSize
                reports.sort((a, b) -> Long.compare(ApiServer.num(b.get("week")), ApiServer.num(a.get("week"))));
                int size = params.get("pageSize") == null ? 20 : (int) ApiServer.num(params.get("pageSize"));
                int from = Math.min(reports.size(), (int) ApiServer.num(params.get("toPage")) * size);
                ApiServer.json(ex, 200, new ArrayList<>(reports.subList(from, Math.min(reports.size(), from + size))));
                return true;
            }
            if (seg.length == 3) {
                List<String> weeks = java.util.Arrays.asList(String.valueOf(params.get("weeks")).split(","));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> report : reports) {
                    if (weeks.contains(String.valueOf(ApiServer.num(report.get("week"))))) {
                        out.add(report);
                    }
                }
                ApiServer.json(ex, 200, out);
                return true;
            }
            if (seg.length == 5 && seg[4].equals("titles")) {
                for (Map<String, Object> report : reports) {
                    if (String.valueOf(ApiServer.num(report.get("week"))).equals(seg[3])) {
                        ApiServer.json(ex, 200, titles(report));
                        return true;
                    }
                }
                ApiServer.json(ex, 404, ApiServer.error(404, "no report of week " + seg[3]));
                return true;
            }
        }
        return false;
    }

    /** The user's registration for a lecture, without the keys; null when there is none. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> registration(String kePrefix, long lectureId, long userId) {
        for (Object o : (List<Object>) data.get("registrations")) {
            Map<String, Object> r = (Map<String, Object>) o;
            if (kePrefix.equals(r.get("kePrefix")) && ApiServer.num(r.get("lectureId")) == lectureId
                    && ApiServer.num(r.get("userId")) == userId) {
                Map<String, Object> out = new LinkedHashMap<>(r);
                out.remove("userId");
                out.remove("kePrefix");
                out.remove("lectureId");
                return out;
            }
        }
        return null;
    }

    /** The user's reports of a course, without the owner field. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> weeklyReports(String course, long userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object all = ((Map<String, Object>) data.get("weeklyReports")).get(course);
        for (Object o : all == null ? new ArrayList<>() : (List<Object>) all) {
            Map<String, Object> report = (Map<String, Object>) o;
            if (ApiServer.num(report.get("userId")) == userId) {
                Map<String, Object> item = new LinkedHashMap<>(report);
                item.remove("userId");
                out.add(item);
            }
        }
        return out;
    }

    /** Page titles 1..4 of a report: its rank among the quiz's users, answers, correct rate and speed. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(Map<String, Object> report) {
        Map<String, Object> meta = (Map<String, Object>) report.get("meta");
        long users = ApiServer.num(meta.get("userCount"));
        long rank = ApiServer.num(report.get("rankIndex"));
        long answers = ApiServer.num(report.get("answerCount"));
        long correct = ApiServer.num(report.get("correctCount"));
        List<String> titles = new ArrayList<>();
        titles.add("本周排名第" + rank + "，超过了" + (users > 0 ? (users - rank) * 100 / users : 0) + "%的考生");
        titles.add("本周做题" + answers + "道");
        titles.add("本周正确率" + (answers > 0 ? correct * 100 / answers : 0) + "%");
        titles.add("本周平均每题用时" + Math.round(((Number) report.get("avgSpeed")).doubleValue()) + "秒");
        return titles;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> primeEntrance(String prefix, long userId, String base) {
        Map<String, Object> course = (Map<String, Object>) ((Map<String, Object>) data.get("primeEntrance")).get(prefix);
        Map<String, Object> out = new LinkedHashMap<>();
        if (course == null) {
            return out;
        }
        List<Object> lectures = new ArrayList<>();
        for (Object o : (List<Object>) course.get("lectures")) {
            Map<String, Object> lecture = (Map<String, Object>) o;
            Map<String, Object> entrance = new LinkedHashMap<>();
            entrance.put("title", lecture.get("title"));
            entrance.put("descImageUrl", base + "/img/" + lecture.get("descImage") + ".png");
            entrance.put("jumpUrl", lecture.get("jumpUrl"));
            lectures.add(entrance);
        }
        List<Object> taken = new ArrayList<>();
        List<Object> onSale = new ArrayList<>();
        for (Object o : (List<Object>) course.get("services")) {
            Map<String, Object> service = (Map<String, Object>) o;
            boolean takes = false;
            for (Object id : (List<Object>) service.get("takenBy")) {
                takes |= ApiServer.num(id) == userId;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", service.get("title"));
            item.put("jumpUrl", service.get("jumpUrl"));
            (takes ? taken : onSale).add(item);
        }
        List<Object> history = new ArrayList<>();
        for (Object o : (List<Object>) course.get("history")) {
            Map<String, Object> h = (Map<String, Object>) o;
            if (ApiServer.num(h.get("userId")) == userId) {
                Map<String, Object> item = new LinkedHashMap<>(h);
                item.remove("userId");
                history.add(item);
            }
        }
        out.put("primeLectureEntrance", java.util.Collections.singletonMap("entrances", lectures));
        out.put("userProceedPrimeService", java.util.Collections.singletonMap("services", taken));
        out.put("primeServiceSaleEntrance", java.util.Collections.singletonMap("entrances", onSale));
        out.put("primeServiceHistoryEntrance", history);
        return out;
    }
}
