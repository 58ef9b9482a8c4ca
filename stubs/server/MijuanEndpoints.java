package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "mijuan" (the secret paper), from stubs/server/mijuan.json and the question
 * part's exercises. A secret paper is a paper of the question part (its sheet there carries the
 * paperId) sold in a class; "paidBy" lists the users holding that class (orders made here stay unpaid).
 * <ul>
 * <li>GET /android/{tiCourse}/papers/secret/latest: the course's (else its course set's) secret paper {title, image, shareText,
 * classId, status (1 sold in its class, 2 open, 3 closed), paperMeta {id, exerciseCount (every user's
 * exercises of it)}, exerciseId, exerciseStatus (the signed-in user's latest exercise of it and its
 * status, 1 handed in)}; 404 when the course has none.</li>
 * <li>GET /android/{courseSet}/secret_papers/classes/{classId}/pay_info: {code, data: {isPaid (the user
 * holds the class), saleStatus, studentCount (its holders), studentLimit, startSaleTime,
 * stopSaleTime}}; 401 signed out.</li>
 * </ul>
 */
final class MijuanEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    MijuanEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("mijuan.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (!"GET".equals(method) || seg.length < 5 || !seg[0].equals("android")) {
            return false;
        }
        boolean latest = seg.length == 5 && seg[2].equals("papers") && seg[3].equals("secret") && seg[4].equals("latest");
        boolean payInfo = seg.length == 6 && seg[2].equals("secret_papers") && seg[3].equals("classes")
                && seg[5].equals("pay_info");
        if (!latest && !payInfo) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long userId = ApiServer.num(user.get("id"));
        Map<String, Object> paper = latest ? find("tiCourse", seg[1]) : find("classId", seg[4]);
        if (latest && paper == null) {
            paper = find("courseSet", seg[1]);
        }
        if (paper == null || (payInfo && !seg[1].equals(paper.get("courseSet")))) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no secret paper"));
        } else if (latest) {
            Map<String, Object> info = info(server, paper, userId);
            // A relative picture is served by this server (/img/{name}.png).
            String image = String.valueOf(paper.get("image"));
            info.put("image", image.startsWith("/") ? "http://" + ex.getRequestHeaders().getFirst("Host") + image : image);
            ApiServer.json(ex, 200, info);
        } else {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", 1L);
            r.put("data", payInfo(paper, userId));
            ApiServer.json(ex, 200, r);
        }
        return true;
    }

    private Map<String, Object> info(ApiServer server, Map<String, Object> paper, long userId) {
        String tiCourse = (String) paper.get("tiCourse");
        long paperId = ApiServer.num(paper.get("paperId"));
        List<Map<String, Object>> exercises = server.part(QuestionEndpoints.class).paperExercises(tiCourse, paperId);
        Map<String, Object> mine = null;
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("userId")) == userId
                    && (mine == null || ApiServer.num(e.get("id")) > ApiServer.num(mine.get("id")))) {
                mine = e;
            }
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("id", paperId);
        meta.put("exerciseCount", (long) exercises.size());
        Map<String, Object> r = new LinkedHashMap<>();
        for (String key : new String[]{"title", "image", "shareText", "classId", "status"}) {
            r.put(key, paper.get(key));
        }
        r.put("paperMeta", meta);
        r.put("exerciseId", mine == null ? 0L : mine.get("id"));
        r.put("exerciseStatus", mine == null ? 0L : ApiServer.num(mine.get("status")));
        return r;
    }

    private static Map<String, Object> payInfo(Map<String, Object> paper, long userId) {
        List<?> holders = (List<?>) paper.get("paidBy");
        boolean paid = false;
        for (Object holder : holders) {
            paid |= ApiServer.num(holder) == userId;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("isPaid", paid);
        r.put("saleStatus", paper.get("saleStatus"));
        r.put("studentCount", (long) holders.size());
        r.put("studentLimit", paper.get("studentLimit"));
        r.put("startSaleTime", paper.get("startSaleTime"));
        r.put("stopSaleTime", paper.get("stopSaleTime"));
        return r;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> find(String key, String value) {
        for (Object o : (List<Object>) data.get("secretPapers")) {
            Map<String, Object> paper = (Map<String, Object>) o;
            if (value.equals(String.valueOf(paper.get(key)))) {
                return paper;
            }
        }
        return null;
    }
}
