package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in endpoints of the premium class's screens of the jingpinban route table, from
 * jpbscreens.json: a study-yard book's answer card, a service's comment form (answering with what
 * was saved before) and its saving, and a theme-selection task (its detail, the submit check from
 * the groups' chosen counts, and the submit the detail then tells; a theme's days and intervals, with
 * the seats left and the user's other themes at the same time, and setting, changing and cancelling
 * the user's interval of a theme, which the detail then shows).
 */
final class JpbScreensEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** Saved comment forms by "entity/template/userService": item id to stars, module id to text. */
    private final Map<String, Map<String, Object>> savedComments = new LinkedHashMap<>();
    private final Set<Long> submittedTasks = new HashSet<>();
    /** The user's interval of each theme, by "taskId/reservationThemeId" (from the data's selectedIntervalId at first). */
    private final Map<String, Long> chosen = new LinkedHashMap<>();
    /** How many times each theme's interval was changed, by "taskId/reservationThemeId". */
    private final Map<String, Integer> changes = new LinkedHashMap<>();

    JpbScreensEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("jpbscreens.json");
        for (Map<String, Object> task : list("xuankeTasks")) {
            for (Map<String, Object> theme : themes(task)) {
                if (theme.get("selectedIntervalId") != null) {
                    chosen.put(task.get("id") + "/" + theme.get("reservationThemeId"), ApiServer.num(theme.get("selectedIntervalId")));
                }
            }
        }
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (seg.length == 7 && seg[1].equals("android") && seg[2].equals("yards") && seg[4].equals("books")
                && seg[6].equals("answer_card") && "GET".equals(method)) {
            Map<String, Object> card = null;
            for (Map<String, Object> c : list("answerCards")) {
                if (seg[0].equals(c.get("courseSet")) && ApiServer.num(c.get("yardId")) == ApiServer.num(seg[3])
                        && ApiServer.num(c.get("bookId")) == ApiServer.num(seg[5])) {
                    card = c;
                }
            }
            ApiServer.json(ex, 200, card == null ? ApiServer.error(404, "no such book") : success(card));
            return true;
        }
        if (path.equals("/primelecture/android/user_service_comments/get") && "GET".equals(method)) {
            Map<String, Object> form = null;
            for (Map<String, Object> f : list("commentForms")) {
                if (ApiServer.num(f.get("commentTemplateId")) == ApiServer.num(params.get("comment_template_id"))) {
                    form = f;
                }
            }
            if (form == null) {
                ApiServer.json(ex, 200, ApiServer.error(404, "no such comment form"));
                return true;
            }
            Map<String, Object> answer = copy(form);
            answer.put("commentEntityId", ApiServer.num(params.get("comment_entity_id")));
            answer.put("commentEntityType", ApiServer.num(params.get("comment_entity_type")));
            answer.put("userServiceId", ApiServer.num(params.get("user_service_id")));
            Map<String, Object> saved = savedComments.get(key(params.get("comment_entity_id"),
                    params.get("comment_template_id"), params.get("user_service_id")));
            if (saved != null) {
                fillSaved(answer, saved);
            }
            ApiServer.json(ex, 200, success(answer));
            return true;
        }
        if (path.equals("/primelecture/android/user_service_comments/save") && "POST".equals(method)) {
            Object body = Json.parse(String.valueOf(ex.getAttribute("body")));
            if (!(body instanceof Map)) {
                ApiServer.json(ex, 200, ApiServer.error(400, "no comment"));
                return true;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> result = (Map<String, Object>) body;
            savedComments.put(key(result.get("commentEntityId"), result.get("commentTemplateId"), result.get("userServiceId")), result);
            ApiServer.json(ex, 200, success(true));
            return true;
        }
        if (path.startsWith("/primelecture/android/xuanke/interval/") && "POST".equals(method)) {
            Object request = Json.parse(String.valueOf(ex.getAttribute("body")));
            Map<String, Object> task = request instanceof Map ? task(((Map<?, ?>) request).get("userTaskId")) : null;
            if (task == null) {
                return false;
            }
            ApiServer.json(ex, 200, setInterval(task, seg[4], (Map<?, ?>) request));
            return true;
        }
        if (path.startsWith("/primelecture/android/xuanke/") && params.get("taskId") != null) {
            long taskId = ApiServer.num(params.get("taskId"));
            Map<String, Object> task = null;
            for (Map<String, Object> t : list("xuankeTasks")) {
                if (ApiServer.num(t.get("id")) == taskId) {
                    task = t;
                }
            }
            if (task == null) {
                return false;
            }
            Object body;
            Map<String, Object> theme = theme(task, params.containsKey("themeId") ? params.get("themeId") : params.get("reservationThemeId"));
            if (path.equals("/primelecture/android/xuanke/detail")) {
                body = detail(task);
            } else if (path.equals("/primelecture/android/xuanke/yuyue_groups")) {
                body = detail(task).get("userReservations");
            } else if (path.equals("/primelecture/android/xuanke/theme/summary") && theme != null) {
                body = summary(task, theme);
            } else if (path.equals("/primelecture/android/xuanke/theme/intervals") && theme != null) {
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("dayTime", ApiServer.num(params.get("dayTime")));
                day.put("intervals", intervals(task, theme, ApiServer.num(params.get("dayTime"))));
                body = day;
            } else if (path.equals("/primelecture/android/xuanke/reservation_theme") && theme != null) {
                body = answerTheme(task, theme);
            } else if (path.equals("/primelecture/android/xuanke/reservation_theme/interval") && theme != null) {
                body = answerTheme(task, theme).get("selectedInterval");
            } else if (path.equals("/primelecture/android/xuanke/submit_check")) {
                String missing = null;
                for (Object o : (List<?>) detail(task).get("userReservations")) {
                    Map<?, ?> group = (Map<?, ?>) o;
                    if (missing == null && ApiServer.num(group.get("selectedCount")) < ApiServer.num(group.get("needSelectCount"))) {
                        missing = String.valueOf(group.get("title"));
                    }
                }
                Map<String, Object> check = new LinkedHashMap<>();
                check.put("result", missing == null);
                check.put("tip", missing == null ? "" : missing + "未选完");
                body = check;
            } else if (path.equals("/primelecture/android/xuanke/submit") && "POST".equals(method)) {
                body = submittedTasks.add(taskId);
            } else {
                return false;
            }
            ApiServer.json(ex, 200, success(body));
            return true;
        }
        return false;
    }

    /** The task as the user sees it: each theme with the user's interval, each group with its chosen count. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> detail(Map<String, Object> task) {
        Map<String, Object> detail = copy(task);
        detail.put("userSubmitted", submittedTasks.contains(ApiServer.num(task.get("id"))));
        for (Object g : (List<?>) detail.get("userReservations")) {
            Map<String, Object> group = (Map<String, Object>) g;
            List<Object> themes = new ArrayList<>();
            int count = 0;
            for (Object t : (List<?>) group.get("themes")) {
                Map<String, Object> theme = answerTheme(task, (Map<String, Object>) t);
                count += theme.get("selectedInterval") != null ? 1 : 0;
                themes.add(theme);
            }
            group.put("themes", themes);
            group.put("selectedCount", count);
        }
        return detail;
    }

    /** A theme with the user's interval of it (none once cancelled), without its list of intervals. */
    private Map<String, Object> answerTheme(Map<String, Object> task, Map<String, Object> theme) {
        Map<String, Object> answer = copy(theme);
        answer.remove("intervals");
        answer.remove("selectedIntervalId");
        answer.remove("brief");
        if (theme.get("intervals") != null) {
            Long id = chosen.get(task.get("id") + "/" + theme.get("reservationThemeId"));
            answer.remove("selectedInterval");
            for (Map<String, Object> interval : themeIntervals(theme)) {
                if (id != null && ApiServer.num(interval.get("intervalId")) == id) {
                    answer.put("selectedInterval", interval(task, theme, interval));
                }
            }
        }
        return answer;
    }

    /** One interval for the user: seats left, whether it is theirs (and may still change), and their other theme then. */
    private Map<String, Object> interval(Map<String, Object> task, Map<String, Object> theme, Map<String, Object> interval) {
        Map<String, Object> answer = copy(interval);
        answer.remove("taken");
        long id = ApiServer.num(interval.get("intervalId"));
        long start = ApiServer.num(interval.get("startTime"));
        String key = task.get("id") + "/" + theme.get("reservationThemeId");
        boolean selected = Long.valueOf(id).equals(chosen.get(key));
        long remaining = ApiServer.num(interval.get("totalCount")) - ApiServer.num(interval.get("taken")) - (selected ? 1 : 0);
        answer.put("dayTime", startOfDay(start));
        answer.put("remainingCount", remaining);
        answer.put("needShowRemaining", remaining > 0 && remaining <= 3);
        answer.put("selected", selected);
        answer.put("validSelected", selected && start > System.currentTimeMillis());
        answer.put("canChange", start - System.currentTimeMillis() > ApiServer.num(task.get("modifyLimitTime"))
                && changes.getOrDefault(key, 0) < ApiServer.num(task.get("canChangeThemeCount")));
        for (Map<String, Object> other : themes(task)) {
            Long otherId = chosen.get(task.get("id") + "/" + other.get("reservationThemeId"));
            for (Map<String, Object> held : themeIntervals(other)) {
                if (ApiServer.num(other.get("reservationThemeId")) != ApiServer.num(theme.get("reservationThemeId")) && otherId != null && ApiServer.num(held.get("intervalId")) == otherId
                        && ApiServer.num(held.get("startTime")) < ApiServer.num(interval.get("endTime"))
                        && start < ApiServer.num(held.get("endTime"))) {
                    answer.put("hasTimeConflict", true);
                    answer.put("conflictReservationThemeId", other.get("reservationThemeId"));
                }
            }
        }
        return answer;
    }

    /** A theme's intervals on the day starting at dayTime. */
    private List<Object> intervals(Map<String, Object> task, Map<String, Object> theme, long dayTime) {
        List<Object> answer = new ArrayList<>();
        for (Map<String, Object> interval : themeIntervals(theme)) {
            if (startOfDay(ApiServer.num(interval.get("startTime"))) == dayTime) {
                answer.add(interval(task, theme, interval));
            }
        }
        return answer;
    }

    /** A theme's page: its brief, a lesson's length and its days, each marked when the user has another theme then. */
    private Map<String, Object> summary(Map<String, Object> task, Map<String, Object> theme) {
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("themeId", theme.get("reservationThemeId"));
        summary.put("title", theme.get("title"));
        summary.put("themeBrief", theme.get("brief"));
        summary.put("level", theme.get("level"));
        summary.put("userTaskId", task.get("id"));
        Map<Long, Map<String, Object>> days = new java.util.TreeMap<>();
        for (Map<String, Object> interval : themeIntervals(theme)) {
            long start = ApiServer.num(interval.get("startTime"));
            summary.put("lessonDuration", (ApiServer.num(interval.get("endTime")) - start) / 1000); // in seconds
            Map<String, Object> day = days.computeIfAbsent(startOfDay(start), d -> new LinkedHashMap<>());
            day.put("intervalDayTime", startOfDay(start));
            day.put("hasLesson", Boolean.TRUE.equals(day.get("hasLesson")) || interval(task, theme, interval).containsKey("hasTimeConflict"));
        }
        summary.put("dayTimes", new ArrayList<>(days.values()));
        return summary;
    }

    /** interval/set, change or cancel: the user's interval of a theme taken, moved or given up. */
    private Map<String, Object> setInterval(Map<String, Object> task, String action, Map<?, ?> request) {
        String taskId = String.valueOf(task.get("id"));
        Map<String, Object> from = holder(task, request.get(action.equals("change") ? "oldIntervalId" : "intervalId"));
        Map<String, Object> to = holder(task, request.get(action.equals("change") ? "newIntervalId" : "intervalId"));
        Map<String, Object> toInterval = null;
        for (Map<String, Object> interval : to == null ? new ArrayList<Map<String, Object>>() : themeIntervals(to)) {
            if (ApiServer.num(interval.get("intervalId")) == ApiServer.num(request.get(action.equals("change") ? "newIntervalId" : "intervalId"))) {
                toInterval = interval(task, to, interval);
            }
        }
        if (toInterval == null) {
            return ApiServer.error(404, "no such interval");
        }
        String fromKey = from == null ? null : taskId + "/" + from.get("reservationThemeId");
        String toKey = taskId + "/" + to.get("reservationThemeId");
        if (action.equals("cancel")) {
            if (!Boolean.TRUE.equals(toInterval.get("selected"))) {
                return ApiServer.error(404, "no such reservation");
            }
            chosen.remove(toKey);
        } else if (ApiServer.num(toInterval.get("remainingCount")) <= 0) {
            return ApiServer.error(409, "该场次已满员");
        } else if (action.equals("set")) {
            chosen.put(toKey, ApiServer.num(toInterval.get("intervalId")));
        } else if (action.equals("change")) {
            if (from == null || !Long.valueOf(ApiServer.num(request.get("oldIntervalId"))).equals(chosen.get(fromKey))) {
                return ApiServer.error(404, "no such reservation");
            }
            int changed = changes.getOrDefault(fromKey, 0);
            if (changed >= ApiServer.num(task.get("canChangeThemeCount"))) {
                return ApiServer.error(403, "超过修改时间或修改次数用尽，不可修改");
            }
            chosen.remove(fromKey);
            chosen.put(toKey, ApiServer.num(toInterval.get("intervalId")));
            changes.put(toKey, changed + 1);
        } else {
            return ApiServer.error(404, "no such action");
        }
        return success(true);
    }

    /** The theme of the task that the interval belongs to. */
    private Map<String, Object> holder(Map<String, Object> task, Object intervalId) {
        for (Map<String, Object> theme : themes(task)) {
            for (Map<String, Object> interval : themeIntervals(theme)) {
                if (ApiServer.num(interval.get("intervalId")) == ApiServer.num(intervalId)) {
                    return theme;
                }
            }
        }
        return null;
    }

    private Map<String, Object> task(Object id) {
        for (Map<String, Object> t : list("xuankeTasks")) {
            if (ApiServer.num(t.get("id")) == ApiServer.num(id)) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> theme(Map<String, Object> task, Object reservationThemeId) {
        for (Map<String, Object> theme : themes(task)) {
            if (reservationThemeId != null && ApiServer.num(theme.get("reservationThemeId")) == ApiServer.num(reservationThemeId)) {
                return theme;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> themes(Map<String, Object> task) {
        List<Map<String, Object>> themes = new ArrayList<>();
        for (Object group : (List<?>) task.get("userReservations")) {
            themes.addAll((List<Map<String, Object>>) ((Map<?, ?>) group).get("themes"));
        }
        return themes;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> themeIntervals(Map<String, Object> theme) {
        Object intervals = theme.get("intervals");
        return intervals instanceof List ? (List<Map<String, Object>>) intervals : new ArrayList<>();
    }

    /** The local midnight of the day of time, as the app counts days. */
    private static long startOfDay(long time) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @SuppressWarnings("unchecked")
    private static void fillSaved(Map<String, Object> form, Map<String, Object> saved) {
        Map<Long, Object> stars = new LinkedHashMap<>();
        Map<Long, Object> texts = new LinkedHashMap<>();
        for (Object m : (List<?>) saved.get("serviceCommentModules")) {
            Map<String, Object> module = (Map<String, Object>) m;
            texts.put(ApiServer.num(module.get("commentModuleId")), module.get("textComment"));
            for (Object i : (List<?>) module.get("serviceCommentItems")) {
                Map<String, Object> item = (Map<String, Object>) i;
                stars.put(ApiServer.num(item.get("commentItemId")), item.get("star"));
            }
        }
        for (Object m : (List<?>) form.get("serviceCommentModules")) {
            Map<String, Object> module = (Map<String, Object>) m;
            if (texts.containsKey(ApiServer.num(module.get("id")))) {
                module.put("textComment", texts.get(ApiServer.num(module.get("id"))));
            }
            for (Object i : (List<?>) module.get("serviceCommentItems")) {
                Map<String, Object> item = (Map<String, Object>) i;
                if (stars.containsKey(ApiServer.num(item.get("id")))) {
                    item.put("star", stars.get(ApiServer.num(item.get("id"))));
                }
            }
        }
    }

    private static String key(Object entityId, Object templateId, Object userServiceId) {
        return ApiServer.num(entityId) + "/" + ApiServer.num(templateId) + "/" + ApiServer.num(userServiceId);
    }

    /** A deep copy of a data entry, so an answer's changes don't reach the data. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> entry) {
        return (Map<String, Object>) Json.parse(Json.write(entry));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        Object o = data.get(key);
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
