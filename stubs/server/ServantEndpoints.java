package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Server stand-in, part "servant" (the oldest generation's friend, pay and third-party registration
 * screens), from stubs/server/servant.json and from what the app sent. The accounts of the data file
 * join the server's accounts.
 * <ul>
 * <li>GET /android/{set}/friends?size=&amp;cursorId=&amp;cursorCount=: the signed-in user's friends (userId,
 * nickname, questionCount), most questions first, the page after the cursor friend.</li>
 * <li>GET /android/{set}/friends/{id}: that friend (id, nickname, email); 404 when not a friend.</li>
 * <li>GET /android/{set}/friends/inviters[/ids]: the users whose friend requests to the user wait.</li>
 * <li>GET /android/{set}/friends/search?phone= | email=: the account (userId, nickName, phone, email,
 * status 2 friend, 1 not yet); 404 when there is none.</li>
 * <li>POST /android/friends/apply userId=&amp;info=: a friend request to that user (409 when it was made
 * already or they are friends); POST /android/friends/accept userId=: the request from that user is
 * accepted, they are friends.</li>
 * <li>DELETE /android/friends/{id}/delete: the friendship ends; DELETE /android/friends/new/clear: the
 * waiting requests to the user are dropped.</li>
 * <li>GET /android/{set}/users/{id}: the signed-in user with the paid term (paid, expireTime).</li>
 * <li>GET /android/{set}/products: the products on sale. GET /android/{set}/order?productId=&amp;quantity=:
 * a new unpaid order of the product for the user (the Alipay order fields, total price times quantity);
 * nothing ever pays it here.</li>
 * <li>POST /android/{set}/pay/wap productId=&amp;quantity=: such an order, redirected to the Alipay web page
 * stand-in (GET /android/alipay/wap), whose link returns to GET /android/{set}/pay/callback-wap: redirected to
 * pay/fail, the order being unpaid.</li>
 * <li>POST /android/users/sso-register email= | phone=&amp;verification= (with the third-party "auth"
 * cookie): a new account, logged in (401 without the cookie, 409 when the e-mail or number is taken, 401
 * when the code is not the last one texted to the number).</li>
 * <li>HEAD /android/{set}/invite/on: 204 when registration invites are on, 404 when off.</li>
 * <li>GET /android/{course}/users/{userId}/categories/{categoryId}/report: the signed-in user's report of a
 * keypoint category of home.json's tree, from their handed-in exercises that the question part holds: the
 * exercises and answers given to the category's questions (its keypoints' and those under them), the
 * category's questions (totalCapacity) and those the user answered right (gainCapacity).</li>
 * <li>GET /android/{course}/categories/{categoryId}/history: the signed-in user's counts in that category, bare: exerciseCount
 * (as the report above counts them), errorCount, collectCount and noteCount (their wrong, favourite and noted questions of
 * the category, the lists the question part keeps).</li>
 * <li>GET /android/{course}/giants?keypointId=: the ids of the giant questions (neither choice, true-or-false nor blank
 * filling) of that keypoint and those under it (a bare list).</li>
 * <li>GET /android/{course}/categories/{categoryId}/exercises?toPage=&amp;pageSize=&amp;unFinished=: the signed-in user's
 * exercises holding a question of the category, newest first, that page (a bare list).</li>
 * </ul>
 */
final class ServantEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** Friendships: pairs of user ids. */
    private final List<long[]> friends = new CopyOnWriteArrayList<>();
    /** Waiting friend requests: from, to, info. */
    private final List<Map<String, Object>> requests = new CopyOnWriteArrayList<>();
    /** Orders made: user, product, quantity, total, paid. */
    private final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    ServantEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("servant.json");
        server.users().addAll((List<Map<String, Object>>) data.get("users"));
        for (Object pair : (List<?>) data.get("friends")) {
            List<?> p = (List<?>) pair;
            friends.add(new long[]{ApiServer.num(p.get(0)), ApiServer.num(p.get(1))});
        }
        for (Object r : (List<?>) data.get("friendRequests")) {
            requests.add(new LinkedHashMap<>((Map<String, Object>) r));
        }
    }

    /** The orders made so far, oldest first. */
    List<Map<String, Object>> orders() {
        return new ArrayList<>(orders);
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length < 2 || !seg[0].equals("android")) {
            return false;
        }
        String path = "/" + String.join("/", seg);
        if (path.equals("/android/users/sso-register") && "POST".equals(method)) {
            ssoRegister(server, ex, params);
            return true;
        }
        if (seg.length == 4 && seg[2].equals("invite") && seg[3].equals("on") && "HEAD".equals(method)) {
            ApiServer.empty(ex, Boolean.TRUE.equals(data.get("inviteOn")) ? 204 : 404);
            return true;
        }
        if (seg.length == 4 && seg[2].equals("pay") && (seg[3].equals("wap") && "POST".equals(method)
                || seg[3].equals("callback-wap") && "GET".equals(method))) {
            wap(ex, seg, params, user);
            return true;
        }
        if (path.equals("/android/alipay/wap") && "GET".equals(method)) {
            // the Alipay web page stand-in: it shows the order and pays nothing; its link returns to the app
            Map<String, Object> order = findOrder(params.get("out_trade_no"));
            String back = "/android/" + params.get("set") + "/pay/callback-wap?out_trade_no=" + params.get("out_trade_no");
            byte[] page = ("<html><body><p>" + (order == null ? "no such order" : "order " + order.get("tradeNo")
                    + ": " + order.get("total") + ", not paid") + "</p><a href=\"" + back + "\">return</a></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
            return true;
        }
        if (seg.length == 7 && seg[2].equals("users") && seg[4].equals("categories") && seg[6].equals("report")
                && "GET".equals(method)) {
            if (user == null || ApiServer.num(user.get("id")) != ApiServer.num(seg[3])) {
                ApiServer.json(ex, 403, ApiServer.error(403, "not this user"));
            } else {
                ApiServer.json(ex, 200, categoryReport(server, seg[1], ApiServer.num(seg[5]), ApiServer.num(seg[3])));
            }
            return true;
        }
        if (seg.length == 5 && seg[2].equals("categories") && seg[4].equals("history") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                ApiServer.json(ex, 200, categoryHistory(server, seg[1], ApiServer.num(seg[3]), user));
            }
            return true;
        }
        if (seg.length == 3 && seg[2].equals("giants") && "GET".equals(method)) {
            ApiServer.json(ex, 200, giants(server, seg[1], ApiServer.num(params.get("keypointId"))));
            return true;
        }
        if (seg.length == 5 && seg[2].equals("categories") && seg[4].equals("exercises") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                ApiServer.json(ex, 200, categoryExercises(server, seg[1], ApiServer.num(seg[3]), user, params));
            }
            return true;
        }
        boolean friendPath = seg.length >= 3 && (seg[1].equals("friends") || seg[2].equals("friends"));
        boolean userPath = seg.length == 4 && seg[2].equals("users") && seg[3].matches("\\d+") && "GET".equals(method);
        boolean payPath = seg.length == 3 && (seg[2].equals("products") || seg[2].equals("order")) && "GET".equals(method);
        if (!friendPath && !userPath && !payPath) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long me = ApiServer.num(user.get("id"));
        if (userPath) {
            if (Long.parseLong(seg[3]) != me) {
                ApiServer.json(ex, 403, ApiServer.error(403, "not this user"));
            } else {
                ApiServer.json(ex, 200, paidUser(user));
            }
            return true;
        }
        if (payPath) {
            if (seg[2].equals("products")) {
                ApiServer.json(ex, 200, data.get("products"));
            } else {
                order(ex, me, params);
            }
            return true;
        }
        if (seg[1].equals("friends")) {
            // /android/friends/apply | accept | {id}/delete | new/clear
            String rest = path.substring("/android/friends/".length());
            if (rest.equals("apply") && "POST".equals(method)) {
                apply(ex, me, params);
            } else if (rest.equals("accept") && "POST".equals(method)) {
                long from = ApiServer.num(params.get("userId"));
                if (requests.removeIf(r -> ApiServer.num(r.get("from")) == from && ApiServer.num(r.get("to")) == me)) {
                    friends.add(new long[]{from, me});
                    ApiServer.empty(ex, 204);
                } else {
                    ApiServer.json(ex, 404, ApiServer.error(404, "no such request"));
                }
            } else if (rest.matches("\\d+/delete") && "DELETE".equals(method)) {
                long other = Long.parseLong(rest.substring(0, rest.indexOf('/')));
                boolean removed = friends.removeIf(p -> (p[0] == me && p[1] == other) || (p[1] == me && p[0] == other));
                ApiServer.empty(ex, removed ? 204 : 404);
            } else if (rest.equals("new/clear") && "DELETE".equals(method)) {
                requests.removeIf(r -> ApiServer.num(r.get("to")) == me);
                ApiServer.empty(ex, 204);
            } else {
                return false;
            }
            return true;
        }
        // /android/{set}/friends...
        String rest = seg.length == 3 ? "" : path.substring(path.indexOf("/friends/") + "/friends/".length());
        if (!"GET".equals(method)) {
            return false;
        }
        if (rest.isEmpty()) {
            ApiServer.json(ex, 200, friendPage(server, me, params));
        } else if (rest.equals("inviters") || rest.equals("inviters/ids")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : requests) {
                if (ApiServer.num(r.get("to")) == me) {
                    long from = ApiServer.num(r.get("from"));
                    out.add(rest.equals("inviters") ? person(account(server, from), me) : (Object) from);
                }
            }
            ApiServer.json(ex, 200, out);
        } else if (rest.equals("search")) {
            Map<String, Object> found = null;
            for (Map<String, Object> u : server.users()) {
                if ((params.get("phone") != null && params.get("phone").equals(ApiServer.str(u.get("phone"))))
                        || (params.get("email") != null && params.get("email").equalsIgnoreCase(ApiServer.str(u.get("email"))))) {
                    found = u;
                }
            }
            if (found == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such account"));
            } else {
                ApiServer.json(ex, 200, person(found, me));
            }
        } else if (rest.matches("\\d+")) {
            long other = Long.parseLong(rest);
            Map<String, Object> account = account(server, other);
            if (account == null || !areFriends(me, other)) {
                ApiServer.json(ex, 404, ApiServer.error(404, "not a friend"));
            } else {
                ApiServer.json(ex, 200, ApiServer.publicUser(account));
            }
        } else {
            return false;
        }
        return true;
    }

    private List<Map<String, Object>> friendPage(ApiServer server, long me, Map<String, String> params) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (long[] p : friends) {
            long other = p[0] == me ? p[1] : p[1] == me ? p[0] : -1;
            Map<String, Object> account = other < 0 ? null : account(server, other);
            if (account != null) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("userId", other);
                f.put("nickname", account.get("nickname"));
                f.put("questionCount", questionCount(other));
                all.add(f);
            }
        }
        all.sort(Comparator.comparingLong((Map<String, Object> f) -> -ApiServer.num(f.get("questionCount")))
                .thenComparingLong(f -> ApiServer.num(f.get("userId"))));
        long cursorId = ApiServer.num(params.get("cursorId"));
        int from = 0;
        if (cursorId != 0) {
            for (int i = 0; i < all.size(); i++) {
                if (ApiServer.num(all.get(i).get("userId")) == cursorId) {
                    from = i + 1;
                }
            }
        }
        int size = params.get("size") == null ? all.size() : (int) ApiServer.num(params.get("size"));
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private void apply(HttpExchange ex, long me, Map<String, String> params) throws IOException {
        long to = ApiServer.num(params.get("userId"));
        for (Map<String, Object> r : requests) {
            if (ApiServer.num(r.get("from")) == me && ApiServer.num(r.get("to")) == to) {
                ApiServer.json(ex, 409, ApiServer.error(409, "already asked"));
                return;
            }
        }
        if (areFriends(me, to)) {
            ApiServer.json(ex, 409, ApiServer.error(409, "already friends"));
            return;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("from", me);
        r.put("to", to);
        r.put("info", params.get("info"));
        requests.add(r);
        ApiServer.empty(ex, 204);
    }

    @SuppressWarnings("unchecked")
    private void order(HttpExchange ex, long me, Map<String, String> params) throws IOException {
        Map<String, Object> order = newOrder(me, params);
        if (order == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such product"));
            return;
        }
        String tradeNo = (String) order.get("tradeNo");
        double total = (Double) order.get("total");
        Map<String, Object> product = product(ApiServer.num(order.get("productId")));
        long productId = ApiServer.num(order.get("productId"));
        long quantity = ApiServer.num(order.get("quantity"));
        Map<String, Object> alipay = (Map<String, Object>) data.get("alipay");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("body", product.get("duration") + " month(s) x" + quantity);
        r.put("notifyUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + alipay.get("notifyPath"));
        r.put("outTradeNum", tradeNo);
        r.put("partner", alipay.get("partner"));
        r.put("seller", alipay.get("seller"));
        r.put("subject", "product " + productId);
        r.put("totalFee", total);
        r.put("sign", Integer.toHexString((tradeNo + total).hashCode()));
        r.put("signType", "RSA");
        ApiServer.json(ex, 200, r);
    }

    /**
     * POST /android/{set}/pay/wap productId=&amp;quantity=: a new unpaid order, redirected (302) to the Alipay web
     * page stand-in; GET /android/{set}/pay/callback-wap?out_trade_no=: where that page returns, redirected to
     * pay/success when the order is paid, else pay/fail (nothing pays it here).
     */
    private void wap(HttpExchange ex, String[] seg, Map<String, String> params, Map<String, Object> user)
            throws IOException {
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        String location;
        if (seg[3].equals("wap")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return;
            }
            Map<String, Object> order = newOrder(ApiServer.num(user.get("id")), params);
            if (order == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such product"));
                return;
            }
            location = host + "/android/alipay/wap?set=" + seg[1] + "&out_trade_no=" + order.get("tradeNo");
        } else {
            Map<String, Object> order = findOrder(params.get("out_trade_no"));
            location = host + "/android/" + seg[1] + "/pay/"
                    + (order != null && Boolean.TRUE.equals(order.get("paid")) ? "success" : "fail");
        }
        ex.getResponseHeaders().add("Location", location);
        ApiServer.empty(ex, 302);
    }

    private Map<String, Object> findOrder(String tradeNo) {
        for (Map<String, Object> order : orders) {
            if (order.get("tradeNo").equals(tradeNo)) {
                return order;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> product(long productId) {
        for (Object p : (List<?>) data.get("products")) {
            if (ApiServer.num(((Map<String, Object>) p).get("id")) == productId) {
                return (Map<String, Object>) p;
            }
        }
        return null;
    }

    /** A new unpaid order of the form's product and quantity (at least 1) for the user; null for no such product. */
    private Map<String, Object> newOrder(long me, Map<String, String> params) {
        long productId = ApiServer.num(params.get("productId"));
        long quantity = Math.max(1, ApiServer.num(params.get("quantity")));
        Map<String, Object> product = product(productId);
        if (product == null) {
            return null;
        }
        double total = ((Number) product.get("price")).doubleValue() * quantity;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("userId", me);
        order.put("productId", productId);
        order.put("quantity", quantity);
        order.put("total", total);
        order.put("tradeNo", "T" + me + "-" + (orders.size() + 1));
        order.put("paid", false);
        orders.add(order);
        return order;
    }

    private void ssoRegister(ApiServer server, HttpExchange ex, Map<String, String> params) throws IOException {
        String auth = null;
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String h : cookies) {
                for (String part : h.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("auth") && !kv[1].isEmpty()) {
                        auth = kv[1];
                    }
                }
            }
        }
        if (auth == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "no third-party sign-in"));
            return;
        }
        String email = params.get("email");
        String phone = params.get("phone");
        for (Map<String, Object> u : server.users()) {
            if ((email != null && email.equalsIgnoreCase(ApiServer.str(u.get("email"))))
                    || (phone != null && phone.equals(ApiServer.str(u.get("phone"))))) {
                ApiServer.json(ex, 409, ApiServer.error(409, "account exists"));
                return;
            }
        }
        if (email == null && (phone == null || !lastCodeSent(server, phone).equals(params.get("verification")))) {
            ApiServer.json(ex, 401, ApiServer.error(401, "wrong code"));
            return;
        }
        long id = 1000;
        for (Map<String, Object> u : server.users()) {
            id = Math.max(id, ApiServer.num(u.get("id")));
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", id + 1);
        account.put("phone", phone);
        account.put("email", email);
        account.put("nickname", email != null ? email.substring(0, email.indexOf('@')) : phone);
        account.put("sso", auth);
        server.users().add(account);
        server.openSession(ex, account);
        ApiServer.json(ex, 200, ApiServer.publicUser(account));
    }

    /** The six-digit code of the last text message sent to the number ("" when none was). */
    private static String lastCodeSent(ApiServer server, String phone) {
        String code = "";
        for (Map<String, Object> m : server.sms()) {
            if (phone.equals(m.get("phone"))) {
                java.util.regex.Matcher d = java.util.regex.Pattern.compile("\\d{6}").matcher(ApiServer.str(m.get("text")));
                code = d.find() ? d.group() : "";
            }
        }
        return code;
    }

    /** The course's questions of the keypoint category (its keypoints' and those under them), by id. */
    @SuppressWarnings("unchecked")
    private static Map<Long, Map<String, Object>> categoryQuestions(ApiServer server, String course, long categoryId) {
        java.util.Set<Long> keypoints = server.part(HomeEndpoints.class).subtree(course, categoryId);
        Map<Long, Map<String, Object>> questions = new LinkedHashMap<>();
        for (Map<String, Object> q : server.part(QuestionEndpoints.class).courseQuestions(course)) {
            for (Object k : (List<Object>) q.getOrDefault("keypoints", new ArrayList<>())) {
                if (keypoints.contains(ApiServer.num(((Map<String, Object>) k).get("id")))) {
                    questions.put(ApiServer.num(q.get("id")), q);
                }
            }
        }
        return questions;
    }

    /**
     * The home menu's counts of the user in a keypoint category: the exercises the category report counts, and the
     * user's wrong, favourite and noted questions of the category.
     */
    private Map<String, Object> categoryHistory(ApiServer server, String course, long categoryId, Map<String, Object> user) {
        java.util.Set<Long> questions = categoryQuestions(server, course, categoryId).keySet();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("exerciseCount", categoryReport(server, course, categoryId, ApiServer.num(user.get("id"))).get("exerciseCount"));
        String[][] lists = {{"errors", "errorCount"}, {"collects", "collectCount"}, {"notes", "noteCount"}};
        for (String[] list : lists) {
            r.put(list[1], server.part(QuestionEndpoints.class).listQuestionIds(list[0], course, user, new LinkedHashMap<>())
                    .stream().filter(questions::contains).count());
        }
        return r;
    }

    /**
     * The ids of the giant questions (neither choice, true-or-false nor blank filling) of the keypoint and those under it,
     * in the course's order.
     */
    @SuppressWarnings("unchecked")
    private static List<Long> giants(ApiServer server, String course, long keypointId) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> q : categoryQuestions(server, course, keypointId).values()) {
            if (!java.util.Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 61L).contains(ApiServer.num(q.get("type")))) {
                ids.add(ApiServer.num(q.get("id")));
            }
        }
        return ids;
    }

    /**
     * The user's exercises holding a question of the category, newest first, the page asked (toPage from 0, pageSize;
     * unFinished=1: those not handed in only).
     */
    @SuppressWarnings("unchecked")
    private static List<Object> categoryExercises(ApiServer server, String course, long categoryId, Map<String, Object> user,
                                                  Map<String, String> params) {
        java.util.Set<Long> questions = categoryQuestions(server, course, categoryId).keySet();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> h : server.part(QuestionEndpoints.class).historyExercises(course, ApiServer.num(user.get("id")))) {
            boolean ofCategory = ((List<Object>) ((Map<String, Object>) h.get("sheet")).getOrDefault("questionIds", new ArrayList<>()))
                    .stream().anyMatch(id -> questions.contains(ApiServer.num(id)));
            if (ofCategory && !("1".equals(params.get("unFinished")) && ApiServer.num(h.get("status")) == 1)) {
                mine.add(h);
            }
        }
        mine.sort(Comparator.comparingLong((Map<String, Object> h) -> ApiServer.num(h.get("updatedTime"))).reversed());
        long size = params.containsKey("pageSize") ? ApiServer.num(params.get("pageSize")) : 15;
        long from = ApiServer.num(params.get("toPage")) * size;
        List<Object> page = new ArrayList<>();
        for (long i = from; i < mine.size() && i < from + size; i++) {
            Map<String, Object> e = new LinkedHashMap<>(mine.get((int) i));
            e.remove("categoryId");
            page.add(e);
        }
        return page;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> categoryReport(ApiServer server, String course, long categoryId, long me) {
        QuestionEndpoints bank = server.part(QuestionEndpoints.class);
        Map<Long, Map<String, Object>> questions = categoryQuestions(server, course, categoryId);
        long exerciseCount = 0;
        long answerCount = 0;
        java.util.Set<Long> right = new java.util.HashSet<>();
        for (Map<String, Object> h : bank.historyExercises(course, me)) {
            Map<String, Object> e = ApiServer.num(h.get("status")) == 1 ? bank.exercise(course, ApiServer.num(h.get("id"))) : null;
            Map<String, Object> kept = e == null ? null : (Map<String, Object>) e.get("userAnswers");
            long answered = 0;
            for (Object a : kept == null ? new ArrayList<>() : kept.values()) {
                Map<String, Object> q = questions.get(ApiServer.num(((Map<String, Object>) a).get("questionId")));
                long status = q == null ? 10 : QuestionEndpoints.status((Map<String, Object>) ((Map<String, Object>) a).get("answer"),
                        (Map<String, Object>) q.get("correctAnswer"));
                answered += status == 10 ? 0 : 1;
                if (status == 1) {
                    right.add(ApiServer.num(q.get("id")));
                }
            }
            exerciseCount += answered > 0 ? 1 : 0;
            answerCount += answered;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", me);
        r.put("keypointId", categoryId);
        r.put("exerciseCount", exerciseCount);
        r.put("answerCount", answerCount);
        r.put("totalCapacity", (long) questions.size());
        r.put("gainCapacity", (long) right.size());
        return r;
    }

    Map<String, Object> paidUser(Map<String, Object> user) {
        Map<String, Object> r = ApiServer.publicUser(user);
        Object until = ((Map<?, ?>) data.get("paidUntil")).get(String.valueOf(user.get("id")));
        r.put("paid", until != null);
        r.put("expireTime", until == null ? 0L : ApiServer.num(until));
        return r;
    }

    private Map<String, Object> person(Map<String, Object> account, long me) {
        long id = ApiServer.num(account.get("id"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", id);
        r.put("nickName", account.get("nickname"));
        r.put("phone", account.get("phone"));
        r.put("email", account.get("email"));
        r.put("status", areFriends(me, id) ? 2 : 1);
        return r;
    }

    private long questionCount(long userId) {
        return ApiServer.num(((Map<?, ?>) data.get("questionCounts")).get(String.valueOf(userId)));
    }

    private boolean areFriends(long a, long b) {
        for (long[] p : friends) {
            if ((p[0] == a && p[1] == b) || (p[0] == b && p[1] == a)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> account(ApiServer server, long id) {
        for (Map<String, Object> u : server.users()) {
            if (ApiServer.num(u.get("id")) == id) {
                return u;
            }
        }
        return null;
    }
}
