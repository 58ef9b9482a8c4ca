package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the one record of each lecture and episode (stubs/server/lectures.json, as
 * LecturesEndpoints holds it with what the app sent since), which every endpoint that hands out a
 * lecture or an episode reads: a lecture's price, who is enrolled in it, and an episode as the lists
 * and players show it.
 */
final class LectureRecords {

    private LectureRecords() {
    }

    /** lectures.json, shared by the parts: the one LecturesEndpoints loaded. */
    static Map<String, Object> data(ApiServer server) {
        LecturesEndpoints part = server.part(LecturesEndpoints.class);
        try {
            return part != null ? part.data : server.partData("lectures.json");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> lecture(Map<String, Object> lectures, long id) {
        for (Object o : (List<Object>) lectures.get("lectures")) {
            if (ApiServer.num(((Map<String, Object>) o).get("id")) == id) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }

    /** Whether the user bought (is enrolled in) the lecture. */
    @SuppressWarnings("unchecked")
    static boolean enrolled(Map<String, Object> lectures, long uid, long lectureId) {
        for (Object o : (List<Object>) lectures.get("enrolments")) {
            Map<String, Object> en = (Map<String, Object>) o;
            if (ApiServer.num(en.get("userId")) == uid && ApiServer.num(en.get("lectureId")) == lectureId) {
                return true;
            }
        }
        return false;
    }

    /**
     * An episode as every list and player gets it: its length in seconds, its play status from the
     * time now (0 not started, 1 live, 3 replay), the size of its media file (what a download
     * fetches), its teacher (of its lecture's teachers) and its rating from its comments (count,
     * average and each of the five grades).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> episode(Map<String, Object> lectures, Map<String, Object> e) {
        Map<String, Object> row = new LinkedHashMap<>(e);
        long now = System.currentTimeMillis();
        long start = ApiServer.num(e.get("startTime"));
        long end = ApiServer.num(e.get("endTime"));
        row.put("duration", (end - start) / 1000);
        row.put("playStatus", now < start ? 0L : now < end ? 1L : 3L);
        row.put("hasVideo", true);
        row.put("canSupportLive", true);
        row.put("canSupportReplay", true);
        row.put("offlineSizeBytes", (long) VideoEndpoints.mp4(ApiServer.str(e.get("title")), end - start).length);
        Map<String, Object> lecture = lecture(lectures, ApiServer.num(e.get("lectureId")));
        for (Object t : lecture == null ? List.of() : (List<Object>) lecture.get("teachers")) {
            if (ApiServer.num(((Map<String, Object>) t).get("id")) == ApiServer.num(e.get("teacherId"))) {
                row.put("teacher", t);
            }
        }
        String[] grades = {"oneStarCount", "twoStarCount", "threeStarCount", "fourStarCount", "fiveStarCount"};
        long[] counts = new long[5];
        long sum = 0;
        long n = 0;
        List<Object> comments = (List<Object>) lectures.get("episodeComments");
        synchronized (comments) {
            for (Object o : comments) {
                Map<String, Object> c = (Map<String, Object>) o;
                if (ApiServer.num(c.get("episodeId")) == ApiServer.num(e.get("id"))) {
                    long score = ApiServer.num(c.get("fiveGradeScore"));
                    if (score >= 1 && score <= 5) {
                        counts[(int) score - 1]++;
                    }
                    sum += score;
                    n++;
                }
            }
        }
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("episodeId", ApiServer.num(e.get("id")));
        stat.put("scoreCount", n);
        stat.put("avgScore", n == 0 ? 0.0 : (double) sum / n);
        for (int i = 0; i < 5; i++) {
            stat.put(grades[i], counts[i]);
        }
        row.put("episodeStat", stat);
        return row;
    }
}
