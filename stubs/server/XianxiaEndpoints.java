package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Server stand-in, part "xianxia" (check-in at an in-person lecture), from stubs/server/xianxia.json
 * (the lectures: place, time, whether check-in is open, the users taking part).
 * <ul>
 * <li>GET /android/{kePrefix}/lectures/{lectureId}/offline_info: the signed-in user's check-in arrangement
 * (place, start and end time) and status: 1 once checked in, 0 while check-in is open, -1 when closed; 404
 * when the user doesn't take part.</li>
 * <li>GET .../register_qrcode: a new check-in code of the user for the lecture (it replaces the user's last
 * one), as {@code imageData}: a base64 PNG of its QR code; 404 when the user doesn't take part or check-in
 * is closed.</li>
 * <li>POST .../register_scan (code): the check-in desk's scanner (the staff's device, which this server
 * stands in for): checks in the user whose current code it is; 404 for an unknown or replaced code.</li>
 * <li>GET .../register_result: waits up to 10 s for the user's check-in, then answers {@code enrolled}.</li>
 * <li>GET .../offline_comment: the user's rating of the lecture (out of 10; 0 while unrated) and the comments
 * written; POST .../offline_comment (content, score): adds a comment, the first positive score being the
 * rating; 404 when the user doesn't take part.</li>
 * </ul>
 */
final class XianxiaEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** "kePrefix/lectureId/userId" of each current code, by code. */
    private final Map<String, String> codes = new HashMap<>();
    /** "kePrefix/lectureId/userId" of those checked in. */
    private final Set<String> checkedIn = new HashSet<>();
    /** The rating (score) and comments (lectureComments) of each "kePrefix/lectureId/userId". */
    private final Map<String, Map<String, Object>> comments = new HashMap<>();

    XianxiaEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("xianxia.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 5 || !seg[0].equals("android") || !seg[2].equals("lectures")) {
            return false;
        }
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        Map<String, Object> lecture = lecture(seg[1], ApiServer.num(seg[3]));
        String key = seg[1] + "/" + seg[3] + "/" + userId;
        boolean takesPart = lecture != null && takesPart(lecture, userId);
        switch (seg[4]) {
            case "offline_info":
                if (!"GET".equals(method)) {
                    return false;
                }
                if (!takesPart) {
                    ApiServer.json(ex, 404, ApiServer.error(404, "not taking part"));
                    return true;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("registerStatus", isCheckedIn(key) ? 1 : Boolean.TRUE.equals(lecture.get("open")) ? 0 : -1);
                info.put("registerStartTime", lecture.get("startTime"));
                info.put("registerEndTime", lecture.get("endTime"));
                info.put("registerAddress", lecture.get("address"));
                ApiServer.json(ex, 200, SettingsEndpoints.success(info));
                return true;
            case "register_qrcode":
                if (!"GET".equals(method)) {
                    return false;
                }
                if (!takesPart || !Boolean.TRUE.equals(lecture.get("open"))) {
                    ApiServer.json(ex, 404, ApiServer.error(404, "no check-in"));
                    return true;
                }
                String code = UUID.randomUUID().toString();
                synchronized (this) {
                    codes.values().remove(key);
                    codes.put(code, key);
                }
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("imageData", Base64.getEncoder().encodeToString(qrPng(code)));
                ApiServer.json(ex, 200, image);
                return true;
            case "register_scan":
                if (!"POST".equals(method)) {
                    return false;
                }
                synchronized (this) {
                    String owner = codes.get(params.get("code"));
                    if (owner == null || !owner.startsWith(seg[1] + "/" + seg[3] + "/")) {
                        ApiServer.json(ex, 404, ApiServer.error(404, "unknown code"));
                        return true;
                    }
                    codes.remove(params.get("code"));
                    checkedIn.add(owner);
                    notifyAll();
                }
                ApiServer.json(ex, 200, ApiServer.ok());
                return true;
            case "register_result":
                if (!"GET".equals(method)) {
                    return false;
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("enrolled", takesPart && awaitCheckIn(key, 10_000));
                ApiServer.json(ex, 200, result);
                return true;
            case "offline_comment":
                return comment(ex, method, params, key, takesPart);
            default:
                return false;
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized boolean comment(HttpExchange ex, String method, Map<String, String> params, String key,
                                         boolean takesPart) throws IOException {
        if (!"GET".equals(method) && !"POST".equals(method)) {
            return false;
        }
        if (!takesPart) {
            ApiServer.json(ex, 404, ApiServer.error(404, "not taking part"));
            return true;
        }
        Map<String, Object> rated = comments.computeIfAbsent(key, k -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("score", 0.0);
            m.put("lectureComments", new java.util.ArrayList<Object>());
            return m;
        });
        if ("POST".equals(method)) {
            double score = params.get("score") == null ? 0 : Double.parseDouble(params.get("score"));
            if ((Double) rated.get("score") == 0 && score > 0) {
                rated.put("score", score);
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("content", params.get("content"));
            c.put("createdTime", System.currentTimeMillis());
            ((List<Object>) rated.get("lectureComments")).add(c);
            ApiServer.json(ex, 200, ApiServer.ok());
            return true;
        }
        ApiServer.json(ex, 200, SettingsEndpoints.success(rated));
        return true;
    }

    private synchronized boolean isCheckedIn(String key) {
        return checkedIn.contains(key);
    }

    private synchronized boolean awaitCheckIn(String key, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (!checkedIn.contains(key) && System.currentTimeMillis() < end) {
                wait(Math.max(1, end - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return checkedIn.contains(key);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lecture(String kePrefix, long lectureId) {
        for (Object o : (List<Object>) data.get("lectures")) {
            Map<String, Object> l = (Map<String, Object>) o;
            if (kePrefix.equals(l.get("kePrefix")) && ApiServer.num(l.get("lectureId")) == lectureId) {
                return l;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static boolean takesPart(Map<String, Object> lecture, long userId) {
        for (Object id : (List<Object>) lecture.get("attendees")) {
            if (ApiServer.num(id) == userId) {
                return true;
            }
        }
        return false;
    }

    /** The code as a black-on-white QR code PNG, 4 pixels a module. */
    private static byte[] qrPng(String code) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 0, 0);
            int scale = 4;
            int quiet = 4;
            int size = (m.getWidth() + 2 * quiet) * scale;
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int mx = x / scale - quiet;
                    int my = y / scale - quiet;
                    boolean dark = mx >= 0 && my >= 0 && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my);
                    img.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }
}
