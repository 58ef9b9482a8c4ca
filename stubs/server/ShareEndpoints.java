package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in, part "share" (what a report, question, rank or lottery award share says), from
 * stubs/server/share.json.
 * <ul>
 * <li>GET .../report/share/info?type=T[&amp;id=N][&amp;awardId=N]: the share info of that kind (texts
 * of the kind, or of "lottery" when an awardId is sent), a sharedId made of the kind and the id,
 * and the thumb and jump urls of that sharedId on this server; an unknown kind gives 404.</li>
 * </ul>
 * Each share asked for is kept, so the same kind and id give the same sharedId.
 */
final class ShareEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> kinds;
    private final Map<String, Map<String, Object>> shared = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    ShareEndpoints(ApiServer server) throws IOException {
        this.kinds = (Map<String, Object>) server.partData("share.json").get("kinds");
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        int n = seg.length;
        if (!"GET".equals(method) || n < 3 || !seg[n - 3].equals("report") || !seg[n - 2].equals("share")
                || !seg[n - 1].equals("info")) {
            return false;
        }
        String type = params.get("type");
        String awardId = params.get("awardId");
        Map<String, Object> kind = (Map<String, Object>) kinds.get(awardId != null ? "lottery" : String.valueOf(type));
        if (kind == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no share of type " + type));
            return true;
        }
        String sharedId = (awardId != null ? "award" + awardId : "t" + type) + "-" + (params.get("id") != null ? params.get("id") : "0");
        Map<String, Object> info = shared.get(sharedId);
        if (info == null) {
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            info = new LinkedHashMap<>(kind);
            info.put("sharedId", sharedId);
            info.put("thumbUrl", host + "/img/share/" + sharedId + ".png");
            info.put("imageUrl", host + "/img/share/" + sharedId + ".png");
            info.put("jumpUrl", host + "/share/" + sharedId);
            shared.put(sharedId, info);
        }
        ApiServer.json(ex, 200, info);
        return true;
    }
}
