package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, essay part: the endpoints of the essay (subjective) practice screens, computed
 * from stubs/server/essay.json (questions by category, the users' exercises on them) and from what
 * the app sends.
 * <ul>
 * <li>GET /android/shenlun/questions?questionType=&toPage=&pageSize= : one page (0-based) of the
 * category's questions, each with how many finished it and the signed-in user's exercise on it
 * ({@code {"list": [...]}}).</li>
 * <li>GET /android/shenlun/users/{userId} : the signed-in user of the course (as the other courses'
 * users/{id}, with the paid term) and the corrections they have left (single question, pdpg, whole
 * paper); another user's counts are refused (403), no session is 401.</li>
 * <li>GET /android/shenlun/jams : the essay mock exams, recommended ones apart, each with its state
 * now (11/12 = before the start, not enrolled/enrolled by the user; 20 = running and open to enter;
 * 21 = running, entry closed; 22 = over), bare as the question-bank services answer.</li>
 * <li>GET /android/shenlun/jams/running?ids= : the asked jams' state and the milliseconds to its next
 * change (13 before the start, with the time to the start; 20/21 with the time to the end).</li>
 * <li>GET /android/shenlun/exercises/histories?cursor=&count= : the signed-in user's smart-check
 * reports, newest first, {@code count} of them from {@code cursor} on, with the cursor of the next
 * page (-1 when none is left), in the {@code {"code": 1, "data": ...}} envelope.</li>
 * <li>GET /android/shenlun/labels/{labelId}/papers?toPage=&pageSize= : one page (0-based) of the
 * label's papers, each with how many users finished it and the signed-in user's latest exercise on
 * it (its finish count the user's submitted ones), bare.</li>
 * <li>GET /android/shenlun/jams/version : the mock exams' data versions; .../jams/cdn/{jamId}/v3/{version} : a
 * jam's subject and times (counted from the server's start); .../jams/{jamId}/report : the signed-in
 * user's report of an ended jam (the exercise a user sat in it is served as the papers' exercises are), marked as a paper's answers are, with the jam's takers for the
 * figures (total, highest, average, the share of scores below the user's) and the time allowed.</li>
 * <li>The mock exam's exam screen: GET /android/shenlun/jams/cdn/questionSolutions/{jamId}/{dataVersion} : the
 * paper the jam sets, as a marked paper's solution; GET .../jams/{jamId}/userAnswers : the signed-in user's answers
 * kept for the jam ({@code {"code": 1, "data": [...]}}); POST .../async/jams/{jamId}/exercise/update (JSON array of
 * user answers) keeps each written answer's text and time; POST .../jams/{jamId}/exercise/submit (status, or the
 * answers as a JSON array) hands the user's exam in; one handed in takes no more (409).</li>
 * <li>GET /android/shenlun/solution/questions/{id}, .../solution/papers/{id} : a question (or a marked
 * paper's questions) with the materials that go with them, bare.</li>
 * <li>GET /android/{course}/classic/report?jamId&amp;exerciseId : a mock-exam analysis lesson's manual report of
 * the essay paper, and GET /android/{course}/exercises/{exerciseId}/manual-rule/report, a prime manual review's
 * report: the same report as below.</li>
 * <li>GET /android/shenlun/exercises/{exerciseId}/report/v2 : the report of the user's exercise on a
 * paper, marked from what was answered: each question earns its preset score in the share of its
 * standard length that the answer reaches (to half a point); the paper's highest and average score
 * and the share of other users' scores below the user's come from every exercise on the paper.
 * An exercise the file doesn't hold is left to the other parts.</li>
 * <li>POST /android/shenlun/exercises (type, paperId or questionIds): a new essay exercise of the
 * signed-in user on a marked paper (or on questions), kept with the paper's answers; without either
 * the request is left to the other parts. GET .../exercises/{id}: the user's essay exercise (also a
 * smart-check paper's, from paperExercises; the smart-check papers' questions are in markedPapers), its
 * sheet (the paper's questions, their time added up: the mini mock exam's time limit), when it was
 * made, the server's time now and the answers kept, bare.</li>
 * <li>POST /android/shenlun/async/exercises/{id}/incr (JSON array of user answers): keeps each
 * written answer's text and time in place of the question's former one; POST
 * .../async/exercises/{id}/submit (status): status 1 hands the exercise in (its report is then
 * served and it counts among the paper's). An exercise handed in takes no more (409); another user's
 * is 403. POST .../exercises/{id}/lock: gives the exercise to the asking device (true).</li>
 * <li>GET /android/shenlun/getMiniJamStatus: where the user stands in the essay mini mock exam (see
 * miniJamStatus); GET .../miniJam/frontPage: its landing text {title, content}; both in the
 * {@code {"code": 1, "data": ...}} envelope that the essay's mini mock exam API reads.</li>
 * <li>GET /android/shenlun/pdpg/const: the fragment correction's constants, in the envelope (an empty
 * object: the app reads none of them, only that they load).</li>
 * <li>GET /android/{keCourse}/v3/shenlun/contents: the essay correction products on sale, in the
 * {@code {"code": 1, "data": ...}} envelope.</li>
 * <li>GET /android/shenlun/extreme/{productId}/{exerciseId}/extremeShenlunSolution: the solution of a
 * training camp's essay exercise (one of the paper's answers with that productId): each question of
 * its paper with its type and the materials it uses, bare.</li>
 * </ul>
 */
public final class EssayEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** When the server started: the jams' times in essay.json count from here. */
    private final long started = System.currentTimeMillis();

    public EssayEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("essay.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length >= 3 && seg[0].equals("android") && seg[1].equals("shenlun")
                && (seg[2].equals("exercises") || seg[2].equals("async")) && exercise(ex, method, seg, params, user)) {
            return true;
        }
        if (seg.length >= 5 && seg[0].equals("android") && seg[1].equals("shenlun")
                && (seg[2].equals("jams") || seg[2].equals("async") && seg[3].equals("jams"))
                && jamExam(ex, method, seg, params, user)) {
            return true;
        }
        if (seg.length == 4 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("pdpg")
                && seg[3].equals("const") && "GET".equals(method)) {
            // the app's class of the fragment correction's constants holds none: an empty object
            Map<String, Object> r = ApiServer.ok();
            r.put("data", new LinkedHashMap<>());
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (seg.length == 5 && seg[0].equals("android") && seg[2].equals("v3") && seg[3].equals("shenlun")
                && seg[4].equals("contents") && "GET".equals(method)) {
            Map<String, Object> r = ApiServer.ok();
            r.put("data", list("correctProducts"));
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (seg.length == 6 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("extreme")
                && seg[5].equals("extremeShenlunSolution") && "GET".equals(method)) {
            Map<String, Object> e = paperExercise(ApiServer.num(seg[4]));
            if (e == null || ApiServer.num(e.get("productId")) != ApiServer.num(seg[3])) {
                return false;
            }
            ApiServer.json(ex, 200, campSolution(e));
            return true;
        }
        if (seg.length == 3 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("questions")
                && "GET".equals(method)) {
            ApiServer.json(ex, 200, questions(params, user));
            return true;
        }
        if (seg.length == 4 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("jams")
                && seg[3].equals("version") && "GET".equals(method)) {
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("jamVersion", 1L);
            version.put("dataVersion", 1L);
            ApiServer.json(ex, 200, version);
            return true;
        }
        if (seg.length == 7 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("jams")
                && seg[3].equals("cdn") && seg[5].equals("v3") && "GET".equals(method)) {
            Map<String, Object> jam = jam(ApiServer.num(seg[4]));
            if (jam == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such jam"));
            } else {
                ApiServer.json(ex, 200, jamDetail(jam));
            }
            return true;
        }
        if (seg.length == 5 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("jams")
                && seg[4].equals("report") && "GET".equals(method)) {
            Map<String, Object> answers = jamAnswers(ApiServer.num(seg[3]), user);
            if (answers == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no report"));
            } else {
                ApiServer.json(ex, 200, jamReport(answers));
            }
            return true;
        }
        if (seg.length == 5 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("solution")
                && (seg[3].equals("questions") || seg[3].equals("papers")) && "GET".equals(method)) {
            Map<String, Object> solution = seg[3].equals("papers")
                    ? paperSolution(ApiServer.num(seg[4])) : questionSolution(ApiServer.num(seg[4]));
            if (solution == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such " + seg[3]));
            } else {
                ApiServer.json(ex, 200, solution);
            }
            return true;
        }
        boolean manualReport = seg.length == 4 && seg[0].equals("android") && seg[2].equals("classic")
                && seg[3].equals("report") && "GET".equals(method);
        boolean primeReport = seg.length == 6 && seg[0].equals("android") && seg[2].equals("exercises")
                && seg[4].equals("manual-rule") && seg[5].equals("report") && "GET".equals(method);
        if (manualReport || primeReport || seg.length == 6 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("exercises")
                && seg[4].equals("report") && seg[5].equals("v2") && "GET".equals(method)) {
            Map<String, Object> exercise = paperExercise(ApiServer.num(manualReport ? params.get("exerciseId") : seg[3]));
            if (exercise == null || paper(ApiServer.num(exercise.get("paperId"))) == null) {
                return false;
            }
            if (!submitted(exercise)) {
                ApiServer.json(ex, 404, ApiServer.error(404, "not handed in"));
                return true;
            }
            if (user == null || ApiServer.num(user.get("id")) != ApiServer.num(exercise.get("userId"))) {
                ApiServer.json(ex, 403, ApiServer.error(403, "not your exercise"));
            } else {
                ApiServer.json(ex, 200, exercise.containsKey("jamId") ? jamReport(exercise) : paperReport(exercise));
            }
            return true;
        }
        if (seg.length == 3 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("jams")
                && "GET".equals(method)) {
            ApiServer.json(ex, 200, jams(user));
            return true;
        }
        if (seg.length == 4 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("jams")
                && seg[3].equals("running") && "GET".equals(method)) {
            ApiServer.json(ex, 200, running(params.get("ids")));
            return true;
        }
        if (seg.length == 5 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("labels")
                && seg[4].equals("papers") && "GET".equals(method)) {
            ApiServer.json(ex, 200, labelPapers(ApiServer.num(seg[3]), params, user));
            return true;
        }
        if (seg.length == 4 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("exercises")
                && seg[3].equals("histories") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                Map<String, Object> r = ApiServer.ok();
                r.put("data", histories(ApiServer.num(user.get("id")), params));
                ApiServer.json(ex, 200, r);
            }
            return true;
        }
        boolean frontPage = seg.length == 4 && seg[2].equals("miniJam") && seg[3].equals("frontPage");
        if ((frontPage || seg.length == 3 && seg[2].equals("getMiniJamStatus")) && seg[0].equals("android")
                && seg[1].equals("shenlun") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                Map<String, Object> r = ApiServer.ok();
                r.put("data", frontPage ? data.get("miniJamFrontPage") : miniJamStatus(ApiServer.num(user.get("id"))));
                ApiServer.json(ex, 200, r);
            }
            return true;
        }
        if (seg.length == 4 && seg[0].equals("android") && seg[1].equals("shenlun") && seg[2].equals("users")
                && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else if (ApiServer.num(seg[3]) != ApiServer.num(user.get("id"))) {
                ApiServer.json(ex, 403, ApiServer.error(403, "not your account"));
            } else {
                Map<String, Object> r = server.part(ServantEndpoints.class).paidUser(user);
                r.putAll(correctCounts(ApiServer.num(user.get("id"))));
                ApiServer.json(ex, 200, r);
            }
            return true;
        }
        return false;
    }

    private Map<String, Object> questions(Map<String, String> params, Map<String, Object> user) {
        long type = ApiServer.num(params.get("questionType"));
        int page = (int) ApiServer.num(params.get("toPage"));
        int size = (int) Math.max(1, ApiServer.num(params.getOrDefault("pageSize", "20")));
        List<Map<String, Object>> ofType = new ArrayList<>();
        for (Map<String, Object> q : list("questions")) {
            if (ApiServer.num(q.get("type")) == type) {
                ofType.add(q);
            }
        }
        List<Object> out = new ArrayList<>();
        for (int i = page * size; i < Math.min(ofType.size(), (page + 1) * size); i++) {
            Map<String, Object> q = ofType.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("questionId", q.get("questionId"));
            item.put("content", q.get("content"));
            item.put("source", q.get("source"));
            item.put("hasVideo", q.get("hasVideo"));
            item.put("sheetId", q.get("sheetId"));
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("exerciseCount", q.get("finishCount"));
            item.put("sheetMeta", meta);
            Map<String, Object> exercise = exerciseOf(user, ApiServer.num(q.get("questionId")));
            item.put("exerciseId", exercise == null ? 0L : exercise.get("exerciseId"));
            item.put("status", exercise == null ? 0L : exercise.get("status"));
            out.add(item);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", out);
        return r;
    }

    private Map<String, Object> jams(Map<String, Object> user) {
        long now = System.currentTimeMillis();
        List<Object> recommended = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Map<String, Object> jam : list("jams")) {
            long id = ApiServer.num(jam.get("jamId"));
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("jamId", id);
            meta.put("subject", jam.get("subject"));
            meta.put("timeInfo", jam.get("timeInfo"));
            meta.put("enrollNumber", ApiServer.num(jam.get("baseEnrollNumber")) + enrolled(id, null));
            int status = jamStatus(jam, now);
            if (status == 13) {
                status = user != null && enrolled(id, ApiServer.num(user.get("id"))) > 0 ? 12 : 11;
            }
            meta.put("status", (long) status);
            meta.put("jamDesc", jam.get("jamDesc"));
            (Boolean.TRUE.equals(jam.get("recommend")) ? recommended : others).add(meta);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("recommendDesc", data.get("recommendDesc"));
        r.put("recommendMetaVOList", recommended);
        r.put("metaVOList", others);
        return r;
    }

    private Map<String, Object> running(String ids) {
        long now = System.currentTimeMillis();
        List<Object> running = new ArrayList<>();
        if (ids != null && !ids.isEmpty()) {
            for (String idText : ids.split(",")) {
                for (Map<String, Object> jam : list("jams")) {
                    if (ApiServer.num(jam.get("jamId")) != ApiServer.num(idText.trim())) {
                        continue;
                    }
                    int status = jamStatus(jam, now);
                    long start = start(jam, now);
                    long end = start + ApiServer.num(jam.get("durationMinutes")) * 60_000L;
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("id", jam.get("jamId"));
                    info.put("status", (long) status);
                    info.put("deltaTime", status == 13 ? start - now : status == 22 ? 0L : end - now);
                    running.add(info);
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("running", running);
        return r;
    }

    /** 13 before the start, 20 while one may enter, 21 while running with entry closed, 22 after the end. */
    private int jamStatus(Map<String, Object> jam, long now) {
        long start = start(jam, now);
        if (now < start) {
            return 13;
        }
        if (now >= start + ApiServer.num(jam.get("durationMinutes")) * 60_000L) {
            return 22;
        }
        return now < start + ApiServer.num(jam.get("entryMinutes")) * 60_000L ? 20 : 21;
    }

    /** The jam's start, kept in the data as minutes from the server's start (so the data stays current). */
    private long start(Map<String, Object> jam, long now) {
        return started + ApiServer.num(jam.get("startsInMinutes")) * 60_000L;
    }

    /** How many enrolled in the jam (only this user's enrolment when {@code userId} is given). */
    private long enrolled(long jamId, Long userId) {
        long n = 0;
        synchronized (data) {
            for (Map<String, Object> e : list("jamEnrollments")) {
                if (ApiServer.num(e.get("jamId")) == jamId && (userId == null || ApiServer.num(e.get("userId")) == userId)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The corrections the user has left (essay.json; none when the user has no entry). */
    private Map<String, Object> correctCounts(long userId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("singleCorrectCount", 0L);
        r.put("pdpgCorrectCount", 0L);
        r.put("paperCorrectCount", 0L);
        synchronized (data) {
            for (Map<String, Object> c : list("correctCounts")) {
                if (ApiServer.num(c.get("userId")) == userId) {
                    r.put("singleCorrectCount", ApiServer.num(c.get("single")));
                    r.put("pdpgCorrectCount", ApiServer.num(c.get("pdpg")));
                    r.put("paperCorrectCount", ApiServer.num(c.get("paper")));
                }
            }
        }
        return r;
    }

    /** The user's latest exercise on the question, or null (none, or not signed in). */
    private Map<String, Object> exerciseOf(Map<String, Object> user, long questionId) {
        if (user == null) {
            return null;
        }
        Map<String, Object> found = null;
        synchronized (data) {
            for (Map<String, Object> e : list("exercises")) {
                if (ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id"))
                        && ApiServer.num(e.get("questionId")) == questionId) {
                    found = e;
                }
            }
        }
        return found;
    }

    private List<Object> labelPapers(long labelId, Map<String, String> params, Map<String, Object> user) {
        int page = (int) ApiServer.num(params.get("toPage"));
        int size = (int) Math.max(1, ApiServer.num(params.getOrDefault("pageSize", "20")));
        List<Map<String, Object>> ofLabel = new ArrayList<>();
        List<Object> out = new ArrayList<>();
        synchronized (data) {
            for (Map<String, Object> p : list("papers")) {
                if (ApiServer.num(p.get("labelId")) == labelId) {
                    ofLabel.add(p);
                }
            }
            for (int i = page * size; i < Math.min(ofLabel.size(), (page + 1) * size); i++) {
                Map<String, Object> p = ofLabel.get(i);
                long paperId = ApiServer.num(p.get("id"));
                java.util.Set<Long> finishedBy = new java.util.HashSet<>();
                Map<String, Object> mine = null;
                long myFinished = 0;
                for (Map<String, Object> e : list("paperExercises")) {
                    if (ApiServer.num(e.get("paperId")) != paperId) {
                        continue;
                    }
                    boolean submitted = Boolean.TRUE.equals(e.get("submitted"));
                    if (submitted) {
                        finishedBy.add(ApiServer.num(e.get("userId")));
                    }
                    if (user != null && ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id"))) {
                        mine = e;
                        myFinished += submitted ? 1 : 0;
                    }
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", paperId);
                r.put("name", p.get("name"));
                r.put("hasVideo", Boolean.TRUE.equals(p.get("hasVideo")));
                Map<String, Object> meta = new LinkedHashMap<>();
                meta.put("exerciseCount", (long) finishedBy.size());
                r.put("paperMeta", meta);
                if (mine != null) {
                    Map<String, Object> exercise = new LinkedHashMap<>();
                    exercise.put("id", ApiServer.num(mine.get("exerciseId")));
                    exercise.put("submitted", Boolean.TRUE.equals(mine.get("submitted")));
                    exercise.put("finishCount", myFinished);
                    r.put("paperExercise", exercise);
                }
                out.add(r);
            }
        }
        return out;
    }

    private Map<String, Object> histories(long userId, Map<String, String> params) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (data) {
            for (Map<String, Object> c : list("smartChecks")) {
                if (ApiServer.num(c.get("userId")) == userId) {
                    mine.add(c);
                }
            }
        }
        mine.sort((a, b) -> Long.compare(ApiServer.num(b.get("createdTime")), ApiServer.num(a.get("createdTime"))));
        int from = (int) Math.max(0, ApiServer.num(params.get("cursor")));
        int count = (int) Math.max(1, ApiServer.num(params.getOrDefault("count", "15")));
        int to = Math.min(mine.size(), from + count);
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> c : mine.subList(Math.min(from, to), to)) {
            Map<String, Object> report = new LinkedHashMap<>(c);
            report.remove("userId");
            page.add(report);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("datas", page);
        r.put("cursor", to < mine.size() ? (long) to : -1L);
        return r;
    }

    /** The essay questions (essay.json), for the question search. */
    List<Map<String, Object>> questions() {
        return list("questions");
    }

    /** The essay papers (essay.json), for the paper search. */
    List<Map<String, Object>> papers() {
        return list("papers");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        Object v = data.get(key);
        List<Map<String, Object>> r = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                r.add((Map<String, Object>) o);
            }
        }
        return r;
    }
    /** The essay exercises' own requests (making, loading, answering, handing in); false for the others'. */
    @SuppressWarnings("unchecked")
    private boolean exercise(HttpExchange ex, String method, String[] seg, Map<String, String> params,
                             Map<String, Object> user) throws IOException {
        boolean create = seg.length == 3 && "POST".equals(method)
                && (params.containsKey("paperId") || params.containsKey("questionIds"));
        boolean get = seg.length == 4 && "GET".equals(method) && seg[2].equals("exercises") && seg[3].matches("\\d+");
        boolean lock = seg.length == 5 && "POST".equals(method) && seg[2].equals("exercises") && seg[4].equals("lock");
        boolean async = seg.length == 6 && "POST".equals(method) && seg[2].equals("async") && seg[3].equals("exercises");
        boolean incr = async && seg[5].equals("incr");
        boolean submit = async && seg[5].equals("submit");
        if (!(create || get || lock || incr || submit)) {
            return false;
        }
        if (create) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long paperId = params.containsKey("paperId") ? ApiServer.num(params.get("paperId")) : 0;
            if (paperId > 0 && paper(paperId) == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such paper"));
                return true;
            }
            Map<String, Object> e = new LinkedHashMap<>();
            long id = 9400;
            for (Map<String, Object> o : list("paperAnswers")) {
                id = Math.max(id, ApiServer.num(o.get("exerciseId")) + 1);
            }
            e.put("exerciseId", id);
            e.put("userId", user.get("id"));
            e.put("paperId", paperId);
            e.put("sheetType", params.containsKey("type") ? ApiServer.num(params.get("type")) : 1L);
            List<Object> questionIds = new ArrayList<>();
            if (paperId == 0) {
                for (String qid : params.get("questionIds").split(",")) {
                    questionIds.add(ApiServer.num(qid));
                }
                e.put("questionIds", questionIds);
            }
            e.put("status", 0L);
            e.put("createdTime", System.currentTimeMillis());
            e.put("answers", new LinkedHashMap<String, Object>());
            e.put("elapsed", new LinkedHashMap<String, Object>());
            ((List<Object>) data.get("paperAnswers")).add(e);
            ApiServer.json(ex, 200, exerciseView(e));
            return true;
        }
        Map<String, Object> e = paperExercise(ApiServer.num(async ? seg[4] : seg[3]));
        if (e == null) {
            return false;
        }
        if (user == null || ApiServer.num(user.get("id")) != ApiServer.num(e.get("userId"))) {
            ApiServer.json(ex, user == null ? 401 : 403, ApiServer.error(user == null ? 401 : 403, "not your exercise"));
        } else if (get) {
            ApiServer.json(ex, 200, exerciseView(e));
        } else if (lock) {
            ApiServer.json(ex, 200, true);
        } else if (submitted(e)) {
            ApiServer.json(ex, 409, ApiServer.error(409, "handed in"));
        } else if (incr) {
            Map<String, Object> answers = (Map<String, Object>) e.get("answers");
            Map<String, Object> elapsed = (Map<String, Object>) e.get("elapsed");
            for (Object o : (List<Object>) Json.parse((String) ex.getAttribute("body"))) {
                Map<String, Object> userAnswer = (Map<String, Object>) o;
                String qid = String.valueOf(ApiServer.num(userAnswer.get("questionId")));
                Map<String, Object> answer = (Map<String, Object>) userAnswer.get("answer");
                if (answer != null && answer.get("answer") != null) {
                    answers.put(qid, answer.get("answer"));
                } else {
                    answers.remove(qid);
                }
                elapsed.put(qid, ApiServer.num(userAnswer.get("time")));
            }
            ApiServer.empty(ex, 200);
        } else {
            if (ApiServer.num(params.get("status")) == 1) {
                e.put("status", 1L);
                e.put("submitTime", System.currentTimeMillis());
                e.computeIfPresent("submitted", (k, v) -> true); // a smart-check paper's exercise shows as done
            }
            ApiServer.empty(ex, 200);
        }
        return true;
    }

    /** A camp exercise's solution: each question of its paper (questionWithSolutionVO) with its materials (materialVOs). */
    @SuppressWarnings("unchecked")
    private List<Object> campSolution(Map<String, Object> e) {
        Map<String, Object> solution = paperSolution(ApiServer.num(e.get("paperId")));
        List<Object> r = new ArrayList<>();
        for (Object o : (List<Object>) solution.get("questions")) {
            Map<String, Object> question = (Map<String, Object>) o;
            List<Object> materials = new ArrayList<>();
            for (Map<String, Object> m : list("materials")) {
                for (Object qid : (List<Object>) m.get("questionIds")) {
                    if (ApiServer.num(qid) == ApiServer.num(question.get("id"))) {
                        Map<String, Object> material = new LinkedHashMap<>();
                        material.put("id", m.get("id"));
                        material.put("content", m.get("content"));
                        materials.add(material);
                    }
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("questionWithSolutionVO", question);
            item.put("materialVOs", materials);
            item.put("questionType", question.get("type"));
            r.add(item);
        }
        return r;
    }

    /**
     * Where the user stands in the essay mini mock exam, bare: their latest mini mock exercise (sheet type 25)
     * gives 555 (answering) or 666 (handed in) with its paperId and exerciseId; without one, 111.
     */
    private Map<String, Object> miniJamStatus(long userId) {
        Map<String, Object> latest = null;
        for (Map<String, Object> e : list("paperAnswers")) {
            if (ApiServer.num(e.get("userId")) == userId && ApiServer.num(e.get("sheetType")) == 25
                    && (latest == null || ApiServer.num(e.get("exerciseId")) > ApiServer.num(latest.get("exerciseId")))) {
                latest = e;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", latest == null ? 111L : submitted(latest) ? 666L : 555L);
        if (latest != null) {
            r.put("paperId", latest.get("paperId"));
            r.put("exerciseId", latest.get("exerciseId"));
        }
        return r;
    }

    /** Records of the data file carry no status: they were handed in. */
    private static boolean submitted(Map<String, Object> exercise) {
        return !exercise.containsKey("status") || ApiServer.num(exercise.get("status")) == 1;
    }

    /** An essay exercise as the app reads it: id, status, time spent, its sheet and the answers by question order. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> exerciseView(Map<String, Object> e) {
        Map<String, Object> paper = paper(ApiServer.num(e.get("paperId")));
        List<Object> questionIds = new ArrayList<>();
        long time = 0;
        if (paper != null) {
            for (Map<String, Object> q : list(paper, "questions")) {
                questionIds.add(q.get("questionId"));
                time += ApiServer.num(q.get("time"));
            }
        } else {
            questionIds.addAll((List<Object>) e.get("questionIds"));
        }
        Map<String, Object> sheet = new LinkedHashMap<>();
        sheet.put("id", e.get("exerciseId"));
        sheet.put("name", paper == null ? "" : paper.get("name"));
        sheet.put("type", e.containsKey("sheetType") ? e.get("sheetType") : 1L);
        sheet.put("time", time);
        sheet.put("paperId", e.get("paperId"));
        sheet.put("questionIds", questionIds);
        Map<String, Object> answers = (Map<String, Object>) e.get("answers");
        Map<String, Object> elapsed = (Map<String, Object>) e.get("elapsed");
        Map<String, Object> userAnswers = new LinkedHashMap<>();
        long spent = 0;
        for (int i = 0; i < questionIds.size(); i++) {
            String qid = String.valueOf(ApiServer.num(questionIds.get(i)));
            long t = elapsed.containsKey(qid) ? ApiServer.num(elapsed.get(qid)) : 0;
            spent += t;
            if (answers.containsKey(qid)) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("type", 204L);
                answer.put("answer", answers.get(qid));
                Map<String, Object> userAnswer = new LinkedHashMap<>();
                userAnswer.put("questionId", ApiServer.num(questionIds.get(i)));
                userAnswer.put("questionIndex", (long) i);
                userAnswer.put("time", t);
                userAnswer.put("answer", answer);
                userAnswers.put(String.valueOf(i), userAnswer);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", e.get("exerciseId"));
        r.put("status", submitted(e) ? 1L : 0L);
        r.put("elapsedTime", spent);
        // made when the server started unless the record says when (the time limit counts from here)
        r.put("createdTime", e.containsKey("createdTime") ? e.get("createdTime") : started);
        r.put("currentTime", System.currentTimeMillis());
        r.put("sheet", sheet);
        r.put("userAnswers", userAnswers);
        return r;
    }

    /** An exercise on a marked paper: a paper's, or the one a user sat in a mock exam (with its jamId). */
    private Map<String, Object> paperExercise(long exerciseId) {
        for (String pool : new String[]{"paperAnswers", "jamAnswers"}) {
            for (Map<String, Object> e : list(pool)) {
                if (ApiServer.num(e.get("exerciseId")) == exerciseId) {
                    return e;
                }
            }
        }
        // A smart-check paper's exercise (paperExercises, or a history row with its paperId) is answered as the
        // others are, from empty.
        for (String pool : new String[]{"paperExercises", "smartChecks"}) {
            for (Map<String, Object> e : list(pool)) {
                if (ApiServer.num(e.get("exerciseId")) == exerciseId && e.containsKey("paperId")) {
                    e.putIfAbsent("answers", new LinkedHashMap<String, Object>());
                    e.putIfAbsent("elapsed", new LinkedHashMap<String, Object>());
                    e.putIfAbsent("status", Boolean.TRUE.equals(e.get("submitted")) ? 1L : 0L);
                    return e;
                }
            }
        }
        return null;
    }

    private Map<String, Object> paper(long paperId) {
        for (Map<String, Object> p : list("markedPapers")) {
            if (ApiServer.num(p.get("paperId")) == paperId) {
                return p;
            }
        }
        return null;
    }

    /** A question's mark: its preset score in the share of the standard length reached, to half a point. */
    @SuppressWarnings("unchecked")
    private static double mark(Map<String, Object> question, Map<String, Object> exercise) {
        Object answer = ((Map<String, Object>) exercise.get("answers")).get(String.valueOf(question.get("questionId")));
        if (answer == null) {
            return 0;
        }
        int length = answer.toString().replaceAll("\\s", "").length();
        double share = Math.min(1.0, length / (double) ApiServer.num(question.get("standardLength")));
        return Math.round(ApiServer.num(question.get("presetScore")) * share * 2) / 2.0;
    }

    private double paperScore(Map<String, Object> paper, Map<String, Object> exercise) {
        double score = 0;
        for (Map<String, Object> q : list(paper, "questions")) {
            score += mark(q, exercise);
        }
        return score;
    }

    private Map<String, Object> paperReport(Map<String, Object> exercise) {
        return paperReport(exercise, list("paperAnswers"));
    }

    /** The report of answers to a marked paper, the paper's figures taken over {@code pool} (the answers compared). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> paperReport(Map<String, Object> exercise, List<Map<String, Object>> pool) {
        Map<String, Object> paper = paper(ApiServer.num(exercise.get("paperId")));
        Map<String, Object> answers = (Map<String, Object>) exercise.get("answers");
        Map<String, Object> elapsed = (Map<String, Object>) exercise.get("elapsed");
        List<Object> analyses = new ArrayList<>();
        double fullMark = 0;
        long elapsedAll = 0;
        int order = 0;
        for (Map<String, Object> q : list(paper, "questions")) {
            order++;
            long spent = elapsed.containsKey(String.valueOf(q.get("questionId")))
                    ? ApiServer.num(elapsed.get(String.valueOf(q.get("questionId")))) : 0;
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("questionId", q.get("questionId"));
            a.put("questionOrder", (long) order);
            a.put("type", q.get("type"));
            a.put("score", mark(q, exercise));
            a.put("presetScore", q.get("presetScore"));
            a.put("dPresetScore", q.get("presetScore"));
            a.put("elapsedTime", spent);
            a.put("time", q.get("time"));
            a.put("answer", answers.get(String.valueOf(q.get("questionId"))));
            a.put("scoreAnalysis", Map.of("show", answers.containsKey(String.valueOf(q.get("questionId")))));
            analyses.add(a);
            fullMark += ApiServer.num(q.get("presetScore"));
            elapsedAll += spent;
        }
        double score = paperScore(paper, exercise);
        double highest = 0;
        double sum = 0;
        int count = 0;
        int below = 0;
        for (Map<String, Object> e : pool) {
            if (ApiServer.num(e.get("paperId")) == ApiServer.num(paper.get("paperId")) && submitted(e)) {
                double s = paperScore(paper, e);
                highest = Math.max(highest, s);
                sum += s;
                count++;
                below += s < score ? 1 : 0;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("exerciseId", exercise.get("exerciseId"));
        r.put("paperId", paper.get("paperId"));
        r.put("type", 1L);
        r.put("reportType", 2L);
        r.put("name", paper.get("name"));
        r.put("createdTime", exercise.get("submitTime"));
        r.put("submitTime", exercise.get("submitTime"));
        r.put("score", score);
        r.put("fullMark", fullMark);
        r.put("dFullMark", fullMark);
        r.put("elapsedTime", elapsedAll);
        r.put("questionCount", (long) analyses.size());
        r.put("answerCount", (long) answers.size());
        r.put("paperHighestScore", highest);
        r.put("paperAverageScore", count == 0 ? 0 : Math.round(sum / count * 10) / 10.0);
        r.put("paperScoreRank", count <= 1 ? 100.0 : Math.round(below * 1000.0 / (count - 1)) / 10.0);
        r.put("analyses", analyses);
        return r;
    }

    private Map<String, Object> questionSolution(long questionId) {
        Map<String, Object> question = null;
        for (Map<String, Object> q : list("questions")) {
            if (ApiServer.num(q.get("questionId")) == questionId) {
                question = q;
            }
        }
        for (Map<String, Object> p : list("markedPapers")) {
            for (Map<String, Object> q : list(p, "questions")) {
                if (question == null && ApiServer.num(q.get("questionId")) == questionId) {
                    question = new LinkedHashMap<>(q);
                    question.put("source", p.get("name"));
                }
            }
        }
        if (question == null) {
            return null;
        }
        List<Map<String, Object>> questions = new ArrayList<>();
        questions.add(question);
        return solution(questionId, String.valueOf(question.get("source")), questions);
    }

    private Map<String, Object> paperSolution(long paperId) {
        Map<String, Object> paper = paper(paperId);
        if (paper == null) {
            return null;
        }
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Map<String, Object> q : list(paper, "questions")) {
            Map<String, Object> known = null;
            for (Map<String, Object> k : list("questions")) {
                if (ApiServer.num(k.get("questionId")) == ApiServer.num(q.get("questionId"))) {
                    known = k;
                }
            }
            Map<String, Object> merged = new LinkedHashMap<>(q);
            if (known != null) {
                merged.put("content", known.get("content"));
            }
            questions.add(merged);
        }
        return solution(paperId, String.valueOf(paper.get("name")), questions);
    }

    /**
     * The solution body: the questions (id, type, content; the word count a marked paper's question asks, as its
     * writing accessory) and the materials any of them uses, in the file's order.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> solution(long id, String name, List<Map<String, Object>> questions) {
        List<Object> outQuestions = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", q.get("questionId"));
            item.put("type", q.get("type") instanceof Number ? q.get("type") : 1L);
            item.put("content", q.get("content"));
            if (q.get("wordCount") != null) {
                Map<String, Object> writing = new LinkedHashMap<>();
                writing.put("type", 186L);
                writing.put("wordCount", q.get("wordCount"));
                item.put("accessories", List.of(writing));
            }
            outQuestions.add(item);
            ids.add(ApiServer.num(q.get("questionId")));
        }
        List<Object> materials = new ArrayList<>();
        for (Map<String, Object> m : list("materials")) {
            for (Object qid : (List<Object>) m.get("questionIds")) {
                if (ids.contains(ApiServer.num(qid))) {
                    Map<String, Object> material = new LinkedHashMap<>();
                    material.put("id", m.get("id"));
                    material.put("content", m.get("content"));
                    materials.add(material);
                    break;
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("name", name);
        r.put("materials", materials);
        r.put("questions", outQuestions);
        return r;
    }

    private Map<String, Object> jam(long jamId) {
        for (Map<String, Object> jam : list("jams")) {
            if (ApiServer.num(jam.get("jamId")) == jamId) {
                return jam;
            }
        }
        return null;
    }

    /** The marked paper (name, questions) of the user's essay exercise, for the paper PDF part; null when the user has none. */
    Map<String, Object> exercisePaper(long exerciseId, long userId) {
        Map<String, Object> e = paperExercise(exerciseId);
        return e == null || ApiServer.num(e.get("userId")) != userId ? null : paper(ApiServer.num(e.get("paperId")));
    }

    /** The marked paper the mock exam sets, for the paper PDF part; null for an unknown exam. */
    Map<String, Object> jamPaper(long jamId) {
        return jam(jamId) == null ? null : paper(jamPaperId(jamId));
    }

    private Map<String, Object> jamDetail(Map<String, Object> jam) {
        long start = start(jam, System.currentTimeMillis());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", jam.get("jamId"));
        r.put("subject", jam.get("subject"));
        r.put("startTime", start);
        r.put("endTime", start + ApiServer.num(jam.get("durationMinutes")) * 60_000L);
        r.put("hasMemberReport", false);
        return r;
    }

    private List<Map<String, Object>> jamPool(long jamId) {
        List<Map<String, Object>> pool = new ArrayList<>();
        for (Map<String, Object> a : list("jamAnswers")) {
            if (ApiServer.num(a.get("jamId")) == jamId) {
                pool.add(a);
            }
        }
        return pool;
    }

    /** The exam screen's requests of a jam (its paper, the user's answers kept, saving, handing in); false for the others'. */
    @SuppressWarnings("unchecked")
    private boolean jamExam(HttpExchange ex, String method, String[] seg, Map<String, String> params,
                            Map<String, Object> user) throws IOException {
        if (seg.length == 7 && seg[3].equals("cdn") && seg[4].equals("questionSolutions") && "GET".equals(method)) {
            Map<String, Object> solution = paperSolution(jamPaperId(ApiServer.num(seg[5])));
            if (solution == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such jam"));
            } else {
                ApiServer.json(ex, 200, solution);
            }
            return true;
        }
        boolean answersGet = seg.length == 5 && seg[2].equals("jams") && seg[4].equals("userAnswers") && "GET".equals(method);
        boolean update = seg.length == 6 && seg[2].equals("async") && seg[5].equals("update") && "POST".equals(method);
        boolean submit = seg.length == 6 && seg[2].equals("jams") && seg[4].equals("exercise") && seg[5].equals("submit")
                && "POST".equals(method);
        if (!answersGet && !update && !submit) {
            return false;
        }
        long jamId = ApiServer.num(seg[update ? 4 : 3]);
        if (jam(jamId) == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such jam"));
            return true;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        Map<String, Object> kept = jamAnswers(jamId, user);
        if (answersGet) {
            List<Object> userAnswers = new ArrayList<>();
            Map<String, Object> paper = paper(jamPaperId(jamId));
            if (kept != null && paper != null) {
                List<Map<String, Object>> questions = list(paper, "questions");
                for (int i = 0; i < questions.size(); i++) {
                    String qid = String.valueOf(ApiServer.num(questions.get(i).get("questionId")));
                    Object text = ((Map<String, Object>) kept.get("answers")).get(qid);
                    if (text == null) {
                        continue;
                    }
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("type", 204L);
                    answer.put("answer", text);
                    Map<String, Object> userAnswer = new LinkedHashMap<>();
                    userAnswer.put("questionId", ApiServer.num(qid));
                    userAnswer.put("questionIndex", (long) i);
                    Object time = ((Map<String, Object>) kept.get("elapsed")).get(qid);
                    userAnswer.put("time", time == null ? 0L : ApiServer.num(time));
                    userAnswer.put("answer", answer);
                    userAnswers.add(userAnswer);
                }
            }
            Map<String, Object> r = ApiServer.ok();
            r.put("data", userAnswers);
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (kept != null && Boolean.TRUE.equals(kept.get("submitted"))) {
            ApiServer.json(ex, 409, ApiServer.error(409, "already handed in"));
            return true;
        }
        if (kept == null) {
            kept = new LinkedHashMap<>();
            kept.put("jamId", jamId);
            kept.put("userId", ApiServer.num(user.get("id")));
            kept.put("paperId", jamPaperId(jamId));
            kept.put("elapsed", new LinkedHashMap<String, Object>());
            kept.put("answers", new LinkedHashMap<String, Object>());
            ((List<Object>) data.computeIfAbsent("jamAnswers", k -> new ArrayList<Object>())).add(kept);
        }
        String body = (String) ex.getAttribute("body");
        if (body != null && body.trim().startsWith("[")) {
            Map<String, Object> answers = (Map<String, Object>) kept.get("answers");
            Map<String, Object> elapsed = (Map<String, Object>) kept.get("elapsed");
            for (Object o : (List<Object>) Json.parse(body)) {
                Map<String, Object> userAnswer = (Map<String, Object>) o;
                String qid = String.valueOf(ApiServer.num(userAnswer.get("questionId")));
                Map<String, Object> answer = (Map<String, Object>) userAnswer.get("answer");
                if (answer != null && answer.get("answer") != null) {
                    answers.put(qid, answer.get("answer"));
                } else {
                    answers.remove(qid);
                }
                elapsed.put(qid, ApiServer.num(userAnswer.get("time")));
            }
        }
        if (submit && (params.get("status") == null || ApiServer.num(params.get("status")) == 1)) {
            kept.put("submitted", true);
            kept.put("submitTime", System.currentTimeMillis());
        }
        ApiServer.empty(ex, 200);
        return true;
    }

    /** The paper the jam sets (its {@code paperId}, else the one its takers answered), 0 when none. */
    private long jamPaperId(long jamId) {
        Map<String, Object> jam = jam(jamId);
        if (jam != null && jam.get("paperId") != null) {
            return ApiServer.num(jam.get("paperId"));
        }
        List<Map<String, Object>> pool = jamPool(jamId);
        return pool.isEmpty() ? 0 : ApiServer.num(pool.get(0).get("paperId"));
    }

    private Map<String, Object> jamAnswers(long jamId, Map<String, Object> user) {
        if (user == null) {
            return null;
        }
        for (Map<String, Object> a : jamPool(jamId)) {
            if (ApiServer.num(a.get("userId")) == ApiServer.num(user.get("id"))) {
                return a;
            }
        }
        return null;
    }

    private Map<String, Object> jamReport(Map<String, Object> answers) {
        Map<String, Object> jam = jam(ApiServer.num(answers.get("jamId")));
        List<Map<String, Object>> pool = jamPool(ApiServer.num(answers.get("jamId")));
        Map<String, Object> r = paperReport(answers, pool);
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("jamId", jam.get("jamId"));
        stat.put("totalUser", (long) pool.size());
        stat.put("highestScore", r.get("paperHighestScore"));
        stat.put("avgScore", r.get("paperAverageScore"));
        r.put("jamStat", stat);
        r.put("scoreRank", r.get("paperScoreRank"));
        r.put("name", jam.get("subject"));
        r.put("presetTime", ApiServer.num(jam.get("durationMinutes")) * 60);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }
}
