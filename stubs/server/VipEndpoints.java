package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "vip" (membership), from stubs/server/vip.json: the memberships the member
 * centre offers (by course or member types, each with how many hold it now) and the signed-in user's
 * state in each (a member until the membership expires); the punch-clock activities, the tasks of
 * their earlier periods with how many punched each, and the awards given to the signed-in member,
 * which they may receive once; a VIP lecture's progress (its evaluation and each phase's subjects and
 * daily plans, done as the user's record says), the user's latest VIP lecture of a course (its id) and
 * the evaluation's exercise, made once per user;
 * the member types with the courses each serves, and the trial offers of member types (vip.json's
 * "trailMembers", none where it lists none).
 */
final class VipEndpoints implements ApiServer.Endpoints {
    private static final String PUNCH = "user_member_punch_clock";

    private final Map<String, Object> data;

    VipEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("vip.json");
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals("/android/v3/user_member/configs")) {
            ApiServer.json(ex, 200, memberConfigs(params.get("tikuPrefix"), params.get("memberTypes")));
            return true;
        }
        if (path.equals("/android/v3/user_member/states")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            ApiServer.json(ex, 200, memberStates(ApiServer.num(user.get("id")), params.get("memberTypes")));
            return true;
        }
        if (path.equals("/android/v3/user_member/course_member_types")) {
            ApiServer.json(ex, 200, courseMemberTypes());
            return true;
        }
        if (path.equals("/android/v3/user_member/trail_members")) {
            List<Object> offers = new ArrayList<>();
            List<Long> wanted = types(params.get("memberTypes"));
            for (Map<String, Object> offer : data.containsKey("trailMembers") ? list("trailMembers") : new ArrayList<Map<String, Object>>()) {
                if (wanted.contains(ApiServer.num(offer.get("memberType")))) {
                    offers.add(offer);
                }
            }
            ApiServer.json(ex, 200, offers);
            return true;
        }
        if (path.equals("/android/v3/viplecture/user/vip_lectures/progress")) {
            Map<String, Object> lecture = userLecture(user, ApiServer.num(params.get("user_lecture_id")));
            ApiServer.json(ex, 200, lecture == null ? ApiServer.error(404, "no such lecture") : success(progress(lecture)));
            return true;
        }
        if (path.equals("/android/v3/viplecture/user/vip_lectures/get_latest")) {
            Map<String, Object> latest = null;
            for (Map<String, Object> lecture : list("vipLectures")) {
                if (user != null && ApiServer.num(lecture.get("userId")) == ApiServer.num(user.get("id"))
                        && String.valueOf(lecture.get("tikuPrefix")).equals(params.get("tiku_prefix"))
                        && (latest == null || ApiServer.num(lecture.get("userLectureId")) > ApiServer.num(latest.get("userLectureId")))) {
                    latest = lecture;
                }
            }
            Map<String, Object> brief = new LinkedHashMap<>();
            if (latest != null) {
                brief.put("id", latest.get("userLectureId"));
            }
            ApiServer.json(ex, 200, latest == null ? ApiServer.error(404, "no such lecture") : success(brief));
            return true;
        }
        if (path.equals("/android/v3/viplecture/user/vip_lecture_exercises/create_evaluation_exercise") && "POST".equals(method)) {
            Map<String, Object> request = jsonBody(params);
            Map<String, Object> lecture = userLecture(user, ApiServer.num(request.get("userLectureId")));
            ApiServer.json(ex, 200, lecture == null ? ApiServer.error(404, "no such lecture") : evaluationExercise(lecture, request));
            return true;
        }
        if (seg.length < 2 || !PUNCH.equals(seg[0])) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long userId = ApiServer.num(user.get("id"));
        int start = (int) ApiServer.num(params.get("start"));
        int len = (int) ApiServer.num(params.get("len"));
        if (seg.length == 3 && "other_activity_tasks".equals(seg[2])) {
            ApiServer.json(ex, 200, success(page(earlierTasks(ApiServer.num(seg[1])), start, len)));
        } else if (seg.length == 3 && "award_records".equals(seg[2])) {
            ApiServer.json(ex, 200, success(page(awardRecords(userId, ApiServer.num(seg[1])), start, len)));
        } else if (seg.length == 2 && "receive_awards".equals(seg[1])) {
            ApiServer.json(ex, 200, receive(userId, ApiServer.num(params.get("activity_id")), ApiServer.num(params.get("record_id"))));
        } else {
            return false;
        }
        return true;
    }

    /** The memberships serving the course, or of the member types (comma-separated), each with how many hold it now. */
    @SuppressWarnings("unchecked")
    private List<Object> memberConfigs(String tikuPrefix, String memberTypes) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> config : list("memberConfigs")) {
            boolean wanted = tikuPrefix != null && !tikuPrefix.isEmpty()
                    ? ((List<Object>) config.get("tikuPrefixs")).contains(tikuPrefix)
                    : memberTypes != null && types(memberTypes).contains(ApiServer.num(config.get("memberType")));
            if (!wanted) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(config);
            long holders = 0;
            for (Map<String, Object> state : list("memberStates")) {
                if (ApiServer.num(state.get("memberType")) == ApiServer.num(config.get("memberType"))
                        && ApiServer.num(state.get("expireTime")) > System.currentTimeMillis()) {
                    holders++;
                }
            }
            row.put("userCount", holders);
            out.add(row);
        }
        return out;
    }

    /** The sale centre (its id) of the membership the member centre shows first (memberConfigs' selected one), or null. */
    String firstSaleCenterId() {
        for (Map<String, Object> config : list("memberConfigs")) {
            if (Boolean.TRUE.equals(config.get("selected"))) {
                return String.valueOf(ApiServer.num(config.get("memberSaleCenterId")));
            }
        }
        return null;
    }

    /** The user's memberships that have not expired (memberStates rows: memberType, expireTime), for the home's Me tab. */
    List<Map<String, Object>> heldMemberships(long userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> held : list("memberStates")) {
            if (ApiServer.num(held.get("userId")) == userId && ApiServer.num(held.get("expireTime")) > System.currentTimeMillis()) {
                out.add(held);
            }
        }
        return out;
    }

    /** Each membership's type, name, icon, category and the course prefixes it serves. */
    private List<Object> courseMemberTypes() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> config : list("memberConfigs")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("memberType", config.get("memberType"));
            row.put("memberName", config.get("title"));
            row.put("icon", config.get("icon"));
            row.put("memberCat", config.get("memberCat"));
            row.put("tikuPrefixs", config.get("tikuPrefixs"));
            out.add(row);
        }
        return out;
    }

    /** The user's state in each member type asked for: a member until it expires, once one ever after. */
    private List<Object> memberStates(long userId, String memberTypes) {
        List<Object> out = new ArrayList<>();
        for (long type : types(memberTypes)) {
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("memberType", type);
            state.put("member", false);
            state.put("hasBeenMember", false);
            for (Map<String, Object> held : list("memberStates")) {
                if (ApiServer.num(held.get("userId")) == userId && ApiServer.num(held.get("memberType")) == type) {
                    long expireTime = ApiServer.num(held.get("expireTime"));
                    state.put("member", expireTime > System.currentTimeMillis());
                    state.put("hasBeenMember", true);
                    state.put("expireTime", expireTime);
                }
            }
            out.add(state);
        }
        return out;
    }

    /** The signed-in user's VIP lecture, or null. */
    private Map<String, Object> userLecture(Map<String, Object> user, long userLectureId) {
        for (Map<String, Object> lecture : list("vipLectures")) {
            if (user != null && ApiServer.num(lecture.get("userId")) == ApiServer.num(user.get("id"))
                    && ApiServer.num(lecture.get("userLectureId")) == userLectureId) {
                return lecture;
            }
        }
        return null;
    }

    /** The lecture's evaluation and phases, each daily plan finished when the user's record lists it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> progress(Map<String, Object> lecture) {
        List<Object> finished = (List<Object>) lecture.get("finishedPlanIds");
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> evaluation = new LinkedHashMap<>((Map<String, Object>) lecture.get("evaluation"));
        evaluation.put("status", lecture.get("evaluationExerciseId") != null
                && Boolean.TRUE.equals(lecture.get("evaluationFinished")) ? 1 : 0);
        out.put("evaluation", evaluation);
        List<Object> phases = new ArrayList<>();
        for (Object p : (List<?>) lecture.get("phases")) {
            Map<String, Object> phase = new LinkedHashMap<>((Map<String, Object>) p);
            List<Object> subjects = new ArrayList<>();
            for (Object s : (List<?>) phase.get("subjects")) {
                Map<String, Object> subject = new LinkedHashMap<>((Map<String, Object>) s);
                List<Object> plans = new ArrayList<>();
                for (Object d : (List<?>) subject.get("dailyPlans")) {
                    Map<String, Object> plan = new LinkedHashMap<>((Map<String, Object>) d);
                    plan.put("finished", finished.contains(plan.get("planId")));
                    plans.add(plan);
                }
                subject.put("dailyPlans", plans);
                subjects.add(subject);
            }
            phase.put("subjects", subjects);
            phases.add(phase);
        }
        out.put("phases", phases);
        return out;
    }

    /** The exercise of the lecture's evaluation: made on the first ask, the same one after. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> evaluationExercise(Map<String, Object> lecture, Map<String, Object> request) {
        Map<String, Object> evaluation = (Map<String, Object>) lecture.get("evaluation");
        if (ApiServer.num(request.get("evaluationId")) != ApiServer.num(evaluation.get("evaluationId"))) {
            return ApiServer.error(404, "no such evaluation");
        }
        if (lecture.get("evaluationExerciseId") == null) {
            long next = ApiServer.num(data.get("nextExerciseId"));
            data.put("nextExerciseId", next + 1);
            lecture.put("evaluationExerciseId", next);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("tikuPrefix", lecture.get("tikuPrefix"));
        out.put("tikuExerciseId", lecture.get("evaluationExerciseId"));
        return success(out);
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

    private static List<Long> types(String memberTypes) {
        List<Long> out = new ArrayList<>();
        for (String type : memberTypes == null ? new String[0] : memberTypes.split(",")) {
            if (!type.trim().isEmpty()) {
                out.add(ApiServer.num(type.trim()));
            }
        }
        return out;
    }

    /** The tasks of the activity's periods before the current one, newest first, each with its punch count. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> earlierTasks(long activityId) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> activity = activity(activityId);
        if (activity == null) {
            return out;
        }
        for (Object o : (List<?>) activity.get("tasks")) {
            Map<String, Object> task = (Map<String, Object>) o;
            if (ApiServer.num(task.get("period")) >= ApiServer.num(activity.get("currentPeriod"))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(task);
            long count = 0;
            for (Map<String, Object> punch : list("punches")) {
                if (ApiServer.num(punch.get("taskId")) == ApiServer.num(task.get("id"))) {
                    count++;
                }
            }
            row.put("punchClockCount", count);
            out.add(row);
        }
        out.sort((a, b) -> Long.compare(ApiServer.num(b.get("dayTime")), ApiServer.num(a.get("dayTime"))));
        return out;
    }

    /** The member's award records of the activity, newest (highest id) first. */
    private List<Map<String, Object>> awardRecords(long userId, long activityId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : list("awardRecords")) {
            if (ApiServer.num(record.get("userId")) == userId && ApiServer.num(record.get("activityId")) == activityId) {
                Map<String, Object> row = new LinkedHashMap<>(record);
                row.remove("award");
                out.add(row);
            }
        }
        out.sort((a, b) -> Long.compare(ApiServer.num(b.get("id")), ApiServer.num(a.get("id"))));
        return out;
    }

    /** Receives an award the member won and has not received yet: the record turns received. */
    private Map<String, Object> receive(long userId, long activityId, long recordId) {
        for (Map<String, Object> record : list("awardRecords")) {
            if (ApiServer.num(record.get("id")) != recordId || ApiServer.num(record.get("userId")) != userId
                    || ApiServer.num(record.get("activityId")) != activityId) {
                continue;
            }
            if (!Boolean.TRUE.equals(record.get("canReceived")) || Boolean.TRUE.equals(record.get("received"))) {
                return ApiServer.error(400, "不可领取");
            }
            record.put("received", true);
            record.put("canReceived", false);
            Map<String, Object> out = new LinkedHashMap<>();
            List<Object> awards = new ArrayList<>();
            awards.add(record.get("award"));
            out.put("userPunchClockAwardRecords", awards);
            return success(out);
        }
        return ApiServer.error(404, "no such award record");
    }

    private Map<String, Object> activity(long id) {
        for (Map<String, Object> activity : list("punchActivities")) {
            if (ApiServer.num(activity.get("id")) == id) {
                return activity;
            }
        }
        return null;
    }

    private static List<Object> page(List<Map<String, Object>> rows, int start, int len) {
        List<Object> out = new ArrayList<>();
        for (int i = Math.max(0, start); i < rows.size() && i < start + (len <= 0 ? 20 : len); i++) {
            out.add(rows.get(i));
        }
        return out;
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
