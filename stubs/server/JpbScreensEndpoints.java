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
 * Stand-in endpoints of the premium class's screens of the jingpinban route table (issue 18b), from
 * jpbscreens.json: a study-yard book's answer card, a service's comment form (answering with what
 * was saved before) and its saving, and a theme-selection task (its detail, the submit check from
 * the groups' chosen counts, and the submit the detail then tells).
 */
final class JpbScreensEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** Saved comment forms by "entity/template/userService": item id to stars, module id to text. */
    private final Map<String, Map<String, Object>> savedComments = new LinkedHashMap<>();
    private final Set<Long> submittedTasks = new HashSet<>();

    JpbScreensEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("jpbscreens.json");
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
            if (path.equals("/primelecture/android/xuanke/detail")) {
                Map<String, Object> detail = copy(task);
                detail.put("userSubmitted", submittedTasks.contains(taskId));
                body = detail;
            } else if (path.equals("/primelecture/android/xuanke/yuyue_groups")) {
                body = task.get("userReservations");
            } else if (path.equals("/primelecture/android/xuanke/submit_check")) {
                String missing = null;
                for (Object o : (List<?>) task.get("userReservations")) {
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
