package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in, part "recite" (reciting a subject's key points), from stubs/server/recite.json.
 * Under /recite/android/keypoint_recite/my/recite_keypoints/:
 * <ul>
 * <li>GET push?recite_subject_id=: the subject's title, its key points with the user's recite status
 * (0 not yet, 1 remembered, 2 forgotten, 3 skipped) and how many of them are remembered.</li>
 * <li>POST {id}/remember, {id}/forget: sets that status; answers the subject's progress, its next
 * subject and, when the last one is remembered, that the done window is due.</li>
 * <li>POST {id}/jump: marks it skipped; answers true.</li>
 * </ul>
 * GET /recite/android/recite_subjects/{materialId}/material: a study room's material, its subject and
 * minutes from the data file, its lead key point with the user's status.
 * Statuses are kept per user (or per anonymous caller) while the server runs.
 */
final class ReciteEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> subjects;
    private final List<Map<String, Object>> materials;
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    ReciteEndpoints(ApiServer server) throws IOException {
        this.subjects = (List<Map<String, Object>>) server.partData("recite.json").get("subjects");
        this.materials = (List<Map<String, Object>>) server.partData("recite.json").get("materials");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length == 5 && seg[0].equals("recite") && seg[2].equals("recite_subjects") && seg[4].equals("material")
                && "GET".equals(method)) {
            return material(ex, ApiServer.num(seg[3]), user == null ? "-" : String.valueOf(user.get("id")));
        }
        if (seg.length < 6 || !seg[0].equals("recite") || !seg[1].equals("android") || !seg[2].equals("keypoint_recite")
                || !seg[3].equals("my") || !seg[4].equals("recite_keypoints")) {
            return false;
        }
        String who = user == null ? "-" : String.valueOf(user.get("id"));
        if (seg.length == 6 && seg[5].equals("push") && "GET".equals(method)) {
            Map<String, Object> subject = subject(ApiServer.num(params.get("recite_subject_id")));
            if (subject == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such subject"));
                return true;
            }
            List<Object> kps = new ArrayList<>();
            for (Map<String, Object> kp : keypoints(subject)) {
                Map<String, Object> k = new LinkedHashMap<>(kp);
                k.put("reciteStatus", statuses.getOrDefault(who + ":" + kp.get("id"), 0));
                kps.add(k);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("reciteSubjectTitle", subject.get("title"));
            data.put("reciteSubjectRememberProcess", process(subject, who));
            data.put("reciteKeypoints", kps);
            return answer(ex, data);
        }
        if (seg.length != 7 || !"POST".equals(method)) {
            return false;
        }
        long id = ApiServer.num(seg[5]);
        Map<String, Object> subject = null;
        for (Map<String, Object> s : subjects) {
            for (Map<String, Object> kp : keypoints(s)) {
                if (ApiServer.num(kp.get("id")) == id) {
                    subject = s;
                }
            }
        }
        if (subject == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such key point"));
            return true;
        }
        int status = seg[6].equals("remember") ? 1 : seg[6].equals("forget") ? 2 : seg[6].equals("jump") ? 3 : -1;
        if (status < 0) {
            return false;
        }
        statuses.put(who + ":" + id, status);
        if (status == 3) {
            return answer(ex, true);
        }
        Map<String, Object> process = process(subject, who);
        long next = ApiServer.num(subject.get("nextId"));
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("subjectRememberProcess", process);
        ret.put("nextReciteSubjectId", next);
        ret.put("hasNextReciteSubject", next > 0);
        ret.put("popCongratulateWindow", status == 1 && process.get("rememberCount").equals(process.get("totalCount")));
        return answer(ex, ret);
    }

    private boolean material(HttpExchange ex, long id, String who) throws IOException {
        for (Map<String, Object> m : materials) {
            if (ApiServer.num(m.get("id")) != id) {
                continue;
            }
            Map<String, Object> data = new LinkedHashMap<>(m);
            for (Map<String, Object> kp : keypoints(subject(ApiServer.num(m.get("reciteSubjectId"))))) {
                if (ApiServer.num(kp.get("id")) == ApiServer.num(m.get("keypointId"))) {
                    Map<String, Object> k = new LinkedHashMap<>(kp);
                    k.put("reciteStatus", statuses.getOrDefault(who + ":" + kp.get("id"), 0));
                    data.put("reciteKeyPoint", k);
                }
            }
            return answer(ex, data);
        }
        ApiServer.json(ex, 404, ApiServer.error(404, "no such material"));
        return true;
    }

    private Map<String, Object> subject(long id) {
        for (Map<String, Object> s : subjects) {
            if (ApiServer.num(s.get("id")) == id) {
                return s;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> keypoints(Map<String, Object> subject) {
        return (List<Map<String, Object>>) subject.get("keypoints");
    }

    private Map<String, Object> process(Map<String, Object> subject, String who) {
        int remembered = 0;
        for (Map<String, Object> kp : keypoints(subject)) {
            if (statuses.getOrDefault(who + ":" + kp.get("id"), 0) == 1) {
                remembered++;
            }
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("rememberCount", remembered);
        p.put("totalCount", keypoints(subject).size());
        return p;
    }

    private static boolean answer(HttpExchange ex, Object data) throws IOException {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", data);
        ApiServer.json(ex, 200, r);
        return true;
    }
}
