package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, smart-pen exercise part: the printed answer pages of the sheets that are written
 * with the smart pen, served from stubs/server/smartpen_exercise.json ({sheets: {sheetId: [page]}}).
 * <ul>
 * <li>GET /android/{tiCourse}/manual-rule/manualPageInfoMeta?sheetId: {code 1, data: the sheet's pages}
 * (none for a sheet that is not written with the pen).</li>
 * </ul>
 */
final class SmartpenExerciseEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> sheets;

    @SuppressWarnings("unchecked")
    SmartpenExerciseEndpoints(ApiServer server) throws IOException {
        sheets = (Map<String, Object>) server.partData("smartpen_exercise.json").get("sheets");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 4 || !seg[0].equals("android") || !seg[2].equals("manual-rule")
                || !seg[3].equals("manualPageInfoMeta") || !"GET".equals(method)) {
            return false;
        }
        Object pages = sheets.get(String.valueOf(ApiServer.num(params.get("sheetId"))));
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("code", 1);
        rsp.put("data", pages != null ? pages : new ArrayList<List<Object>>());
        ApiServer.json(ex, 200, rsp);
        return true;
    }
}
