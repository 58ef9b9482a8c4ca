package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Server stand-in, part "papers" (the uni paper list and guides), from stubs/server/papers.json
 * and from what the app sent. A user is the signed-in one (0 when signed out); the papers are those of
 * the course in the path ({tiCourse}).
 * <ul>
 * <li>GET /android/{tiCourse}/papers/v2?toPage&amp;pageSize[&amp;labelId][&amp;filter]: one page (0-based) of
 * the papers, {list, total}: those of the label, else the recommended ones; filter "review" keeps the
 * papers marked for review. Each paper {id, name, newPaper, hasVideo, paperMeta {id, difficulty,
 * exerciseCount}, exercise}: exercise is the user's last PDF exercise of it (see below), with its
 * finishCount (how many the user made).</li>
 * <li>GET /android/{tiCourse}/papers/{paperId}: one paper so; 404 for an unknown one.</li>
 * <li>GET /android/{tiCourse}/papers?sprintId&amp;toPage&amp;pageSize: one page (0-based) of the papers of a
 * pre-exam sprint, as a bare list of papers.</li>
 * <li>GET /android/{tiCourse}/labels (and subLabels/v2): the course's paper labels, each {id, name, labelMeta {id, paperCount,
 * difficulty}} counted from its papers (labelId).</li>
 * <li>GET /android/{tiCourse}/papers?[labelId|categoryId]&amp;toPage&amp;pageSize: one page (0-based) of the papers
 * of that label or category (else the recommended ones), as a bare list of papers.</li>
 * <li>GET /android/{tiCourse}/banner/byType?type: the banners of that type, {code: 1, data}.</li>
 * <li>POST /android/{tiCourse}/exercises/pdf (paperId, or type=2 for the course's template paper): a new
 * exercise of the paper for the user to print, {exerciseId, sheetName}; 404 for an unknown paper. Its PDF
 * (GET /android/{tiCourse}/pdf/exercise/{exerciseId}) is served by the paper PDF part.</li>
 * </ul>
 */
final class PapersEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    private final AtomicLong nextExerciseId = new AtomicLong(9001);
    /** user id/paper id -> the user's PDF exercises of it (ids). */
    private final Map<String, List<Long>> exercises = new ConcurrentHashMap<>();
    /** exercise id -> the PDF exercise made: {exerciseId, sheetName, userId, paperId (null for a template paper's)}. */
    private final Map<Long, Map<String, Object>> made = new ConcurrentHashMap<>();

    PapersEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("papers.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length < 3 || !seg[0].equals("android")) {
            return false;
        }
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        if (seg.length == 4 && seg[2].equals("papers") && seg[3].equals("v2") && "GET".equals(method)) {
            String labelId = params.get("labelId");
            boolean review = "review".equals(params.get("filter"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : papers(seg[1])) {
                boolean inList = labelId != null ? labelId.equals(String.valueOf(ApiServer.num(p.get("labelId"))))
                        : Boolean.TRUE.equals(p.get("recommended"));
                if (inList && (!review || Boolean.TRUE.equals(p.get("review")))) {
                    all.add(paper(p, userId));
                }
            }
            int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "20"));
            int from = Math.min(all.size(), Integer.parseInt(params.getOrDefault("toPage", "0")) * pageSize);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", all.subList(from, Math.min(all.size(), from + pageSize)));
            page.put("total", all.size());
            ApiServer.json(ex, 200, page);
            return true;
        }
        if ((seg.length == 3 && seg[2].equals("labels") || seg.length == 4 && seg[2].equals("subLabels") && seg[3].equals("v2"))
                && "GET".equals(method)) {
            List<Map<String, Object>> labels = new ArrayList<>();
            for (Object o : (List<?>) data.get("labels")) {
                Map<?, ?> l = (Map<?, ?>) o;
                if (!seg[1].equals(l.get("tiCourse"))) {
                    continue;
                }
                long id = ApiServer.num(l.get("id"));
                int count = 0;
                double difficulty = 0;
                for (Map<String, Object> p : papers(seg[1])) {
                    if (ApiServer.num(p.get("labelId")) == id) {
                        count++;
                        difficulty += ((Number) p.get("difficulty")).doubleValue();
                    }
                }
                Map<String, Object> meta = new LinkedHashMap<>();
                meta.put("id", id);
                meta.put("paperCount", count);
                meta.put("difficulty", count == 0 ? 0 : Math.round(difficulty / count * 10) / 10.0);
                Map<String, Object> label = new LinkedHashMap<>();
                label.put("id", id);
                label.put("name", l.get("name"));
                label.put("labelMeta", meta);
                labels.add(label);
            }
            ApiServer.json(ex, 200, labels);
            return true;
        }
        String byKey = params.get("labelId") != null ? "labelId" : params.get("categoryId") != null ? "categoryId" : null;
        if (seg.length == 3 && seg[2].equals("papers") && params.get("sprintId") == null && "GET".equals(method)) {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : papers(seg[1])) {
                if (byKey != null ? params.get(byKey).equals(String.valueOf(ApiServer.num(p.get(byKey))))
                        : Boolean.TRUE.equals(p.get("recommended"))) {
                    all.add(paper(p, userId));
                }
            }
            int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "15"));
            int from = Math.min(all.size(), Integer.parseInt(params.getOrDefault("toPage", "0")) * pageSize);
            ApiServer.json(ex, 200, all.subList(from, Math.min(all.size(), from + pageSize)));
            return true;
        }
        if (seg.length == 3 && seg[2].equals("papers") && params.get("sprintId") != null && "GET".equals(method)) {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : papers(seg[1])) {
                Object sprints = p.get("sprints");
                if (sprints instanceof List && ((List<?>) sprints).stream()
                        .anyMatch(id -> String.valueOf(ApiServer.num(id)).equals(params.get("sprintId")))) {
                    all.add(paper(p, userId));
                }
            }
            int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "15"));
            int from = Math.min(all.size(), Integer.parseInt(params.getOrDefault("toPage", "0")) * pageSize);
            ApiServer.json(ex, 200, all.subList(from, Math.min(all.size(), from + pageSize)));
            return true;
        }
        if (seg.length == 4 && seg[2].equals("papers") && "GET".equals(method)) {
            Map<String, Object> p = find(seg[1], seg[3]);
            if (p == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such paper"));
            } else {
                ApiServer.json(ex, 200, paper(p, userId));
            }
            return true;
        }
        if (seg.length == 4 && seg[2].equals("banner") && seg[3].equals("byType") && "GET".equals(method)) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) data.get("banners")) {
                Map<?, ?> b = (Map<?, ?>) o;
                if (String.valueOf(ApiServer.num(b.get("type"))).equals(params.get("type"))) {
                    list.add(b);
                }
            }
            Map<String, Object> rsp = ApiServer.ok();
            rsp.put("data", list);
            ApiServer.json(ex, 200, rsp);
            return true;
        }
        if (seg.length == 4 && seg[2].equals("exercises") && seg[3].equals("pdf") && "POST".equals(method)) {
            String sheetName;
            String key;
            if (params.get("paperId") != null) {
                Map<String, Object> p = find(seg[1], params.get("paperId"));
                if (p == null) {
                    ApiServer.json(ex, 404, ApiServer.error(404, "no such paper"));
                    return true;
                }
                sheetName = ApiServer.str(p.get("name"));
                key = userId + "/" + params.get("paperId");
            } else {
                sheetName = seg[1] + " template paper";
                key = userId + "/template/" + params.get("type");
            }
            long id = nextExerciseId.getAndIncrement();
            exercises.computeIfAbsent(key, k -> new ArrayList<>()).add(id);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("exerciseId", id);
            info.put("sheetName", sheetName);
            Map<String, Object> kept = new LinkedHashMap<>(info);
            kept.put("userId", userId);
            kept.put("paperId", params.get("paperId"));
            made.put(id, kept);
            ApiServer.json(ex, 200, info);
            return true;
        }
        return false;
    }

    /** The user's PDF exercise of that id (see {@link #made}), for the paper PDF part; null when the user has none. */
    Map<String, Object> pdfExercise(long userId, long exerciseId) {
        Map<String, Object> e = made.get(exerciseId);
        return e == null || ApiServer.num(e.get("userId")) != userId ? null : e;
    }

    /** The papers of the course (tiCourse) the app asks about. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> papers(String tiCourse) {
        List<Map<String, Object>> of = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) data.get("papers")) {
            if (tiCourse.equals(p.get("tiCourse"))) {
                of.add(p);
            }
        }
        return of;
    }

    private Map<String, Object> find(String tiCourse, String id) {
        for (Map<String, Object> p : papers(tiCourse)) {
            if (String.valueOf(ApiServer.num(p.get("id"))).equals(id)) {
                return p;
            }
        }
        return null;
    }

    private Map<String, Object> paper(Map<String, Object> p, long userId) {
        Map<String, Object> out = new LinkedHashMap<>();
        long id = ApiServer.num(p.get("id"));
        out.put("id", id);
        out.put("name", p.get("name"));
        out.put("newPaper", p.get("newPaper"));
        out.put("hasVideo", p.get("hasVideo"));
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("id", id);
        meta.put("difficulty", p.get("difficulty"));
        int made = 0;
        for (Map.Entry<String, List<Long>> e : exercises.entrySet()) {
            if (e.getKey().endsWith("/" + id) && !e.getKey().contains("/template/")) {
                made += e.getValue().size();
            }
        }
        meta.put("exerciseCount", made);
        out.put("paperMeta", meta);
        List<Long> mine = exercises.get(userId + "/" + id);
        if (mine != null && !mine.isEmpty()) {
            Map<String, Object> exercise = new LinkedHashMap<>();
            exercise.put("id", mine.get(mine.size() - 1));
            exercise.put("status", 1);
            exercise.put("finishCount", mine.size());
            out.put("exercise", exercise);
        }
        return out;
    }
}
