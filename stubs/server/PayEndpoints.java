package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "pay" (wallet, orders, membership): answers computed from stubs/server/pay.json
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
        return false;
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
