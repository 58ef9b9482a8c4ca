package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Server stand-in, part "search" (the question search service), from stubs/server/search.json.
 * <ul>
 * <li>GET /android/vallenix-question-search/question?coursePrefix=&amp;q=&amp;offset=&amp;length=: the
 * course's questions whose stem holds the words of q (case ignored), in the data's order, a page of
 * them; each match marked with &lt;em&gt;...&lt;/em&gt; in stemSnippet; total is the count of all matches.</li>
 * <li>GET /android/picSearch/searchStatus?courseSetPrefix=: whether searching by photo is open for
 * the course ([{"status": true|false}]).</li>
 * <li>GET /android/vallenix-question-search/log/{id}: a click on a result, kept with the requests.</li>
 * </ul>
 */
final class SearchEndpoints implements ApiServer.Endpoints {
    private static final String SEARCH = "/android/vallenix-question-search/";

    private final Map<String, Object> data;

    SearchEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("search.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals(SEARCH + "question") && "GET".equals(method)) {
            String course = params.get("coursePrefix");
            String q = params.get("q") == null ? "" : params.get("q").trim();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> question : (List<Map<String, Object>>) data.get("questions")) {
                String stem = ApiServer.str(question.get("stem"));
                if (!q.isEmpty() && question.get("course").equals(course) && stem.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                    Map<String, Object> hit = new LinkedHashMap<>(question);
                    hit.remove("course");
                    hit.remove("stem");
                    hit.put("stemSnippet", mark(stem, q));
                    found.add(hit);
                }
            }
            int offset = params.get("offset") == null ? 0 : (int) ApiServer.num(params.get("offset"));
            int length = params.get("length") == null ? 20 : (int) ApiServer.num(params.get("length"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", found.subList(Math.min(offset, found.size()), Math.min(offset + length, found.size())));
            Map<String, Object> r = ApiServer.ok();
            r.put("data", page);
            r.put("total", (long) found.size());
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (path.equals("/android/picSearch/searchStatus") && "GET".equals(method)) {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("status", ((List<Object>) data.get("picSearchCourses")).contains(params.get("courseSetPrefix")));
            List<Object> list = new ArrayList<>();
            list.add(status);
            Map<String, Object> r = ApiServer.ok();
            r.put("data", list);
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (path.startsWith(SEARCH + "log/") && "GET".equals(method)) {
            ApiServer.json(ex, 200, ApiServer.ok());
            return true;
        }
        return false;
    }

    /** The text with each occurrence of the words (case ignored) in &lt;em&gt;. */
    private static String mark(String text, String words) {
        StringBuilder out = new StringBuilder();
        String lower = text.toLowerCase(Locale.ROOT);
        String key = words.toLowerCase(Locale.ROOT);
        int from = 0;
        for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, from)) {
            out.append(text, from, at).append("<em>").append(text, at, at + key.length()).append("</em>");
            from = at + key.length();
        }
        return out.append(text.substring(from)).toString();
    }
}
