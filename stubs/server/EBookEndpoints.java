package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "member e-books", from stubs/server/ebook.json: the categories, the e-books of
 * a category page by page, an e-book's detail with the address of its file, the file itself (a PDF of
 * stubs/server/ebooks/) and the books the user opened and may read (recorded, latest first). A book's detail and
 * file are for the members of the book's member types (stubs/server/vip.json memberStates, not
 * expired); anyone else is refused.
 */
final class EBookEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    private final Map<String, Object> vip;
    private final Path files;

    EBookEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("ebook.json");
        this.vip = server.partData("vip.json");
        this.files = server.dataDir().resolve("ebooks");
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (!path.startsWith("/android/v3/ebook/")) {
            return false;
        }
        if (path.equals("/android/v3/ebook/cat_items") && "GET".equals(method)) {
            ok(ex, data.get("categories"));
            return true;
        }
        if (path.equals("/android/v3/ebook/list_by_cat") && "GET".equals(method)) {
            List<Object> books = new ArrayList<>();
            for (Map<String, Object> book : books()) {
                if (ApiServer.num(book.get("categoryId")) == ApiServer.num(params.get("cat_id"))) {
                    books.add(summary(book));
                }
            }
            int start = (int) ApiServer.num(params.get("start"));
            int len = params.containsKey("len") ? (int) ApiServer.num(params.get("len")) : 20;
            ok(ex, new ArrayList<>(books.subList(Math.min(start, books.size()), Math.min(start + len, books.size()))));
            return true;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long uid = ApiServer.num(user.get("id"));
        if (path.equals("/android/v3/ebook/detail") && "GET".equals(method)) {
            Map<String, Object> book = book(ApiServer.num(params.get("id")));
            if (book == null || !readable(book, uid)) {
                ApiServer.json(ex, 200, ApiServer.error(book == null ? 404 : 403, book == null ? "no such e-book" : "for members only"));
                return true;
            }
            Map<String, Object> row = summary(book);
            row.put("eBookUrl", server.baseUrl() + "/android/v3/ebook/file/" + book.get("id"));
            ok(ex, row);
            return true;
        }
        if (seg.length == 5 && seg[3].equals("file") && "GET".equals(method)) {
            Map<String, Object> book = book(ApiServer.num(seg[4]));
            if (book == null || !readable(book, uid)) {
                ApiServer.json(ex, book == null ? 404 : 403, ApiServer.error(book == null ? 404 : 403, "no file"));
                return true;
            }
            byte[] pdf = Files.readAllBytes(files.resolve(ApiServer.str(book.get("file"))));
            ex.getResponseHeaders().set("Content-Type", "application/pdf");
            ex.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(pdf);
            }
            return true;
        }
        if (path.equals("/android/v3/ebook/update/user_books") && "POST".equals(method)) {
            Map<String, Object> found = book(ApiServer.num(params.get("id")));
            // a book the user may not read goes on no shelf
            Map<String, Object> book = found != null && readable(found, uid) ? found : null;
            List<Object> records = (List<Object>) data.get("viewRecords");
            records.removeIf(r -> ApiServer.num(((Map<?, ?>) r).get("userId")) == uid
                    && book != null && ApiServer.num(((Map<?, ?>) r).get("ebookId")) == ApiServer.num(book.get("id")));
            if (book != null) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("userId", uid);
                record.put("ebookId", book.get("id"));
                record.put("time", System.currentTimeMillis());
                records.add(0, record);
            }
            ok(ex, book != null);
            return true;
        }
        if (path.equals("/android/v3/ebook/user_browser_ebook") && "GET".equals(method)) {
            List<Object> books = new ArrayList<>();
            for (Object o : (List<Object>) data.get("viewRecords")) {
                if (ApiServer.num(((Map<?, ?>) o).get("userId")) == uid) {
                    books.add(summary(book(ApiServer.num(((Map<?, ?>) o).get("ebookId")))));
                }
            }
            ok(ex, books);
            return true;
        }
        return false;
    }

    /** Whether the user holds, unexpired, one of the member types the book is for. */
    @SuppressWarnings("unchecked")
    private boolean readable(Map<String, Object> book, long uid) {
        for (Object o : (List<Object>) vip.get("memberStates")) {
            Map<String, Object> state = (Map<String, Object>) o;
            if (ApiServer.num(state.get("userId")) == uid && ApiServer.num(state.get("expireTime")) > System.currentTimeMillis()) {
                for (Object type : (List<Object>) book.get("memberTypes")) {
                    if (ApiServer.num(type) == ApiServer.num(state.get("memberType"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** A book as the lists show it: without its file and member types. */
    private static Map<String, Object> summary(Map<String, Object> book) {
        Map<String, Object> row = new LinkedHashMap<>(book);
        row.remove("file");
        row.remove("memberTypes");
        row.remove("categoryId");
        return row;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> books() {
        return (List<Map<String, Object>>) (List<?>) data.get("ebooks");
    }

    private Map<String, Object> book(long id) {
        for (Map<String, Object> book : books()) {
            if (ApiServer.num(book.get("id")) == id) {
                return book;
            }
        }
        return null;
    }

    private static void ok(HttpExchange ex, Object body) throws IOException {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        ApiServer.json(ex, 200, r);
    }
}
