package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Server stand-in, part "search" (the question search service), from stubs/server/search.json.
 * The questions searched are those the question part serves (question.json; essay.json's for shenlun),
 * with their sources here.
 * <ul>
 * <li>GET /android/vallenix-question-search/question?coursePrefix=&amp;q=&amp;offset=&amp;length=: the
 * course's questions whose text holds the words of q (case ignored), in the data's order, a page of
 * them; each match marked with &lt;em&gt;...&lt;/em&gt; in stemSnippet; total is the count of all matches.</li>
 * <li>GET /android/vallenix-question-search/paper?q=&amp;offset=&amp;length=: the same for the essay papers
 * (essay.json) whose names hold q, each as paperId, paperNameSnippet (marked) and hasVideo.</li>
 * <li>GET /android/picSearch/searchStatus?courseSetPrefix=: whether searching by photo is open for
 * the course ([{"status": true|false}]).</li>
 * <li>POST /android/picSearch/search {"coursePrefix", "image" (base64)}: stands in for the photo
 * recognition service (which reads the question off the picture): it takes the picture's mean colour
 * and answers the course's questions whose picture has that colour (within 24 per channel).</li>
 * <li>POST /android/picSearch/feedback (multipart: coursePrefix, requestId, content, source, others,
 * files): feedback on a photo search, kept with the requests; 400 without requestId or picture.</li>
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
        boolean papers = path.equals(SEARCH + "paper");
        if ((papers || path.equals(SEARCH + "question")) && "GET".equals(method)) {
            String course = params.get("coursePrefix");
            String q = params.get("q") == null ? "" : params.get("q").trim();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> question : papers ? server.part(EssayEndpoints.class).papers()
                    : "shenlun".equals(course) ? server.part(EssayEndpoints.class).questions()
                    : server.part(QuestionEndpoints.class).courseQuestions(course)) {
                String stem = ApiServer.str(question.get(papers ? "name" : "content"));
                if (!q.isEmpty() && stem.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                    found.add(papers ? Map.of("paperId", question.get("id"), "paperNameSnippet", mark(stem, q),
                            "hasVideo", question.get("hasVideo")) : hit(question, mark(stem, q)));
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
        if (path.equals("/android/picSearch/search") && "POST".equals(method)) {
            Map<String, Object> request = (Map<String, Object>) Json.parse((String) ex.getAttribute("body"));
            int[] mean = meanColour(Base64.getDecoder().decode(ApiServer.str(request.get("image"))));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> question : server.part(QuestionEndpoints.class).courseQuestions(ApiServer.str(request.get("coursePrefix")))) {
                Object colour = source(question).get("pictureColor");
                if (mean != null && colour != null && close(mean, Integer.parseInt(ApiServer.str(colour).substring(1), 16))) {
                    found.add(hit(question, ApiServer.str(question.get("content"))));
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", found);
            Map<String, Object> r = ApiServer.ok();
            r.put("data", page);
            r.put("total", (long) found.size());
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (path.equals("/android/picSearch/feedback") && "POST".equals(method)) {
            String body = (String) ex.getAttribute("body");
            boolean complete = body.contains("name=\"requestId\"") && body.contains("name=\"files\"");
            ApiServer.json(ex, complete ? 200 : 400, complete ? ApiServer.ok() : ApiServer.error(400, "requestId and a picture are needed"));
            return true;
        }
        if (path.startsWith(SEARCH + "log/") && "GET".equals(method)) {
            ApiServer.json(ex, 200, ApiServer.ok());
            return true;
        }
        return false;
    }

    /** A found question as the search answers it, with its source (and picture colour) from search.json. */
    private Map<String, Object> hit(Map<String, Object> question, String stemSnippet) {
        long id = ApiServer.num(question.containsKey("id") ? question.get("id") : question.get("questionId"));
        Map<String, Object> hit = new LinkedHashMap<>();
        hit.put("questionId", id);
        hit.put("materialId", ApiServer.num(question.get("materialId")));
        hit.put("type", question.get("type"));
        hit.put("source", question.containsKey("source") ? question.get("source") : source(question).get("source"));
        hit.put("stemSnippet", stemSnippet);
        hit.put("logUrl", SEARCH + "log/" + id);
        return hit;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> source(Map<String, Object> question) {
        for (Map<String, Object> s : (List<Map<String, Object>>) data.get("sources")) {
            if (ApiServer.num(s.get("questionId")) == ApiServer.num(question.get("id"))) {
                return s;
            }
        }
        return new LinkedHashMap<>();
    }

    /** The mean red, green and blue of a picture (PNG or JPEG), or null when it is no picture. */
    private static int[] meanColour(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            return null;
        }
        long r = 0;
        long g = 0;
        long b = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xFF;
                g += (rgb >> 8) & 0xFF;
                b += rgb & 0xFF;
            }
        }
        long n = (long) image.getWidth() * image.getHeight();
        return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    private static boolean close(int[] mean, int rgb) {
        return Math.abs(mean[0] - ((rgb >> 16) & 0xFF)) <= 24 && Math.abs(mean[1] - ((rgb >> 8) & 0xFF)) <= 24
                && Math.abs(mean[2] - (rgb & 0xFF)) <= 24;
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
