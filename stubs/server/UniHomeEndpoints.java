package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "uni home" (the old uni home screen), from stubs/server/unihome.json.
 * <ul>
 * <li>GET /android/puzzle/home: the puzzle game's banner image (no image while the game is off; bare).</li>
 * <li>GET /android/{course}/course-versions: the versions of the course's home data (its banners'; bare).</li>
 * <li>GET /android/{course}/banners?width=&amp;height=: the course's home banners, each image asked at
 * that size, in the app's envelope {@code {"code": 1, "data": ...}}.</li>
 * </ul>
 */
final class UniHomeEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;

    UniHomeEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("unihome.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (!"GET".equals(method) || seg.length != 3 || !seg[0].equals("android")) {
            return false;
        }
        if (seg[1].equals("puzzle") && seg[2].equals("home")) {
            Map<String, Object> puzzle = new LinkedHashMap<>();
            puzzle.put("imageUrl", data.get("puzzleImage"));
            ApiServer.json(ex, 200, puzzle);
            return true;
        }
        List<Map<String, Object>> banners = (List<Map<String, Object>>) ((Map<String, Object>) data.get("banners")).get(seg[1]);
        if (seg[2].equals("course-versions")) {
            Map<String, Object> versions = new LinkedHashMap<>();
            versions.put("bannerVersion", banners == null ? 0 : banners.size());
            ApiServer.json(ex, 200, versions);
            return true;
        }
        if (seg[2].equals("banners")) {
            List<Map<String, Object>> sized = new ArrayList<>();
            for (Map<String, Object> banner : banners == null ? new ArrayList<Map<String, Object>>() : banners) {
                Map<String, Object> b = new LinkedHashMap<>(banner);
                b.put("imageUrl", banner.get("imageUrl") + "?w=" + params.getOrDefault("width", "0")
                        + "&h=" + params.getOrDefault("height", "0"));
                sized.add(b);
            }
            ApiServer.json(ex, 200, SettingsEndpoints.success(sized));
            return true;
        }
        return false;
    }
}
