package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "commerce" (assistant group, sale centre, wallet, addresses): answers
 * computed from stubs/server/commerce.json and from what the app sent.
 */
final class CommerceEndpoints implements ApiServer.Endpoints {

    private static final String ASSISTANT = "/android/v1/assistant/group/";

    private final Map<String, Object> data;

    CommerceEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("commerce.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.startsWith(ASSISTANT) && "GET".equals(method)) {
            return assistant(ex, path.substring(ASSISTANT.length()), params);
        }
        // /android/{kePrefix}/lectures/{lectureId}/agreement: the url of the lecture's purchase agreement
        if (seg.length == 5 && seg[0].equals("android") && seg[2].equals("lectures") && seg[4].equals("agreement")
                && "GET".equals(method)) {
            for (Map<String, Object> a : list("agreements")) {
                if (seg[1].equals(a.get("kePrefix")) && String.valueOf(ApiServer.num(a.get("lectureId"))).equals(seg[3])) {
                    ApiServer.json(ex, 200, success(a.get("url")));
                    return true;
                }
            }
            ApiServer.json(ex, 404, ApiServer.error(404, "no agreement for this lecture"));
            return true;
        }
        // /my/addresses[/...]: the shipping addresses of the signed-in user
        if (seg.length >= 2 && seg[0].equals("my") && seg[1].equals("addresses")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            return addresses(ex, method, seg, params, ApiServer.num(user.get("id")));
        }
        return false;
    }

    /**
     * The user's own addresses: the list answers under "datas"; add stores a new one (answered with
     * its id), update changes one, setdefault and a default add or update make it the only default,
     * delete removes it, all for the rest of the server's life.
     */
    @SuppressWarnings("unchecked")
    private boolean addresses(HttpExchange ex, String method, String[] seg, Map<String, String> params, long userId)
            throws IOException {
        List<Object> all = (List<Object>) data.computeIfAbsent("addresses", k -> new ArrayList<>());
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> a : list("addresses")) {
            if (ApiServer.num(a.get("userId")) == userId) {
                own.add(a);
            }
        }
        if (seg.length == 2 && "GET".equals(method)) {
            Map<String, Object> body = ApiServer.ok();
            body.put("datas", own);
            ApiServer.json(ex, 200, body);
            return true;
        }
        if (seg.length == 3 && seg[2].equals("default") && "GET".equals(method)) {
            for (Map<String, Object> a : own) {
                if (Boolean.TRUE.equals(a.get("default"))) {
                    ApiServer.json(ex, 200, success(a));
                    return true;
                }
            }
            ApiServer.json(ex, 200, success(null));
            return true;
        }
        if (!"POST".equals(method)) {
            return false;
        }
        if (seg.length == 3 && seg[2].equals("add")) {
            long id = 0;
            for (Object a : all) {
                id = Math.max(id, ApiServer.num(((Map<?, ?>) a).get("id")));
            }
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("id", id + 1);
            address.put("userId", userId);
            address.put("default", false);
            fill(address, params, own);
            all.add(address);
            ApiServer.json(ex, 200, success(address));
            return true;
        }
        if (seg.length != 4) {
            return false;
        }
        Map<String, Object> address = null;
        for (Map<String, Object> a : own) {
            if (String.valueOf(ApiServer.num(a.get("id"))).equals(seg[2])) {
                address = a;
            }
        }
        if (address == null) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such address"));
            return true;
        }
        switch (seg[3]) {
            case "update":
                fill(address, params, own);
                ApiServer.json(ex, 200, success(true));
                return true;
            case "setdefault":
                params.put("default", "true");
                fill(address, params, own);
                ApiServer.json(ex, 200, success("ok"));
                return true;
            case "delete":
                all.remove(address);
                ApiServer.json(ex, 200, success(true));
                return true;
            default:
                return false;
        }
    }

    /** Takes the sent fields; a default address takes that mark from the user's others. */
    private static void fill(Map<String, Object> address, Map<String, String> params, List<Map<String, Object>> own) {
        for (String field : new String[]{"name", "phone", "province", "city", "county", "address"}) {
            if (params.containsKey(field)) {
                address.put(field, params.get(field));
            }
        }
        if (params.containsKey("default")) {
            boolean isDefault = Boolean.parseBoolean(params.get("default"));
            if (isDefault) {
                for (Map<String, Object> other : own) {
                    other.put("default", false);
                }
            }
            address.put("default", isDefault);
        }
    }

    private boolean assistant(HttpExchange ex, String call, Map<String, String> params) throws IOException {
        switch (call) {
            case "subjects":
                ApiServer.json(ex, 200, success(list("assistantSubjects")));
                return true;
            case "home": {
                long subjectId = ApiServer.num(params.get("subject_id"));
                for (Map<String, Object> home : list("assistantHomes")) {
                    if (ApiServer.num(home.get("subjectId")) == subjectId) {
                        Map<String, Object> row = new LinkedHashMap<>(home);
                        row.remove("subjectId");
                        ApiServer.json(ex, 200, success(row));
                        return true;
                    }
                }
                ApiServer.json(ex, 200, ApiServer.error(404, "no such subject"));
                return true;
            }
            case "provinces":
                ApiServer.json(ex, 200, success(list("assistantProvinces")));
                return true;
            case "link": {
                // The channel's join link, naming the poster and (when picked) the province.
                long channelId = ApiServer.num(params.get("channel_id"));
                for (Map<String, Object> channel : list("assistantChannels")) {
                    if (ApiServer.num(channel.get("channelId")) == channelId) {
                        String link = ApiServer.str(channel.get("link")) + "?poster_id=" + ApiServer.num(params.get("poster_id"));
                        if (params.get("province_id") != null) {
                            link += "&province_id=" + ApiServer.num(params.get("province_id"));
                        }
                        Map<String, Object> body = new LinkedHashMap<>();
                        body.put("link", link);
                        ApiServer.json(ex, 200, success(body));
                        return true;
                    }
                }
                ApiServer.json(ex, 200, ApiServer.error(404, "no such channel"));
                return true;
            }
            default:
                return false;
        }
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }

    @SuppressWarnings("unchecked")
    /** The user's own address of that id (an order's shipping address); null for none. */
    synchronized Map<String, Object> address(long userId, long addressId) {
        for (Map<String, Object> a : list("addresses")) {
            if (ApiServer.num(a.get("userId")) == userId && ApiServer.num(a.get("id")) == addressId) {
                return a;
            }
        }
        return null;
    }

    private List<Map<String, Object>> list(String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Object o = data.get(key);
        if (o instanceof List) {
            for (Object row : (List<Object>) o) {
                rows.add((Map<String, Object>) row);
            }
        }
        return rows;
    }
}
