package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, prime manual review (/primemanualreview/android/user_prime_manual_reviews/...),
 * from stubs/server/primemanual.json and what the app sent. Answers in the {"code": 1, "data": ...}
 * envelope; no session is 401.
 * <ul>
 * <li>GET list: the manuals the signed-in user holds (id, inServiceLife, primeManualReview {id, title}).</li>
 * <li>GET {id}/detail: the manual's teacher, slogan and cards, worked out from the user's progress:
 * the review card is 0 (no question) until chose_question, 1 once chosen, 2 once its exercise is
 * created; the episode card shows when the manual has an episode; an exercise card is published (2)
 * or finished (3) as the data file says, and not shown before.</li>
 * <li>POST {id}/chose_question?question_id=&type=: the user's question for the review; false when
 * the question is unknown or the user holds no such manual.</li>
 * <li>POST {id}/create_tiku_sheet_and_exercise: a new exercise on the chosen question (its id counts
 * up from firstExerciseId).</li>
 * <li>GET /android/{tiCourse}/manual-rule/categories/v2?ptype=: the categories to choose a review
 * question from (with a ptype, only those of that kind of question), each with how many questions (or
 * papers) it holds, those of the categories under it included, bare.</li>
 * <li>GET /android/{tiCourse}/manual-rule/question-list?type=&toPage=&pageSize= and
 * .../paper-list?questionType=&toPage=&pageSize=: one page (0-based) of the category's questions (those
 * of the categories under it included, each with how many finished it) or papers, {@code {"list": [...]}}.</li>
 * <li>GET /android/shenlun-search/manualReviewPaper?q=&offset=&length= (bare {"message": page}) and
 * .../manualReview?q=&questionType=&offset=&length= (enveloped page): the papers or questions whose
 * text holds q, with the total count.</li>
 * </ul>
 */
final class PrimeManualEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** Per user and manual ("userId/manualId"): chosen question id and created exercise id. */
    private final Map<String, long[]> progress = new LinkedHashMap<>();
    private long nextExerciseId;

    PrimeManualEndpoints(ApiServer server) throws IOException {
        data = server.partData("primemanual.json");
        nextExerciseId = ApiServer.num(data.get("firstExerciseId"));
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length == 3 && seg[0].equals("android") && seg[1].equals("shenlun-search") && "GET".equals(method)) {
            if (seg[2].equals("manualReviewPaper")) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("message", search(params, true));
                ApiServer.json(ex, 200, r);
                return true;
            }
            if (seg[2].equals("manualReview")) {
                ApiServer.json(ex, 200, wrap(search(params, false)));
                return true;
            }
            return false;
        }
        if (seg.length == 4 && seg[0].equals("android") && seg[2].equals("manual-rule") && "GET".equals(method)) {
            if (seg[3].equals("question-list")) {
                ApiServer.json(ex, 200, page(category(ApiServer.num(params.get("type"))), "questionIds", params));
                return true;
            }
            if (seg[3].equals("paper-list")) {
                ApiServer.json(ex, 200, page(category(ApiServer.num(params.get("questionType"))), "paperIds", params));
                return true;
            }
            return false;
        }
        if (seg.length == 5 && seg[0].equals("android") && seg[2].equals("manual-rule") && seg[3].equals("categories")
                && seg[4].equals("v2") && "GET".equals(method)) {
            ApiServer.json(ex, 200, categories(params.get("ptype")));
            return true;
        }
        if (seg.length < 4 || !seg[0].equals("primemanualreview") || !seg[1].equals("android")
                || !seg[2].equals("user_prime_manual_reviews")) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long userId = ApiServer.num(user.get("id"));
        if (seg.length == 4 && seg[3].equals("list") && "GET".equals(method)) {
            ApiServer.json(ex, 200, wrap(held(userId)));
            return true;
        }
        if (seg.length != 5) {
            return false;
        }
        long manualId = ApiServer.num(seg[3]);
        Map<String, Object> manual = holds(userId, manualId) ? manual(manualId) : null;
        if (manual == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such manual"));
            return true;
        }
        long[] state = state(userId, manualId);
        if (seg[4].equals("detail") && "GET".equals(method)) {
            ApiServer.json(ex, 200, wrap(detail(manual, state)));
        } else if (seg[4].equals("chose_question") && "POST".equals(method)) {
            long questionId = ApiServer.num(params.get("question_id"));
            boolean known = question(questionId) != null && state[1] == 0;
            if (known) {
                state[0] = questionId;
            }
            ApiServer.json(ex, 200, wrap(known));
        } else if (seg[4].equals("create_tiku_sheet_and_exercise") && "POST".equals(method)) {
            if (state[0] == 0) {
                ApiServer.json(ex, 400, ApiServer.error(400, "no question chosen"));
                return true;
            }
            if (state[1] == 0) {
                state[1] = nextExerciseId++;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("tikuCourseId", 2L);
            r.put("tikuPrefix", "shenlun");
            r.put("tikuExerciseId", state[1]);
            ApiServer.json(ex, 200, wrap(r));
        } else {
            return false;
        }
        return true;
    }

    private List<Object> held(long userId) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> h : list(data, "holders")) {
            if (ApiServer.num(h.get("userId")) == userId) {
                Map<String, Object> m = manual(ApiServer.num(h.get("manualId")));
                Map<String, Object> review = new LinkedHashMap<>();
                review.put("id", m.get("id"));
                review.put("title", m.get("title"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", m.get("id"));
                item.put("inServiceLife", h.get("inServiceLife"));
                item.put("primeManualReview", review);
                r.add(item);
            }
        }
        return r;
    }

    private Map<String, Object> detail(Map<String, Object> manual, long[] state) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", manual.get("id"));
        d.put("serviceStatus", 1L);
        d.put("welcomeSlogan", manual.get("welcomeSlogan"));
        d.put("teacherSummary", manual.get("teacher"));
        d.put("manualReviewExerciseType", manual.get("manualReviewExerciseType"));
        Map<String, Object> review = new LinkedHashMap<>();
        review.put("modelTitle", "批改题目");
        review.put("modelStatus", state[1] != 0 ? 2L : state[0] != 0 ? 1L : 0L);
        review.put("tip", state[0] == 0 ? "先选一道题吧" : "写完提交，老师会批改");
        review.put("progressUpdatedTime", System.currentTimeMillis());
        if (state[0] != 0) {
            review.put("question", question(state[0]));
        }
        if (state[1] != 0) {
            review.put("tikuExercise", exercise(state[1]));
        }
        d.put("manualReviewModel", review);
        if (manual.get("episode") != null) {
            Map<String, Object> episode = new LinkedHashMap<>();
            episode.put("modelTitle", "直播课");
            episode.put("modelStatus", 2L);
            episode.put("tip", "课后看回放");
            episode.put("episode", manual.get("episode"));
            d.put("episodeModel", episode);
        }
        List<Object> exercises = new ArrayList<>();
        for (Map<String, Object> e : list(manual, "exercises")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("modelTitle", "课后练习");
            m.put("modelStatus", e.get("status"));
            m.put("exerciseTitle", e.get("exerciseTitle"));
            m.put("time", e.get("time"));
            m.put("timed", e.get("timed"));
            m.put("tip", "按时完成");
            m.put("tikuExercise", exercise(ApiServer.num(e.get("exerciseId"))));
            exercises.add(m);
        }
        d.put("exerciseModels", exercises);
        return d;
    }

    private static Map<String, Object> exercise(long id) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("tikuExerciseId", id);
        return r;
    }

    private boolean holds(long userId, long manualId) {
        for (Map<String, Object> h : list(data, "holders")) {
            if (ApiServer.num(h.get("userId")) == userId && ApiServer.num(h.get("manualId")) == manualId) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> manual(long id) {
        for (Map<String, Object> m : list(data, "manuals")) {
            if (ApiServer.num(m.get("id")) == id) {
                return m;
            }
        }
        return null;
    }

    private Map<String, Object> question(long id) {
        for (Map<String, Object> q : list(data, "questions")) {
            if (ApiServer.num(q.get("questionId")) == id) {
                return q;
            }
        }
        return null;
    }

    private synchronized long[] state(long userId, long manualId) {
        return progress.computeIfAbsent(userId + "/" + manualId, k -> new long[2]);
    }

    private List<Object> categories(String ptype) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> c : list(data, "categories")) {
            if (ptype == null || ApiServer.num(c.get("ptype")) == ApiServer.num(ptype)) {
                r.add(categoryView(c));
            }
        }
        return r;
    }

    private static Map<String, Object> categoryView(Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("name", c.get("name"));
        v.put("type", c.get("type"));
        v.put("ptype", c.get("ptype"));
        List<Object> children = new ArrayList<>();
        long count = ((List<?>) c.getOrDefault("questionIds", c.getOrDefault("paperIds", new ArrayList<>()))).size();
        for (Map<String, Object> child : list(c, "children")) {
            Map<String, Object> childView = categoryView(child);
            children.add(childView);
            count += ApiServer.num(childView.get("count"));
        }
        v.put("count", count);
        v.put("children", children);
        return v;
    }

    /** The category of that type, at any depth. */
    private Map<String, Object> category(long type) {
        List<Map<String, Object>> todo = new ArrayList<>(list(data, "categories"));
        while (!todo.isEmpty()) {
            Map<String, Object> c = todo.remove(0);
            if (ApiServer.num(c.get("type")) == type) {
                return c;
            }
            todo.addAll(list(c, "children"));
        }
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> page(Map<String, Object> category, String key, Map<String, String> params) {
        List<Object> ids = new ArrayList<>();
        List<Map<String, Object>> todo = new ArrayList<>();
        todo.add(category);
        while (!todo.isEmpty()) {
            Map<String, Object> c = todo.remove(0);
            if (c.get(key) != null) {
                ids.addAll((List<Object>) c.get(key));
            }
            if (key.equals("questionIds")) {
                todo.addAll(list(c, "children"));
            }
        }
        int page = (int) ApiServer.num(params.getOrDefault("toPage", "0"));
        int size = (int) Math.max(1, ApiServer.num(params.getOrDefault("pageSize", "20")));
        List<Object> out = new ArrayList<>();
        for (int i = page * size; i < Math.min(ids.size(), (page + 1) * size); i++) {
            long id = ApiServer.num(ids.get(i));
            Map<String, Object> item = new LinkedHashMap<>();
            if (key.equals("paperIds")) {
                item.put("paperId", id);
                item.put("content", ((Map<String, Object>) category.get("papers")).get(String.valueOf(id)));
            } else {
                Map<String, Object> q = question(id);
                item.put("questionId", id);
                item.put("content", q == null ? "" : q.get("content"));
                item.put("source", q == null ? "" : q.get("source"));
                item.put("finishCount", q == null ? 0L : q.get("finishCount"));
            }
            out.add(item);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", out);
        return r;
    }

    /**
     * One page (offset, length) of the review papers or questions whose text holds the keyword q,
     * the keyword marked [em]; questions only of the categories of questionType when it is given.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> search(Map<String, String> params, boolean papers) {
        String q = params.getOrDefault("q", "");
        List<Map<String, Object>> hits = new ArrayList<>();
        List<Map<String, Object>> todo = new ArrayList<>(list(data, "categories"));
        while (!todo.isEmpty()) {
            Map<String, Object> c = todo.remove(0);
            todo.addAll(list(c, "children"));
            String ptype = String.valueOf(ApiServer.num(c.get("ptype")));
            String key = papers ? "paperIds" : "questionIds";
            if (c.get(key) == null || !papers && params.containsKey("questionType")
                    && !ptype.equals(params.get("questionType"))) {
                continue;
            }
            for (Object o : (List<Object>) c.get(key)) {
                long id = ApiServer.num(o);
                Map<String, Object> question = papers ? null : question(id);
                String text = papers ? ApiServer.str(((Map<String, Object>) c.get("papers")).get(String.valueOf(id)))
                        : question == null ? "" : ApiServer.str(question.get("content"));
                if (q.isEmpty() || !text.toLowerCase().contains(q.toLowerCase())) {
                    continue;
                }
                int at = text.toLowerCase().indexOf(q.toLowerCase());
                String snippet = text.substring(0, at) + "[em]" + text.substring(at, at + q.length()) + "[/em]"
                        + text.substring(at + q.length());
                Map<String, Object> hit = new LinkedHashMap<>();
                hit.put("courseId", ApiServer.num(params.getOrDefault("courseId", "2")));
                hit.put(papers ? "paperId" : "questionId", id);
                hit.put(papers ? "paperNameSnippet" : "stemSnippet", snippet);
                if (!papers) {
                    hit.put("source", question.get("source"));
                }
                hit.put("videoStatus", 0);
                hits.add(hit);
            }
        }
        int offset = (int) ApiServer.num(params.getOrDefault("offset", "0"));
        int length = (int) Math.max(1, ApiServer.num(params.getOrDefault("length", "20")));
        List<Object> items = new ArrayList<>(hits.subList(Math.min(offset, hits.size()),
                Math.min(hits.size(), offset + length)));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("itemSize", items.size());
        r.put("items", items);
        r.put("offset", offset);
        r.put("totalCount", hits.size());
        return r;
    }

    private static Map<String, Object> wrap(Object data) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", data);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }
}
