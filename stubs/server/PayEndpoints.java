package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "pay" (wallet, coupon exchange, orders, membership): answers computed from stubs/server/pay.json
 * and from what the app sent, for the signed-in user.
 */
final class PayEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    PayEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("pay.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals("/android/v3/user_home/wallet") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            ApiServer.json(ex, 200, success(wallet(ApiServer.num(user.get("id")))));
            return true;
        }
        if (path.startsWith("/android/v3/user_balance/")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long userId = ApiServer.num(user.get("id"));
            if (path.equals("/android/v3/user_balance/get")) {
                Map<String, Object> balance = new LinkedHashMap<>();
                balance.put("balanceCent", balanceCent(userId));
                ApiServer.json(ex, 200, success(balance));
            } else if (path.equals("/android/v3/user_balance/balance_content/list")) {
                ApiServer.json(ex, 200, success(exchangeList(userId)));
            } else if (path.equals("/android/v3/user_balance/balance_content/my")) {
                ApiServer.json(ex, 200, success(userCoupons(userId)));
            } else if (path.equals("/android/v3/user_balance/balance_content/do_exchange") && "POST".equals(method)) {
                ApiServer.json(ex, 200, exchange(userId, ApiServer.num(params.get("balance_content_id"))));
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    private long balanceCent(long userId) {
        Map<String, Object> row = ofUser("wallets", userId);
        return row == null ? 0 : ApiServer.num(row.get("balanceCent"));
    }

    private static long priceCent(Map<String, Object> content) {
        return Math.round(((Number) content.get("amount")).doubleValue() * 100);
    }

    private boolean exchanged(long userId, long contentId) {
        for (Map<String, Object> row : list("exchanges")) {
            if (ApiServer.num(row.get("userId")) == userId && ApiServer.num(row.get("contentId")) == contentId) {
                return true;
            }
        }
        return false;
    }

    /** The coupons the balance buys; one can be exchanged when the user has none yet and the balance covers it. */
    private List<Map<String, Object>> exchangeList(long userId) {
        long balance = balanceCent(userId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> content : list("balanceContents")) {
            Map<String, Object> c = new LinkedHashMap<>(content);
            c.put("canExchanged", !exchanged(userId, ApiServer.num(content.get("id"))) && balance >= priceCent(content));
            out.add(c);
        }
        return out;
    }

    /** The coupons the user got in exchanges, newest first. */
    private List<Map<String, Object>> userCoupons(long userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : list("exchanges")) {
            if (ApiServer.num(row.get("userId")) != userId) {
                continue;
            }
            for (Map<String, Object> content : list("balanceContents")) {
                if (ApiServer.num(content.get("id")) == ApiServer.num(row.get("contentId"))) {
                    out.add(0, new LinkedHashMap<>(content));
                }
            }
        }
        return out;
    }

    /** Buys a coupon with the balance: refused when it is unknown, already got or not covered. */
    private Map<String, Object> exchange(long userId, long contentId) {
        Map<String, Object> wallet = ofUser("wallets", userId);
        for (Map<String, Object> content : list("balanceContents")) {
            if (ApiServer.num(content.get("id")) != contentId) {
                continue;
            }
            if (exchanged(userId, contentId)) {
                return ApiServer.error(400, "已兑换");
            }
            if (wallet == null || balanceCent(userId) < priceCent(content)) {
                return ApiServer.error(400, "余额不足");
            }
            wallet.put("balanceCent", balanceCent(userId) - priceCent(content));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("contentId", contentId);
            list("exchanges").add(row);
            return success("ok");
        }
        return ApiServer.error(404, "no such coupon");
    }

    /** The user's wallet: balance, points and redeem codes (the codes not yet used, with a reminder when one expires soon). */
    private Map<String, Object> wallet(long userId) {
        Map<String, Object> row = ofUser("wallets", userId);
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("balanceCent", row == null ? 0 : ApiServer.num(row.get("balanceCent")));
        Map<String, Object> points = new LinkedHashMap<>();
        points.put("points", row == null ? 0 : ApiServer.num(row.get("points")));
        int codes = 0;
        String reminder = "";
        long soon = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
        for (Map<String, Object> code : list("redeemCodes")) {
            if (ApiServer.num(code.get("userId")) == userId && !Boolean.TRUE.equals(code.get("used"))) {
                codes++;
                if (ApiServer.num(code.get("expireTime")) < soon) {
                    reminder = "有兑换码即将过期";
                }
            }
        }
        Map<String, Object> redeem = new LinkedHashMap<>();
        redeem.put("redeemCodeCount", codes);
        redeem.put("reminder", reminder);
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("balanceEntry", balance);
        w.put("pointsEntry", points);
        w.put("redeemCodeEntry", redeem);
        return w;
    }

    private Map<String, Object> ofUser(String key, long userId) {
        for (Map<String, Object> row : list(key)) {
            if (ApiServer.num(row.get("userId")) == userId) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
