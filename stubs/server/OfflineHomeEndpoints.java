package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Server stand-in, part "offline home" (an offline premium class's home), from
 * stubs/server/offlinehome.json (the lectures, the user's figures in them, their school lecture and
 * seat) and the class's tasks in stubs/server/jpbtasksearch.json.
 * <ul>
 * <li>GET /primelecture/android/prime_lectures/detail (prime_lecture_id): the lecture.</li>
 * <li>GET /primelecture/android/prime_lectures/overall (prime_lecture_id): the user's figures, with each
 * task type's service counted from the class's tasks (total, finished: status 10, not finished).</li>
 * <li>GET /primelecture/android/prime_lectures/pop_entry (prime_lecture_id): the notice to pop up (the
 * lecture's, none when it has none).</li>
 * <li>GET /primelecture/android/prime_lectures/day_tasks (prime_lecture_id, cursor, len): the class's tasks
 * by day (in the time zone the app formats days in: the JVM's), newest day first, the days at or before cursor, len days at most.</li>
 * <li>GET /primelecture/android/prime_lectures/get_syllabus (prime_lecture_id): the plan, one phase per
 * phase of the tasks, each with a task set per day of its tasks, and by subject.</li>
 * <li>GET /primelecture/android/prime_lectures/get_syllabus_phase (prime_lecture_id, phase_id): one phase of
 * the plan.</li>
 * <li>GET /primelecture/android/offline/school_lecture, school_seat (prime_lecture_id): the class's school
 * lecture and the user's seat (404 when the class has none).</li>
 * <li>GET /primelecture/android/task_statistics (lectureId, taskType): a task type's figures (its name, how
 * many tasks, how many finished), counted from the class's tasks of the type.</li>
 * <li>GET /primelecture/android/type_tasks (lectureId, taskType, cursor, len, status, subjectId: -1 any): the
 * class's tasks of the type by day, as day_tasks.</li>
 * <li>GET /primelecture/android/fudaoke_teachers (lectureId): the lecture's tutoring teachers.</li>
 * </ul>
 */
final class OfflineHomeEndpoints implements ApiServer.Endpoints {

    private static final String LECTURES = "/primelecture/android/prime_lectures/";
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final Map<String, Object> data;
    private final Map<String, Object> taskData;
    /** The prime lectures' tasks (their study history), for the classes the task search data lacks. */
    private final Map<String, Object> primeData;

    OfflineHomeEndpoints(ApiServer server) throws IOException {
        this.data = server.partData("offlinehome.json");
        this.taskData = server.partData("jpbtasksearch.json");
        this.primeData = server.partData("jingpinban.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (!"GET".equals(method)) {
            return false;
        }
        if (path.startsWith("/primelecture/android/") && seg.length == 3 && params.get("lectureId") != null) {
            return handleTypePage(ex, seg[2], ApiServer.num(params.get("lectureId")), params);
        }
        if (params.get("prime_lecture_id") == null) {
            return false;
        }
        long lectureId = ApiServer.num(params.get("prime_lecture_id"));
        Map<String, Object> lecture = find("lectures", lectureId);
        Object body;
        if (path.equals(LECTURES + "detail")) {
            body = lecture;
        } else if (path.equals(LECTURES + "overall")) {
            body = lecture == null ? null : overall(lectureId);
        } else if (path.equals(LECTURES + "pop_entry")) {
            Map<String, Object> pop = new LinkedHashMap<>();
            pop.put("userNoticeEntry", lecture == null ? null : lecture.get("popNotice"));
            body = lecture == null ? null : pop;
        } else if (path.equals(LECTURES + "day_tasks")) {
            body = dayTasks(lectureId, ApiServer.num(params.get("cursor")), ApiServer.num(params.get("len")));
        } else if (path.equals(LECTURES + "get_syllabus")) {
            body = lecture == null ? null : syllabus(lectureId);
        } else if (path.equals(LECTURES + "get_syllabus_phase")) {
            body = null;
            for (Object phase : lecture == null ? new ArrayList<>() : (List<Object>) syllabus(lectureId).get("phases")) {
                if (ApiServer.num(((Map<String, Object>) phase).get("id")) == ApiServer.num(params.get("phase_id"))) {
                    body = phase;
                }
            }
        } else if (path.equals("/primelecture/android/offline/school_lecture")) {
            body = find("schoolLectures", lectureId);
        } else if (path.equals("/primelecture/android/offline/school_seat")) {
            body = find("seats", lectureId);
        } else {
            return false;
        }
        ApiServer.json(ex, 200, body == null ? ApiServer.error(404, "no such lecture") : success(body));
        return true;
    }

    /** A task type's page of a lecture: its figures, its tasks by day, the tutoring teachers. */
    private boolean handleTypePage(HttpExchange ex, String name, long lectureId, Map<String, String> params)
            throws IOException {
        int taskType = (int) ApiServer.num(params.get("taskType"));
        Object body;
        if (name.equals("task_statistics")) {
            body = statistics(lectureId, taskType);
        } else if (name.equals("type_tasks")) {
            long status = params.get("status") == null ? -1 : ApiServer.num(params.get("status"));
            long subjectId = params.get("subjectId") == null ? -1 : ApiServer.num(params.get("subjectId"));
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> task : tasks(lectureId)) {
                if (ApiServer.num(task.get("taskType")) == taskType
                        && (status == -1 || ApiServer.num(task.get("status")) == status)
                        && (subjectId == -1 || ApiServer.num(task.get("subjectId")) == subjectId)) {
                    tasks.add(task);
                }
            }
            body = byDay(tasks, ApiServer.num(params.get("cursor")), ApiServer.num(params.get("len")));
        } else if (name.equals("fudaoke_teachers")) {
            Map<String, Object> lecture = find("lectures", lectureId);
            Map<String, Object> teachers = new LinkedHashMap<>();
            teachers.put("teachers", lecture == null ? new ArrayList<>() : lecture.get("tutors"));
            body = lecture == null ? null : teachers;
        } else {
            return false;
        }
        ApiServer.json(ex, 200, body == null ? ApiServer.error(404, "no such lecture") : success(body));
        return true;
    }

    /** The type's figures from the lecture's tasks of the type: its name, how many, how many finished. */
    private Map<String, Object> statistics(long lectureId, int taskType) {
        Map<String, Object> data = new LinkedHashMap<>();
        long total = 0;
        long finished = 0;
        Object name = null;
        for (Map<String, Object> task : tasks(lectureId)) {
            if (ApiServer.num(task.get("taskType")) == taskType) {
                total++;
                finished += ApiServer.num(task.get("status")) == 10 ? 1 : 0;
                name = task.get("typeName");
            }
        }
        if (total == 0) {
            return null;
        }
        data.put("taskType", taskType);
        data.put("name", name);
        data.put("totalCount", total);
        data.put("finishCount", finished);
        data.put("dailyStats", new ArrayList<>());
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("taskType", taskType);
        statistics.put("statPayload", data);
        return statistics;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> find(String list, long lectureId) {
        for (Object o : (List<Object>) data.get(list)) {
            Map<String, Object> item = (Map<String, Object>) o;
            if (ApiServer.num(item.get("primeLectureId")) == lectureId) {
                return item;
            }
        }
        return null;
    }

    /** The user's figures of the data file, and a service per task type of the class's tasks. */
    private Map<String, Object> overall(long lectureId) {
        Map<String, Object> figures = find("overalls", lectureId);
        Map<String, Object> overall = figures == null ? new LinkedHashMap<>() : new LinkedHashMap<>(figures);
        Map<Long, Map<String, Object>> services = new TreeMap<>();
        for (Map<String, Object> task : tasks(lectureId)) {
            long type = ApiServer.num(task.get("taskType"));
            Map<String, Object> service = services.computeIfAbsent(type, t -> {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("taskType", t);
                s.put("name", task.get("typeName"));
                s.put("totalCount", 0L);
                s.put("finishCount", 0L);
                return s;
            });
            service.put("totalCount", ApiServer.num(service.get("totalCount")) + 1);
            if (ApiServer.num(task.get("status")) == 10) {
                service.put("finishCount", ApiServer.num(service.get("finishCount")) + 1);
            }
        }
        for (Map<String, Object> service : services.values()) {
            service.put("unFinishCount", ApiServer.num(service.get("totalCount")) - ApiServer.num(service.get("finishCount")));
        }
        overall.put("userPrimeServiceStats", new ArrayList<>(services.values()));
        return overall;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> tasks(long lectureId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : (List<Object>) taskData.get("tasks")) {
            Map<String, Object> task = (Map<String, Object>) o;
            if (ApiServer.num(task.get("lectureId")) == lectureId) {
                found.add(task);
            }
        }
        if (found.isEmpty() && primeData.get("studyHistory") instanceof List) {
            for (Object o : (List<Object>) primeData.get("studyHistory")) {
                Map<String, Object> task = (Map<String, Object>) o;
                if (ApiServer.num(task.get("lectureId")) == lectureId) {
                    found.add(task);
                }
            }
        }
        return found;
    }

    private static long day(Map<String, Object> task) {
        long publishTime = ApiServer.num(task.get("publishTime"));
        return publishTime - Math.floorMod(publishTime + TimeZone.getDefault().getOffset(publishTime), DAY);
    }

    private List<Object> dayTasks(long lectureId, long cursor, long len) {
        return byDay(tasks(lectureId), cursor, len);
    }

    private List<Object> byDay(List<Map<String, Object>> tasks, long cursor, long len) {
        TreeMap<Long, List<Map<String, Object>>> days = new TreeMap<>();
        for (Map<String, Object> task : tasks) {
            if (day(task) <= cursor) {
                days.computeIfAbsent(day(task), d -> new ArrayList<>()).add(task);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, List<Map<String, Object>>> e : days.descendingMap().entrySet()) {
            if (out.size() >= len) {
                break;
            }
            out.add(dayOf(e.getKey(), e.getValue()));
        }
        return out;
    }

    private static Map<String, Object> dayOf(long dayTime, List<Map<String, Object>> tasks) {
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("dayTime", dayTime);
        day.put("taskCount", tasks.size());
        day.put("finishCount", tasks.stream().filter(t -> ApiServer.num(t.get("status")) == 10).count());
        day.put("tasks", tasks);
        return day;
    }

    /**
     * The class's phases (the task filter's), earliest first, each with its first and last day, a
     * task set per day of its tasks, and its subjects (the filter's) each with a task set per day of
     * its tasks; the hint tells the last day the plan has tasks for.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> syllabus(long lectureId) {
        Map<String, Object> items = (Map<String, Object>) ((Map<String, Object>) taskData.get("filterItems"))
                .get(String.valueOf(lectureId));
        List<Object> phases = new ArrayList<>();
        long lastDay = 0;
        for (Object o : items == null ? new ArrayList<>() : (List<Object>) items.get("phases")) {
            Map<String, Object> phase = (Map<String, Object>) o;
            List<Map<String, Object>> phaseTasks = new ArrayList<>();
            for (Map<String, Object> task : tasks(lectureId)) {
                if (ApiServer.num(task.get("phaseId")) == ApiServer.num(phase.get("id"))) {
                    phaseTasks.add(task);
                }
            }
            List<Object> taskSets = taskSets(phaseTasks, phase.get("name"));
            List<Object> subjects = new ArrayList<>();
            for (Object s : (List<Object>) items.get("subjects")) {
                Map<String, Object> subject = (Map<String, Object>) s;
                List<Map<String, Object>> subjectTasks = new ArrayList<>();
                for (Map<String, Object> task : phaseTasks) {
                    if (ApiServer.num(task.get("subjectId")) == ApiServer.num(subject.get("id"))) {
                        subjectTasks.add(task);
                    }
                }
                if (!subjectTasks.isEmpty()) {
                    Map<String, Object> out = new LinkedHashMap<>();
                    out.put("title", subject.get("name"));
                    out.put("tasks", taskSets(subjectTasks, subject.get("name")));
                    subjects.add(out);
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", phase.get("id"));
            out.put("title", phase.get("name"));
            if (!taskSets.isEmpty()) {
                out.put("startDayTime", ((Map<String, Object>) taskSets.get(0)).get("dayTime"));
                out.put("endDayTime", ((Map<String, Object>) taskSets.get(taskSets.size() - 1)).get("dayTime"));
                lastDay = Math.max(lastDay, ApiServer.num(out.get("endDayTime")));
            }
            out.put("taskSets", taskSets);
            out.put("subjects", subjects);
            phases.add(out);
        }
        Map<String, Object> syllabus = new LinkedHashMap<>();
        syllabus.put("phases", phases);
        if (lastDay > 0) {
            syllabus.put("latestProcessHint", "已更新至" + java.time.Instant.ofEpochMilli(lastDay)
                    .atZone(java.time.ZoneId.systemDefault()).format(java.time.format.DateTimeFormatter.ofPattern("M月d日")));
        }
        return syllabus;
    }

    /** A task set a day of the tasks, earliest first: its day, title, how many tasks and how many finished. */
    private List<Object> taskSets(List<Map<String, Object>> tasks, Object title) {
        TreeMap<Long, List<Map<String, Object>>> days = new TreeMap<>();
        for (Map<String, Object> task : tasks) {
            days.computeIfAbsent(day(task), d -> new ArrayList<>()).add(task);
        }
        List<Object> taskSets = new ArrayList<>();
        for (Map.Entry<Long, List<Map<String, Object>>> e : days.entrySet()) {
            Map<String, Object> day = dayOf(e.getKey(), e.getValue());
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("dayTime", e.getKey());
            set.put("title", title);
            set.put("totalCount", day.get("taskCount"));
            set.put("finishCount", day.get("finishCount"));
            taskSets.add(set);
        }
        return taskSets;
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }
}
