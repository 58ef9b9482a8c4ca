package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, interview Q&amp;A part (module.interview_qa): answering, uploading, correcting and
 * evaluating an exercise, served from stubs/server/interviewqa.json and what the app sent. Whether an
 * exercise is handed in, and to whom, is the interview part's qaCorrections (InterviewEndpoints): an
 * exercise is handed in once every question's answer reached the cloud, and corrected once its
 * teacher publishes his correction.
 * <ul>
 * <li>GET /android/{kePrefix}/simulate_interviews/exercise_detail?exercise_id: the student's exercise
 * (status 0 not handed in, 3 waiting for correction, 4 corrected; the correction shows once published).</li>
 * <li>GET .../question_answer_upload_sign?exercise_id&amp;question_id: the cloud upload's id and signature;
 * POST .../submit_question_answer_upload_result (exercise_id, question_id, upload_media_id, result 1):
 * the upload holds that answer; POST .../end_answer_question: the answer's times.</li>
 * <li>GET/POST .../exercise_correction_comment (exercise_id[, score, comment]): the student's evaluation
 * of the correction, once; GET .../my_qa_teachers: the teachers of his exercises.</li>
 * <li>GET /oa/android/{version}/simulate_interviews/correction_detail?exercise_id: the exercise as its
 * teacher sees it, with his correction so far; POST save_question_correction_text / _audio / _images,
 * save_correction_inner_comment, publish_correction; GET question_correction_media_upload_sign,
 * question_correction_image_upload_urls; POST save_media_result (JSON); GET get_comment_detail;
 * GET teachers/get, teachers/get_counts, POST teachers/update_apportion_status,
 * teachers/update_apportion_limit, correction/confirm (the remark teacher's settings).</li>
 * <li>POST /vod/upload?fileId&amp;sign (the cloud upload stand-in): keeps the file of an id signed before
 * and answers its address (videoId, videoURL); PUT /vod/images/{id}: keeps a correction image.</li>
 * <li>GET /android/v3/interview_remark/contents: the famous-teacher remarks on offer.</li>
 * </ul>
 */
final class InterviewQaEndpoints implements ApiServer.Endpoints {
    private final Map<Long, Map<String, Object>> exercises = new LinkedHashMap<>();
    private final List<Map<String, Object>> teachers = new ArrayList<>();
    private final List<Object> remarkCounts = new ArrayList<>();
    private final List<Object> remarks = new ArrayList<>();
    /** upload id -> signature handed out. */
    private final Map<String, String> signs = new HashMap<>();
    /** upload id -> {size, name, url} of the file received. */
    private final Map<String, Map<String, Object>> media = new HashMap<>();
    /** teacher's user id -> {canApportion, apportionLimit}. */
    private final Map<Long, Map<String, Object>> workStatus = new HashMap<>();
    private int uploads;

    @SuppressWarnings("unchecked")
    InterviewQaEndpoints(ApiServer server) {
        try {
            Map<String, Object> data = server.partData("interviewqa.json");
            for (Object o : (List<Object>) data.get("exercises")) {
                Map<String, Object> e = (Map<String, Object>) o;
                exercises.put(ApiServer.num(e.get("exerciseId")), e);
                for (Object q : (List<Object>) e.get("questions")) {
                    Object id = ((Map<String, Object>) q).get("answerMediaId");
                    if (id != null) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("url", "/vod/media/" + id);
                        media.put((String) id, m);
                    }
                }
            }
            for (Object o : (List<Object>) data.get("teachers")) {
                teachers.add((Map<String, Object>) o);
            }
            remarkCounts.addAll((List<Object>) data.get("remarkCounts"));
            remarks.addAll((List<Object>) data.get("remarks"));
        } catch (IOException e) {
            throw new IllegalStateException("interviewqa.json", e);
        }
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] rawSeg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        List<String> seg = new ArrayList<>();
        for (String s : rawSeg) {
            if (!s.isEmpty()) {
                seg.add(s);
            }
        }
        if (seg.size() == 2 && seg.get(0).equals("vod") && seg.get(1).equals("upload") && "POST".equals(method)) {
            return vodUpload(server, ex, params);
        }
        if (seg.size() == 3 && seg.get(0).equals("vod") && seg.get(1).equals("images") && "PUT".equals(method)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("size", ((String) ex.getAttribute("body")).getBytes(StandardCharsets.UTF_8).length);
            m.put("url", server.baseUrl() + "/vod/images/" + seg.get(2));
            media.put(seg.get(2), m);
            ApiServer.json(ex, 200, ApiServer.ok());
            return true;
        }
        if (String.join("/", seg).equals("android/v3/interview_remark/contents")) {
            ApiServer.json(ex, 200, data(remarks));
            return true;
        }
        boolean student = seg.size() == 4 && seg.get(0).equals("android") && seg.get(2).equals("simulate_interviews");
        boolean teacher = seg.size() >= 5 && seg.get(0).equals("oa") && seg.get(1).equals("android")
                && seg.get(3).equals("simulate_interviews");
        if (!student && !teacher) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        String name = String.join("/", student ? seg.subList(3, 4) : seg.subList(4, seg.size()));
        long me = ApiServer.num(user.get("id"));
        if (name.equals("save_media_result")) {
            // a JSON report of an upload kept already (/vod/upload): confirmed when it is known
            Object report = Json.parse((String) ex.getAttribute("body"));
            Object id = report instanceof Map ? ((Map<?, ?>) report).get("uploadMediaId") : null;
            ApiServer.json(ex, 200, id != null && media.containsKey(id) ? data("ok") : fail("no such upload"));
            return true;
        }
        if (name.startsWith("teachers/") || name.equals("correction/confirm")) {
            return remarkTeacher(ex, name, params, me);
        }
        if (name.equals("my_qa_teachers")) {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> c : corrections(server)) {
                Map<String, Object> t = teacher(ApiServer.num(c.get("teacherId")));
                if (ApiServer.num(c.get("studentId")) == me && t != null && !mine.contains(wrap(t))) {
                    mine.add(wrap(t));
                }
            }
            ApiServer.json(ex, 200, data(mine));
            return true;
        }
        long exerciseId = ApiServer.num(params.get("exercise_id"));
        Map<String, Object> exercise = exercises.get(exerciseId);
        Map<String, Object> handedIn = handedIn(server, exerciseId);
        if (exercise == null) {
            return false;
        }
        long studentId = handedIn != null ? ApiServer.num(handedIn.get("studentId")) : ApiServer.num(exercise.get("studentId"));
        long teacherId = handedIn != null ? ApiServer.num(handedIn.get("teacherId")) : ApiServer.num(exercise.get("teacherId"));
        if (me != (student ? studentId : teacherId)) {
            ApiServer.json(ex, 403, ApiServer.error(403, "not your exercise"));
            return true;
        }
        Map<String, Object> question = question(exercise, ApiServer.num(params.get("question_id")));
        switch (name) {
            case "exercise_detail":
            case "correction_detail":
                ApiServer.json(ex, 200, data(detail(server, exercise, handedIn, student)));
                return true;
            case "question_answer_upload_sign":
            case "question_correction_media_upload_sign": {
                String id = String.format("up-%s-%s-%s", exerciseId, ApiServer.num(params.get("question_id")), ++uploads);
                String sign = Integer.toHexString((id + ":" + me).hashCode());
                signs.put(id, sign);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", id);
                r.put("sign", sign);
                ApiServer.json(ex, 200, data(r));
                return true;
            }
            case "question_correction_image_upload_urls": {
                List<Object> r = new ArrayList<>();
                for (int i = 0; i < ApiServer.num(params.get("upload_count")); i++) {
                    String id = String.format("img-%s-%s-%s", exerciseId, ApiServer.num(params.get("question_id")), ++uploads);
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("resourceId", id);
                    s.put("resourceUploadUrl", server.baseUrl() + "/vod/images/" + id);
                    r.add(s);
                }
                ApiServer.json(ex, 200, data(r));
                return true;
            }
            case "submit_question_answer_upload_result": {
                String mediaId = params.get("upload_media_id");
                if (question == null || handedIn != null || !media.containsKey(mediaId) || ApiServer.num(params.get("result")) != 1) {
                    ApiServer.json(ex, 200, fail("no such upload"));
                    return true;
                }
                question.put("answerMediaId", mediaId);
                handIn(server, exercise, user);
                ApiServer.json(ex, 200, data("ok"));
                return true;
            }
            case "end_answer_question":
                if (question != null) {
                    question.put("answerTime", ApiServer.num(params.get("relative_time")));
                }
                ApiServer.json(ex, 200, data(""));
                return true;
            case "exercise_correction_comment":
                return evaluation(ex, method, exercise, handedIn, params);
            case "get_comment_detail":
                ApiServer.json(ex, 200, data(exercise.get("userComment")));
                return true;
            case "save_question_correction_text":
            case "save_question_correction_audio":
            case "save_question_correction_images":
                return saveCorrection(ex, name, exercise, handedIn, question, params);
            case "save_correction_inner_comment":
                if (handedIn == null || "corrected".equals(handedIn.get("status"))) {
                    ApiServer.json(ex, 200, fail("not waiting for correction"));
                    return true;
                }
                exercise.put("innerScore", Double.parseDouble(params.get("score")));
                ApiServer.json(ex, 200, data(true));
                return true;
            case "publish_correction":
                if (handedIn == null || "corrected".equals(handedIn.get("status"))) {
                    ApiServer.json(ex, 200, fail("not waiting for correction"));
                    return true;
                }
                for (Object q : (List<?>) exercise.get("questions")) {
                    if (!(((Map<?, ?>) q).get("correction") instanceof Map)) {
                        ApiServer.json(ex, 200, data(false));
                        return true;
                    }
                }
                handedIn.put("status", "corrected");
                ApiServer.json(ex, 200, data(true));
                return true;
            default:
                return false;
        }
    }

    /** The cloud upload stand-in: keeps the file of an upload id whose signature matches. */
    private boolean vodUpload(ApiServer server, HttpExchange ex, Map<String, String> params) throws IOException {
        String id = params.get("fileId");
        if (id == null || !params.getOrDefault("sign", "").equals(signs.get(id))) {
            ApiServer.json(ex, 403, ApiServer.error(403, "bad signature"));
            return true;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("size", ((String) ex.getAttribute("body")).getBytes(StandardCharsets.UTF_8).length);
        m.put("name", params.get("name"));
        m.put("url", server.baseUrl() + "/vod/media/" + id);
        media.put(id, m);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("videoId", id);
        r.put("videoURL", m.get("url"));
        ApiServer.json(ex, 200, r);
        return true;
    }

    /** Once every question has its answer, the exercise goes to its teacher. */
    private void handIn(ApiServer server, Map<String, Object> exercise, Map<String, Object> user) {
        for (Object q : (List<?>) exercise.get("questions")) {
            if (((Map<?, ?>) q).get("answerMediaId") == null) {
                return;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("exerciseId", exercise.get("exerciseId"));
        row.put("teacherId", exercise.get("teacherId"));
        row.put("studentId", user.get("id"));
        row.put("kePrefix", exercise.get("kePrefix"));
        row.put("status", "waiting");
        row.put("receivedMinutesAgo", 0);
        row.put("correctMinutes", exercise.get("correctMinutes"));
        row.put("interviewQuiz", exercise.get("interviewQuiz"));
        Map<String, Object> student = new LinkedHashMap<>();
        student.put("nickName", user.get("nickname"));
        student.put("avatarUrl", "");
        row.put("student", student);
        corrections(server).add(row);
    }

    private boolean saveCorrection(HttpExchange ex, String name, Map<String, Object> exercise, Map<String, Object> handedIn,
                                   Map<String, Object> question, Map<String, String> params) throws IOException {
        if (handedIn == null || "corrected".equals(handedIn.get("status")) || question == null) {
            ApiServer.json(ex, 200, fail("not waiting for correction"));
            return true;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> correction = question.get("correction") instanceof Map
                ? (Map<String, Object>) question.get("correction") : new LinkedHashMap<>();
        question.put("correction", correction);
        if (name.endsWith("_text")) {
            correction.put("textComment", params.getOrDefault("comment", ""));
        } else {
            String key = name.endsWith("_audio") ? "media_upload_ids" : "image_resource_ids";
            List<Object> ids = new ArrayList<>();
            for (String id : params.getOrDefault(key, "").split(",")) {
                if (!id.isEmpty() && media.containsKey(id)) {
                    ids.add(id);
                }
            }
            correction.put(name.endsWith("_audio") ? "audioIds" : "imageIds", ids);
        }
        ApiServer.json(ex, 200, data(true));
        return true;
    }

    private boolean evaluation(HttpExchange ex, String method, Map<String, Object> exercise, Map<String, Object> handedIn,
                               Map<String, String> params) throws IOException {
        if ("GET".equals(method)) {
            ApiServer.json(ex, 200, data(exercise.get("userComment")));
            return true;
        }
        if (handedIn == null || !"corrected".equals(handedIn.get("status")) || exercise.get("userComment") != null) {
            ApiServer.json(ex, 200, fail("can't evaluate"));
            return true;
        }
        long score = ApiServer.num(params.get("score"));
        if (score < 1 || score > 5) {
            ApiServer.json(ex, 200, fail("score 1-5"));
            return true;
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("score", score);
        comment.put("comment", params.getOrDefault("comment", ""));
        exercise.put("userComment", comment);
        ApiServer.json(ex, 200, data(true));
        return true;
    }

    private boolean remarkTeacher(HttpExchange ex, String name, Map<String, String> params, long me) throws IOException {
        Map<String, Object> status = workStatus.computeIfAbsent(me, k -> {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("canApportion", false);
            s.put("apportionLimit", remarkCounts.isEmpty() ? 0 : remarkCounts.get(0));
            return s;
        });
        switch (name) {
            case "teachers/get":
                ApiServer.json(ex, 200, data(status));
                return true;
            case "teachers/get_counts":
                ApiServer.json(ex, 200, data(remarkCounts));
                return true;
            case "teachers/update_apportion_status":
                status.put("canApportion", Boolean.parseBoolean(params.get("can_apportion")));
                ApiServer.json(ex, 200, data(true));
                return true;
            case "teachers/update_apportion_limit": {
                long limit = ApiServer.num(params.get("limit"));
                boolean allowed = false;
                for (Object c : remarkCounts) {
                    allowed |= ApiServer.num(c) == limit;
                }
                if (allowed) {
                    status.put("apportionLimit", limit);
                }
                ApiServer.json(ex, 200, allowed ? data(true) : fail("no such limit"));
                return true;
            }
            case "correction/confirm":
                ApiServer.json(ex, 200, data(true));
                return true;
            default:
                return false;
        }
    }

    /** The exercise as the app reads it; the student sees the correction once it is published. */
    private Map<String, Object> detail(ApiServer server, Map<String, Object> exercise, Map<String, Object> handedIn,
                                       boolean student) {
        int status = handedIn == null ? 0 : "waiting".equals(handedIn.get("status")) ? 3 : 4;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("exerciseId", exercise.get("exerciseId"));
        r.put("status", status);
        r.put("bizType", 0);
        r.put("innerScore", exercise.containsKey("innerScore") ? exercise.get("innerScore") : 0);
        r.put("canApplyRemark", false);
        r.put("hasUserComment", exercise.get("userComment") != null);
        r.put("canUserComment", status == 4 && exercise.get("userComment") == null);
        r.put("qaTeacher", handedIn == null ? null : teacher(ApiServer.num(handedIn.get("teacherId"))));
        List<Object> questions = new ArrayList<>();
        for (Object o : (List<?>) exercise.get("questions")) {
            Map<?, ?> q = (Map<?, ?>) o;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("questionId", q.get("questionId"));
            u.put("title", q.get("title"));
            Map<String, Object> m = q.get("answerMediaId") == null ? null : media.get(q.get("answerMediaId"));
            if (m != null) {
                Map<String, Object> answerMedia = new LinkedHashMap<>();
                String url = (String) m.get("url");
                answerMedia.put("url", url.startsWith("/") ? server.baseUrl() + url : url);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("answerMedia", answerMedia);
                u.put("userQuestionAnswer", answer);
            }
            if (q.get("correction") instanceof Map && (!student || status == 4)) {
                u.put("teacherQuestionCorrection", correction(server, (Map<?, ?>) q.get("correction")));
            }
            questions.add(u);
        }
        r.put("userInterviewQuestions", questions);
        return r;
    }

    private Map<String, Object> correction(ApiServer server, Map<?, ?> c) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("textComment", c.get("textComment"));
        List<Object> audios = new ArrayList<>();
        for (Object id : c.get("audioIds") instanceof List ? (List<?>) c.get("audioIds") : new ArrayList<>()) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("uploadMediaId", id);
            a.put("url", media.get(id).get("url"));
            a.put("duration", media.get(id).containsKey("size") ? ApiServer.num(media.get(id).get("size")) / 32000 : 0);
            audios.add(a);
        }
        r.put("audioComments", audios);
        List<Object> images = new ArrayList<>();
        for (Object id : c.get("imageIds") instanceof List ? (List<?>) c.get("imageIds") : new ArrayList<>()) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("recourseId", id);
            i.put("url", media.get(id).get("url"));
            images.add(i);
        }
        r.put("imageComments", images);
        return r;
    }

    private List<Map<String, Object>> corrections(ApiServer server) {
        return server.part(InterviewEndpoints.class).qaCorrections();
    }

    private Map<String, Object> handedIn(ApiServer server, long exerciseId) {
        for (Map<String, Object> c : corrections(server)) {
            if (ApiServer.num(c.get("exerciseId")) == exerciseId) {
                return c;
            }
        }
        return null;
    }

    private Map<String, Object> teacher(long userId) {
        for (Map<String, Object> t : teachers) {
            if (ApiServer.num(t.get("userId")) == userId) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> wrap(Map<String, Object> teacher) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("qaTeacher", teacher);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> question(Map<String, Object> exercise, long questionId) {
        for (Object q : (List<Object>) exercise.get("questions")) {
            if (ApiServer.num(((Map<String, Object>) q).get("questionId")) == questionId) {
                return (Map<String, Object>) q;
            }
        }
        return null;
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> r = ApiServer.ok();
        r.put("code", 0);
        r.put("msg", msg);
        r.put("data", null);
        return r;
    }
}
