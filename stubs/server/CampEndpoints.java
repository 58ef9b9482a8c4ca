package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "camp" (training camps, /android/{tiCourse}/v3/user_shuati/...), from
 * stubs/server/camp.json and from what the app sent.
 * <ul>
 * <li>GET notes (product_id, exercise_id): the user's note on the exercise (content, exerciseId,
 * accessories); data null when the user wrote none.</li>
 * <li>POST notes (product_id, exercise_id, content, accessories as a JSON list): stores the note in
 * place of the user's former one; answers the note stored.</li>
 * <li>GET vocabulary/exercises (product_id): the camp's vocabulary items (extremeId, showIndex,
 * keypointName) as a plain list, each with the exercise id the user created for it (0 when none).</li>
 * <li>GET vocabulary/status (product_id): a bare true when the camp has vocabulary items, else false.</li>
 * <li>POST exercises (product_id, extreme_id): creates the user's exercise of that item (or finds the
 * one created before) and answers it with its exerciseId.</li>
 * <li>GET /android/{prefix}/extreme/{productId}/extremeTask: the camp's tasks (achievements) with the
 * user's stage (currentAchievementRank, starting at 0; extremeAchievementsStatus 1 once past the
 * last).</li>
 * <li>POST /android/{prefix}/extreme/{productId}/extremeTask/achieve (achieveId): claims the user's
 * current stage when it is that achievement and all its tasks are done; the user moves on.</li>
 * <li>POST /android/{prefix}/extreme/hell/reward/{productId}/shareStatus: the user shared the hell
 * camp's capacity page; the share is stored once per user and camp (its reward is claimed).</li>
 * <li>GET /android/{prefix}/extreme/{productId}/{exerciseId}/report: the summary of the user's camp
 * exercise (its item's name, the exercise and the camp; no steps); 404 when the user has no such
 * exercise.</li>
 * <li>GET trial/coupon (product_id): the trial camp's coupon from trialCoupons (data null when none).</li>
 * <li>GET trial/abort_pay_reasons: the course's reasons for not buying after a trial ({reasonList}).</li>
 * <li>POST trial/abort_pay_reasons (product_id, reason_ids comma-joined, reason): keeps the user's answer;
 * 400 for an id that is not one of the course's reasons.</li>
 * </ul>
 * A signed-out device counts as user 0.
 */
final class CampEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> notes = new ArrayList<>();
    private final List<Map<String, Object>> vocabulary = new ArrayList<>();
    private final List<Map<String, Object>> exercises = new ArrayList<>();
    private final List<Map<String, Object>> shareRewards = new ArrayList<>();
    private final List<Map<String, Object>> extremeTasks = new ArrayList<>();
    private final List<Map<String, Object>> trialCoupons = new ArrayList<>();
    private final List<Map<String, Object>> abortPayReasons = new ArrayList<>();
    /** What trial users answered on not buying: userId, tiCourse, productId, reasonIds, reason. */
    private final List<Map<String, Object>> abortPayAnswers = new ArrayList<>();
    /** The user's stage in a camp's tasks: "userId/prefix/productId" to the number of stages claimed. */
    private final Map<String, Integer> taskStages = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    CampEndpoints(ApiServer server) throws IOException {
        Map<String, Object> data = server.partData("camp.json");
        for (Object o : (List<Object>) data.get("notes")) {
            notes.add(new LinkedHashMap<>((Map<String, Object>) o));
        }
        for (Object o : (List<Object>) data.get("extremeTasks")) {
            extremeTasks.add((Map<String, Object>) o);
        }
        for (Object o : (List<Object>) data.get("vocabulary")) {
            vocabulary.add((Map<String, Object>) o);
        }
        for (Object o : (List<Object>) data.getOrDefault("exercises", new ArrayList<>())) {
            exercises.add(new LinkedHashMap<>((Map<String, Object>) o));
        }
        trialCoupons.addAll((List<Map<String, Object>>) data.get("trialCoupons"));
        abortPayReasons.addAll((List<Map<String, Object>>) data.get("abortPayReasons"));
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (handleVocabulary(ex, method, seg, params, user) || handleTrial(ex, method, seg, params, user)) {
            return true;
        }
        if (seg.length == 6 && seg[0].equals("android") && seg[2].equals("extreme") && seg[5].equals("report")
                && "GET".equals(method)) {
            return summary(ex, seg, user);
        }
        if (seg.length >= 5 && seg[0].equals("android") && seg[2].equals("extreme") && seg[4].equals("extremeTask")) {
            return handleTasks(ex, method, seg, params, user);
        }
        if (seg.length == 7 && seg[0].equals("android") && seg[2].equals("extreme") && seg[3].equals("hell")
                && seg[4].equals("reward") && seg[6].equals("shareStatus") && "POST".equals(method)) {
            shareReward(seg[1], user == null ? 0 : ApiServer.num(user.get("id")), ApiServer.num(seg[5]));
            ApiServer.json(ex, 200, ApiServer.ok());
            return true;
        }
        if (seg.length != 5 || !seg[0].equals("android") || !seg[2].equals("v3") || !seg[3].equals("user_shuati")
                || !seg[4].equals("notes")) {
            return false;
        }
        String tiCourse = seg[1];
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        long productId = ApiServer.num(params.get("product_id"));
        long exerciseId = ApiServer.num(params.get("exercise_id"));
        Map<String, Object> note = find(tiCourse, userId, productId, exerciseId);
        if ("GET".equals(method)) {
            ApiServer.json(ex, 200, success(note == null ? null : view(note)));
            return true;
        }
        if ("POST".equals(method)) {
            Object accessories = Json.parse(params.getOrDefault("accessories", "[]"));
            if (note == null) {
                note = new LinkedHashMap<>();
                note.put("tiCourse", tiCourse);
                note.put("productId", productId);
                note.put("exerciseId", exerciseId);
                note.put("userId", userId);
                notes.add(note);
            }
            note.put("content", params.getOrDefault("content", ""));
            note.put("accessories", accessories == null ? new ArrayList<>() : accessories);
            ApiServer.json(ex, 200, success(view(note)));
            return true;
        }
        return false;
    }

    private synchronized boolean handleVocabulary(HttpExchange ex, String method, String[] seg,
                                                  Map<String, String> params, Map<String, Object> user) throws IOException {
        if (seg.length < 5 || !seg[0].equals("android") || !seg[2].equals("v3") || !seg[3].equals("user_shuati")) {
            return false;
        }
        String tiCourse = seg[1];
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        long productId = ApiServer.num(params.get("product_id"));
        if (seg.length == 6 && seg[4].equals("vocabulary") && seg[5].equals("exercises") && "GET".equals(method)) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : vocabulary) {
                if (tiCourse.equals(item.get("tiCourse")) && ApiServer.num(item.get("productId")) == productId) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("extremeId", item.get("extremeId"));
                    r.put("showIndex", item.get("showIndex"));
                    r.put("keypointName", item.get("keypointName"));
                    Map<String, Object> created = exercise(userId, productId, ApiServer.num(item.get("extremeId")));
                    r.put("exerciseId", created == null ? 0 : created.get("exerciseId"));
                    list.add(r);
                }
            }
            ApiServer.json(ex, 200, list);
            return true;
        }
        if (seg.length == 6 && seg[4].equals("vocabulary") && seg[5].equals("status") && "GET".equals(method)) {
            boolean has = false;
            for (Map<String, Object> item : vocabulary) {
                has |= tiCourse.equals(item.get("tiCourse")) && ApiServer.num(item.get("productId")) == productId;
            }
            ApiServer.json(ex, 200, has);
            return true;
        }
        if (seg.length == 5 && seg[4].equals("exercises") && "POST".equals(method)) {
            long extremeId = ApiServer.num(params.get("extreme_id"));
            Map<String, Object> created = exercise(userId, productId, extremeId);
            if (created == null) {
                created = new LinkedHashMap<>();
                created.put("userId", userId);
                created.put("productId", productId);
                created.put("extremeId", extremeId);
                created.put("exerciseId", 70000L + exercises.size() + 1);
                exercises.add(created);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("exerciseId", created.get("exerciseId"));
            r.put("extremeId", extremeId);
            ApiServer.json(ex, 200, success(r));
            return true;
        }
        return false;
    }

    private synchronized boolean handleTrial(HttpExchange ex, String method, String[] seg, Map<String, String> params,
                                             Map<String, Object> user) throws IOException {
        if (seg.length != 6 || !seg[0].equals("android") || !seg[2].equals("v3") || !seg[3].equals("user_shuati")
                || !seg[4].equals("trial")) {
            return false;
        }
        long productId = ApiServer.num(params.get("product_id"));
        if (seg[5].equals("coupon") && "GET".equals(method)) {
            Map<String, Object> coupon = null;
            for (Map<String, Object> c : trialCoupons) {
                if (seg[1].equals(c.get("tiCourse")) && ApiServer.num(c.get("productId")) == productId) {
                    coupon = c;
                }
            }
            ApiServer.json(ex, 200, success(coupon));
            return true;
        }
        if (!seg[5].equals("abort_pay_reasons")) {
            return false;
        }
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (Map<String, Object> r : abortPayReasons) {
            if (seg[1].equals(r.get("tiCourse"))) {
                reasons.add(r);
            }
        }
        if ("GET".equals(method)) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("reasonList", reasons);
            ApiServer.json(ex, 200, success(out));
            return true;
        }
        String ids = params.getOrDefault("reason_ids", "");
        for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
            boolean known = false;
            for (Map<String, Object> r : reasons) {
                known |= ApiServer.num(r.get("reasonId")) == ApiServer.num(id);
            }
            if (!known) {
                ApiServer.json(ex, 200, ApiServer.error(400, "no such reason"));
                return true;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userId", user == null ? 0 : ApiServer.num(user.get("id")));
        answer.put("tiCourse", seg[1]);
        answer.put("productId", productId);
        answer.put("reasonIds", ids);
        answer.put("reason", params.get("reason"));
        abortPayAnswers.add(answer);
        ApiServer.json(ex, 200, success(true));
        return true;
    }

    @SuppressWarnings("unchecked")
    private synchronized boolean handleTasks(HttpExchange ex, String method, String[] seg, Map<String, String> params,
                                             Map<String, Object> user) throws IOException {
        String prefix = seg[1];
        long productId = ApiServer.num(seg[3]);
        Map<String, Object> camp = null;
        for (Map<String, Object> c : extremeTasks) {
            if (prefix.equals(c.get("tiCourse")) && ApiServer.num(c.get("productId")) == productId) {
                camp = c;
            }
        }
        if (camp == null) {
            ApiServer.json(ex, 200, ApiServer.error(404, "no such camp"));
            return true;
        }
        List<Map<String, Object>> tasks = (List<Map<String, Object>>) camp.get("tasks");
        String key = (user == null ? 0 : ApiServer.num(user.get("id"))) + "/" + prefix + "/" + productId;
        int stage = taskStages.getOrDefault(key, 0);
        if (seg.length == 5 && "GET".equals(method)) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("extremeTasks", tasks);
            out.put("currentAchievementRank", stage);
            out.put("extremeAchievementsStatus", stage >= tasks.size() ? 1 : 0);
            out.put("shareStatus", 0);
            out.put("content", camp.get("content"));
            ApiServer.json(ex, 200, out);
            return true;
        }
        if (seg.length == 6 && seg[5].equals("achieve") && "POST".equals(method)) {
            Map<String, Object> achievement = stage < tasks.size()
                    ? (Map<String, Object>) tasks.get(stage).get("extremeAchievement") : null;
            if (achievement == null || ApiServer.num(achievement.get("id")) != ApiServer.num(params.get("achieveId"))
                    || !allDone((List<Map<String, Object>>) achievement.get("extremeDetailTaskList"))) {
                ApiServer.json(ex, 200, ApiServer.error(400, "the stage is not reached"));
                return true;
            }
            taskStages.put(key, stage + 1);
            Map<String, Object> r = ApiServer.ok();
            r.put("data", true);
            ApiServer.json(ex, 200, r);
            return true;
        }
        return false;
    }

    /** Whether each task of a stage is done: its count, or (type 1) its forecast points, reached. */
    private static boolean allDone(List<Map<String, Object>> items) {
        for (Map<String, Object> item : items) {
            boolean score = ApiServer.num(item.get("type")) == 1;
            double need = ((Number) item.getOrDefault(score ? "incForecastScore" : "completeNum", 0)).doubleValue();
            double got = ((Number) item.getOrDefault(score ? "userIncForecastScore" : "userCompletedNum", 0)).doubleValue();
            if (got < need) {
                return false;
            }
        }
        return true;
    }

    private synchronized void shareReward(String prefix, long userId, long productId) {
        for (Map<String, Object> r : shareRewards) {
            if (prefix.equals(r.get("prefix")) && ApiServer.num(r.get("userId")) == userId
                    && ApiServer.num(r.get("productId")) == productId) {
                return;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("prefix", prefix);
        r.put("userId", userId);
        r.put("productId", productId);
        r.put("sharedTime", System.currentTimeMillis());
        shareRewards.add(r);
    }

    private Map<String, Object> exercise(long userId, long productId, long extremeId) {
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("userId")) == userId && ApiServer.num(e.get("productId")) == productId
                    && ApiServer.num(e.get("extremeId")) == extremeId) {
                return e;
            }
        }
        return null;
    }

    private synchronized Map<String, Object> find(String tiCourse, long userId, long productId, long exerciseId) {
        for (Map<String, Object> note : notes) {
            if (tiCourse.equals(note.get("tiCourse")) && ApiServer.num(note.get("userId")) == userId
                    && ApiServer.num(note.get("productId")) == productId
                    && ApiServer.num(note.get("exerciseId")) == exerciseId) {
                return note;
            }
        }
        return null;
    }

    private static Map<String, Object> view(Map<String, Object> note) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("content", note.get("content"));
        r.put("exerciseId", note.get("exerciseId"));
        r.put("accessories", note.get("accessories"));
        return r;
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }

    /** The summary of one of the user's camp exercises, named after its vocabulary item. */
    private synchronized boolean summary(HttpExchange ex, String[] seg, Map<String, Object> user) throws IOException {
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        long productId = ApiServer.num(seg[3]);
        long exerciseId = ApiServer.num(seg[4]);
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("userId")) != userId || ApiServer.num(e.get("productId")) != productId
                    || ApiServer.num(e.get("exerciseId")) != exerciseId) {
                continue;
            }
            for (Map<String, Object> item : vocabulary) {
                if (seg[1].equals(item.get("tiCourse")) && ApiServer.num(item.get("productId")) == productId
                        && ApiServer.num(item.get("extremeId")) == ApiServer.num(e.get("extremeId"))) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("name", item.get("keypointName"));
                    r.put("exerciseId", exerciseId);
                    r.put("productId", productId);
                    r.put("extremeId", e.get("extremeId"));
                    ApiServer.json(ex, 200, r);
                    return true;
                }
            }
        }
        ApiServer.json(ex, 404, success(null));
        return true;
    }
}
