package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "scholarship and withdrawal", from stubs/server/wallet.json: the user's
 * scholarship records (latest first, page by page) and asking to withdraw the balance (pay.json's
 * wallet, kept by {@link PayEndpoints}): a valid request takes the amount off the balance and adds a
 * record being processed; one over the balance, or without an account or a name, is refused.
 * And the points page (the coin mall the wallet opens): the points of the user whose session the
 * page's token names.
 */
final class WalletEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    WalletEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("wallet.json");
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals("/vallenix-app-points/index.html") && "GET".equals(method)) {
            pointsPage(ex, server.sessionUser(params.get("token")), server);
            return true;
        }
        if (!path.equals("/android/v3/user_balance/detail") && !path.equals("/android/v3/user_balance/withdraw")) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long userId = ApiServer.num(user.get("id"));
        if (path.endsWith("/detail") && "GET".equals(method)) {
            List<Object> own = new ArrayList<>();
            for (Map<String, Object> record : records()) {
                if (ApiServer.num(record.get("userId")) == userId) {
                    own.add(record);
                }
            }
            int start = (int) ApiServer.num(params.get("start"));
            int len = params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 20;
            ok(ex, new ArrayList<>(own.subList(Math.min(start, own.size()), Math.min(start + len, own.size()))));
            return true;
        }
        if (path.endsWith("/withdraw") && "POST".equals(method)) {
            Map<?, ?> req = (Map<?, ?>) Json.parse(String.valueOf(ex.getAttribute("body")));
            long amount = ApiServer.num(req.get("amountCent"));
            Map<String, Object> wallet = server.part(PayEndpoints.class).walletRow(userId);
            String account = ApiServer.str(req.get("account"));
            String name = ApiServer.str(req.get("realName"));
            if (wallet == null || amount <= 0 || amount > ApiServer.num(wallet.get("balanceCent"))
                    || account == null || account.isEmpty() || name == null || name.isEmpty()) {
                Map<String, Object> r = ApiServer.ok();
                r.put("msg", "withdrawal refused");
                r.put("data", null);
                ApiServer.json(ex, 200, r);
                return true;
            }
            wallet.put("balanceCent", ApiServer.num(wallet.get("balanceCent")) - amount);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", records().size() + 1);
            record.put("userId", userId);
            record.put("status", 1);
            record.put("title", "Withdrawal");
            record.put("createdTime", System.currentTimeMillis());
            record.put("amountCent", amount);
            record.put("addition", false);
            record.put("account", account);
            records().add(0, record);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", record.get("id"));
            ok(ex, answer);
            return true;
        }
        return false;
    }

    /** The points page: the user's points (pay.json's wallet), or a note when the token names no session. */
    private static void pointsPage(HttpExchange ex, Map<String, Object> user, ApiServer server) throws IOException {
        Map<String, Object> wallet = user == null ? null : server.part(PayEndpoints.class).walletRow(ApiServer.num(user.get("id")));
        String html = user == null ? "<p>not signed in</p>"
                : "<h1>我的积分</h1><p id=\"points\">" + (wallet == null ? 0 : ApiServer.num(wallet.get("points"))) + "</p>";
        byte[] page = ("<html><body>" + html + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(user == null ? 401 : 200, page.length);
        ex.getResponseBody().write(page);
        ex.close();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> records() {
        return (List<Map<String, Object>>) (List<?>) data.get("scholarships");
    }

    private static void ok(HttpExchange ex, Object body) throws IOException {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        ApiServer.json(ex, 200, r);
    }
}
