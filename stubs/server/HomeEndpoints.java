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
 * <li>GET /android/v3/user_member/entry: the membership entry of the user.</li>
 * <li>GET /android/v1/assistant/my: whether the user has a study assistant, with its message.</li>
 * <li>GET /android/v3/user_home/entries: the news of the user's orders (unpaid ones), wallet (balance)
 * and coupons (usable ones), counted from the data file.</li>
 * <li>GET /android/member/info: the user's memberships (bare list).</li>
 * </ul>
 */
final class HomeEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    HomeEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("home.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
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
                body = byUser("memberEntries", userId);
                break;
            case "/android/v1/assistant/my":
                body = byUser("assistants", userId);
                break;
            case "/android/v3/user_home/entries":
                body = userHome(userId);
                break;
            default:
                List<Object> memberships = new ArrayList<>();
                for (Map<String, Object> m : ofUser("memberships", userId)) {
                    memberships.add(without(m, "userId"));
                }
                ApiServer.json(ex, 200, memberships);
                return true;
        }
        ApiServer.json(ex, 200, SettingsEndpoints.success(body));
        return true;
    }

    private Map<String, Object> userHome(long userId) {
        long unpaid = 0;
        for (Map<String, Object> order : ofUser("orders", userId)) {
            if ("unpaid".equals(order.get("status"))) {
                unpaid++;
            }
        }
        long usable = 0;
        for (Map<String, Object> coupon : ofUser("coupons", userId)) {
            if (!Boolean.TRUE.equals(coupon.get("used"))) {
                usable++;
            }
        }
        Object balance = ((Map<?, ?>) data.get("walletBalances")).get(String.valueOf(userId));
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("userOrderEntry", news(unpaid > 0 ? unpaid + "笔待支付" : null));
        home.put("userWalletEntry", news(balance == null ? null : String.format("余额¥%.2f", ((Number) balance).doubleValue())));
        home.put("userCouponEntry", news(usable > 0 ? usable + "张可用" : null));
        return home;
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
