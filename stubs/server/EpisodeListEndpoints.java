package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, episode-list part (awards, member lectures, interview-training lectures), served
 * from stubs/server/episodelist.json and from what the app sent.
 * <ul>
 * <li>GET /android/{courseSet}/lottery-cards/result: the scratch-card awards and postcard packages of
 * the user (a guest's are those under "guest"): {awardCards [id, type, imageCompressedUrl, url, applied],
 * postCardPackages [name, cards [lotteryCardType, lotteryCardAwardId, imageUrl, imageCompressedUrl,
 * count]]}; image paths are made absolute on this server.</li>
 * </ul>
 */
final class EpisodeListEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    EpisodeListEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("episodelist.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if ("GET".equals(method) && seg.length == 4 && seg[0].equals("android") && seg[2].equals("lottery-cards")
                && seg[3].equals("result")) {
            ApiServer.json(ex, 200, lotteryResult(ex, user));
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lotteryResult(HttpExchange ex, Map<String, Object> user) {
        Map<String, Object> all = (Map<String, Object>) data.get("lotteryResults");
        Object mine = all.get(user == null ? "guest" : ApiServer.str(user.get("id")));
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        Map<String, Object> r = new LinkedHashMap<>();
        List<Object> awards = new ArrayList<>();
        List<Object> packages = new ArrayList<>();
        if (mine instanceof Map) {
            for (Object o : (List<Object>) ((Map<String, Object>) mine).get("awardCards")) {
                awards.add(absolute((Map<String, Object>) o, host));
            }
            for (Object o : (List<Object>) ((Map<String, Object>) mine).get("postCardPackages")) {
                Map<String, Object> pack = new LinkedHashMap<>((Map<String, Object>) o);
                List<Object> cards = new ArrayList<>();
                for (Object c : (List<Object>) pack.get("cards")) {
                    cards.add(absolute((Map<String, Object>) c, host));
                }
                pack.put("cards", cards);
                packages.add(pack);
            }
        }
        r.put("awardCards", awards);
        r.put("postCardPackages", packages);
        return r;
    }

    private static Map<String, Object> absolute(Map<String, Object> item, String host) {
        Map<String, Object> r = new LinkedHashMap<>(item);
        for (String key : new String[]{"imageUrl", "imageCompressedUrl"}) {
            String url = ApiServer.str(r.get(key));
            if (url != null && url.startsWith("/")) {
                r.put(key, host + url);
            }
        }
        return r;
    }
}
