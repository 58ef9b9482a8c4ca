package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "settings" (account, profile and settings screens), from
 * stubs/server/settings.json and from what the app sent.
 * <ul>
 * <li>GET /push/android/devices/user_personal_config: the user's personalised-recommendation
 * switches (allowDiscountRecommend, allowLectureRecommend, allowNotify, allowCommunityRecommend):
 * what the user last stored, else the user's entry of settings.json, else its "default"; a
 * signed-out device counts as user 0.</li>
 * <li>POST the same path with the switches as a JSON body: stores the switches given (others keep
 * their value); answers data true.</li>
 * <li>GET /android/welcome_audio/config: the running welcome-audio activity.</li>
 * <li>GET /android/welcome_audio/{activityId}/groups: the activity's audios by group, each with the
 * url of its file on this server; an unknown activity has none.</li>
 * <li>GET /android/welcome_audio/files/{audioId}.mp3: the audio's file (404 for an unknown audio).</li>
 * <li>POST /android/welcome_audio/{activityId}/selection (oldAudioId, newAudioId): stores the user's
 * choice when oldAudioId is the one stored (0: none yet); answers data true, else false.</li>
 * <li>GET /android/v3/spam/tags?biz_type: the report reasons of that kind of report (settings.json
 * "spamTags"; other kinds, a video's, are left to VideoEndpoints).</li>
 * <li>GET /android/v3/spam/image_upload_urls?biz_type&amp;upload_count: that many new resource ids, each
 * with the address on this server where the picture is PUT.</li>
 * <li>PUT /android/v3/spam/images/{resourceId}: the picture of a resource issued above.</li>
 * <li>POST /android/v3/spam/upload_report (JSON bizType, report, tags, imageResourceIds): stores the
 * report when it has words, its reasons are the kind's and each picture id was issued and uploaded;
 * answers data true, else false.</li>
 * </ul>
 */
final class SettingsEndpoints implements ApiServer.Endpoints {

    private static final String[] SWITCHES = {"allowDiscountRecommend", "allowLectureRecommend", "allowNotify",
            "allowCommunityRecommend"};

    private final Map<String, Object> data;
    private final Map<Long, Map<String, Object>> recommendConfigs = new LinkedHashMap<>();
    /** The welcome audio each user chose: user id to audio id. */
    private final Map<Long, Long> welcomeAudioChoices = new LinkedHashMap<>();
    /** Picture ids issued for reports, with whether the picture has arrived. */
    private final Map<String, Boolean> spamImages = new LinkedHashMap<>();
    /** The reports received, with the id of the user who sent them. */
    final List<Map<String, Object>> spamReports = new ArrayList<>();

    SettingsEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("settings.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        if (path.equals("/push/android/devices/user_personal_config")) {
            if ("GET".equals(method)) {
                ApiServer.json(ex, 200, success(recommendConfig(userId)));
                return true;
            }
            if ("POST".equals(method)) {
                Map<String, Object> sent = jsonBody(params);
                Map<String, Object> config = recommendConfig(userId);
                for (String key : SWITCHES) {
                    if (sent.get(key) instanceof Boolean) {
                        config.put(key, sent.get(key));
                    }
                }
                ApiServer.json(ex, 200, success(Boolean.TRUE));
                return true;
            }
        }
        if (path.replace("//", "/").startsWith("/android/v3/spam/")) {
            return spam(server, ex, method, path.replace("//", "/").substring("/android/v3/spam/".length()), params, userId);
        }
        if (seg.length >= 3 && seg[0].equals("android") && seg[1].equals("welcome_audio")) {
            return welcomeAudio(ex, method, seg, params, userId);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private boolean welcomeAudio(HttpExchange ex, String method, String[] seg, Map<String, String> params, long userId)
            throws IOException {
        Map<String, Object> part = (Map<String, Object>) data.get("welcomeAudio");
        if (seg.length == 3 && seg[2].equals("config") && "GET".equals(method)) {
            ApiServer.json(ex, 200, success(part.get("activity")));
            return true;
        }
        if (seg.length == 4 && seg[2].equals("files") && seg[3].endsWith(".mp3") && "GET".equals(method)) {
            long audioId = ApiServer.num(seg[3].substring(0, seg[3].length() - 4));
            Map<String, Object> audio = findAudio(part, audioId);
            if (audio == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such audio"));
            } else {
                byte[] bytes = ("ID3 welcome audio " + audioId + " by " + audio.get("teacherName"))
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
                ex.sendResponseHeaders(200, bytes.length);
                try (java.io.OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
            return true;
        }
        if (seg.length == 4 && seg[3].equals("groups") && "GET".equals(method)) {
            long activityId = ApiServer.num(seg[2]);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/android/welcome_audio/files/";
            List<Object> groups = new ArrayList<>();
            for (Object o : (List<Object>) part.get("groups")) {
                Map<String, Object> group = (Map<String, Object>) o;
                if (ApiServer.num(group.get("activityId")) != activityId) {
                    continue;
                }
                List<Object> audios = new ArrayList<>();
                for (Object a : (List<Object>) group.get("audioList")) {
                    Map<String, Object> audio = new LinkedHashMap<>((Map<String, Object>) a);
                    audio.put("audioUrl", base + ApiServer.num(audio.get("audioId")) + ".mp3");
                    audios.add(audio);
                }
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("groupName", group.get("groupName"));
                g.put("audioList", audios);
                groups.add(g);
            }
            ApiServer.json(ex, 200, success(groups));
            return true;
        }
        if (seg.length == 4 && seg[3].equals("selection") && "POST".equals(method)) {
            long oldId = ApiServer.num(params.get("oldAudioId"));
            long newId = ApiServer.num(params.get("newAudioId"));
            boolean stored;
            synchronized (welcomeAudioChoices) {
                long current = welcomeAudioChoices.getOrDefault(userId, 0L);
                stored = current == oldId && (newId == 0 || findAudio(part, newId) != null);
                if (stored) {
                    welcomeAudioChoices.put(userId, newId);
                }
            }
            ApiServer.json(ex, 200, success(stored));
            return true;
        }
        return false;
    }

    /** The welcome audio whose id is {@code audioId}, in any group; null when there is none. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> findAudio(Map<String, Object> part, long audioId) {
        for (Object o : (List<Object>) part.get("groups")) {
            for (Object a : (List<Object>) ((Map<String, Object>) o).get("audioList")) {
                if (ApiServer.num(((Map<String, Object>) a).get("audioId")) == audioId) {
                    return (Map<String, Object>) a;
                }
            }
        }
        return null;
    }

    /** The user's switches as stored here (a copy of the data file's entry on first use). */
    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> recommendConfig(long userId) {
        Map<String, Object> config = recommendConfigs.get(userId);
        if (config == null) {
            Map<String, Object> all = (Map<String, Object>) data.get("recommendConfig");
            Object entry = all.containsKey(String.valueOf(userId)) ? all.get(String.valueOf(userId)) : all.get("default");
            config = new LinkedHashMap<>((Map<String, Object>) entry);
            recommendConfigs.put(userId, config);
        }
        return config;
    }

    /**
     * A JSON request body: ApiServer reads POST bodies as forms, so a JSON object arrives as the one
     * form name that starts with "{".
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> jsonBody(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            String text = e.getValue() == null || e.getValue().isEmpty() ? e.getKey() : e.getKey() + "=" + e.getValue();
            if (text.trim().startsWith("{")) {
                Object parsed = Json.parse(text);
                if (parsed instanceof Map) {
                    return (Map<String, Object>) parsed;
                }
            }
        }
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private synchronized boolean spam(ApiServer server, HttpExchange ex, String method, String what,
                                      Map<String, String> params, long userId) throws IOException {
        Map<String, Object> tags = (Map<String, Object>) data.get("spamTags");
        if (what.equals("tags") && "GET".equals(method)) {
            Object kind = tags.get(String.valueOf(params.get("biz_type")));
            if (kind == null) {
                return false; // another kind of report (a video's): VideoEndpoints holds its reasons
            }
            ApiServer.json(ex, 200, success(kind));
            return true;
        }
        if (what.equals("image_upload_urls") && "GET".equals(method)) {
            List<Map<String, Object>> uploaders = new ArrayList<>();
            for (long i = ApiServer.num(params.get("upload_count")); i > 0; i--) {
                String id = "spam" + (spamImages.size() + 1);
                spamImages.put(id, false);
                Map<String, Object> uploader = new LinkedHashMap<>();
                uploader.put("resourceId", id);
                uploader.put("resourceUploadUrl", server.baseUrl() + "/android/v3/spam/images/" + id);
                uploaders.add(uploader);
            }
            ApiServer.json(ex, 200, success(uploaders));
            return true;
        }
        if (what.startsWith("images/") && "PUT".equals(method)) {
            String id = what.substring("images/".length());
            if (!spamImages.containsKey(id)) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such resource: " + id));
                return true;
            }
            spamImages.put(id, true);
            ApiServer.json(ex, 200, ApiServer.ok());
            return true;
        }
        if (what.equals("upload_report") && "POST".equals(method)) {
            Map<String, Object> report = jsonBody(params);
            Object kindTags = tags.get(String.valueOf(ApiServer.num(report.get("bizType"))));
            if (kindTags == null) {
                return false; // another kind of report (a video's): VideoEndpoints takes it
            }
            boolean valid = report.get("report") instanceof String && !((String) report.get("report")).trim().isEmpty()
                    && report.get("tags") instanceof List && !((List<Object>) report.get("tags")).isEmpty()
                    && kindTags instanceof List && ((List<Object>) kindTags).containsAll((List<Object>) report.get("tags"));
            if (report.get("imageResourceIds") instanceof List) {
                for (Object id : (List<Object>) report.get("imageResourceIds")) {
                    valid &= Boolean.TRUE.equals(spamImages.get(String.valueOf(id)));
                }
            }
            if (valid) {
                report.put("userId", userId);
                spamReports.add(report);
            }
            ApiServer.json(ex, 200, success(valid));
            return true;
        }
        return false;
    }

    static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
