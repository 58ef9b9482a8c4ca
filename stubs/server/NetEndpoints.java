package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in, part "net" (the older API layer), from stubs/server/net.json and from what the
 * app sent.
 * <ul>
 * <li>GET /android/{courseSet}/versions: the course set's latest client (versionId, currentVersion,
 * minVersion, warnVersion, url, changeLog), its download url on this server; the older layer sends
 * its client parameters (platform, version, ...) with every request, and one without them gets 400;
 * an unknown course set 404.</li>
 * </ul>
 */
final class NetEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    NetEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("net.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 3 || !seg[0].equals("android") || !seg[2].equals("versions") || !"GET".equals(method)) {
            return false;
        }
        if (params.get("platform") == null || params.get("version") == null) {
            ApiServer.json(ex, 400, ApiServer.error(400, "no client parameters"));
            return true;
        }
        Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) data.get("versions")).get(seg[1]);
        if (info == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such course set: " + seg[1]));
            return true;
        }
        Map<String, Object> answer = new LinkedHashMap<>(info);
        String url = ApiServer.str(info.get("url"));
        if (url != null && url.startsWith("/")) {
            answer.put("url", "http://" + ex.getRequestHeaders().getFirst("Host") + url);
        }
        ApiServer.json(ex, 200, answer);
        return true;
    }
}
