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
 * {@code {"code": 1, "data": ...}} envelope; no session is 401. Then a book's own endpoints (book/get?bookId,
 * book/get-by-pageid?pageType&pageId: the book whose pen pages hold that page; book/pdf?bookId: its printed pages,
 * a PDF of pageCount blank A4 pages made here), and its points: POST book/point/v3 (a JSON list of points) stores
 * them for the user and answers each page's count; book/point/get-by-page-limit?bookId&pageNum&startIdx&limit gives
 * back those of one page of the book; user/book/page/list?bookId&startPageNum&limit the pages of the book the
 * user wrote on, the latest last.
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
        if (handleBook(ex, method, String.join("/", seg), params, user)
                || handleWrittenPages(ex, method, String.join("/", seg), params, user)) {
            return true;
        }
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

    /** The points the users sent: user id, then the points in the order they came. */
    private final Map<Long, List<Map<String, Object>>> points = new java.util.concurrent.ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private boolean handleBook(HttpExchange ex, String method, String path, Map<String, String> params,
                               Map<String, Object> user) throws IOException {
        if (!path.startsWith("tiku-smart-pen-app/book/")) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long userId = ApiServer.num(user.get("id"));
        Map<String, Object> r = ApiServer.ok();
        switch (path.substring("tiku-smart-pen-app/book/".length())) {
            case "get":
                r.put("data", book(userId, b -> ApiServer.num(b.get("id")) == ApiServer.num(params.get("bookId"))));
                break;
            case "get-by-pageid":
                long pageId = ApiServer.num(params.get("pageId"));
                r.put("data", book(userId, b -> ApiServer.num(b.get("paperType")) == ApiServer.num(params.get("pageType"))
                        && pageId >= ApiServer.num(b.get("startSmartpenPageId"))
                        && pageId < ApiServer.num(b.get("startSmartpenPageId")) + ApiServer.num(b.get("pageCount"))));
                break;
            case "pdf":
                Map<String, Object> book = book(userId, b -> ApiServer.num(b.get("id")) == ApiServer.num(params.get("bookId")));
                if (book == null) {
                    ApiServer.json(ex, 404, ApiServer.error(404, "no such book"));
                    return true;
                }
                byte[] pdf = pdf((int) ApiServer.num(book.get("pageCount")));
                ex.getResponseHeaders().add("Content-Type", "application/pdf");
                ex.sendResponseHeaders(200, pdf.length);
                ex.getResponseBody().write(pdf);
                return true;
            case "point/v3":
                List<Map<String, Object>> mine = points.computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
                Map<Long, Integer> counts = new java.util.TreeMap<>();
                for (Object o : (List<Object>) Json.parse((String) ex.getAttribute("body"))) {
                    mine.add((Map<String, Object>) o);
                    counts.put(ApiServer.num(((Map<String, Object>) o).get("pageId")), 0);
                }
                List<Object> answer = new ArrayList<>();
                for (Long page : counts.keySet()) {
                    int count = 0;
                    for (Map<String, Object> p : mine) {
                        count += ApiServer.num(p.get("pageId")) == page ? 1 : 0;
                    }
                    Map<String, Object> item = new java.util.LinkedHashMap<>();
                    item.put("pageId", page);
                    item.put("count", count);
                    answer.add(item);
                }
                r.put("data", answer);
                break;
            case "point/get-by-page-limit":
                Map<String, Object> of = book(userId, b -> ApiServer.num(b.get("id")) == ApiServer.num(params.get("bookId")));
                List<Object> page = new ArrayList<>();
                if (of != null) {
                    long wanted = ApiServer.num(of.get("startSmartpenPageId")) + ApiServer.num(params.get("pageNum"));
                    long skip = ApiServer.num(params.get("startIdx"));
                    long limit = params.containsKey("limit") ? ApiServer.num(params.get("limit")) : 100;
                    for (Map<String, Object> p : points.getOrDefault(userId, new ArrayList<>())) {
                        if (ApiServer.num(p.get("pageId")) == wanted
                                && ApiServer.num(p.get("paperType")) == ApiServer.num(of.get("paperType"))
                                && skip-- <= 0 && page.size() < limit) {
                            page.add(p);
                        }
                    }
                }
                r.put("data", page);
                break;
            default:
                return false;
        }
        ApiServer.json(ex, 200, r);
        return true;
    }

    /** The user's first book that matches, with where its PDF is, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> book(long userId, java.util.function.Predicate<Map<String, Object>> match) {
        for (Map<String, Object> book : (List<Map<String, Object>>) data.get("books")) {
            if (ApiServer.num(book.get("userId")) == userId && match.test(book)) {
                Map<String, Object> b = new java.util.LinkedHashMap<>(book);
                b.put("pdfUrl", "/tiku-smart-pen-app/book/pdf?bookId=" + ApiServer.num(book.get("id")));
                return b;
            }
        }
        return null;
    }

    /** A PDF of blank A4 pages. */
    private static byte[] pdf(int pageCount) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            kids.append(3 + i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >>");
        for (int i = 0; i < pageCount; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /**
     * GET user/book/page/list?bookId&startPageNum&limit: the pages of the user's book that hold points
     * the user sent (pageNum from startPageNum, at most limit), the one written last at the end.
     */
    private boolean handleWrittenPages(HttpExchange ex, String method, String path, Map<String, String> params,
                                       Map<String, Object> user) throws IOException {
        if (!path.equals("tiku-smart-pen-app/user/book/page/list") || !"GET".equals(method)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long userId = ApiServer.num(user.get("id"));
        Map<String, Object> of = book(userId, b -> ApiServer.num(b.get("id")) == ApiServer.num(params.get("bookId")));
        java.util.LinkedHashSet<Long> written = new java.util.LinkedHashSet<>();
        if (of != null) {
            long first = ApiServer.num(of.get("startSmartpenPageId"));
            for (Map<String, Object> p : points.getOrDefault(userId, new ArrayList<>())) {
                long pageNum = ApiServer.num(p.get("pageId")) - first;
                if (ApiServer.num(p.get("paperType")) == ApiServer.num(of.get("paperType"))
                        && pageNum >= ApiServer.num(params.get("startPageNum"))
                        && pageNum < ApiServer.num(of.get("pageCount"))) {
                    written.remove(pageNum);
                    written.add(pageNum);
                }
            }
        }
        long limit = params.containsKey("limit") ? ApiServer.num(params.get("limit")) : 100;
        List<Object> pages = new ArrayList<>();
        for (long pageNum : written) {
            if (pages.size() < limit) {
                Map<String, Object> item = new java.util.LinkedHashMap<>();
                item.put("pageNum", pageNum);
                pages.add(item);
            }
        }
        Map<String, Object> r = ApiServer.ok();
        r.put("data", pages);
        ApiServer.json(ex, 200, r);
        return true;
    }
}
