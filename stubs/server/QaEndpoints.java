package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "qa" (the community's paid questions), from stubs/server/qa.json
 * and from what the app sent. Answers use the app's envelope {"code": 1, "data": ...}.
 * <ul>
 * <li>GET /android/qa/question/detail?questionId: the question with its replier's info; 404 for an
 * unknown one or one the replier refused.</li>
 * <li>GET /android/qa/question/recommend?questionId: the other questions of the same tag (type 5),
 * refused ones left out.</li>
 * <li>GET /android/qa/replier/list?tagId&amp;score&amp;num: up to num repliers of the tag scoring at least
 * score, best first; GET /android/qa/replier/tag/list: the tags.</li>
 * <li>GET /android/qa/product/list/focus, /android/qa/product/list/ask?replierId: the products for
 * watching an answer, and for asking that replier (PayEndpoints sells them: see {@link #product}).</li>
 * <li>GET /android/explore/search/list/v2?searchKey&amp;searchType=5&amp;offset&amp;num: the questions whose title or
 * content holds the key (type 5 items), refused ones left out, each with its likes for the signed-in user.</li>
 * <li>POST /android/moment/like (objectId, type=5, like): the signed-in user likes a question or takes it back.</li>
 * <li>POST /android/qa/task/reject?questionId&amp;reason: the signed-in replier refuses a question asked of
 * them (403 for another's); it leaves the lists.</li>
 * </ul>
 */
final class QaEndpoints implements ApiServer.Endpoints {
    private final Map<String, Object> data;
    /** Refused question ids -> the reason given. */
    private final Map<Long, Long> refused = new LinkedHashMap<>();
    /** Question id -> the ids of the users who like it. */
    private final Map<Long, java.util.Set<Long>> likes = new LinkedHashMap<>();

    QaEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("qa.json");
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if ("/android/explore/search/list/v2".equals(path) && "5".equals(params.get("searchType"))) {
            ApiServer.json(ex, 200, success(search(params, user)));
            return true;
        }
        if ("/android/moment/like".equals(path) && "POST".equals(method) && "5".equals(params.get("type"))) {
            Map<String, Object> question = question(ApiServer.num(params.get("objectId")));
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else if (question == null) {
                ApiServer.json(ex, 200, ApiServer.error(404, "no such question"));
            } else {
                java.util.Set<Long> by = likes.computeIfAbsent(ApiServer.num(question.get("id")), k -> new java.util.LinkedHashSet<>());
                if ("false".equals(params.get("like"))) {
                    by.remove(ApiServer.num(user.get("id")));
                } else {
                    by.add(ApiServer.num(user.get("id")));
                }
                ApiServer.json(ex, 200, success(true));
            }
            return true;
        }
        if (!path.startsWith("/android/qa/")) {
            return false;
        }
        switch (path) {
            case "/android/qa/question/detail": {
                Map<String, Object> question = question(ApiServer.num(params.get("questionId")));
                ApiServer.json(ex, 200, question == null ? ApiServer.error(404, "no such question") : success(question));
                return true;
            }
            case "/android/qa/question/recommend": {
                Map<String, Object> of = question(ApiServer.num(params.get("questionId")));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> q : list("questions")) {
                    long id = ApiServer.num(q.get("id"));
                    if (of != null && id != ApiServer.num(of.get("id")) && !refused.containsKey(id)
                            && ApiServer.num(q.get("tagId")) == ApiServer.num(of.get("tagId"))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("type", 5L);
                        item.put("question", question(id));
                        out.add(item);
                    }
                }
                ApiServer.json(ex, 200, success(out));
                return true;
            }
            case "/android/qa/replier/list": {
                long tagId = ApiServer.num(params.get("tagId"));
                double score = Double.parseDouble(params.getOrDefault("score", "0"));
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> r : list("repliers")) {
                    if (((List<?>) r.get("tagIds")).stream().anyMatch(t -> ApiServer.num(t) == tagId)
                            && ((Number) r.get("score")).doubleValue() >= score) {
                        found.add(r);
                    }
                }
                found.sort((a, b) -> Double.compare(((Number) b.get("score")).doubleValue(), ((Number) a.get("score")).doubleValue()));
                int num = Integer.parseInt(params.getOrDefault("num", "10"));
                ApiServer.json(ex, 200, success(new ArrayList<>(found.subList(0, Math.min(num, found.size())))));
                return true;
            }
            case "/android/qa/replier/tag/list":
                ApiServer.json(ex, 200, success(data.get("tags")));
                return true;
            case "/android/qa/product/list/focus":
                ApiServer.json(ex, 200, success(data.get("focusProducts")));
                return true;
            case "/android/qa/product/list/ask": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> p : list("askProducts")) {
                    if (ApiServer.num(p.get("replierId")) == ApiServer.num(params.get("replierId"))) {
                        out.add(p);
                    }
                }
                ApiServer.json(ex, 200, success(out));
                return true;
            }
            case "/android/qa/task/reject": {
                if (!"POST".equals(method)) {
                    return false;
                }
                Map<String, Object> question = question(ApiServer.num(params.get("questionId")));
                if (user == null) {
                    ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                } else if (question == null || ApiServer.num(question.get("replierId")) != ApiServer.num(user.get("id"))) {
                    ApiServer.json(ex, 403, ApiServer.error(403, "not asked of you"));
                } else {
                    refused.put(ApiServer.num(question.get("id")), ApiServer.num(params.get("reason")));
                    ApiServer.json(ex, 200, success(true));
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** The page (offset, num) of the questions that hold the search key, as type 5 items. */
    private List<Object> search(Map<String, String> params, Map<String, Object> user) {
        String key = params.getOrDefault("searchKey", "");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> q : list("questions")) {
            Map<String, Object> question = question(ApiServer.num(q.get("id")));
            if (question == null || !(String.valueOf(question.get("title")).contains(key)
                    || String.valueOf(question.get("content")).contains(key))) {
                continue;
            }
            java.util.Set<Long> by = likes.getOrDefault(ApiServer.num(question.get("id")), java.util.Collections.emptySet());
            question.put("likeNum", (long) by.size());
            question.put("isLiked", user != null && by.contains(ApiServer.num(user.get("id"))));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", 5L);
            item.put("question", question);
            found.add(item);
        }
        int offset = Math.min(Integer.parseInt(params.getOrDefault("offset", "0")), found.size());
        int num = Integer.parseInt(params.getOrDefault("num", "20"));
        return new ArrayList<>(found.subList(offset, Math.min(offset + num, found.size())));
    }

    /** A question as the app reads it, with its replier's info; null for an unknown or refused one. */
    private Map<String, Object> question(long id) {
        if (refused.containsKey(id)) {
            return null;
        }
        for (Map<String, Object> q : list("questions")) {
            if (ApiServer.num(q.get("id")) == id) {
                Map<String, Object> out = new LinkedHashMap<>(q);
                for (Map<String, Object> r : list("repliers")) {
                    if (ApiServer.num(r.get("userId")) == ApiServer.num(q.get("replierId"))) {
                        out.put("replierInfo", r);
                    }
                }
                return out;
            }
        }
        return null;
    }

    /** A product of the question service (watching an answer, asking a replier), or null: the pay part sells these. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> product(ApiServer server, long productId) {
        Map<String, Object> qa;
        try {
            qa = server.partData("qa.json");
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        for (String key : new String[]{"focusProducts", "askProducts"}) {
            for (Map<String, Object> p : (List<Map<String, Object>>) qa.get(key)) {
                if (ApiServer.num(p.get("productId")) == productId) {
                    return p;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
