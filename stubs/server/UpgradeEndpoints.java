package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in, part "upgrade" (the app's update check), from stubs/server/upgrade.json.
 * <ul>
 * <li>GET /versions?app={courseSet}: the newest client of that course set (versionId, currentVersion,
 * minVersion, warnVersion, url, changeLog), its download url on this server; no app gives 400, an
 * unknown one 404.</li>
 * </ul>
 */
final class UpgradeEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> versions;

    @SuppressWarnings("unchecked")
    UpgradeEndpoints(ApiServer server) throws IOException {
        this.versions = (Map<String, Object>) server.partData("upgrade.json").get("versions");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 1 || !seg[0].equals("versions") || !"GET".equals(method)) {
            return false;
        }
        String app = params.get("app");
        if (app == null) {
            ApiServer.json(ex, 400, ApiServer.error(400, "no app"));
            return true;
        }
        Map<String, Object> info = (Map<String, Object>) versions.get(app);
        if (info == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such app: " + app));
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
