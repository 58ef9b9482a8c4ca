package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "lecture episodes" (the user's favourite episodes, the calendar of the
 * episodes of the lectures the user is enrolled in, the user's watch history, the episodes' handouts as small PDFs, a lecture
 * as it is sold, an episode's media file): answers computed from
 * stubs/server/episodes.json, the courses, lectures and episodes of stubs/server/lectures.json and
 * what the app sent (unfavoured episodes are dropped). Answers come in the app's envelope
 * {@code {"code": 1, "data": ...}}.
 */
final class EpisodeEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    private final Map<String, Object> lectures;

    EpisodeEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("episodes.json");
        this.lectures = LectureRecords.data(server);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        // /android/v3/timetable/item/{list,detail}: the user's episodes (of the lectures enrolled in) by time
        if (seg.length == 5 && "GET".equals(method) && String.join("/", seg).startsWith("android/v3/timetable/item/")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            boolean detail = seg[4].equals("detail");
            long from = ApiServer.num(params.get(detail ? "day" : "start_time"));
            long to = detail ? from + 24L * 3600 * 1000 : ApiServer.num(params.get("end_time"));
            List<Object> times = new ArrayList<>();
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> e : timetable(ApiServer.num(user.get("id")))) {
                long start = ApiServer.num(e.get("startTime"));
                if (start >= from && start < to) {
                    times.add(start);
                    Map<String, Object> item = new LinkedHashMap<>();
                    String prefix = prefixOf(e);
                    item.put("kePrefix", prefix);
                    item.put("episode", episode(e, prefix));
                    items.add(item);
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put(detail ? "episodes" : "startTimes", detail ? items : times);
            ApiServer.json(ex, 200, r);
            return true;
        }
        // /android/{kePrefix}/v3/lectures/{lectureId}/detail_for_sale: the lecture with its episodes, price and
        // whether the user is enrolled in it (has paid)
        if (seg.length == 6 && "GET".equals(method) && seg[0].equals("android") && seg[2].equals("v3")
                && seg[3].equals("lectures") && seg[5].equals("detail_for_sale")) {
            Map<String, Object> lecture = lectureById(ApiServer.num(seg[4]));
            Map<String, Object> course = courseByPrefix(seg[1]);
            if (lecture == null || course == null || ApiServer.num(lecture.get("courseId")) != ApiServer.num(course.get("id"))) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such lecture in " + seg[1] + ": " + seg[4]));
                return true;
            }
            Map<String, Object> row = new LinkedHashMap<>(lecture);
            List<Object> episodes = new ArrayList<>();
            for (Object o : (List<Object>) lectures.get("episodes")) {
                Map<String, Object> e = (Map<String, Object>) o;
                if (ApiServer.num(e.get("lectureId")) == ApiServer.num(lecture.get("id"))) {
                    episodes.add(episode(e, seg[1]));
                }
            }
            episodes.sort((a, b) -> Long.compare(ApiServer.num(((Map<?, ?>) a).get("startTime")), ApiServer.num(((Map<?, ?>) b).get("startTime"))));
            row.put("episodes", episodes);
            row.put("payPrice", ApiServer.num(lecture.get("payPrice")));
            boolean paid = false;
            for (Object o : (List<Object>) lectures.get("enrolments")) {
                Map<String, Object> en = (Map<String, Object>) o;
                paid |= user != null && ApiServer.num(en.get("userId")) == ApiServer.num(user.get("id"))
                        && ApiServer.num(en.get("lectureId")) == ApiServer.num(lecture.get("id"));
            }
            row.put("paid", paid);
            Map<String, Object> r = ApiServer.ok();
            r.put("data", row);
            ApiServer.json(ex, 200, r);
            return true;
        }
        // /android/{kePrefix}/episodes/{episodeId}/media: the episode's media file, an MP4 container
        // (ftyp, mdat) that holds the episode's title in place of recorded media
        if (seg.length == 5 && "GET".equals(method) && seg[0].equals("android") && seg[2].equals("episodes")
                && seg[4].equals("media")) {
            Map<String, Object> e = episodeById(ApiServer.num(seg[3]));
            if (e == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such episode: " + seg[3]));
                return true;
            }
            byte[] media = mp4(ApiServer.str(e.get("title")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", "video/mp4");
            ex.sendResponseHeaders(200, media.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(media);
            }
            return true;
        }
        // /android/{kePrefix}/materials/{materialId}: an episode's handout, a PDF of its title and pages
        if (seg.length == 4 && "GET".equals(method) && seg[0].equals("android") && seg[2].equals("materials")) {
            Map<String, Object> m = material(seg[3], null);
            if (m == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such material: " + seg[3]));
                return true;
            }
            byte[] pdf = pdf(ApiServer.str(m.get("title")), (int) ApiServer.num(m.get("pages")));
            ex.getResponseHeaders().set("Content-Type", "application/pdf");
            ex.sendResponseHeaders(200, pdf.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(pdf);
            }
            return true;
        }
        // /android/v3/my/episodes/watch_history: the episodes the user has watched, the latest watched
        // first, each with its lecture (the content), the lecture's course and the user's watch record
        if ("GET".equals(method) && String.join("/", seg).equals("android/v3/my/episodes/watch_history")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            List<Map<String, Object>> watches = new ArrayList<>();
            for (Object o : list("watches")) {
                if (ApiServer.num(((Map<?, ?>) o).get("userId")) == ApiServer.num(user.get("id"))) {
                    watches.add((Map<String, Object>) o);
                }
            }
            watches.sort((a, b) -> Long.compare(ApiServer.num(b.get("lastWatchedTime")), ApiServer.num(a.get("lastWatchedTime"))));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> w : watches) {
                Map<String, Object> e = episodeById(ApiServer.num(w.get("episodeId")));
                Map<String, Object> lecture = lectureById(ApiServer.num(e.get("lectureId")));
                Map<String, Object> episode = episode(e, prefixOf(e));
                Map<String, Object> watch = new LinkedHashMap<>(w);
                watch.remove("userId");
                watch.remove("episodeId");
                episode.put("episodeWatch", watch);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("courseId", lecture.get("courseId"));
                row.put("contentId", lecture.get("id"));
                row.put("contentType", 0L);
                row.put("contentTitle", lecture.get("title"));
                row.put("episode", episode);
                rows.add(row);
            }
            Map<String, Object> r = ApiServer.ok();
            r.put("data", rows);
            ApiServer.json(ex, 200, r);
            return true;
        }
        // POST /android/{kePrefix}/user/favorites/lectures/{lectureId}/episodes/{episodeId}: favours the episode (true)
        if (seg.length == 8 && "POST".equals(method) && seg[0].equals("android") && seg[2].equals("user")
                && seg[3].equals("favorites") && seg[4].equals("lectures") && seg[6].equals("episodes")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long uid = ApiServer.num(user.get("id"));
            long episodeId = ApiServer.num(seg[7]);
            synchronized (data) {
                if (!favored(uid, episodeId)) {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("userId", uid);
                    f.put("episodeId", episodeId);
                    f.put("time", System.currentTimeMillis());
                    list("favorites").add(f);
                }
            }
            Map<String, Object> r = ApiServer.ok();
            r.put("data", true);
            ApiServer.json(ex, 200, r);
            return true;
        }
        // POST /android/{kePrefix}/episodes/{episodeId}/watch_progress?progress=&duration= (seconds): the user's
        // watch record of the episode; GET /android/{kePrefix}/user/episodes/{episodeId}/info: {inFavorites}
        boolean report = seg.length == 5 && "POST".equals(method) && seg[0].equals("android") && seg[2].equals("episodes")
                && seg[4].equals("watch_progress");
        boolean info = seg.length == 6 && "GET".equals(method) && seg[0].equals("android") && seg[2].equals("user")
                && seg[3].equals("episodes") && seg[5].equals("info");
        if (report || info) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long uid = ApiServer.num(user.get("id"));
            long episodeId = ApiServer.num(seg[report ? 3 : 4]);
            Map<String, Object> r = ApiServer.ok();
            if (info) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("inFavorites", favored(uid, episodeId));
                r.put("data", answer);
            } else {
                long progress = ApiServer.num(params.get("progress"));
                long duration = ApiServer.num(params.get("duration"));
                synchronized (data) {
                    Map<String, Object> watch = null;
                    for (Object o : list("watches")) {
                        Map<String, Object> w = (Map<String, Object>) o;
                        if (ApiServer.num(w.get("userId")) == uid && ApiServer.num(w.get("episodeId")) == episodeId) {
                            watch = w;
                        }
                    }
                    if (watch == null) {
                        watch = new LinkedHashMap<>();
                        watch.put("userId", uid);
                        watch.put("episodeId", episodeId);
                        watch.put("watchedTimes", 0L);
                        list("watches").add(watch);
                    }
                    watch.put("watchedTimes", ApiServer.num(watch.get("watchedTimes")) + 1);
                    watch.put("watchedPercent", duration > 0 ? Math.min(1.0, progress * 1.0 / duration) : 0.0);
                    watch.put("watchedLength", progress);
                    watch.put("lastWatchedTime", System.currentTimeMillis());
                }
            }
            ApiServer.json(ex, 200, r);
            return true;
        }
        // /android/{kePrefix}/user/favorites/episodes[/batch_delete, /{episodeId}/delete]
        boolean favorites = seg.length >= 5 && seg[0].equals("android") && seg[2].equals("user")
                && seg[3].equals("favorites") && seg[4].equals("episodes");
        if (!favorites) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long uid = ApiServer.num(user.get("id"));
        Map<String, Object> course = courseByPrefix(seg[1]);
        if (seg.length == 5 && "GET".equals(method)) {
            List<Map<String, Object>> rows = new ArrayList<>();
            // cat: 1 not yet replays (waiting or live), 2 live, 3 replays; none or 0 all
            long cat = ApiServer.num(params.get("cat"));
            for (Map<String, Object> f : favoritesOf(uid, course)) {
                Map<String, Object> row = episode(episodeById(ApiServer.num(f.get("episodeId"))), seg[1]);
                long status = ApiServer.num(row.get("playStatus"));
                if (cat == 0 || (cat == 1 && status != 3) || (cat == 2 && status == 1) || (cat == 3 && status == 3)) {
                    rows.add(row);
                }
            }
            int start = (int) ApiServer.num(params.get("start"));
            int len = params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 20;
            Map<String, Object> r = ApiServer.ok();
            r.put("data", new ArrayList<>(rows.subList(Math.min(start, rows.size()), Math.min(start + len, rows.size()))));
            r.put("total", (long) rows.size());
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (seg.length == 7 && seg[6].equals("delete") && "POST".equals(method)) {
            long episodeId = ApiServer.num(seg[5]);
            boolean removed;
            synchronized (data) {
                removed = list("favorites").removeIf(f -> ApiServer.num(((Map<?, ?>) f).get("userId")) == uid
                        && ApiServer.num(((Map<?, ?>) f).get("episodeId")) == episodeId);
            }
            Map<String, Object> r = ApiServer.ok();
            r.put("data", removed);
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (seg.length == 6 && seg[5].equals("batch_delete") && "POST".equals(method)) {
            boolean all = ApiServer.num(params.get("delete_all")) == 1;
            // delete_all 1: all but exclude_episode_ids; else the episode_ids
            List<Long> ids = new ArrayList<>();
            String given = params.get(all ? "exclude_episode_ids" : "episode_ids");
            if (given != null && !given.trim().isEmpty()) {
                for (String id : given.split(",")) {
                    ids.add(ApiServer.num(id.trim()));
                }
            }
            List<Map<String, Object>> mine = favoritesOf(uid, course);
            boolean changed = false;
            synchronized (data) {
                for (Iterator<Object> it = list("favorites").iterator(); it.hasNext(); ) {
                    Object f = it.next();
                    if (mine.contains(f) && all != ids.contains(ApiServer.num(((Map<?, ?>) f).get("episodeId")))) {
                        it.remove();
                        changed = true;
                    }
                }
            }
            Map<String, Object> r = ApiServer.ok();
            r.put("data", changed);
            ApiServer.json(ex, 200, r);
            return true;
        }
        return false;
    }

    /** The episodes of the lectures the user is enrolled in, earliest first. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> timetable(long uid) {
        List<Long> lectureIds = new ArrayList<>();
        for (Object o : (List<Object>) lectures.get("enrolments")) {
            if (ApiServer.num(((Map<String, Object>) o).get("userId")) == uid) {
                lectureIds.add(ApiServer.num(((Map<String, Object>) o).get("lectureId")));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<Object>) lectures.get("episodes")) {
            if (lectureIds.contains(ApiServer.num(((Map<String, Object>) o).get("lectureId")))) {
                out.add((Map<String, Object>) o);
            }
        }
        out.sort((a, b) -> Long.compare(ApiServer.num(a.get("startTime")), ApiServer.num(b.get("startTime"))));
        return out;
    }

    /** The prefix of the course an episode's lecture is in. */
    @SuppressWarnings("unchecked")
    private String prefixOf(Map<String, Object> e) {
        long courseId = ApiServer.num(lectureById(ApiServer.num(e.get("lectureId"))).get("courseId"));
        for (Object o : (List<Object>) lectures.get("courses")) {
            if (ApiServer.num(((Map<String, Object>) o).get("id")) == courseId) {
                return (String) ((Map<String, Object>) o).get("prefix");
            }
        }
        return "";
    }

    /** Whether the user favoured the episode. */
    boolean favored(long uid, long episodeId) {
        synchronized (data) {
            for (Object o : list("favorites")) {
                Map<?, ?> f = (Map<?, ?>) o;
                if (ApiServer.num(f.get("userId")) == uid && ApiServer.num(f.get("episodeId")) == episodeId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user's favourites among the course's episodes, the latest favoured first. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> favoritesOf(long uid, Map<String, Object> course) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (data) {
            for (Object o : list("favorites")) {
                Map<String, Object> f = (Map<String, Object>) o;
                Map<String, Object> e = episodeById(ApiServer.num(f.get("episodeId")));
                Map<String, Object> lecture = e == null ? null : lectureById(ApiServer.num(e.get("lectureId")));
                if (ApiServer.num(f.get("userId")) == uid && course != null && lecture != null
                        && ApiServer.num(lecture.get("courseId")) == ApiServer.num(course.get("id"))) {
                    out.add(f);
                }
            }
        }
        out.sort((a, b) -> Long.compare(ApiServer.num(b.get("time")), ApiServer.num(a.get("time"))));
        return out;
    }

    /** An episode as the lists show it (its one record, see LectureRecords), with its course and handout. */
    Map<String, Object> episode(Map<String, Object> e, String kePrefix) {
        Map<String, Object> row = LectureRecords.episode(lectures, e);
        row.put("kePrefix", kePrefix);
        Map<String, Object> material = material(null, ApiServer.num(e.get("id")));
        if (material != null) {
            row.put("materialId", material.get("id"));
        }
        return row;
    }

    /** A handout by its id, or the handout of an episode. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> material(String id, Long episodeId) {
        for (Object o : list("materials")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (id != null ? id.equals(m.get("id")) : ApiServer.num(m.get("episodeId")) == episodeId) {
                return m;
            }
        }
        return null;
    }

    /** An MP4 container of two boxes: the file type (isom) and the media data. */
    private static byte[] mp4(byte[] data) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(24 + 8 + data.length);
        b.putInt(24).put("ftyp".getBytes()).put("isom".getBytes()).putInt(512).put("isom".getBytes()).put("mp41".getBytes());
        b.putInt(8 + data.length).put("mdat".getBytes()).put(data);
        return b.array();
    }

    /** A plain PDF of the given number of pages, each showing the title and its page number. */
    static byte[] pdf(String title, int pages) {
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 18 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + " - page " + (i + 1) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> episodeById(long id) {
        for (Object o : (List<Object>) lectures.get("episodes")) {
            if (ApiServer.num(((Map<String, Object>) o).get("id")) == id) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> lectureById(long id) {
        for (Object o : (List<Object>) lectures.get("lectures")) {
            if (ApiServer.num(((Map<String, Object>) o).get("id")) == id) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> courseByPrefix(String prefix) {
        for (Object o : (List<Object>) lectures.get("courses")) {
            if (prefix.equals(((Map<String, Object>) o).get("prefix"))) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(String key) {
        return (List<Object>) data.get(key);
    }
}
