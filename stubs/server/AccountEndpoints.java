package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in, part "account" (what the login steps ask), from stubs/server/account.json and
 * from what the app sent.
 * <ul>
 * <li>GET /android/v1/assistant/info?channel=&amp;poserId=&amp;width=&amp;height=: the assistant of the
 * channel (wechatId, contentV1 {assistantTip, picUrl, picWidth, picHeight}), the picture scaled to the
 * width asked; an unknown channel 404.</li>
 * <li>POST /android/v1/assistant/userAction?actionCode=0|1: the user copied the WeChat id (0) or
 * opened WeChat (1), kept with the requests the server received; other codes 400.</li>
 * <li>HEAD /android/users/phone/check?phone=: 204 when the number has an account, 404 when it is free.</li>
 * <li>POST /android/users/phone/verification info=(phone:time, encrypted with the app's key)&amp;type=register|retrieve:
 * a new six-digit code for the number, sent by text message ({@link ApiServer#sms()}); 409 when a
 * registration's number is taken, 404 when a retrieval's number has no account, 412 when a code was sent
 * to it less than a minute ago, 400 when info can't be read.</li>
 * <li>POST /android/users/register?phone=&amp;password=(encrypted)&amp;verification=: a new account for the
 * number when the code is the last one sent to it (401 if not, 408 after ten minutes, 409 when the number
 * is taken); answers the user in the app's envelope and logs it in.</li>
 * <li>POST /android/users/password/retrieve email= | phone=&amp;verification=: for an e-mail, a reset mail
 * (kept like a text message); for a phone, checks the last code sent to it (404 no account, 401 wrong
 * code, 408 after ten minutes).</li>
 * <li>POST /android/users/password/reset phone=&amp;password=(encrypted)&amp;verification=: the account's
 * new password, under the same checks; the code is used up.</li>
 * <li>HEAD /android/users/phone/verification?phone=&amp;verification=: 200 when it is the last code sent to
 * the number (401 wrong, 408 after ten minutes).</li>
 * <li>POST /android/users/phone/reset phone=&amp;verification=: the signed-in user's number becomes the
 * new one when the code sent to it checks out (401 wrong code, 408 expired, 409 the number has an
 * account, 400 no number); the code is used up.</li>
 * <li>POST /android/users/destroy: the signed-in user's account is deleted and its sessions end (401
 * without one).</li>
 * </ul>
 */
final class AccountEndpoints implements ApiServer.Endpoints {

    private static final String ASSISTANT = "/android/v1/assistant/";

    private static final long RESEND_MS = 60_000;
    private static final long CODE_VALID_MS = 600_000;

    private final Map<String, Object> data;
    /** The last code sent to each number, and when. */
    private final Map<String, Object[]> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    AccountEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("account.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals("/android/users/phone/check") && "HEAD".equals(method)) {
            ApiServer.empty(ex, account(server, params.get("phone")) != null ? 204 : 404);
            return true;
        }
        if (path.equals("/android/users/phone/verification") && "POST".equals(method)) {
            sendCode(server, ex, params);
            return true;
        }
        if (path.equals("/android/users/register") && "POST".equals(method)) {
            register(server, ex, params);
            return true;
        }
        if (path.equals("/android/users/phone/verification") && "HEAD".equals(method)) {
            ApiServer.empty(ex, sentCode(params.get("phone"), params.get("verification")));
            return true;
        }
        if (path.equals("/android/users/phone/reset") && "POST".equals(method)) {
            String phone = params.get("phone");
            int status = user == null ? 401 : phone == null || phone.isEmpty() ? 400
                    : account(server, phone) != null ? 409 : sentCode(phone, params.get("verification"));
            if (status == 200) {
                codes.remove(phone);
                user.put("phone", phone);
                ApiServer.json(ex, 200, ApiServer.ok());
            } else {
                ApiServer.json(ex, status, ApiServer.error(status, "phone not changed"));
            }
            return true;
        }
        if (path.equals("/android/users/destroy") && "POST".equals(method)) {
            // the signed-in user's account goes, and with it every session it had
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                server.users().removeIf(u -> ApiServer.num(u.get("id")) == ApiServer.num(user.get("id")));
                server.closeSessions(user);
                ApiServer.json(ex, 200, ApiServer.ok());
            }
            return true;
        }
        if (path.equals("/android/users/password/retrieve") && "POST".equals(method)) {
            retrieve(server, ex, params);
            return true;
        }
        if (path.equals("/android/users/password/reset") && "POST".equals(method) && params.containsKey("verification")) {
            resetPassword(server, ex, params);
            return true;
        }
        if (path.equals(ASSISTANT + "info") && "GET".equals(method)) {
            for (Map<String, Object> a : (List<Map<String, Object>>) data.get("assistants")) {
                if (String.valueOf(a.get("channel")).equals(params.get("channel"))) {
                    long width = params.get("width") == null ? 0 : ApiServer.num(params.get("width"));
                    long picWidth = ApiServer.num(a.get("picWidth"));
                    long picHeight = ApiServer.num(a.get("picHeight"));
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("assistantTip", a.get("assistantTip"));
                    content.put("picUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + a.get("picUrl"));
                    content.put("picWidth", width > 0 ? width : picWidth);
                    content.put("picHeight", width > 0 ? picHeight * width / picWidth : picHeight);
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("wechatId", a.get("wechatId"));
                    info.put("contentV1", content);
                    ApiServer.json(ex, 200, success(info));
                    return true;
                }
            }
            ApiServer.json(ex, 404, ApiServer.error(404, "no assistant for channel " + params.get("channel")));
            return true;
        }
        if (path.equals(ASSISTANT + "userAction") && "POST".equals(method)) {
            long code = params.get("actionCode") == null ? -1 : ApiServer.num(params.get("actionCode"));
            if (code != 0 && code != 1) {
                ApiServer.json(ex, 400, ApiServer.error(400, "unknown action"));
                return true;
            }
            ApiServer.json(ex, 200, success(true));
            return true;
        }
        return false;
    }

    private void sendCode(ApiServer server, HttpExchange ex, Map<String, String> params) throws IOException {
        String info = server.decrypt(params.get("info"));
        String phone = info == null ? null : info.split(":")[0];
        if (phone == null || !phone.matches("1\\d{10}")) {
            ApiServer.json(ex, 400, ApiServer.error(400, "unreadable info"));
            return;
        }
        boolean exists = account(server, phone) != null;
        boolean retrieve = "retrieve".equals(params.get("type"));
        if (!retrieve && exists) {
            ApiServer.json(ex, 409, ApiServer.error(409, "phone already registered"));
            return;
        }
        if (retrieve && !exists) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no account for phone"));
            return;
        }
        Object[] last = codes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - (Long) last[1] < RESEND_MS) {
            ApiServer.json(ex, 412, ApiServer.error(412, "too many requests"));
            return;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Object[]{code, now});
        server.sendSms(phone, "Your verification code is " + code);
        ApiServer.json(ex, 200, new LinkedHashMap<>());
    }

    private void register(ApiServer server, HttpExchange ex, Map<String, String> params) throws IOException {
        String phone = params.get("phone");
        String password = server.decrypt(params.get("password"));
        Object[] sent = phone == null ? null : codes.get(phone);
        if (phone != null && account(server, phone) != null) {
            ApiServer.json(ex, 409, ApiServer.error(409, "phone already registered"));
        } else if (sent == null || !sent[0].equals(params.get("verification"))) {
            ApiServer.json(ex, 401, ApiServer.error(401, "wrong verification code"));
        } else if (System.currentTimeMillis() - (Long) sent[1] > CODE_VALID_MS) {
            ApiServer.json(ex, 408, ApiServer.error(408, "verification code expired"));
        } else if (password == null || password.isEmpty()) {
            ApiServer.json(ex, 400, ApiServer.error(400, "unreadable password"));
        } else {
            codes.remove(phone);
            long id = 1000;
            for (Map<String, Object> u : server.users()) {
                id = Math.max(id, ApiServer.num(u.get("id")));
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", id + 1);
            user.put("phone", phone);
            user.put("password", password);
            user.put("nickname", "");
            user.put("avatarUrl", "");
            user.put("answered", new LinkedHashMap<>());
            server.users().add(user);
            server.openSession(ex, user);
            ApiServer.json(ex, 200, success(ApiServer.publicUser(user)));
        }
    }

    private void retrieve(ApiServer server, HttpExchange ex, Map<String, String> params) throws IOException {
        String email = params.get("email");
        if (email != null) {
            for (Map<String, Object> u : server.users()) {
                if (email.equalsIgnoreCase(ApiServer.str(u.get("email")))) {
                    server.sendSms(email, "Reset your password with the link in this mail");
                    ApiServer.json(ex, 200, ApiServer.ok());
                    return;
                }
            }
            ApiServer.json(ex, 404, ApiServer.error(404, "no account for e-mail"));
            return;
        }
        int status = checkCode(server, params.get("phone"), params.get("verification"));
        ApiServer.json(ex, status, status == 200 ? ApiServer.ok() : ApiServer.error(status, "verification failed"));
    }

    private void resetPassword(ApiServer server, HttpExchange ex, Map<String, String> params) throws IOException {
        String phone = params.get("phone");
        int status = checkCode(server, phone, params.get("verification"));
        String password = server.decrypt(params.get("password"));
        if (status == 200 && (password == null || password.isEmpty())) {
            status = 400;
        }
        if (status != 200) {
            ApiServer.json(ex, status, ApiServer.error(status, "reset failed"));
            return;
        }
        codes.remove(phone);
        account(server, phone).put("password", password);
        ApiServer.json(ex, 200, ApiServer.ok());
    }

    /** 200 when the code is the last one sent to the number's account; 404 no account, 401 wrong, 408 expired. */
    private int checkCode(ApiServer server, String phone, String code) {
        return account(server, phone) == null ? 404 : sentCode(phone, code);
    }

    /** 200 when the code is the last one sent to the number; 401 wrong, 408 expired. */
    private int sentCode(String phone, String code) {
        Object[] sent = phone == null ? null : codes.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            return 401;
        } else if (System.currentTimeMillis() - (Long) sent[1] > CODE_VALID_MS) {
            return 408;
        }
        return 200;
    }

    private static Map<String, Object> account(ApiServer server, String phone) {
        for (Map<String, Object> u : server.users()) {
            if (phone != null && phone.equals(ApiServer.str(u.get("phone")))) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
