package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "smart pen books", from stubs/server/smartpen.json: GET
 * /tiku-smart-pen-app/user/book/list-by-time?type=&updateTime=&limit= lists the signed-in user's books
 * (of the type, every type for 0) changed after updateTime, oldest change first, at most limit, in the
 * {@code {"code": 1, "data": ...}} envelope; no session is 401.
 */
final class SmartpenEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    SmartpenEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("smartpen.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (!String.join("/", seg).equals("tiku-smart-pen-app/user/book/list-by-time") || !"GET".equals(method)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long type = ApiServer.num(params.get("type"));
        int limit = params.containsKey("limit") ? (int) ApiServer.num(params.get("limit")) : 20;
        List<Object> books = new ArrayList<>();
        for (Map<String, Object> book : (List<Map<String, Object>>) data.get("books")) {
            if (ApiServer.num(book.get("userId")) == ApiServer.num(user.get("id"))
                    && (type == 0 || ApiServer.num(book.get("type")) == type)
                    && ApiServer.num(book.get("updateTime")) > ApiServer.num(params.get("updateTime"))
                    && books.size() < limit) {
                books.add(book);
            }
        }
        Map<String, Object> r = ApiServer.ok();
        r.put("data", books);
        ApiServer.json(ex, 200, r);
        return true;
    }
}
