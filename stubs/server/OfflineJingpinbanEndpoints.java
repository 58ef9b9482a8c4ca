package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Server stand-in, part "offlinejingpinban" (offline premium classes: asking the class's teachers,
 * under /primelecture/android/offline/asks): answers computed from stubs/server/offlinejingpinban.json
 * and from the questions, follow-ups and ratings the app sent.
 */
final class OfflineJingpinbanEndpoints implements ApiServer.Endpoints {

    private static final String ASKS = "/primelecture/android/offline/asks";
    private static final int STATUS_ASKED = 2;
    private static final int STATUS_ANSWERED = 3;
    private static final int STATUS_FINISHED = 10;
    private static final int FINISHED_BY_USER = 1;
    private static final int FINISHED_OVER_TIME = 2;

    private final Map<String, Object> data;
    private final List<Map<String, Object>> asks = new ArrayList<>();

    @SuppressWarnings("unchecked")
    OfflineJingpinbanEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("offlinejingpinban.json");
        long now = System.currentTimeMillis();
        for (Map<String, Object> a : list(data, "asks")) {
            Map<String, Object> ask = new LinkedHashMap<>(a);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> i : list(a, "items")) {
                Map<String, Object> item = timed(i, now);
                if (i.get("answer") instanceof Map) {
                    item.put("answer", timed((Map<String, Object>) i.get("answer"), now));
                }
                items.add(item);
            }
            ask.put("items", items);
            asks.add(ask);
        }
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (!path.startsWith(ASKS)) {
            return false;
        }
        if (path.equals(ASKS + "/summary") && "GET".equals(method)) {
            Map<String, Object> summary = summary(ApiServer.num(params.get("userPrimeLectureId")));
            ApiServer.json(ex, 200, summary == null ? ApiServer.error(404, "no such lecture") : success(summary));
        } else if (path.equals(ASKS) && "GET".equals(method)) {
            ApiServer.json(ex, 200, success(listAsks(ApiServer.num(params.get("userPrimeLectureId")),
                    Boolean.parseBoolean(params.get("answered")), (int) ApiServer.num(params.get("start")),
                    (int) ApiServer.num(params.get("len")))));
        } else if (path.equals(ASKS + "/create") && "POST".equals(method)) {
            Map<String, Object> ask = create(jsonBody(params));
            ApiServer.json(ex, 200, ask == null ? ApiServer.error(403, "no asks left") : success(detail(ask)));
        } else if (path.equals(ASKS + "/items") && "POST".equals(method)) {
            ApiServer.json(ex, 200, success(append(jsonBody(params))));
        } else if (path.equals(ASKS + "/comment") && "POST".equals(method)) {
            ApiServer.json(ex, 200, success(comment(jsonBody(params))));
        } else if (seg.length == 5 && "GET".equals(method)) {
            Map<String, Object> ask = ask(ApiServer.num(seg[4]));
            ApiServer.json(ex, 200, ask == null ? ApiServer.error(404, "no such ask") : success(detail(ask)));
        } else {
            return false;
        }
        return true;
    }

    /** The lecture's asking service: the quota, how much of it the asks have used, the subjects. */
    private Map<String, Object> summary(long userPrimeLectureId) {
        for (Map<String, Object> quota : list(data, "askQuota")) {
            if (ApiServer.num(quota.get("userPrimeLectureId")) != userPrimeLectureId) {
                continue;
            }
            int used = 0;
            for (Map<String, Object> ask : asks) {
                used += ApiServer.num(ask.get("userPrimeLectureId")) == userPrimeLectureId ? 1 : 0;
            }
            long total = ApiServer.num(quota.get("total"));
            List<Object> subjects = new ArrayList<>();
            for (Object id : (List<?>) quota.get("subjectIds")) {
                subjects.add(subject(ApiServer.num(id)));
            }
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("userPrimeLectureId", userPrimeLectureId);
            summary.put("totalAskQuestionCount", total);
            summary.put("remainAskQuestionCount", Math.max(0, total - used));
            summary.put("inService", quota.get("inService"));
            summary.put("supportSubjects", subjects);
            return summary;
        }
        return null;
    }

    /** A lecture's asks that have an answer (answered) or wait for one, the latest first; each with its latest item. */
    @SuppressWarnings("unchecked")
    private List<Object> listAsks(long userPrimeLectureId, boolean answered, int start, int len) {
        List<Object> found = new ArrayList<>();
        for (int i = asks.size() - 1; i >= 0; i--) {
            Map<String, Object> ask = asks.get(i);
            boolean hasAnswer = ApiServer.num(ask.get("status")) != STATUS_ASKED;
            if (ApiServer.num(ask.get("userPrimeLectureId")) == userPrimeLectureId && hasAnswer == answered) {
                Map<String, Object> row = detail(ask);
                List<Object> items = (List<Object>) ask.get("items");
                row.put("item", items.get(items.size() - 1));
                found.add(row);
            }
        }
        return found.subList(Math.min(start, found.size()), Math.min(found.size(), start + Math.max(0, len)));
    }

    /** A new ask of the lecture, while its service runs and its quota lasts; its first item comes next. */
    private Map<String, Object> create(Map<String, Object> body) {
        long lectureId = ApiServer.num(body.get("userPrimeLectureId"));
        Map<String, Object> summary = summary(lectureId);
        if (summary == null || !Boolean.TRUE.equals(summary.get("inService"))
                || ApiServer.num(summary.get("remainAskQuestionCount")) <= 0) {
            return null;
        }
        long id = 0;
        for (Map<String, Object> ask : asks) {
            id = Math.max(id, ApiServer.num(ask.get("id")));
        }
        Map<String, Object> ask = new LinkedHashMap<>();
        ask.put("id", id + 1);
        ask.put("userPrimeLectureId", lectureId);
        ask.put("subjectId", 0L);
        ask.put("status", STATUS_ASKED);
        ask.put("finishType", 0);
        ask.put("questionId", body.get("questionId"));
        ask.put("items", new ArrayList<>());
        asks.add(ask);
        return ask;
    }

    /**
     * The first item of a new ask (which names its subject, one of the lecture's), or a follow-up
     * to an answered ask; the ask then waits for the teacher.
     */
    @SuppressWarnings("unchecked")
    private boolean append(Map<String, Object> body) {
        Map<String, Object> ask = ask(ApiServer.num(body.get("userAskQuestionId")));
        String content = body.get("content") == null ? "" : ApiServer.str(body.get("content"));
        if (ask == null || content.trim().isEmpty()) {
            return false;
        }
        boolean first = ((List<?>) ask.get("items")).isEmpty();
        long subjectId = ApiServer.num(body.get("subjectId"));
        if (first) {
            Map<String, Object> summary = summary(ApiServer.num(ask.get("userPrimeLectureId")));
            boolean supported = false;
            for (Object subject : (List<?>) summary.get("supportSubjects")) {
                supported |= subject != null && ApiServer.num(((Map<?, ?>) subject).get("id")) == subjectId;
            }
            if (!supported) {
                return false;
            }
            ask.put("subjectId", subjectId);
        } else if (ApiServer.num(ask.get("status")) != STATUS_ANSWERED || ApiServer.num(ask.get("subjectId")) != subjectId) {
            return false;
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", first ? 1 : 2);
        item.put("content", content);
        item.put("createdTime", System.currentTimeMillis());
        item.put("images", body.get("images") instanceof List ? body.get("images") : new ArrayList<>());
        ((List<Object>) ask.get("items")).add(item);
        ask.put("status", STATUS_ASKED);
        return true;
    }

    /** One rating an ask, while it is answered (the rating ends it) or after it ran out of time. */
    private boolean comment(Map<String, Object> body) {
        Map<String, Object> ask = ask(ApiServer.num(body.get("userAskQuestionId")));
        if (ask == null || ask.get("comment") != null) {
            return false;
        }
        long status = ApiServer.num(ask.get("status"));
        boolean overTime = status == STATUS_FINISHED && ApiServer.num(ask.get("finishType")) == FINISHED_OVER_TIME;
        if (status != STATUS_ANSWERED && !overTime) {
            return false;
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", ApiServer.num(ask.get("id")));
        comment.put("star", ApiServer.num(body.get("star")));
        ask.put("comment", comment);
        if (!overTime) {
            ask.put("status", STATUS_FINISHED);
            ask.put("finishType", FINISHED_BY_USER);
        }
        return true;
    }

    private Map<String, Object> detail(Map<String, Object> ask) {
        Map<String, Object> d = new LinkedHashMap<>(ask);
        d.put("subject", subject(ApiServer.num(ask.get("subjectId"))));
        return d;
    }

    private Map<String, Object> ask(long id) {
        for (Map<String, Object> ask : asks) {
            if (ApiServer.num(ask.get("id")) == id) {
                return ask;
            }
        }
        return null;
    }

    private Map<String, Object> subject(long id) {
        for (Map<String, Object> s : list(data, "askSubjects")) {
            if (ApiServer.num(s.get("id")) == id) {
                return s;
            }
        }
        return null;
    }

    /** The entry with createdTime now less its minutesAgo. */
    private static Map<String, Object> timed(Map<String, Object> entry, long now) {
        Map<String, Object> t = new LinkedHashMap<>(entry);
        t.remove("answer");
        t.put("createdTime", now - TimeUnit.MINUTES.toMillis(ApiServer.num(t.remove("minutesAgo"))));
        return t;
    }

    /** A JSON request body (the server reads POST bodies as forms: the JSON text comes as a key). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonBody(Map<String, String> params) {
        for (String key : params.keySet()) {
            if (key.startsWith("{")) {
                Object o = Json.parse(key + (params.get(key).isEmpty() ? "" : "=" + params.get(key)));
                if (o instanceof Map) {
                    return (Map<String, Object>) o;
                }
            }
        }
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> from, String key) {
        Object o = from.get(key);
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }
}
