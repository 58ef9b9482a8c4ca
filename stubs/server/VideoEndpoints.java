package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "video" (complaints about lecture videos and comments, episodes as the
 * players load them): the reasons of each kind of complaint from stubs/server/video.json; complaints
 * are checked (a kind that has reasons, at least one of its reasons, some words) and kept. An episode
 * of stubs/server/lectures.json comes with its media, one MP4 file per format of video.json: a text
 * track as long as the episode (its end less its start) that carries the episode's title, in place of
 * recorded media; the episode's nodes are the episodes of its lecture. The live engine's rooms (see
 * the engine stand-in in stubs/com/vallenix/android/truman/engine): a room by id, an episode's room
 * for now, with its state (its stage from the episode's times, the users who entered) and its chat
 * messages (video.json's and those sent), its media (its length, its slides' turns); an episode's
 * ticket to its room for the signed-in user who bought its lecture, and its replay's meta. Episodes
 * are their one record (LectureRecords).
 */
final class VideoEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    private final Map<String, Object> lectures;

    VideoEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("video.json");
        this.lectures = LectureRecords.data(server);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (seg.length >= 3 && seg[0].equals("truman") && seg[1].equals("rooms")) {
            return room(ex, method, seg, params);
        }
        if (seg.length == 5 && "GET".equals(method) && seg[0].equals("android") && seg[2].equals("episodes")
                && seg[4].equals("ticket")) {
            return ticket(server, ex, seg[3], user);
        }
        if (seg.length == 6 && "GET".equals(method) && seg[0].equals("android") && seg[2].equals("episodes")
                && seg[4].equals("replay") && seg[5].equals("meta")) {
            return replayMeta(ex, seg[3]);
        }
        if (seg.length >= 4 && "GET".equals(method) && seg[0].equals("android")
                && (seg[2].equals("episodes") || seg.length == 6 && seg[2].equals("v3") && seg[3].equals("episodes"))) {
            return episode(server, ex, seg);
        }
        Map<String, Object> tags = (Map<String, Object>) data.get("complainTags");
        if (path.equals("/android/v3/spam/tags") && "GET".equals(method)) {
            Object list = tags.get(String.valueOf(ApiServer.num(params.get("biz_type"))));
            Map<String, Object> r = ApiServer.ok();
            r.put("data", list == null ? new ArrayList<>() : list);
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (path.equals("/android/v3/spam/upload_report") && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Map<String, Object> report = jsonBody(params);
            List<Object> allowed = (List<Object>) tags.get(String.valueOf(ApiServer.num(report.get("bizType"))));
            List<Object> chosen = (List<Object>) report.get("tags");
            if (allowed == null || chosen == null || chosen.isEmpty() || !allowed.containsAll(chosen)
                    || ApiServer.str(report.get("report")).trim().isEmpty()) {
                ApiServer.json(ex, 400, ApiServer.error(400, "a complaint needs reasons of its kind and words"));
                return true;
            }
            Map<String, Object> kept = new LinkedHashMap<>(report);
            kept.put("userId", ApiServer.num(user.get("id")));
            synchronized (data) {
                ((List<Object>) data.get("reports")).add(kept);
            }
            Map<String, Object> r = ApiServer.ok();
            r.put("data", true);
            ApiServer.json(ex, 200, r);
            return true;
        }
        return false;
    }

    /** A JSON request body (@Body): the server reads a POST body as a form, so the JSON text comes as the one form key. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonBody(Map<String, String> params) {
        for (String key : params.keySet()) {
            if (key.startsWith("{")) {
                return (Map<String, Object>) Json.parse(params.get(key).isEmpty() ? key : key + "=" + params.get(key));
            }
        }
        return new LinkedHashMap<>();
    }

    /**
     * /android/{kePrefix}/episodes/{id} (the episode), .../mediafile/meta (its formats and their urls),
     * .../mediafile/{format} (the MP4 file), /android/{kePrefix}/v3/episodes/{id}/nodes (its lecture's episodes).
     */
    @SuppressWarnings("unchecked")
    private boolean episode(ApiServer server, HttpExchange ex, String[] seg) throws IOException {
        boolean nodes = seg[2].equals("v3");
        String id = seg[nodes ? 4 : 3];
        boolean meta = seg.length == 6 && !nodes && seg[4].equals("mediafile") && seg[5].equals("meta");
        boolean file = seg.length == 6 && !nodes && seg[4].equals("mediafile") && !meta;
        if (!(seg.length == 4 || meta || file || nodes && seg[5].equals("nodes"))) {
            return false;
        }
        Map<String, Object> e = null;
        for (Object o : (List<Object>) lectures.get("episodes")) {
            if (String.valueOf(ApiServer.num(((Map<String, Object>) o).get("id"))).equals(id)) {
                e = (Map<String, Object>) o;
            }
        }
        List<Object> formats = (List<Object>) data.get("mediaFormats");
        if (e == null || file && !formats.contains(ApiServer.num(seg[5]))) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such episode or format: " + id));
            return true;
        }
        long durationMs = ApiServer.num(e.get("endTime")) - ApiServer.num(e.get("startTime"));
        if (file) {
            byte[] mp4 = mp4(ApiServer.str(e.get("title")), durationMs);
            ex.getResponseHeaders().set("Content-Type", "video/mp4");
            ex.sendResponseHeaders(200, mp4.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(mp4);
            }
            return true;
        }
        Object answer;
        if (meta) {
            List<Object> metas = new ArrayList<>();
            for (Object format : formats) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("format", format);
                m.put("url", server.baseUrl() + "/android/" + seg[1] + "/episodes/" + id + "/mediafile/" + format);
                metas.add(m);
            }
            answer = metas;
        } else if (nodes) {
            List<Object> children = new ArrayList<>();
            for (Object o : (List<Object>) lectures.get("episodes")) {
                Map<String, Object> other = (Map<String, Object>) o;
                if (ApiServer.num(other.get("lectureId")) == ApiServer.num(e.get("lectureId"))) {
                    Map<String, Object> node = new LinkedHashMap<>();
                    node.put("episode", episodeRow(other));
                    children.add(node);
                }
            }
            Map<String, Object> wrapper = new LinkedHashMap<>();
            wrapper.put("children", children);
            answer = wrapper;
        } else {
            answer = episodeRow(e);
        }
        Map<String, Object> r = ApiServer.ok();
        r.put("data", answer);
        ApiServer.json(ex, 200, r);
        return true;
    }

    private Map<String, Object> episodeRow(Map<String, Object> e) {
        return LectureRecords.episode(lectures, e);
    }

    /**
     * An MP4 file (ftyp, moov, mdat) of one text track (tx3g) lasting durationMs, whose one sample is the
     * text: what a player reads as a file of that length.
     */
    static byte[] mp4(String text, long durationMs) {
        byte[] utf8 = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        Box mvhd = new Box("mvhd").i(0).i(0).i(0).i(1000).i((int) durationMs).i(0x10000).s(0x100).z(10).ints(matrix).z(24).i(2);
        Box tkhd = new Box("tkhd").i(7).i(0).i(0).i(1).i(0).i((int) durationMs).z(8).s(0).s(0).s(0).s(0).ints(matrix).i(0).i(0);
        Box mdhd = new Box("mdhd").i(0).i(0).i(0).i(1000).i((int) durationMs).s(0x55c4).s(0);
        Box hdlr = new Box("hdlr").i(0).i(0).str("text").z(12).z(1);
        Box tx3g = new Box("tx3g").z(6).s(1).i(0).z(2).i(0).z(8).z(12);
        Box stsd = new Box("stsd").i(0).i(1).box(tx3g);
        Box stts = new Box("stts").i(0).i(1).i(1).i((int) durationMs);
        Box stsc = new Box("stsc").i(0).i(1).i(1).i(1).i(1);
        Box stsz = new Box("stsz").i(0).i(0).i(1).i(utf8.length + 2);
        Box ftyp = new Box("ftyp").str("isom").i(512).str("isom").str("mp41");
        int moovSize = 8 + mvhd.size() + 8 + tkhd.size() + 8 + mdhd.size() + hdlr.size() + 8 + 8 + stsd.size()
                + stts.size() + stsc.size() + stsz.size() + 20;
        Box stco = new Box("stco").i(0).i(1).i(ftyp.size() + moovSize + 8);
        Box stbl = new Box("stbl").box(stsd).box(stts).box(stsc).box(stsz).box(stco);
        Box moov = new Box("moov").box(mvhd).box(new Box("trak").box(tkhd)
                .box(new Box("mdia").box(mdhd).box(hdlr).box(new Box("minf").box(stbl))));
        Box mdat = new Box("mdat").s(utf8.length).bytes(utf8);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(ftyp.toBytes(), 0, ftyp.size());
        out.write(moov.toBytes(), 0, moov.size());
        out.write(mdat.toBytes(), 0, mdat.size());
        return out.toByteArray();
    }

    /** One MP4 box: its type and its content, written big-endian behind its size. */
    private static final class Box {
        private final String type;
        private final java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();

        Box(String type) {
            this.type = type;
        }

        Box i(int v) {
            body.write(v >>> 24);
            body.write(v >>> 16);
            body.write(v >>> 8);
            body.write(v);
            return this;
        }

        Box s(int v) {
            body.write(v >>> 8);
            body.write(v);
            return this;
        }

        Box z(int n) {
            return bytes(new byte[n]);
        }

        Box ints(int[] vs) {
            for (int v : vs) {
                i(v);
            }
            return this;
        }

        Box str(String fourcc) {
            return bytes(fourcc.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        }

        Box bytes(byte[] b) {
            body.write(b, 0, b.length);
            return this;
        }

        Box box(Box child) {
            return bytes(child.toBytes());
        }

        int size() {
            return 8 + body.size();
        }

        byte[] toBytes() {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            int size = size();
            out.write(size >>> 24);
            out.write(size >>> 16);
            out.write(size >>> 8);
            out.write(size);
            byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            out.write(t, 0, 4);
            byte[] b = body.toByteArray();
            out.write(b, 0, b.length);
            return out.toByteArray();
        }
    }

    /**
     * GET /truman/rooms/{id}?user=&nickname= (the user enters: the room's state, media and messages),
     * POST /truman/rooms/{id}/messages (user, nickname, content: a chat message kept in the room).
     */
    @SuppressWarnings("unchecked")
    private boolean room(HttpExchange ex, String method, String[] seg, Map<String, String> params) throws IOException {
        String id = seg[2];
        Map<String, Object> episode = null;
        for (Object o : (List<Object>) lectures.get("episodes")) {
            if (String.valueOf(ApiServer.num(((Map<String, Object>) o).get("id"))).equals(id)) {
                episode = (Map<String, Object>) o;
            }
        }
        if (episode == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such room: " + id));
            return true;
        }
        Map<String, Object> rooms = (Map<String, Object>) data.computeIfAbsent("rooms", k -> new LinkedHashMap<>());
        Map<String, Object> room;
        synchronized (data) {
            room = (Map<String, Object>) rooms.computeIfAbsent(id, k -> new LinkedHashMap<>());
            room.computeIfAbsent("messages", k -> new ArrayList<>());
            room.computeIfAbsent("users", k -> new ArrayList<>());
        }
        List<Object> messages = (List<Object>) room.get("messages");
        if (seg.length == 4 && seg[3].equals("messages") && "POST".equals(method)) {
            String content = ApiServer.str(params.get("content"));
            if (content.trim().isEmpty()) {
                ApiServer.json(ex, 400, ApiServer.error(400, "an empty message"));
                return true;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            synchronized (data) {
                m.put("id", messages.size() + 1);
                m.put("messageType", 0);
                m.put("userId", ApiServer.num(params.get("user")));
                m.put("userType", 0);
                m.put("nickname", ApiServer.str(params.get("nickname")));
                m.put("content", content);
                messages.add(m);
            }
            Map<String, Object> r = ApiServer.ok();
            r.put("data", m);
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (seg.length != 3 || !"GET".equals(method)) {
            return false;
        }
        List<Object> users = (List<Object>) room.get("users");
        long userId = ApiServer.num(params.get("user"));
        synchronized (data) {
            if (userId > 0 && !users.contains(userId)) {
                users.add(userId);
            }
        }
        long start = ApiServer.num(episode.get("startTime"));
        long end = ApiServer.num(episode.get("endTime"));
        long now = System.currentTimeMillis();
        int pages = (int) Math.max(1, ApiServer.num(room.get("pages")));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("room_id", ApiServer.num(id));
        info.put("teacherId", ApiServer.num(episode.get("teacherId")));
        info.put("startTime", start);
        info.put("endTime", end);
        info.put("userCount", users.size());
        info.put("stage", now < start ? 0 : now < end ? 1 : 2);
        info.put("latestMessageId", messages.size());
        List<Object> turns = new ArrayList<>();
        for (int page = 0; page < pages; page++) {
            Map<String, Object> turn = new LinkedHashMap<>();
            turn.put("pageIndex", page);
            turn.put("npt", (end - start) * page / pages);
            turns.add(turn);
        }
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("duration", end - start);
        media.put("currentPageIndex", 0);
        media.put("totalPageNumber", pages);
        media.put("userCount", users.size());
        media.put("pageToPoints", turns);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("room", info);
        answer.put("media", media);
        answer.put("messages", new ArrayList<>(messages));
        Map<String, Object> r = ApiServer.ok();
        r.put("data", answer);
        ApiServer.json(ex, 200, r);
        return true;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lectureEpisode(String id) {
        for (Object o : (List<Object>) lectures.get("episodes")) {
            if (String.valueOf(ApiServer.num(((Map<String, Object>) o).get("id"))).equals(id)) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }

    /**
     * /android/{kePrefix}/episodes/{id}/ticket: the signed-in user's ticket to the episode's room on this
     * server; 403 for a user who didn't buy the episode's lecture.
     */
    private boolean ticket(ApiServer server, HttpExchange ex, String id, Map<String, Object> user) throws IOException {
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        Map<String, Object> episode = lectureEpisode(id);
        if (episode == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such episode: " + id));
            return true;
        }
        if (!LectureRecords.enrolled(lectures, ApiServer.num(user.get("id")), ApiServer.num(episode.get("lectureId")))) {
            ApiServer.json(ex, 403, ApiServer.error(403, "the lecture is not bought"));
            return true;
        }
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("host", server.baseUrl());
        ticket.put("id", ApiServer.num(id));
        ticket.put("type", 0);
        ticket.put("userId", ApiServer.num(user.get("id")));
        ticket.put("userType", 0);
        ticket.put("nickname", ApiServer.str(user.get("nickname")));
        Map<String, Object> r = ApiServer.ok();
        r.put("data", ticket);
        ApiServer.json(ex, 200, r);
        return true;
    }

    /** /android/{kePrefix}/episodes/{id}/replay/meta: the replay's meta (its length). */
    private boolean replayMeta(HttpExchange ex, String id) throws IOException {
        Map<String, Object> e = lectureEpisode(id);
        if (e == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such episode: " + id));
            return true;
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("id", ApiServer.num(id));
        meta.put("dataVersion", 1);
        meta.put("durationMs", ApiServer.num(e.get("endTime")) - ApiServer.num(e.get("startTime")));
        Map<String, Object> r = ApiServer.ok();
        r.put("data", meta);
        ApiServer.json(ex, 200, r);
        return true;
    }
}
