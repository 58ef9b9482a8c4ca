package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "home" (the tabs of the home screen), from stubs/server/home.json; every
 * answer is for the signed-in user (401 without one) in the app's envelope {@code {"code": 1, "data": ...}}.
 * <ul>
 * <li>GET /android/v3/courses/config: the user's lecture courses by id.</li>
 * <li>GET /android/v3/timetable/today: the user's lecture periods of today (dayOffset 0).</li>
 * <li>GET /android/v3/user_member/entry: the membership entry of the user (until when the latest-ending
 * membership of stubs/server/vip.json runs).</li>
 * <li>GET /android/v1/assistant/my: whether the user has a study assistant, with its message.</li>
 * <li>GET /android/v3/user_home/entries: the news of the user's orders (unpaid ones), wallet (balance)
 * and coupons, counted from what {@link PayEndpoints} keeps.</li>
 * <li>GET /android/member/info: the user's memberships that have not expired ({@link VipEndpoints}; bare list).</li>
 * <li>GET /android/{course}/categories: the course's keypoint tree, each keypoint with its
 * questions, the ones the user answered (a parent sums its children) and the mastery (answered
 * share; a keypoint's practice holds the questions of those under it too); GET /android/{course}/categories/{id}/keypoints: the subtrees under that category; deep=false
 * leaves the children out; filter=error|collect|notes counts instead the user's wrong, favourite or noted questions
 * under each keypoint (the lists the question part keeps).</li>
 * <li>GET /android/{course}/course/module/config/v2: the course's menu (bare MenuInfo).</li>
 * <li>GET /android/{course}/banners/v2: the course's banner line.</li>
 * <li>GET /app/android/{course}/reddot: the red dots on the course's menu items.</li>
 * </ul>
 */
final class HomeEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    private final ApiServer server;

    HomeEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("home.json");
        this.server = server;
    }

    /** A lecture's goods row with the lecture's title, brief and price from its one record (LectureRecords). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> withLecture(Map<String, Object> g) {
        Map<String, Object> summary = (Map<String, Object>) g.get("lectureSummary");
        Map<String, Object> lecture = summary == null ? null
                : LectureRecords.lecture(LectureRecords.data(server), ApiServer.num(summary.get("id")));
        if (lecture == null) {
            return g;
        }
        Map<String, Object> row = new LinkedHashMap<>(g);
        long price = ApiServer.num(lecture.get("payPrice"));
        row.put("title", lecture.get("title"));
        row.put("brief", lecture.get("desc"));
        row.put("price", price);
        row.put("priceType", price == 0 ? 1L : 2L);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", lecture.get("id"));
        s.put("courseId", lecture.get("courseId"));
        s.put("title", lecture.get("title"));
        row.put("lectureSummary", s);
        return row;
    }

    /** A filter's chosen ids (a comma list; none or 0: all). */
    private static List<Long> chosen(String value) {
        List<Long> ids = new ArrayList<>();
        if (value != null) {
            for (String v : value.split(",")) {
                if (!v.trim().isEmpty() && ApiServer.num(v.trim()) != 0) {
                    ids.add(ApiServer.num(v.trim()));
                }
            }
        }
        return ids;
    }

    /**
     * One page (start, len) of the course's goods on sale, in the data file's order: those of the
     * province asked for (or of every province) that match each filter given (lecture type,
     * teaching channel, price type, agreement type, target exam).
     */
    @SuppressWarnings("unchecked")
    private List<Object> goods(String course, Map<String, String> params) {
        long province = ApiServer.num(params.get("province_id"));
        String[][] filters = {{"lecture_type", "lectureType"}, {"teach_channel_type", "teachChannelType"},
                {"price_type", "priceType"}, {"agreement_type", "agreementType"}, {"target_exam_type", "targetExamType"}};
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> good : (List<Map<String, Object>>) data.get("lectureGoods")) {
            Map<String, Object> g = withLecture(good);
            if (!course.equals(g.get("prefix"))) {
                continue;
            }
            List<Object> provinces = (List<Object>) g.get("provinces");
            boolean ok = province == 0 || provinces == null || provinces.isEmpty()
                    || provinces.stream().anyMatch(p -> ApiServer.num(p) == province);
            for (String[] f : filters) {
                List<Long> ids = chosen(params.get(f[0]));
                ok &= ids.isEmpty() || ids.contains(ApiServer.num(g.get(f[1])));
            }
            if (ok) {
                matching.add(g);
            }
        }
        long start = ApiServer.num(params.get("start"));
        long len = params.get("len") == null ? 20 : ApiServer.num(params.get("len"));
        List<Object> page = new ArrayList<>();
        for (long i = start; i < matching.size() && i < start + len; i++) {
            Map<String, Object> g = matching.get((int) i);
            Map<String, Object> r = new LinkedHashMap<>();
            for (String key : new String[]{"id", "contentType", "title", "brief", "price", "lectureSummary"}) {
                if (g.get(key) != null) {
                    r.put(key, g.get(key));
                }
            }
            page.add(r);
        }
        return page;
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if ("GET".equals(method) && seg.length >= 3 && seg[0].equals("android") && !seg[1].equals("v3")) {
            String course = seg[1];
            boolean ofCategory = seg.length == 5 && seg[2].equals("categories") && seg[4].equals("keypoints");
            if (seg.length == 3 && seg[2].equals("categories") || ofCategory) {
                if (user == null) {
                    ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                    return true;
                }
                List<Object> tree = keypoints(course, ApiServer.num(user.get("id")));
                if (ofCategory) {
                    Object category = tree.stream().filter(k -> String.valueOf(((Map<?, ?>) k).get("id")).equals(seg[3]))
                            .findFirst().map(k -> ((Map<?, ?>) k).get("children")).orElse(null);
                    tree = category == null ? new ArrayList<>() : (List<Object>) category;
                }
                String list = filterList(params.get("filter"));
                if (list != null) {
                    listCounts(course, tree, listedKeypoints(server, course, list, user));
                }
                if ("false".equals(params.get("deep"))) {
                    tree.forEach(k -> ((Map<?, ?>) k).remove("children"));
                }
                // the question bank's service (it sends its fb_cache_id) reads the envelope, the older request classes a bare list
                ApiServer.json(ex, 200, params.containsKey("fb_cache_id") ? SettingsEndpoints.success(tree) : tree);
                return true;
            }
            if (seg.length == 6 && seg[2].equals("course") && seg[3].equals("module") && seg[4].equals("config")) {
                Object menu = ((Map<?, ?>) data.get("menus")).get(course);
                ApiServer.json(ex, 200, menu == null ? new LinkedHashMap<>() : menu);
                return true;
            }
            if (seg.length == 4 && seg[2].equals("v3") && seg[3].equals("provinces")) {
                ApiServer.json(ex, 200, SettingsEndpoints.success(data.get("provinces")));
                return true;
            }
            if (seg.length == 5 && seg[2].equals("v3") && seg[3].equals("goods") && seg[4].equals("filters")) {
                ApiServer.json(ex, 200, SettingsEndpoints.success(data.get("goodsFilters")));
                return true;
            }
            if (seg.length == 4 && seg[2].equals("v3") && seg[3].equals("goods")) {
                ApiServer.json(ex, 200, SettingsEndpoints.success(goods(course, params)));
                return true;
            }
            if (seg.length == 4 && seg[2].equals("banners")) {
                ApiServer.json(ex, 200, SettingsEndpoints.success(((Map<?, ?>) data.get("banners")).get(course)));
                return true;
            }
        }
        if ("GET".equals(method) && seg.length == 4 && seg[0].equals("app") && seg[1].equals("android") && seg[3].equals("reddot")) {
            Map<String, Object> flags = new LinkedHashMap<>();
            Object items = ((Map<?, ?>) data.get("flags")).get(seg[2]);
            flags.put("flagItems", items == null ? new ArrayList<>() : items);
            ApiServer.json(ex, 200, SettingsEndpoints.success(flags));
            return true;
        }
        Object body;
        switch (path) {
            case "/android/v3/courses/config":
            case "/android/v3/timetable/today":
            case "/android/v3/user_member/entry":
            case "/android/v1/assistant/my":
            case "/android/v3/user_home/entries":
            case "/android/member/info":
                break;
            default:
                return false;
        }
        if (!"GET".equals(method)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long userId = ApiServer.num(user.get("id"));
        switch (path) {
            case "/android/v3/courses/config":
                Map<String, Object> courses = new LinkedHashMap<>();
                for (Map<String, Object> course : ofUser("lectureCourses", userId)) {
                    courses.put(String.valueOf(ApiServer.num(course.get("id"))), without(course, "userId"));
                }
                body = courses;
                break;
            case "/android/v3/timetable/today":
                List<Object> today = new ArrayList<>();
                for (Map<String, Object> period : ofUser("timetable", userId)) {
                    if (ApiServer.num(period.get("dayOffset")) == 0) {
                        today.add(without(period, "userId"));
                    }
                }
                body = today;
                break;
            case "/android/v3/user_member/entry":
                body = memberEntry(server, userId);
                break;
            case "/android/v1/assistant/my":
                body = byUser("assistants", userId);
                break;
            case "/android/v3/user_home/entries":
                body = userHome(server, userId);
                break;
            default:
                List<Object> memberships = new ArrayList<>();
                for (Map<String, Object> held : server.part(VipEndpoints.class).heldMemberships(userId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("memberType", held.get("memberType"));
                    m.put("showVip", true);
                    m.put("vipIconUrl", "");
                    m.put("jumpUrl", "");
                    memberships.add(m);
                }
                ApiServer.json(ex, 200, memberships);
                return true;
        }
        ApiServer.json(ex, 200, SettingsEndpoints.success(body));
        return true;
    }

    /** The course's keypoint tree with the user's answered counts and mastery. */
    @SuppressWarnings("unchecked")
    private List<Object> keypoints(String course, long userId) {
        Map<String, Object> answers = (Map<String, Object>) ((Map<?, ?>) data.get("keypointAnswers")).get(String.valueOf(userId));
        List<Object> tree = new ArrayList<>();
        Object roots = ((Map<?, ?>) data.get("keypoints")).get(course);
        if (roots != null) {
            for (Object root : (List<Object>) roots) {
                tree.add(keypoint((Map<String, Object>) root, answers == null ? new LinkedHashMap<>() : answers));
            }
        }
        return tree;
    }

    /** The keypoint and those under it in the course's tree (the keypoint alone where the tree lacks it; 0: the whole tree). */
    java.util.Set<Long> subtree(String course, long keypointId) {
        java.util.Set<Long> ids = new java.util.HashSet<>();
        ids.add(keypointId);
        collect(((Map<?, ?>) data.get("keypoints")).get(course), keypointId, keypointId == 0, ids);
        return ids;
    }

    /** The name of the course's keypoint in the practice tree (null for one not there). */
    String keypointName(String course, long keypointId) {
        return name(((Map<?, ?>) data.get("keypoints")).get(course), keypointId);
    }

    private static String name(Object nodes, long keypointId) {
        for (Object o : nodes instanceof List ? (List<?>) nodes : new ArrayList<>()) {
            Map<?, ?> node = (Map<?, ?>) o;
            String name = ApiServer.num(node.get("id")) == keypointId ? ApiServer.str(node.get("name")) : name(node.get("children"), keypointId);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    private static void collect(Object nodes, long keypointId, boolean under, java.util.Set<Long> ids) {
        for (Object o : nodes instanceof List ? (List<?>) nodes : new ArrayList<>()) {
            Map<?, ?> node = (Map<?, ?>) o;
            boolean in = under || ApiServer.num(node.get("id")) == keypointId;
            if (in) {
                ids.add(ApiServer.num(node.get("id")));
            }
            collect(node.get("children"), keypointId, in, ids);
        }
    }

    /** The question list a category filter names (error, collect, notes); null for another filter or none. */
    private static String filterList(String filter) {
        return "error".equals(filter) ? "errors" : "collect".equals(filter) ? "collects" : "notes".equals(filter) ? "notes" : null;
    }

    /** The keypoints of each of the user's questions of that list (errors, collects, notes), as the question part keeps them. */
    @SuppressWarnings("unchecked")
    private static List<List<Long>> listedKeypoints(ApiServer server, String course, String list, Map<String, Object> user) {
        QuestionEndpoints bank = server.part(QuestionEndpoints.class);
        List<Long> ids = bank.listQuestionIds(list, course, user, new LinkedHashMap<>());
        List<List<Long>> listed = new ArrayList<>();
        for (Map<String, Object> q : bank.courseQuestions(course)) {
            if (ids.contains(ApiServer.num(q.get("id")))) {
                List<Long> keypoints = new ArrayList<>();
                for (Object k : (List<Object>) q.getOrDefault("keypoints", new ArrayList<>())) {
                    keypoints.add(ApiServer.num(((Map<String, Object>) k).get("id")));
                }
                listed.add(keypoints);
            }
        }
        return listed;
    }

    /** Each keypoint's count becomes the number of the listed questions under it (its own and those under it). */
    @SuppressWarnings("unchecked")
    private void listCounts(String course, Object nodes, List<List<Long>> listed) {
        for (Object o : nodes instanceof List ? (List<Object>) nodes : new ArrayList<>()) {
            Map<String, Object> node = (Map<String, Object>) o;
            java.util.Set<Long> under = subtree(course, ApiServer.num(node.get("id")));
            node.put("count", listed.stream().filter(ks -> ks.stream().anyMatch(under::contains)).count());
            listCounts(course, node.get("children"), listed);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> keypoint(Map<String, Object> node, Map<String, Object> answers) {
        Map<String, Object> r = new LinkedHashMap<>(node);
        long count = ApiServer.num(node.get("count"));
        long answered = Math.min(count, ApiServer.num(answers.get(String.valueOf(ApiServer.num(node.get("id"))))));
        if (node.get("children") != null) {
            List<Object> children = new ArrayList<>();
            count = 0;
            answered = 0;
            for (Object child : (List<Object>) node.get("children")) {
                Map<String, Object> c = keypoint((Map<String, Object>) child, answers);
                count += ApiServer.num(c.get("count"));
                answered += ApiServer.num(c.get("answerCount"));
                children.add(c);
            }
            r.put("children", children);
        }
        r.put("count", count);
        r.put("answerCount", answered);
        r.put("capacity", count == 0 ? 0.0 : (double) answered / count);
        return r;
    }

    /** The Me tab's news, from the orders, wallet and coupons that the pay part keeps. */
    private Map<String, Object> userHome(ApiServer server, long userId) {
        PayEndpoints pay = server.part(PayEndpoints.class);
        long unpaid = pay.unpaidOrderCount(userId);
        int usable = pay.couponCount(userId);
        Map<String, Object> wallet = pay.walletRow(userId);
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("userOrderEntry", news(unpaid > 0 ? unpaid + "笔待支付" : null));
        home.put("userWalletEntry", news(wallet == null ? null
                : String.format("余额¥%.2f", ApiServer.num(wallet.get("balanceCent")) / 100.0)));
        home.put("userCouponEntry", news(usable > 0 ? usable + "张可用" : null));
        return home;
    }

    /** The membership entry: until when the latest-ending membership that the vip part keeps runs; null for none. */
    private static Map<String, Object> memberEntry(ApiServer server, long userId) {
        long until = 0;
        for (Map<String, Object> held : server.part(VipEndpoints.class).heldMemberships(userId)) {
            until = Math.max(until, ApiServer.num(held.get("expireTime")));
        }
        if (until == 0) {
            return null;
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("title", "Member until " + day.format(new java.util.Date(until)));
        return entry;
    }

    private static Map<String, Object> news(String text) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("news", text);
        return entry;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> ofUser(String key, long userId) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Object o : (List<Object>) data.get(key)) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (ApiServer.num(m.get("userId")) == userId) {
                r.add(m);
            }
        }
        return r;
    }

    private Object byUser(String key, long userId) {
        return ((Map<?, ?>) data.get(key)).get(String.valueOf(userId));
    }

    private static Map<String, Object> without(Map<String, Object> m, String key) {
        Map<String, Object> r = new LinkedHashMap<>(m);
        r.remove(key);
        return r;
    }
}
