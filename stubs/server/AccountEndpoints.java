package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "account" (what the login steps ask), from stubs/server/account.json and
 * from what the app sent.
 * <ul>
 * <li>GET /android/v1/assistant/info?channel=&amp;poserId=&amp;width=&amp;height=: the assistant of the
 * channel (wechatId, contentV1 {assistantTip, picUrl, picWidth, picHeight}), the picture scaled to the
 * width asked; an unknown channel 404.</li>
 * <li>POST /android/v1/assistant/userAction?actionCode=0|1: the user copied the WeChat id (0) or
 * opened WeChat (1), kept with the requests the server received; other codes 400.</li>
 * </ul>
 */
final class AccountEndpoints implements ApiServer.Endpoints {

    private static final String ASSISTANT = "/android/v1/assistant/";

    private final Map<String, Object> data;

    AccountEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("account.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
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

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
