package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Server stand-in, part "jpb task search" (a premium class's task search, online and offline classes),
 * from stubs/server/jpbtasksearch.json.
 * <ul>
 * <li>GET /primelecture/android/task_filter_items (lectureId): the class's filter choices (phases,
 * promotedRates, subjects, userStatuses; each {id, name}).</li>
 * <li>GET /primelecture/android/search_tasks (lectureId, cursor, len, and the chosen ids as comma lists:
 * promoted_rates, subject_ids, statuses, phase_ids): the class's tasks that fit every chosen group, by
 * day (in the time zone the app formats days in: the JVM's), newest day first, the days at or before cursor, len days at most; each day
 * {dayTime, taskCount, finishCount (status 10), tasks}.</li>
 * </ul>
 */
final class JpbTaskSearchEndpoints implements ApiServer.Endpoints {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final Map<String, Object> data;

    JpbTaskSearchEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("jpbtasksearch.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 3 || !seg[0].equals("primelecture") || !seg[1].equals("android") || !"GET".equals(method)) {
            return false;
        }
        long lectureId = ApiServer.num(params.get("lectureId"));
        if (seg[2].equals("task_filter_items")) {
            Map<String, Object> items = (Map<String, Object>) data.get("filterItems");
            ApiServer.json(ex, 200, success(items.get(String.valueOf(lectureId))));
            return true;
        }
        if (!seg[2].equals("search_tasks")) {
            return false;
        }
        long cursor = ApiServer.num(params.get("cursor"));
        long len = ApiServer.num(params.get("len"));
        TreeMap<Long, List<Map<String, Object>>> days = new TreeMap<>();
        for (Object o : (List<Object>) data.get("tasks")) {
            Map<String, Object> task = (Map<String, Object>) o;
            long publishTime = ApiServer.num(task.get("publishTime"));
            long day = publishTime - Math.floorMod(publishTime + TimeZone.getDefault().getOffset(publishTime), DAY);
            if (ApiServer.num(task.get("lectureId")) != lectureId || day > cursor
                    || !fits(params.get("promoted_rates"), task.get("promotedRate"))
                    || !fits(params.get("subject_ids"), task.get("subjectId"))
                    || !fits(params.get("statuses"), task.get("status"))
                    || !fits(params.get("phase_ids"), task.get("phaseId"))) {
                continue;
            }
            days.computeIfAbsent(day, d -> new ArrayList<>()).add(task);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, List<Map<String, Object>>> e : days.descendingMap().entrySet()) {
            if (out.size() >= len) {
                break;
            }
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("dayTime", e.getKey());
            day.put("taskCount", e.getValue().size());
            day.put("finishCount", e.getValue().stream().filter(t -> ApiServer.num(t.get("status")) == 10).count());
            day.put("tasks", e.getValue());
            out.add(day);
        }
        ApiServer.json(ex, 200, success(out));
        return true;
    }

    /** Whether the task's value is one of the chosen ids (no choice: any value fits). */
    private static boolean fits(String chosen, Object value) {
        if (chosen == null || chosen.isEmpty()) {
            return true;
        }
        Set<String> ids = new HashSet<>(Arrays.asList(chosen.split(",")));
        return value != null && ids.contains(String.valueOf(ApiServer.num(value)));
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
