package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, episode-list part (awards, member lectures, interview-training lectures), served
 * from stubs/server/episodelist.json and from what the app sent.
 * <ul>
 * <li>GET /android/{courseSet}/lottery-cards/result: the scratch-card awards and postcard packages of
 * the user (a guest's are those under "guest"): {awardCards [id, type, imageCompressedUrl, url, applied],
 * postCardPackages [name, cards [lotteryCardType, lotteryCardAwardId, imageUrl, imageCompressedUrl,
 * count]]}; image paths are made absolute on this server.</li>
 * <li>GET /android/gwy/user/lectures/{id}/tags: the user's tags of a lecture {total, datas [id, name,
 * virtualTagId]} (at first those of the data file); POST the same with name: adds one (envelope data: its
 * id; code 400 for an empty name, 413 past 20 characters, 409 when the lecture has it already).</li>
 * <li>POST /android/gwy/user/lectures/{id}/tags/{tagId}/delete, virtual_tag_id: drops that tag from the
 * lecture and its episodes (data true; code 404 when there is none).</li>
 * <li>GET /android/gwy/user/lectures/{id}/episodes/{episodeId}/tags: an episode's tags; POST the same with
 * {"data": [tags]}: the episode's tags become those, a new name (id 0) becoming a tag of the lecture too.</li>
 * <li>GET /android/gwy/user/lectures/{id}/tags/{tagId}/episodes?virtual_tag_id=&cat=&start=&len=: a page of the
 * lecture's episodes with that tag; GET .../lectures/{id}/episodes/{episodeId}/info: {inFavorites, inTags}.</li>
 * </ul>
 */
final class EpisodeListEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** user key -> lecture id -> its tags; user key -> "lecture/episode" -> that episode's tags. */
    private final Map<String, Map<String, List<Map<String, Object>>>> lectureTags = new HashMap<>();
    private final Map<String, Map<String, List<Map<String, Object>>>> episodeTags = new HashMap<>();

    EpisodeListEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("episodelist.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if ("GET".equals(method) && seg.length == 4 && seg[0].equals("android") && seg[2].equals("lottery-cards")
                && seg[3].equals("result")) {
            ApiServer.json(ex, 200, lotteryResult(ex, user));
            return true;
        }
        if (seg.length >= 6 && seg[0].equals("android") && seg[1].equals("gwy") && seg[2].equals("user")
                && seg[3].equals("lectures") && seg[seg.length - 1].equals("tags") || seg.length == 8
                && seg[0].equals("android") && seg[3].equals("lectures") && seg[7].equals("delete")) {
            return tags(server, ex, method, seg, params, user);
        }
        if ("GET".equals(method) && seg.length == 8 && seg[0].equals("android") && seg[2].equals("user")
                && seg[3].equals("lectures") && (seg[5].equals("tags") && seg[7].equals("episodes")
                || seg[5].equals("episodes") && seg[7].equals("info"))) {
            return seg[7].equals("info") ? episodeInfo(server, ex, seg[4], seg[6], user) : tagEpisodes(server, ex, seg, params, user);
        }
        if ("GET".equals(method) && seg.length == 6 && seg[0].equals("android") && seg[2].equals("interview_training")
                && seg[3].equals("lectures")) {
            return interviewEpisodes(ex, seg[4], seg[5], params);
        }
        if ("GET".equals(method) && seg.length == 5 && seg[0].equals("android") && seg[2].equals("lectures")
                && seg[4].equals("code")) {
            return lectureCode(ex, seg[3]);
        }
        if ("GET".equals(method) && seg.length == 5 && seg[0].equals("android") && seg[1].equals("member")
                && seg[2].equals("courses") && seg[4].equals("lectures")) {
            return memberLectures(server, ex, seg[3], user);
        }
        if ("GET".equals(method) && seg.length == 5 && seg[0].equals("android") && seg[2].equals("member_lectures")) {
            return memberEpisodes(server, ex, seg[3], seg[4], params, user);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private boolean tags(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                         Map<String, Object> user) throws IOException {
        String key = user == null ? "guest" : ApiServer.str(user.get("id"));
        String lecture = seg[4];
        List<Map<String, Object>> mine = seeded(lectureTags, "lectureTags", key, lecture);
        if (seg.length == 6 && "GET".equals(method)) {
            ApiServer.json(ex, 200, tagEntity(mine));
        } else if (seg.length == 6 && "POST".equals(method)) {
            String name = params.get("name") == null ? "" : params.get("name").trim();
            if (name.isEmpty()) {
                ApiServer.json(ex, 200, ApiServer.error(400, "empty tag"));
            } else if (name.length() > 20) {
                ApiServer.json(ex, 200, ApiServer.error(413, "tag too long"));
            } else if (named(mine, name) != null) {
                ApiServer.json(ex, 200, ApiServer.error(409, "tag exists"));
            } else {
                Map<String, Object> r = ApiServer.ok();
                r.put("data", add(mine, name).get("id"));
                ApiServer.json(ex, 200, r);
            }
        } else if (seg.length == 8 && seg[7].equals("delete") && "POST".equals(method)) {
            long id = Long.parseLong(seg[6]);
            long virtual = params.get("virtual_tag_id") == null ? 0 : Long.parseLong(params.get("virtual_tag_id"));
            boolean found = mine.removeIf(t -> ApiServer.num(t.get("id")) == id && ApiServer.num(t.get("virtualTagId")) == virtual);
            for (Map.Entry<String, List<Map<String, Object>>> e : episodeTags.getOrDefault(key, new HashMap<>()).entrySet()) {
                if (e.getKey().startsWith(lecture + "/")) {
                    e.getValue().removeIf(t -> ApiServer.num(t.get("id")) == id && ApiServer.num(t.get("virtualTagId")) == virtual);
                }
            }
            if (found) {
                Map<String, Object> r = ApiServer.ok();
                r.put("data", true);
                ApiServer.json(ex, 200, r);
            } else {
                ApiServer.json(ex, 200, ApiServer.error(404, "no such tag"));
            }
        } else if (seg.length == 8 && seg[5].equals("episodes") && "GET".equals(method)) {
            ApiServer.json(ex, 200, tagEntity(seeded(episodeTags, "episodeTags", key, lecture + "/" + seg[6])));
        } else if (seg.length == 8 && seg[5].equals("episodes") && "POST".equals(method)) {
            List<Map<String, Object>> episode = seeded(episodeTags, "episodeTags", key, lecture + "/" + seg[6]);
            Map<String, Object> body = (Map<String, Object>) Json.parse((String) ex.getAttribute("body"));
            episode.clear();
            for (Object o : (List<Object>) body.get("data")) {
                Map<String, Object> tag = (Map<String, Object>) o;
                Map<String, Object> known = named(mine, ApiServer.str(tag.get("name")));
                episode.add(known != null ? known : add(mine, ApiServer.str(tag.get("name"))));
            }
            Map<String, Object> r = ApiServer.ok();
            r.put("data", true);
            ApiServer.json(ex, 200, r);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A page (start, len) of the lecture's episodes that have the tag (its id and virtual_tag_id) among the
     * user's tags of them, in a category cat (0 all, 1 not started, 2 live, 3 replay), with their count as total.
     */
    @SuppressWarnings("unchecked")
    private boolean tagEpisodes(ApiServer server, HttpExchange ex, String[] seg, Map<String, String> params,
                                Map<String, Object> user) throws IOException {
        String key = user == null ? "guest" : ApiServer.str(user.get("id"));
        long tagId = ApiServer.num(seg[6]);
        long virtual = ApiServer.num(params.get("virtual_tag_id"));
        long cat = ApiServer.num(params.get("cat"));
        Map<String, Object> lectures = LectureRecords.data(server);
        List<Object> found = new ArrayList<>();
        for (Object o : (List<Object>) lectures.get("episodes")) {
            Map<String, Object> e = (Map<String, Object>) o;
            if (!ApiServer.str(ApiServer.num(e.get("lectureId"))).equals(seg[4])) {
                continue;
            }
            boolean tagged = false;
            for (Map<String, Object> t : seeded(episodeTags, "episodeTags", key, seg[4] + "/" + ApiServer.num(e.get("id")))) {
                tagged |= ApiServer.num(t.get("id")) == tagId && ApiServer.num(t.get("virtualTagId")) == virtual;
            }
            Map<String, Object> row = LectureRecords.episode(lectures, e);
            long status = ApiServer.num(row.get("playStatus"));
            if (tagged && (cat == 0 || cat == 1 && status == 0 || cat == 2 && status == 1 || cat == 3 && status == 3)) {
                found.add(row);
            }
        }
        int start = (int) ApiServer.num(params.get("start"));
        int len = params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 20;
        Map<String, Object> r = ApiServer.ok();
        r.put("datas", new ArrayList<>(found.subList(Math.min(start, found.size()), Math.min(start + len, found.size()))));
        r.put("total", (long) found.size());
        ApiServer.json(ex, 200, r);
        return true;
    }

    /** Whether the user favoured the episode and gave it tags. */
    private boolean episodeInfo(ApiServer server, HttpExchange ex, String lecture, String episode, Map<String, Object> user)
            throws IOException {
        String key = user == null ? "guest" : ApiServer.str(user.get("id"));
        EpisodeEndpoints episodes = server.part(EpisodeEndpoints.class);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("inFavorites", user != null && episodes != null
                && episodes.favored(ApiServer.num(user.get("id")), ApiServer.num(episode)));
        info.put("inTags", !seeded(episodeTags, "episodeTags", key, lecture + "/" + episode).isEmpty());
        Map<String, Object> r = ApiServer.ok();
        r.put("data", info);
        ApiServer.json(ex, 200, r);
        return true;
    }

    /** The user's list under that key, first filled from the data file's list of that name. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> seeded(Map<String, Map<String, List<Map<String, Object>>>> store, String name,
                                             String user, String key) {
        return store.computeIfAbsent(user, u -> new HashMap<>()).computeIfAbsent(key, k -> {
            List<Map<String, Object>> l = new ArrayList<>();
            Object given = ((Map<String, Object>) data.get(name)).get(k);
            if (given instanceof List) {
                for (Object o : (List<Object>) given) {
                    l.add(new LinkedHashMap<>((Map<String, Object>) o));
                }
            }
            return l;
        });
    }

    private static Map<String, Object> named(List<Map<String, Object>> tags, String name) {
        for (Map<String, Object> t : tags) {
            if (String.valueOf(t.get("name")).equals(name)) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> add(List<Map<String, Object>> tags, String name) {
        long max = 0;
        for (Map<String, Object> t : tags) {
            max = Math.max(max, ApiServer.num(t.get("id")));
        }
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("id", max + 1);
        tag.put("name", name);
        tag.put("virtualTagId", 0L);
        tags.add(tag);
        return tag;
    }

    private static Map<String, Object> tagEntity(List<Map<String, Object>> tags) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("total", (long) tags.size());
        r.put("datas", new ArrayList<Object>(tags));
        return r;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lotteryResult(HttpExchange ex, Map<String, Object> user) {
        Map<String, Object> all = (Map<String, Object>) data.get("lotteryResults");
        Object mine = all.get(user == null ? "guest" : ApiServer.str(user.get("id")));
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        Map<String, Object> r = new LinkedHashMap<>();
        List<Object> awards = new ArrayList<>();
        List<Object> packages = new ArrayList<>();
        if (mine instanceof Map) {
            for (Object o : (List<Object>) ((Map<String, Object>) mine).get("awardCards")) {
                awards.add(absolute((Map<String, Object>) o, host));
            }
            for (Object o : (List<Object>) ((Map<String, Object>) mine).get("postCardPackages")) {
                Map<String, Object> pack = new LinkedHashMap<>((Map<String, Object>) o);
                List<Object> cards = new ArrayList<>();
                for (Object c : (List<Object>) pack.get("cards")) {
                    cards.add(absolute((Map<String, Object>) c, host));
                }
                pack.put("cards", cards);
                packages.add(pack);
            }
        }
        r.put("awardCards", awards);
        r.put("postCardPackages", packages);
        return r;
    }

    private static Map<String, Object> absolute(Map<String, Object> item, String host) {
        Map<String, Object> r = new LinkedHashMap<>(item);
        for (String key : new String[]{"imageUrl", "imageCompressedUrl"}) {
            String url = ApiServer.str(r.get(key));
            if (url != null && url.startsWith("/")) {
                r.put(key, host + url);
            }
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> interviewLecture(String id) {
        Map<String, Object> all = (Map<String, Object>) data.get("interviewLectures");
        return all == null ? null : (Map<String, Object>) all.get(id);
    }

    /** A lecture's live episodes, or the asked slice of its replays. */
    @SuppressWarnings("unchecked")
    private boolean interviewEpisodes(HttpExchange ex, String id, String kind, Map<String, String> params)
            throws IOException {
        Map<String, Object> lecture = interviewLecture(id);
        List<Object> episodes;
        if (kind.equals("live_episodes")) {
            episodes = lecture == null ? new ArrayList<>() : (List<Object>) lecture.get("live");
        } else if (kind.equals("replay_episodes")) {
            List<Object> replays = lecture == null ? new ArrayList<>() : (List<Object>) lecture.get("replays");
            int start = (int) Math.max(0, ApiServer.num(params.get("start")));
            int len = params.get("len") == null ? replays.size() : (int) ApiServer.num(params.get("len"));
            episodes = new ArrayList<>(replays.subList(Math.min(start, replays.size()),
                    Math.min(start + len, replays.size())));
        } else {
            return false;
        }
        Map<String, Object> r = ApiServer.ok();
        r.put("datas", episodes);
        ApiServer.json(ex, 200, r);
        return true;
    }

    private boolean lectureCode(HttpExchange ex, String id) throws IOException {
        Map<String, Object> lecture = interviewLecture(id);
        if (lecture == null || lecture.get("code") == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no code"));
            return true;
        }
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("lectureCode", lecture.get("code"));
        Map<String, Object> r = ApiServer.ok();
        r.put("data", code);
        ApiServer.json(ex, 200, r);
        return true;
    }

    /** The course's member lectures, qualified by the user's membership of its member type. */
    @SuppressWarnings("unchecked")
    private boolean memberLectures(ApiServer server, HttpExchange ex, String courseId, Map<String, Object> user)
            throws IOException {
        Map<String, Object> all = (Map<String, Object>) data.get("memberLectures");
        Map<String, Object> course = all == null ? null : (Map<String, Object>) all.get(courseId);
        if (course == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no member lectures"));
            return true;
        }
        boolean qualified = false;
        if (user != null) {
            List<Map<String, Object>> states = (List<Map<String, Object>>) server.partData("vip.json").get("memberStates");
            for (Map<String, Object> held : states) {
                if (ApiServer.num(held.get("userId")) == ApiServer.num(user.get("id"))
                        && ApiServer.num(held.get("memberType")) == ApiServer.num(course.get("memberType"))
                        && ApiServer.num(held.get("expireTime")) > System.currentTimeMillis()) {
                    qualified = true;
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>(course);
        r.remove("memberType");
        r.put("qualified", qualified);
        ApiServer.json(ex, 200, r);
        return true;
    }

    /** Whether the user holds one of these member types unexpired (vip.json's memberStates). */
    @SuppressWarnings("unchecked")
    private static boolean holdsAny(ApiServer server, Map<String, Object> user, List<Object> types) throws IOException {
        if (user == null || types == null) {
            return false;
        }
        for (Map<String, Object> held : (List<Map<String, Object>>) server.partData("vip.json").get("memberStates")) {
            for (Object type : types) {
                if (ApiServer.num(held.get("userId")) == ApiServer.num(user.get("id"))
                        && ApiServer.num(held.get("memberType")) == ApiServer.num(type)
                        && ApiServer.num(held.get("expireTime")) > System.currentTimeMillis()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A member lecture's episodes (filtered, sliced, qualified for the user) or its filter groups. */
    @SuppressWarnings("unchecked")
    private boolean memberEpisodes(ApiServer server, HttpExchange ex, String id, String kind, Map<String, String> params,
                                   Map<String, Object> user) throws IOException {
        Map<String, Object> all = (Map<String, Object>) data.get("memberEpisodes");
        Map<String, Object> lecture = all == null ? null : (Map<String, Object>) all.get(id);
        Map<String, Object> r = ApiServer.ok();
        if (kind.equals("filtrate_labels")) {
            r.put("data", lecture == null ? new ArrayList<>() : lecture.get("filtrateLabels"));
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (!kind.equals("episodes")) {
            return false;
        }
        List<String> chosen = new ArrayList<>();
        String values = params.get("filtrate_values");
        if (values != null && !values.isEmpty()) {
            chosen.addAll(java.util.Arrays.asList(values.split(",")));
        }
        List<Object> matching = new ArrayList<>();
        for (Map<String, Object> episode : lecture == null ? new ArrayList<Map<String, Object>>()
                : (List<Map<String, Object>>) lecture.get("episodes")) {
            List<Object> labels = (List<Object>) episode.get("labels");
            if (labels != null && labels.containsAll(chosen) || chosen.isEmpty()) {
                Map<String, Object> out = new LinkedHashMap<>(episode);
                out.remove("labels");
                out.put("qualified", holdsAny(server, user, (List<Object>) episode.get("validMemberTypes")));
                matching.add(out);
            }
        }
        int start = (int) Math.max(0, ApiServer.num(params.get("start")));
        int len = params.get("len") == null ? matching.size() : (int) ApiServer.num(params.get("len"));
        r.put("data", new ArrayList<>(matching.subList(Math.min(start, matching.size()),
                Math.min(start + len, matching.size()))));
        r.put("total", (long) matching.size());
        ApiServer.json(ex, 200, r);
        return true;
    }
}
