package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "e-book comments", from stubs/server/ebookcomment.json: the comments on an
 * e-book (latest first, page by page), the user's own comment on one, and adding one (a score and
 * its text; a user's later comment on the same book replaces the earlier).
 */
final class EBookCommentEndpoints implements ApiServer.Endpoints {

    private static final String PREFIX = "/android/v3/user_ebook_comment/";

    private final Map<String, Object> data;

    EBookCommentEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("ebookcomment.json");
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (!path.startsWith(PREFIX)) {
            return false;
        }
        long bookId = ApiServer.num(params.get("ebook_content_id"));
        if (path.equals(PREFIX + "list") && "GET".equals(method)) {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> comment : comments()) {
                if (ApiServer.num(comment.get("ebookId")) == bookId) {
                    found.add(comment);
                }
            }
            int start = (int) ApiServer.num(params.get("start"));
            int len = params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 20;
            ok(ex, new ArrayList<>(found.subList(Math.min(start, found.size()), Math.min(start + len, found.size()))));
            return true;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long uid = ApiServer.num(user.get("id"));
        if (path.equals(PREFIX + "my") && "GET".equals(method)) {
            ok(ex, own(uid, bookId));
            return true;
        }
        if (path.equals(PREFIX + "add") && "POST".equals(method)) {
            String text = params.get("comment");
            int score = (int) ApiServer.num(params.get("score"));
            if (text == null || text.trim().isEmpty() || score < 1 || score > 5) {
                ApiServer.json(ex, 200, ApiServer.error(400, "a comment needs its text and a score of 1 to 5"));
                return true;
            }
            comments().remove(own(uid, bookId));
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("userId", uid);
            comment.put("ebookId", bookId);
            comment.put("comment", text.trim());
            comment.put("score", score);
            comment.put("createdTime", System.currentTimeMillis());
            comments().add(0, comment);
            ok(ex, true);
            return true;
        }
        return false;
    }

    private Map<String, Object> own(long uid, long bookId) {
        for (Map<String, Object> comment : comments()) {
            if (ApiServer.num(comment.get("userId")) == uid && ApiServer.num(comment.get("ebookId")) == bookId) {
                return comment;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> comments() {
        return (List<Map<String, Object>>) (List<?>) data.get("comments");
    }

    private static void ok(HttpExchange ex, Object body) throws IOException {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        ApiServer.json(ex, 200, r);
    }
}
