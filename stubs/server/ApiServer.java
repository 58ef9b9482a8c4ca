package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Server stand-in: stands in for the app's backend, which can't be had. A small HTTP server on
 * 127.0.0.1 serving the endpoints of the app's start (launch ad, login, user info, the home screen's
 * lecture reminder and discovery badge) from a data file (stubs/server/data.json), and each part's
 * endpoints (the *Endpoints classes). Answers are computed from the data and from what the app has
 * sent (sessions); every request is kept in {@link #received()}. An answer to a signed-in user carries
 * their personal cache version (the header {@link #CACHE_VERSION}, "lc=...;e=...;c=...;n=...": the time of their last
 * hand-in, of their last change of wrong questions, of their last favourite change and of their last note change).
 *
 * Run: {@code java server.ApiServer [port] [data.json]} (port 0 = a free port; prints the url).
 * Tests: {@code ApiServer s = ApiServer.start(0, Paths.get("stubs/server/data.json")); s.baseUrl()}.
 */
public final class ApiServer {
    public static final String SESSION_COOKIE = "sess";
    /** The header of the signed-in user's personal cache versions ("key=value;..."), which the app reads after each course api. */
    static final String CACHE_VERSION = com.vallenix.android.uni.util.CacheUtils.KEY_VERSION_PERSONAL;

    private final HttpServer http;
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> received = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> sms = Collections.synchronizedList(new ArrayList<>());
    private final PrivateKey privateKey;
    private final Path dataDir;
    /** Endpoints of further parts of the app, each in its own class and data file; tried in this order. */
    private final List<Endpoints> parts = new ArrayList<>();

    /** The endpoints of one part of the app: answers a request it knows and returns true, else false. */
    public interface Endpoints {
        boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                       Map<String, Object> user) throws IOException;
    }

    @SuppressWarnings("unchecked")
    private ApiServer(int port, Path dataFile) throws Exception {
        this.dataDir = dataFile.toAbsolutePath().getParent();
        this.data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        this.privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode((String) data.get("passwordPrivateKey"))));
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        this.http.createContext("/", this::handle);
        // the parts' endpoints (one line each: parts.add(new XxxEndpoints(this));)
        parts.add(new InterviewJamsEndpoints(this));
        parts.add(new CommerceEndpoints(this));
        parts.add(new NetworkTestEndpoints(this));
        parts.add(new InterviewEndpoints(this));
        parts.add(new InterviewQaEndpoints(this));
        parts.add(new NetEndpoints(this));
        parts.add(new MockexamEndpoints(this));
        parts.add(new LecturesEndpoints(this));
        parts.add(new CommunityEndpoints(this));
        parts.add(new ImEndpoints(this));
        parts.add(new ImChatEndpoints(this));
        parts.add(new SettingsEndpoints(this));
        parts.add(new EssayEndpoints(this));
        parts.add(new PracticeEndpoints(this));
        parts.add(new JingpinbanEndpoints(this));
        parts.add(new UpgradeEndpoints(this));
        parts.add(new AccountEndpoints(this));
        parts.add(new JamPositionEndpoints(this));
        parts.add(new WeekReportEndpoints(this));
        parts.add(new QuestionEndpoints(this));
        parts.add(new OfflineJingpinbanEndpoints(this));
        parts.add(new HomeEndpoints(this));
        parts.add(new CampEndpoints(this));
        parts.add(new PayEndpoints(this));
        parts.add(new WalletEndpoints(this));
        parts.add(new SearchEndpoints(this));
        parts.add(new PrimeManualEndpoints(this));
        parts.add(new EpisodeEndpoints(this));
        parts.add(new EBookEndpoints(this));
        parts.add(new EBookCommentEndpoints(this));
        parts.add(new BszxRoomEndpoints(this));
        parts.add(new CoRoomEndpoints(this));
        parts.add(new ZixiRoomEndpoints(this));
        parts.add(new ZixiPlaybackEndpoints(this));
        parts.add(new VideoEndpoints(this));
        parts.add(new ZixiEndpoints(this));
        parts.add(new UniEndpoints(this));
        parts.add(new ProfileEndpoints(this));
        parts.add(new VipEndpoints(this));
        parts.add(new One2OneEndpoints(this));
        parts.add(new EpisodeListEndpoints(this));
        parts.add(new UniAccountEndpoints(this));
        parts.add(new UniScreensEndpoints(this));
        parts.add(new ServantEndpoints(this));
        parts.add(new ReciteEndpoints(this));
        parts.add(new CampChallengeEndpoints(this));
        parts.add(new JpbTaskSearchEndpoints(this));
        parts.add(new OfflineHomeEndpoints(this));
        parts.add(new LockScreenEndpoints(this));
        parts.add(new XianxiaEndpoints(this));
        parts.add(new PapersEndpoints(this));
        parts.add(new CourseEndpoints(this));
        parts.add(new InterestEndpoints(this));
        parts.add(new QaEndpoints(this));
        parts.add(new UserInfoEndpoints(this));
        parts.add(new MijuanEndpoints(this));
        parts.add(new UniHomeEndpoints(this));
        parts.add(new PkEndpoints(this));
        parts.add(new PaperPdfEndpoints(this));
        parts.add(new SmartpenEndpoints(this));
        parts.add(new SmartpenExerciseEndpoints(this));
        parts.add(new JpbScreensEndpoints(this));
        parts.add(new ShareEndpoints(this));
        parts.add(new InterviewTrainingEndpoints(this));
        parts.add(new HomeMenuEndpoints(this));
        parts.add(new SolutionEndpoints(this));
    }

    public static ApiServer start(int port, Path dataFile) throws Exception {
        ApiServer server = new ApiServer(port, dataFile);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        ApiServer server = start(port, file);
        System.out.println("server stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** What the app has sent, oldest first: method, path, query, form and the session's user id. */
    public List<Map<String, Object>> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The text messages the server has sent (phone, text), oldest first. */
    public List<Map<String, Object>> sms() {
        synchronized (sms) {
            return new ArrayList<>(sms);
        }
    }

    /** Sends a text message: there is no phone network here, so it is kept for {@link #sms()}. */
    void sendSms(String phone, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("phone", phone);
        m.put("text", text);
        sms.add(m);
    }

    /** The accounts of the data file, the list itself (a registration adds to it). */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> users() {
        return (List<Map<String, Object>>) data.get("users");
    }

    /** Text that the app encrypted with its public key (RSA, PKCS#1, base64), or null when it is not. */
    String decrypt(String encrypted) {
        return decryptPassword(encrypted);
    }

    /** Logs the user in on this exchange: a new session, whose cookie goes with the answer. */
    void openSession(HttpExchange ex, Map<String, Object> user) {
        String sid = UUID.randomUUID().toString();
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("user", user);
        session.put("loginTime", System.currentTimeMillis());
        sessions.put(sid, session);
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/");
    }

    /** Ends every session of the user (its account was deleted). */
    void closeSessions(Map<String, Object> user) {
        sessions.values().removeIf(s -> s.get("user") == user);
    }

    /**
     * The user's personal cache version, sent with the answer: "lc", when they last handed in an exercise, "e", when their
     * wrong questions last changed, "c", when they last added or dropped a favourite, and "n", when they last added,
     * changed or deleted a note (a hand-in, a wrong question taken off, a favourite change or a note change sends it anew).
     */
    void cacheVersion(HttpExchange ex, Map<String, Object> user) {
        QuestionEndpoints questions = part(QuestionEndpoints.class);
        ex.getResponseHeaders().set(CACHE_VERSION, "lc=" + questions.lastCommit(num(user.get("id")))
                + ";e=" + questions.lastError(num(user.get("id")))
                + ";c=" + questions.lastCollect(num(user.get("id")))
                + ";" + com.vallenix.android.servant.data.CacheVersion.KEY_NOTE + "=" + questions.lastNote(num(user.get("id"))));
    }

    /** An answer with a status and no body (HEAD requests, 204). */
    static void empty(HttpExchange ex, int status) throws IOException {
        ex.sendResponseHeaders(status, -1);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] bytes = "POST".equals(method) || "PUT".equals(method) ? readBody(ex.getRequestBody()) : new byte[0];
            String body = new String(bytes, StandardCharsets.UTF_8);
            // the raw body, for the parts whose requests are no form (JSON), and its bytes (uploaded files)
            ex.setAttribute("body", body);
            ex.setAttribute("bytes", bytes);
            Map<String, String> form = "POST".equals(method) ? parseFormOrNone(body) : new LinkedHashMap<>();
            Map<String, Object> user = sessionUser(ex);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("method", method);
            record.put("path", path);
            record.put("query", query);
            record.put("form", form);
            record.put("userId", user == null ? null : user.get("id"));
            received.add(record);

            if (user != null) {
                cacheVersion(ex, user);
            }
            String[] seg = path.replaceAll("^/+|/+$", "").split("/");
            if (seg.length == 2 && seg[0].equals("img") && seg[1].endsWith(".png")) {
                image(ex, seg[1].substring(0, seg[1].length() - 4));
            } else if (seg.length == 4 && seg[0].equals("android") && seg[2].equals("launcher") && seg[3].equals("v2")) {
                json(ex, 200, launcher(seg[1], ex));
            } else if (path.equals("/android/users/loginV2") && "POST".equals(method)) {
                // LoginApi.passwordLogin: the parameters come as the query (@QueryMap), the answer is BaseRsp<User>.
                Map<String, String> params = new LinkedHashMap<>(form);
                params.putAll(query);
                login(ex, params, true);
            } else if (path.equals("/android/users/login") && "POST".equals(method)) {
                login(ex, form, false);
            } else if (path.equals("/android/users/logout") && "POST".equals(method)) {
                String sid = cookie(ex, SESSION_COOKIE);
                if (sid != null) {
                    sessions.remove(sid);
                }
                json(ex, 200, ok());
            } else if (path.equals("/android/users/info")) {
                if (user == null) {
                    json(ex, 401, error(401, "not logged in"));
                } else {
                    json(ex, 200, profile(user));
                }
            } else if (path.equals("/android/lectures/home")) {
                json(ex, 200, lectures());
            } else if (path.equals("/android/moments/feed")) {
                json(ex, 200, feed(user));
            } else if (!handledByPart(ex, method, seg, query, form, user)) {
                json(ex, 404, error(404, "no such endpoint: " + path));
            }
        } catch (Exception e) {
            json(ex, 500, error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private boolean handledByPart(HttpExchange ex, String method, String[] seg, Map<String, String> query,
                                  Map<String, String> form, Map<String, Object> user) throws IOException {
        Map<String, String> params = new LinkedHashMap<>(form);
        params.putAll(query);
        for (Endpoints part : parts) {
            if (part.handle(this, ex, method, seg, params, user)) {
                return true;
            }
        }
        return false;
    }

    /** The folder of the data files (a part may keep other files there). */
    Path dataDir() {
        return dataDir;
    }

    /** The registered part of that class, for a part that reads another's records. */
    <T extends Endpoints> T part(Class<T> type) {
        for (Endpoints part : parts) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        return null;
    }

    /** A part's data file (JSON) next to the main data file. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> partData(String fileName) throws IOException {
        return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataDir.resolve(fileName)), StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- endpoints

    /** Ads of the course set (or of every set when courseSetId is 0) that are live now, newest first. */
    private Map<String, Object> launcher(String courseSet, HttpExchange ex) {
        long now = System.currentTimeMillis();
        List<Object> live = new ArrayList<>();
        for (Map<String, Object> ad : list("launchAds")) {
            String set = str(ad.get("courseSet"));
            boolean forSet = set == null || set.isEmpty() || set.equals(courseSet);
            if (forSet && num(ad.get("status")) == 1 && num(ad.get("startTime")) <= now && now < num(ad.get("endTime"))) {
                Map<String, Object> entry = new LinkedHashMap<>(ad);
                entry.remove("courseSet");
                // Relative image paths are served by this server.
                String url = str(ad.get("imageUrl"));
                if (url != null && url.startsWith("/")) {
                    entry.put("imageUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + url);
                }
                live.add(entry);
            }
        }
        live.sort((a, b) -> Long.compare(num(((Map<?, ?>) b).get("startTime")), num(((Map<?, ?>) a).get("startTime"))));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("total", (long) live.size());
        r.put("datas", live);
        return r;
    }

    /**
     * Form: phone or email, password (RSA, PKCS#1, base64, with the app's public key). A known
     * account with the right password gets its user (with the exam picked on the profile, if any) and a
     * session cookie; anything else 401, the status the login screen handles as "wrong account or
     * password". With {@code wrapped} the user
     * is sent in the app's answer envelope {@code {"code": 1, "data": user}} (loginV2).
     */
    private void login(HttpExchange ex, Map<String, String> form, boolean wrapped) throws IOException {
        String phone = form.get("phone");
        String email = form.get("email");
        String password = decryptPassword(form.get("password"));
        Map<String, Object> found = null;
        for (Map<String, Object> u : list("users")) {
            boolean match = (phone != null && phone.equals(str(u.get("phone"))))
                    || (email != null && email.equalsIgnoreCase(str(u.get("email"))));
            if (match) {
                found = u;
            }
        }
        if (found == null || password == null || !password.equals(str(found.get("password")))) {
            json(ex, 401, error(401, "account or password error"));
            return;
        }
        String sid = UUID.randomUUID().toString();
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("user", found);
        session.put("device", form.get("device"));
        session.put("loginTime", System.currentTimeMillis());
        sessions.put(sid, session);
        Object count = found.get("loginCount");
        found.put("loginCount", (count == null ? 0L : num(count)) + 1);
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/");
        if (wrapped) {
            Map<String, Object> r = ok();
            r.put("data", publicUser(found));
            json(ex, 200, r);
        } else {
            json(ex, 200, publicUser(found));
        }
    }

    private Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> r = publicUser(user);
        long answered = 0;
        long total = 0;
        for (Map<String, Object> card : list("exerciseCards")) {
            total += num(card.get("questionCount"));
            answered += answeredOf(user, card);
        }
        r.put("answeredCount", answered);
        r.put("questionCount", total);
        r.put("loginCount", user.get("loginCount"));
        long likes = 0;
        for (Map<String, Object> m : list("moments")) {
            if (likedBy(m).contains(num(user.get("id")))) {
                likes++;
            }
        }
        r.put("likedCount", likes);
        return r;
    }

    /** Lectures, soonest start first, with the seats left. */
    private Map<String, Object> lectures() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> lecture : list("lectures")) {
            Map<String, Object> c = new LinkedHashMap<>(lecture);
            c.put("seatsLeft", Math.max(0, num(lecture.get("capacity")) - num(lecture.get("enrolled"))));
            l.add(c);
        }
        l.sort((a, b) -> Long.compare(num(a.get("startTime")), num(b.get("startTime"))));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("total", (long) l.size());
        r.put("lectures", new ArrayList<Object>(l));
        return r;
    }

    /** Moments, newest first, with like counts and whether the current user liked each. */
    private Map<String, Object> feed(Map<String, Object> user) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : list("moments")) {
            Map<String, Object> c = new LinkedHashMap<>(m);
            List<Long> likedBy = likedBy(m);
            c.remove("likedBy");
            c.put("likeCount", (long) likedBy.size());
            c.put("liked", user != null && likedBy.contains(num(user.get("id"))));
            l.add(c);
        }
        l.sort((a, b) -> Long.compare(num(b.get("createdTime")), num(a.get("createdTime"))));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("moments", new ArrayList<Object>(l));
        return r;
    }

    /** A solid PNG whose colour comes from the ad with this image name (grey if none). */
    private void image(HttpExchange ex, String name) throws IOException {
        Color color = Color.GRAY;
        for (Map<String, Object> ad : list("launchAds")) {
            if (("/img/" + name + ".png").equals(ad.get("imageUrl")) && ad.get("color") != null) {
                color = Color.decode(str(ad.get("color")));
            }
        }
        // a banner (its name starts with "banner-") is wide, as a banner is; the others stand upright
        boolean banner = name.startsWith("banner-");
        BufferedImage img = new BufferedImage(banner ? 72 : 36, banner ? 32 : 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- helpers

    private long answeredOf(Map<String, Object> user, Map<String, Object> card) {
        Object progress = user.get("answered");
        if (!(progress instanceof Map)) {
            return 0;
        }
        Object v = ((Map<?, ?>) progress).get(String.valueOf(card.get("id")));
        return Math.min(v == null ? 0 : num(v), num(card.get("questionCount")));
    }

    private static List<Long> likedBy(Map<String, Object> moment) {
        List<Long> ids = new ArrayList<>();
        Object l = moment.get("likedBy");
        if (l instanceof List) {
            for (Object o : (List<?>) l) {
                ids.add(num(o));
            }
        }
        return ids;
    }

    static Map<String, Object> publicUser(Map<String, Object> u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", u.get("id"));
        r.put("nickname", u.get("nickname"));
        r.put("phone", u.get("phone"));
        r.put("email", u.get("email"));
        r.put("avatarUrl", u.get("avatarUrl"));
        if (u.get("quiz") != null) {
            r.put("quiz", u.get("quiz")); // the exam picked on the profile (CourseEndpoints)
        }
        return r;
    }

    private String decryptPassword(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Not encrypted with the app's key: treated as a wrong password.
            return null;
        }
    }

    private Map<String, Object> sessionUser(HttpExchange ex) {
        return sessionUser(cookie(ex, SESSION_COOKIE));
    }

    /** The user of a session id (the cookie's value, which the app hands web pages as their token), or null. */
    Map<String, Object> sessionUser(String sid) {
        Map<String, Object> s = sid == null ? null : sessions.get(sid);
        return s == null ? null : castMap(s.get("user"));
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String h : headers) {
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        Object v = data.get(key);
        List<Map<String, Object>> r = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                r.add((Map<String, Object>) o);
            }
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof String && !((String) o).isEmpty()) {
            return Long.parseLong((String) o);
        }
        return 0;
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 1L);
        return r;
    }

    static Map<String, Object> error(int status, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", (long) status);
        r.put("msg", msg);
        return r;
    }

    /** The body as a form, or no fields when it is none (a multipart body with binary parts). */
    private static Map<String, String> parseFormOrNone(String raw) {
        try {
            return parseForm(raw);
        } catch (IllegalArgumentException notForm) {
            return new LinkedHashMap<>();
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                m.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return m;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

}
