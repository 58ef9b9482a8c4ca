package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Server stand-in, question part (answering exercises): the endpoints of the exercise, report and
 * solution screens, served from stubs/server/question.json and from what the app sent. Answers come
 * in the app's envelope {code: 1, data}; every one concerns the signed-in user's own exercises
 * (401 without a session, code 0 for an exercise that isn't theirs).
 * <ul>
 * <li>POST /android/{tiCourse}/exercises (sheetId[, mode=recite]): a new exercise of that sheet for the
 * user; a recite exercise's questions come with their right answers from the start.</li>
 * <li>POST /android/{tiCourse}/exercises (paperId): a new exercise of that paper's sheet for the user.</li>
 * <li>POST /android/{tiCourse}/exercises (type, keypointId, questionIds, name): a practice of those
 * questions, type 4 the ones the user last got wrong, 5 the user's favourites among them (a keypoint's
 * practice with no name is named after its keypoint).</li>
 * <li>POST /android/{tiCourse}/exercises (type=2 alone): a template practice, a practice of the course's questions.</li>
 * <li>GET /android/{tiCourse}/jams/enroll/list: the course's mock exams not over yet, {jamDesc, metaVOs}:
 * each {jamId, subject, timeInfo, enrollNumber, status (10 enrolment open, 11 enrolled, 14 enrolment
 * over, 20 running and enrolled, 22 handed in, 21 over), startTime, endTime}; POST
 * /android/{tiCourse}/jams/{id}/enroll: enrols the user before the exam starts, answers the exam's
 * meta; GET /android/{tiCourse}/jams/{id}/exercise: the user's exercise of the running exam they
 * enrolled in, made of the exam's sheet on the first call; GET /android/{tiCourse}/jams/history: the
 * user's handed-in mock exams, {uv, jamBriefReports: {jamId, startTime, subject, score}}; GET
 * /android/{tiCourse}/jams/{id}/report: the user's report of a mock exam they handed in (see jamReport;
 * unwrapped for API version 3); GET /android/{tiCourse}/jams/{id}/info?version: the exam's subject and times;
 * GET .../jams/{id}/positionScore: the user's standing among their position's candidates (none here: enrollMode 0);
 * jams/version, jams/running, jams/cdn: see jamData.</li>
 * <li>GET /android/{tiCourse}/forecast/enrollList: the score-forecast exams as the mock exams above,
 * {jamDesc, enrollList}; GET .../forecast/waitingReportList: those handed in and not over yet;
 * GET .../forecast/VersionLabelForecasts: the user's handed-in ones, {uv,
 * jamBriefReports: {jamId, startTime, subject, score}}.</li>
 * <li>GET /android/{tiCourse}/getMiniJam: where the user stands in the running mini mock exam {status
 * (444 not started, 555 answering, 666 handed in; without one running 333 sat one before, 222 one to
 * come, 111 none), startTime, endTime, sheetVO, exerciseId}; POST .../miniJam/exercise: the user's
 * exercise of it (made on the first call); GET .../miniJam/{exerciseId}/report: the report of the
 * handed-in exercise, as the exercise report, with questionAnalyses and its standing among the exam's
 * handed-in ones (see miniJamStanding); GET .../miniJam/frontPage: the
 * course's landing text of its mini mock exams {title, content}, bare (404 for a course without).</li>
 * <li>/android/my/keypoints/...: the keypoint book (medical) of question.json: GET book (its chapters
 * and their sections), GET chapter?keypoint_chapter_id, GET analysis/gets_by_section?keypoint_section_id
 * and analysis/gets_by_keypoint?keypoint_id (a section with its analyses), POST
 * analysis/create_exercise?keypoint_section_id&amp;sheet_id (the user's new exercise of the section's
 * sheet, {tikuPrefix, tikuExerciseId}).</li>
 * <li>GET /android/{tiCourse}/notes?questionIds=1,2: the user's notes on those questions; POST
 * /android/{tiCourse}/notes (questionId, content, accessories): keeps the note in place of the user's former one on
 * the question, answers it; PUT /android/{tiCourse}/notes/{id} (content, accessories): edits the user's note, answers it;
 * DELETE /android/{tiCourse}/notes/{id}: deletes the user's note; each of the three moves the user's cache
 * version "n" on. The note comes as form fields or a JSON body; a first-generation client (av=3) gets the
 * answers bare (the list one note a question, an empty {questionId} for a question without) and a failure
 * as status 400. POST /android/{tiCourse}/notes/images (multipart, parts images[]): keeps each picture, answers
 * their new ids (a bare array, in the parts' order). GET /android/{tiCourse}/notes/images/{imageId}: a picture of a
 * note of the course (the kept one, else a plain PNG), 404 for an image no note holds.</li>
 * <li>DELETE /android/{tiCourse}/errors/{questionId}: takes the question off the user's wrong list of the
 * course (code 0 when it is not on it), which moves the user's cache version "e" on; a wrong answer handed in later puts it back.</li>
 * <li>POST /android/{tiCourse}/collects/{questionId}: keeps the course's question among the user's favourites; DELETE
 * drops it (code 0 for a question not of the course); either moves the user's cache version "c" on. GET
 * /android/{tiCourse}/collects?ids: those of the ids that are the user's favourites, in the ids' order (a bare list).</li>
 * <li>GET /android/{tiCourse}/{errors|collects}/answers and /android/{tiCourse}/questions/note/answers (categoryId, or
 * ids): the user's wrong, favourite or noted questions of the keypoint (or of the ids), each {questionId, answer (the
 * user's latest, when one)}, a bare list.</li>
 * <li>GET /android/{tiCourse}/category-exercises-unfinished: the user's latest unfinished keypoint practice
 * of the course, {id, keypointId} (data null when none).</li>
 * <li>GET /android/{tiCourse}/exercises/{id}: the exercise, with its sheet and the answers kept, bare (no
 * envelope, as the essay part sends it; 404 for another's or an unknown one).</li>
 * <li>GET /android/{tiCourse}/user-answers?ids=1,2: the user's latest handed-in answer to each of those
 * questions, as a bare list (none for a question never answered).</li>
 * <li>GET /android/{tiCourse}/users/{userId}/reports/simple: the signed-in user's report of the course,
 * worked out from their handed-in exercises (see userReport).</li>
 * <li>GET /fpr/vallenix-one2one-report/report/{tiCourse} and /fpr/vallenix-zj-report/new-report/{tiCourse}/{userId}:
 * that report as a plain HTML page (see reportPage).</li>
 * <li>GET /android/{tiCourse}/papers/{paperId}/sheet: the paper's sheet; .../solutions: its questions as
 * /universal/questions serves them, each with its right answer.</li>
 * <li>GET /android/{tiCourse}/solution/materials/{materialId}: the course's questions of that material, so.</li>
 * <li>GET /android/{tiCourse}/universal/questions?ids=1,2: the questions, without their right answers
 * until the user has handed in an exercise holding them (or holds a recite exercise holding them).</li>
 * <li>GET /android/{tiCourse}/questions?ids=1,2: the same questions as a bare list (the oldest generation's);
 * GET /android/{tiCourse}/solutions?exerciseId&amp;ids=1,2: so too, each with its right answer and the user's note on it.</li>
 * <li>GET /android/{tiCourse}/exercises/{id}/question-types: the type of each question of the user's exercise, in
 * its sheet's order, as a bare list (404 for another's or an unknown one).</li>
 * <li>POST /android/{tiCourse}/exercises/{id}/submit (answers: JSON array of user answers, status):
 * keeps the answers; status 1 hands the exercise in (which moves the user's cache versions "lc" and "e" on). Answers the exercise.</li>
 * <li>PUT /android/{tiCourse}/exercises/{id}/submit/incr?fullStatus=1 (the first generation's: the exercise as JSON,
 * {status, userAnswers: {questionIndex: user answer}}): keeps the answers as submit does; status 1, 2 or 3 (done,
 * can't answer, ended early) hands the exercise in. Answers the report (see report/v2), bare.</li>
 * <li>GET /android/{tiCourse}/exercises/{id}/report/v2: the report of a handed-in exercise, worked out
 * from the answers: each question right (1), partly right (0, some of a multiple choice's right
 * options and no wrong one), wrong (-1), not answered (10) or written out (11, a big question, not marked); the score (a question's score when
 * right, half of it when partly right), the right count and each keypoint's right and question
 * counts (a question without keypoints counts in the rest and adds to no keypoint). GET .../exercises/{id}/report
 * (the first generation's) answers the same.</li>
 * <li>GET /android/jam/enroll_code/validate_entrance: the exam-code entrance, {enable, jamId, jamName}:
 * open for the exam-code mock exam running now, closed when none is.</li>
 * <li>GET /android/jam/enroll_code/validate?enroll_code&amp;jam_id: whether the code lets the user into
 * that exam: one of the exam's codes, while the exam runs, and not taken by another user (a code is
 * the first user's who gives it).</li>
 * <li>GET /android/{kePrefix}/tiku/{tiCourse}/episodes?ids&amp;type: the episodes of the course's book
 * items of that type (a book page's code), by item id, each item's by index: {"3301": {"0": episode}}; an
 * item with none is left out.</li>
 * <li>GET /android/aat/errors?categoryId&amp;limit: the flat generation's wrong questions of the user (of every course)
 * of that keypoint, their ids (a bare list); GET /android/aat/solutions?ids: those questions' flat solutions with
 * the user's latest choices (a bare list).</li>
 * <li>GET /android/{tiCourse}/keypoints/{keypointId}/questionIds: the ids of the course's questions of the
 * keypoint (a bare JSON array).</li>
 * <li>GET /android/{tiCourse}/keypoints/{keypointId}/items: the items of a keypoint, in order, without
 * their text; GET .../items/{itemId}: one item in full.</li>
 * <li>GET /live_tiku/rapid_exercises/detail?exercise_id: a speed exercise of the user {exerciseId, status,
 * timeLimit, questions (id, content, options; the right option once finished), userAnswers,
 * correctCount}; POST .../submit_answer (JSON {exerciseId, questionId, answer, costTime}): keeps the
 * first answer of each question of an unfinished exercise, marked right or wrong; POST
 * .../finish_exercise (JSON {exerciseId}): finishes it (questions left count as timed out).</li>
 * </ul>
 */
final class QuestionEndpoints implements ApiServer.Endpoints {

    private final List<Map<String, Object>> questions = new ArrayList<>();
    private final List<Map<String, Object>> exercises = new ArrayList<>();
    private final List<Map<String, Object>> sheets = new ArrayList<>();
    private final List<Map<String, Object>> codeJams = new ArrayList<>();
    private final List<Map<String, Object>> keypointItems = new ArrayList<>();
    /** The episodes that go with a course's book items: {id (the item), tiCourse, type, episode}. */
    private final List<Map<String, Object>> bookVideos = new ArrayList<>();
    private final List<Map<String, Object>> rapidExercises = new ArrayList<>();
    /** Exam codes given, by jam id and code: the user they let in. */
    private final Map<String, Object> codeUsers = new LinkedHashMap<>();
    private final List<Map<String, Object>> notes = new ArrayList<>();
    private final List<Map<String, Object>> jams = new ArrayList<>();
    private Map<String, Object> keypointBook;
    private Object exportConfig;
    private Map<String, Object> keypointExtensions = new LinkedHashMap<>();
    /** The mini mock exams' landing text by course, {title, content}. */
    private Map<String, Object> miniJamFrontPages = new LinkedHashMap<>();
    private long nextNoteId;
    /** The pictures uploaded for notes, by image id. */
    private final Map<String, byte[]> noteImages = new LinkedHashMap<>();
    /** When a user took a question off their wrong list, by "userId/tiCourse/questionId". */
    private final Map<String, Long> removedErrors = new LinkedHashMap<>();
    /** The users' favourite questions, by user id. */
    private final Map<String, Object> favorites = new LinkedHashMap<>();
    /** When a user last added or dropped a favourite, by user id: their personal version "c". */
    private final Map<String, Long> favoritesChanged = new LinkedHashMap<>();
    /** When a user last added, changed or deleted a note, by user id: their personal version "n". */
    private final Map<String, Long> notesChanged = new LinkedHashMap<>();
    private long nextExerciseId;
    /** When this data was loaded: the "lc" of a user who never handed in (the app compares positive versions only). */
    private final long loaded = System.currentTimeMillis();
    /** Lectures with homework: {id, title, userIds (the enrolled users)}. */
    private final List<Map<String, Object>> homeworkLectures = new ArrayList<>();
    /** Homework: {id, lectureId, title, publishTime, tiCourse, sheetId}. */
    private final List<Map<String, Object>> homeworks = new ArrayList<>();

    @SuppressWarnings("unchecked")
    QuestionEndpoints(ApiServer server) {
        try {
            Map<String, Object> data = server.partData("question.json");
            for (Object o : (List<Object>) data.get("questions")) {
                questions.add((Map<String, Object>) o);
            }
            for (Object o : (List<Object>) data.get("exercises")) {
                exercises.add((Map<String, Object>) o);
            }
            for (Object o : (List<Object>) data.get("sheets")) {
                sheets.add((Map<String, Object>) o);
            }
            for (Object o : (List<Object>) data.get("rapidExercises")) {
                rapidExercises.add((Map<String, Object>) o);
            }
            for (Object o : (List<Object>) data.get("keypointItems")) {
                keypointItems.add((Map<String, Object>) o);
            }
            for (Object o : (List<Object>) data.get("bookVideos")) {
                bookVideos.add((Map<String, Object>) o);
            }
            for (Object o : (List<Object>) data.get("codeJams")) {
                codeJams.add((Map<String, Object>) o);
            }
            keypointBook = (Map<String, Object>) data.get("keypointBook");
            exportConfig = data.get("exportConfig");
            keypointExtensions = (Map<String, Object>) data.get("keypointExtensions");
            miniJamFrontPages = (Map<String, Object>) data.get("miniJamFrontPages");
            for (Object o : (List<Object>) data.get("jams")) {
                Map<String, Object> jam = new LinkedHashMap<>((Map<String, Object>) o);
                jam.put("enrolled", new ArrayList<>((List<Object>) jam.get("enrolled")));
                jams.add(jam);
            }
            for (Object o : (List<Object>) data.get("notes")) {
                notes.add(new LinkedHashMap<>((Map<String, Object>) o));
                nextNoteId = Math.max(nextNoteId, ApiServer.num(((Map<String, Object>) o).get("id")) + 1);
            }
            favorites.putAll((Map<String, Object>) data.get("favorites"));
            nextExerciseId = ApiServer.num(data.get("firstExerciseId"));
            for (Object o : (List<Object>) data.get("homeworkLectures")) {
                homeworkLectures.add((Map<String, Object>) o);
            }
            for (Object o : (List<Object>) data.get("homeworks")) {
                homeworks.add((Map<String, Object>) o);
            }
        } catch (IOException e) {
            throw new IllegalStateException("question.json", e);
        }
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        if (homework(ex, method, seg, params, user)) {
            return true;
        }
        if (seg.length == 3 && seg[0].equals("live_tiku") && seg[1].equals("rapid_exercises")) {
            return rapidExercise(ex, method, seg[2], params, user);
        }
        boolean one2oneReport = seg.length == 4 && seg[0].equals("fpr") && seg[1].equals("vallenix-one2one-report")
                && seg[2].equals("report");
        if ((one2oneReport || seg.length == 5 && seg[0].equals("fpr") && seg[1].equals("vallenix-zj-report")
                && seg[2].equals("new-report")) && "GET".equals(method)) {
            reportPage(ex, seg[3], one2oneReport ? null : seg[4], user);
            return true;
        }
        if (seg.length == 5 && seg[0].equals("android") && seg[2].equals("tiku") && seg[4].equals("episodes")
                && "GET".equals(method)) {
            Map<String, Object> byItem = new LinkedHashMap<>();
            for (String id : (params.get("ids") == null ? "" : params.get("ids")).split(",")) {
                for (Map<String, Object> video : bookVideos) {
                    if (!id.trim().isEmpty() && ApiServer.num(video.get("id")) == ApiServer.num(id.trim())
                            && seg[3].equals(video.get("tiCourse"))
                            && ApiServer.num(video.get("type")) == ApiServer.num(params.get("type"))) {
                        Map<String, Object> episodes = (Map<String, Object>) byItem.computeIfAbsent(
                                String.valueOf(ApiServer.num(id.trim())), k -> new LinkedHashMap<>());
                        episodes.put(String.valueOf(episodes.size()), video.get("episode"));
                    }
                }
            }
            ApiServer.json(ex, 200, data(byItem));
            return true;
        }
        if (seg.length < 3 || !seg[0].equals("android")) {
            return false;
        }
        if (seg.length == 3 && seg[1].equals("aat") && (seg[2].equals("errors") || seg[2].equals("solutions"))
                && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                ApiServer.json(ex, 200, seg[2].equals("errors") ? flatErrors(params, user) : flatSolutions(params.get("ids"), user));
            }
            return true;
        }
        if (seg.length == 3 && seg[2].equals("category-exercises-unfinished") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                ApiServer.json(ex, 200, data(unfinishedKeypointExercise(seg[1], user)));
            }
            return true;
        }
        if (seg.length == 4 && seg[1].equals("jam") && seg[2].equals("enroll_code")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else if (seg[3].equals("validate_entrance")) {
                ApiServer.json(ex, 200, data(entrance()));
            } else if (seg[3].equals("validate")) {
                ApiServer.json(ex, 200, data(validateCode(params.get("enroll_code"), ApiServer.num(params.get("jam_id")), user)));
            } else {
                return false;
            }
            return true;
        }
        if (seg.length >= 4 && seg[1].equals("my") && seg[2].equals("keypoints")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            return keypointBook(ex, method, String.join("/", Arrays.copyOfRange(seg, 3, seg.length)), params, user);
        }
        String tiCourse = seg[1];
        if (keypointTree(ex, method, tiCourse, seg, params, user)
                || keypointExtensions(ex, method, tiCourse, seg, params, user)) {
            return true;
        }
        if (seg.length == 6 && seg[2].equals("users") && seg[4].equals("reports") && seg[5].equals("simple")
                && "GET".equals(method)) {
            if (user == null || ApiServer.num(seg[3]) != ApiServer.num(user.get("id"))) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not the signed-in user"));
            } else {
                ApiServer.json(ex, 200, data(userReport(tiCourse, user)));
            }
            return true;
        }
        if (seg.length == 5 && seg[2].equals("keypoints") && seg[4].equals("questionIds") && "GET".equals(method)) {
            ApiServer.json(ex, 200, keypointQuestionIds(server, tiCourse, ApiServer.num(seg[3])));
            return true;
        }
        if ((seg.length == 5 || seg.length == 6) && seg[2].equals("keypoints") && seg[4].equals("items") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                keypointItems(ex, tiCourse, ApiServer.num(seg[3]), seg.length == 6 ? ApiServer.num(seg[5]) : -1);
            }
            return true;
        }
        if ((seg.length == 3 && seg[2].equals("getMiniJam")) || (seg.length >= 4 && seg[2].equals("miniJam"))) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else if (seg.length == 3 && "GET".equals(method)) {
                ApiServer.json(ex, 200, miniJamInfo(tiCourse, user));
            } else if (seg.length == 4 && seg[3].equals("exercise") && "POST".equals(method)) {
                Map<String, Object> jam = runningMiniJam(tiCourse);
                Map<String, Object> e = jam == null ? null : jamExerciseOf(jam, user);
                if (jam != null && e == null) {
                    e = newExercise(tiCourse, (Map<String, Object>) jam.get("sheet"), user);
                    e.put("jamId", jam.get("id"));
                }
                ApiServer.json(ex, 200, e == null ? fail("no mini mock exam running") : data(publicExercise(e)));
            } else if (seg.length == 4 && seg[3].equals("frontPage") && "GET".equals(method)) {
                Object page = miniJamFrontPages.get(tiCourse);
                ApiServer.json(ex, page == null ? 404 : 200, page == null ? ApiServer.error(404, "no mini mock exam") : page);
            } else if (seg.length == 5 && seg[4].equals("report") && "GET".equals(method)) {
                Map<String, Object> e = find(exercises, ApiServer.num(seg[3]), tiCourse);
                if (e == null || ApiServer.num(e.get("userId")) != ApiServer.num(user.get("id")) || ApiServer.num(e.get("status")) != 1) {
                    ApiServer.json(ex, 404, ApiServer.error(404, "no such report"));
                } else {
                    Map<String, Object> report = report(e);
                    report.put("questionAnalyses", new ArrayList<>());
                    report.putAll(miniJamStanding(e, ApiServer.num(report.get("correctCount"))));
                    ApiServer.json(ex, 200, report);
                }
            } else {
                return false;
            }
            return true;
        }
        if (seg.length == 4 && seg[2].equals("forecast") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else if (seg[3].equals("enrollList")) {
                ApiServer.json(ex, 200, forecastEnrolls(tiCourse, user));
            } else if (seg[3].equals("VersionLabelForecasts")) {
                ApiServer.json(ex, 200, handedInJams(tiCourse, "forecast", user));
            } else if (seg[3].equals("waitingReportList")) {
                ApiServer.json(ex, 200, waitingForecasts(tiCourse, user));
            } else {
                return false;
            }
            return true;
        }
        if (seg.length >= 4 && seg[2].equals("jams") && !tiCourse.equals("shenlun") && "GET".equals(method)
                && (seg[3].equals("version") || seg[3].equals("running") || seg[3].equals("cdn"))) {
            return jamData(ex, tiCourse, seg, params, user);
        }
        if ((seg.length == 5 || (seg.length == 4 && seg[3].equals("history"))) && seg[2].equals("jams")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            if (seg.length == 4) {
                if (!"GET".equals(method)) {
                    return false;
                }
                ApiServer.json(ex, 200, data(handedInJams(tiCourse, "mkds", user)));
                return true;
            }
            if (seg[3].equals("enroll") && seg[4].equals("list") && "GET".equals(method)) {
                ApiServer.json(ex, 200, data(jamEnrolls(tiCourse, user)));
                return true;
            }
            Map<String, Object> jam = find(jams, ApiServer.num(seg[3]), tiCourse);
            // a client of API version 3 (av=3, the first generation's AbstractApi) reads the exercise and report unwrapped
            boolean v3 = ("&" + ex.getRequestURI().getRawQuery() + "&").contains("&av=3&");
            if (jam == null) {
                ApiServer.json(ex, 200, fail("no such mock exam"));
            } else if (seg[4].equals("enroll") && "POST".equals(method)) {
                ApiServer.json(ex, 200, enroll(jam, user));
            } else if (seg[4].equals("exercise") && "GET".equals(method)) {
                Map<String, Object> r = jamExercise(jam, user);
                ApiServer.json(ex, 200, v3 && r.get("data") != null ? r.get("data") : r);
            } else if (seg[4].equals("report") && "GET".equals(method)) {
                Map<String, Object> e = jamExerciseOf(jam, user);
                if (e == null || ApiServer.num(e.get("status")) != 1) {
                    ApiServer.json(ex, 404, ApiServer.error(404, "no report"));
                } else {
                    ApiServer.json(ex, 200, v3 ? jamReport(jam, e) : data(jamReport(jam, e)));
                }
            } else if (seg[4].equals("positionScore") && "GET".equals(method)) {
                // the user's standing among the candidates of their position: the exams here are entered
                // without one (enrollMode 0, as the exam's data says)
                ApiServer.json(ex, 200, Map.of("jamId", jam.get("id"), "userId", user.get("id"), "enrollMode", 0L));
            } else if (seg[4].equals("info") && "GET".equals(method)) {
                ApiServer.json(ex, 200, Map.of("id", jam.get("id"), "subject", jam.get("subject"),
                        "startTime", jam.get("startTime"), "endTime", jam.get("endTime")));
            } else {
                return false;
            }
            return true;
        }
        if (seg.length == 5 && seg[2].equals("notes") && seg[3].equals("images") && "GET".equals(method)) {
            noteImage(ex, tiCourse, seg[4]);
            return true;
        }
        if (seg.length == 4 && seg[2].equals("notes") && seg[3].equals("images") && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                List<Object> ids = new ArrayList<>();
                for (byte[] image : imageParts(ex)) {
                    String id = "u" + (noteImages.size() + 1);
                    noteImages.put(id, image);
                    ids.add(id);
                }
                ApiServer.json(ex, ids.isEmpty() ? 400 : 200, ids.isEmpty() ? ApiServer.error(400, "no images[] part") : ids);
            }
            return true;
        }
        if ((seg.length == 3 || seg.length == 4) && seg[2].equals("notes")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                notes(server, ex, method, tiCourse, seg.length == 4 ? ApiServer.num(seg[3]) : -1, params, user);
            }
            return true;
        }
        if (seg.length == 4 && seg[2].equals("errors") && isNumber(seg[3]) && "DELETE".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else if (!listQuestionIds("errors", tiCourse, user, new LinkedHashMap<>()).contains(ApiServer.num(seg[3]))) {
                ApiServer.json(ex, 200, fail("not on the wrong list"));
            } else {
                removedErrors.put(ApiServer.num(user.get("id")) + "/" + tiCourse + "/" + ApiServer.num(seg[3]), System.currentTimeMillis());
                server.cacheVersion(ex, user);
                ApiServer.json(ex, 200, ApiServer.ok());
            }
            return true;
        }
        if (seg.length == 4 && seg[2].equals("collects") && isNumber(seg[3]) && ("POST".equals(method) || "DELETE".equals(method))) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else if (find(questions, ApiServer.num(seg[3]), tiCourse) == null) {
                ApiServer.json(ex, 200, fail("no such question"));
            } else {
                String userId = String.valueOf(ApiServer.num(user.get("id")));
                List<Object> favs = new ArrayList<>((List<Object>) favorites.getOrDefault(userId, new ArrayList<>()));
                favs.removeIf(id -> ApiServer.num(id) == ApiServer.num(seg[3]));
                if ("POST".equals(method)) {
                    favs.add(ApiServer.num(seg[3]));
                }
                favorites.put(userId, favs);
                favoritesChanged.put(userId, System.currentTimeMillis());
                server.cacheVersion(ex, user);
                ApiServer.json(ex, 200, ApiServer.ok());
            }
            return true;
        }
        if (seg.length == 3 && seg[2].equals("collects") && "GET".equals(method) && params.get("ids") != null) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                List<Long> kept = new ArrayList<>();
                for (String id : params.get("ids").split(",")) {
                    if (isNumber(id) && favorite(ApiServer.num(id), user)) {
                        kept.add(ApiServer.num(id));
                    }
                }
                ApiServer.json(ex, 200, kept);
            }
            return true;
        }
        if ((seg.length == 4 && (seg[2].equals("collects") || seg[2].equals("errors")) || seg.length == 5 && seg[2].equals("questions")
                && seg[3].equals("note")) && seg[seg.length - 1].equals("answers") && "GET".equals(method)) {
            // the servant lists' browse: the user's wrong, favourite or noted questions of the keypoint (categoryId) or of
            // the ids, in the course's order, each with the user's latest answer to it when there is one
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                List<Long> mine = listQuestionIds(seg.length == 5 ? "notes" : seg[2], tiCourse, user, params);
                List<Object> asked = params.get("ids") != null ? new ArrayList<>(Arrays.asList(params.get("ids").split(",")))
                        : keypointQuestionIds(server, tiCourse, ApiServer.num(params.get("categoryId")));
                List<Object> answers = new ArrayList<>();
                for (Object id : asked) {
                    if (mine.contains(ApiServer.num(id))) {
                        Map<String, Object> a = new LinkedHashMap<>();
                        a.put("questionId", ApiServer.num(id));
                        List<Object> last = lastAnswers(String.valueOf(ApiServer.num(id)), user);
                        if (!last.isEmpty()) {
                            a.put("answer", ((Map<String, Object>) last.get(0)).get("answer"));
                        }
                        answers.add(a);
                    }
                }
                ApiServer.json(ex, 200, answers);
            }
            return true;
        }
        if (seg.length == 3 && seg[2].equals("user-answers") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                ApiServer.json(ex, 200, lastAnswers(params.get("ids"), user));
            }
            return true;
        }
        if (seg.length == 5 && seg[2].equals("papers") && isNumber(seg[3]) && "GET".equals(method)
                && (seg[4].equals("sheet") || seg[4].equals("solutions"))) {
            Map<String, Object> sheet = paperSheet(tiCourse, ApiServer.num(seg[3]));
            if (user == null || sheet == null) {
                ApiServer.json(ex, user == null ? 401 : 404, ApiServer.error(user == null ? 401 : 404, user == null ? "not logged in" : "no such paper"));
            } else if (seg[4].equals("sheet")) {
                ApiServer.json(ex, 200, sheet);
            } else {
                StringBuilder ids = new StringBuilder();
                for (Object id : (List<Object>) sheet.get("questionIds")) {
                    ids.append(ids.length() == 0 ? "" : ",").append(ApiServer.num(id));
                }
                ApiServer.json(ex, 200, questions(tiCourse, ids.toString(), user, true));
            }
            return true;
        }
        if (seg.length == 5 && seg[2].equals("solution") && seg[3].equals("materials") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            StringBuilder ids = new StringBuilder();
            for (Map<String, Object> q : courseQuestions(tiCourse)) {
                if (ApiServer.num(q.get("materialId")) == ApiServer.num(seg[4])) {
                    ids.append(ids.length() == 0 ? "" : ",").append(ApiServer.num(q.get("id")));
                }
            }
            ApiServer.json(ex, 200, questions(tiCourse, ids.toString(), user, true));
            return true;
        }
        boolean create = seg.length == 3 && seg[2].equals("exercises") && "POST".equals(method);
        boolean get = seg.length == 4 && seg[2].equals("exercises") && "GET".equals(method) && isNumber(seg[3]);
        boolean list = seg.length == 4 && seg[2].equals("universal") && seg[3].equals("questions");
        boolean bareList = seg.length == 3 && (seg[2].equals("questions") || seg[2].equals("solutions")) && "GET".equals(method);
        boolean questionTypes = seg.length == 5 && seg[2].equals("exercises") && seg[4].equals("question-types") && "GET".equals(method);
        boolean submit = seg.length == 5 && seg[2].equals("exercises") && seg[4].equals("submit") && "POST".equals(method);
        boolean submitIncr = seg.length == 6 && seg[2].equals("exercises") && seg[4].equals("submit") && seg[5].equals("incr") && "PUT".equals(method);
        boolean report = seg.length == 6 && seg[2].equals("exercises") && seg[4].equals("report") && seg[5].equals("v2")
                || seg.length == 5 && seg[2].equals("exercises") && seg[4].equals("report") && "GET".equals(method);
        boolean roomExercise = seg.length == 4 && seg[2].equals("room") && seg[3].equals("exercises") && "POST".equals(method);
        if (!(create || get || list || bareList || questionTypes || submit || submitIncr || report || roomExercise)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        if (list) {
            ApiServer.json(ex, 200, data(questions(tiCourse, params.get("ids"), user, false)));
            return true;
        }
        if (bareList) {
            List<Object> found = questions(tiCourse, params.get("ids"), user, seg[2].equals("solutions"));
            for (Object q : seg[2].equals("solutions") ? found : new ArrayList<>()) {
                Map<String, Object> note = note(tiCourse, ApiServer.num(user.get("id")), ApiServer.num(((Map<String, Object>) q).get("id")));
                ((Map<String, Object>) q).put("note", note == null ? null : publicNote(note));
            }
            ApiServer.json(ex, 200, found);
            return true;
        }
        if (create && params.get("keypointId") != null && params.get("questionIds") == null && params.get("sheetId") == null) {
            // a keypoint's practice: its questions, limit of them at most
            List<Object> ids = keypointQuestionIds(server, tiCourse, ApiServer.num(params.get("keypointId")));
            long limit = ApiServer.num(params.get("limit"));
            if (limit > 0 && ids.size() > limit) {
                ids = ids.subList(0, (int) limit);
            }
            StringBuilder joined = new StringBuilder();
            for (Object id : ids) {
                joined.append(joined.length() == 0 ? "" : ",").append(ApiServer.num(id));
            }
            params.put("questionIds", joined.toString());
            // the practice is named after its keypoint
            params.putIfAbsent("name", server.part(HomeEndpoints.class).keypointName(tiCourse, ApiServer.num(params.get("keypointId"))));
        }
        if (create && ApiServer.num(params.get("type")) == 2 && params.get("questionIds") == null
                && params.get("sheetId") == null && params.get("paperId") == null) {
            // a template practice: the course's questions
            StringBuilder joined = new StringBuilder();
            for (Map<String, Object> q : courseQuestions(tiCourse)) {
                joined.append(joined.length() == 0 ? "" : ",").append(ApiServer.num(q.get("id")));
            }
            params.put("questionIds", joined.toString());
        }
        if (create && params.get("questionIds") != null) {
            ApiServer.json(ex, 200, practice(tiCourse, params, user));
            return true;
        }
        if (create && params.get("paperId") != null && params.get("sheetId") == null) {
            Map<String, Object> sheet = paperSheet(tiCourse, ApiServer.num(params.get("paperId")));
            ApiServer.json(ex, 200, sheet == null ? fail("no such paper") : data(publicExercise(newExercise(tiCourse, sheet, user))));
            return true;
        }
        if (roomExercise) {
            Map<String, Object> sheet = find(sheets, ApiServer.num(params.get("sheetId")), tiCourse);
            Map<String, Object> made = sheet == null ? null : roomExercise(tiCourse, sheet, user);
            ApiServer.json(ex, 200, made == null ? fail("no such sheet") : data(publicExercise(made)));
            return true;
        }
        if (create) {
            Map<String, Object> sheet = find(sheets, ApiServer.num(params.get("sheetId")), tiCourse);
            Map<String, Object> made = sheet == null ? null : newExercise(tiCourse, sheet, user);
            if (made != null && "recite".equals(params.get("mode"))) {
                made.put("mode", "recite");
            }
            ApiServer.json(ex, 200, made == null ? fail("no such sheet") : data(publicExercise(made)));
            return true;
        }
        Map<String, Object> exercise = find(exercises, ApiServer.num(seg[3]), tiCourse);
        if (exercise == null || ApiServer.num(exercise.get("userId")) != ApiServer.num(user.get("id"))) {
            ApiServer.json(ex, get || questionTypes ? 404 : 200, fail("no such exercise"));
        } else if (questionTypes) {
            List<Object> types = new ArrayList<>();
            for (Object id : (List<Object>) ((Map<String, Object>) exercise.get("sheet")).get("questionIds")) {
                Map<String, Object> q = find(questions, ApiServer.num(id), tiCourse);
                types.add(q == null ? 0L : ApiServer.num(q.get("type")));
            }
            ApiServer.json(ex, 200, types);
        } else if (get) {
            ApiServer.json(ex, 200, publicExercise(exercise));
        } else if (submit) {
            submit(exercise, params);
            server.cacheVersion(ex, user);
            ApiServer.json(ex, 200, data(publicExercise(exercise)));
        } else if (submitIncr) {
            // the first generation's hand-in: the exercise as JSON, its answers by question index; its status 1, 2 or 3 hands it in
            Map<String, Object> body = (Map<String, Object>) Json.parse((String) ex.getAttribute("body"));
            Map<String, String> in = new LinkedHashMap<>();
            Object answers = body.get("userAnswers");
            in.put("answers", Json.write(answers == null ? new ArrayList<>() : new ArrayList<>(((Map<String, Object>) answers).values())));
            long status = ApiServer.num(body.get("status"));
            in.put("status", status >= 1 && status <= 3 ? "1" : "0");
            submit(exercise, in);
            server.cacheVersion(ex, user);
            ApiServer.json(ex, 200, ApiServer.num(exercise.get("status")) == 1 ? report(exercise) : fail("not handed in"));
        } else if (ApiServer.num(exercise.get("status")) != 1) {
            ApiServer.json(ex, 200, fail("not handed in"));
        } else {
            // the report both under "data" and at the top, as the study room's report reads it
            Map<String, Object> shown = report(exercise);
            Map<String, Object> r = data(shown);
            r.putAll(shown);
            ApiServer.json(ex, 200, r);
        }
        return true;
    }

    /**
     * A practice of the questions given (questionIds): type 4 keeps those whose latest handed-in answer
     * was wrong or partly right, 5 those among the user's favourites; code 0 when none is left.
     */
    private Map<String, Object> practice(String tiCourse, Map<String, String> params, Map<String, Object> user) {
        long type = ApiServer.num(params.get("type"));
        List<Object> ids = new ArrayList<>();
        for (String id : params.get("questionIds").split(",")) {
            if (id.trim().isEmpty() || find(questions, ApiServer.num(id.trim()), tiCourse) == null) {
                continue;
            }
            long questionId = ApiServer.num(id.trim());
            long last = lastStatus(questionId, user);
            boolean keep = type == 4 ? last == -1 || last == 0 : type != 5 || favorite(questionId, user);
            if (keep) {
                ids.add(questionId);
            }
        }
        if (ids.isEmpty()) {
            return fail("no questions");
        }
        Map<String, Object> sheet = new LinkedHashMap<>();
        sheet.put("id", 0L);
        sheet.put("name", params.get("name") == null ? "练习" : params.get("name"));
        sheet.put("type", type);
        sheet.put("keypointId", ApiServer.num(params.get("keypointId")));
        sheet.put("questionIds", ids);
        // a practice's questions are one chapter with no name of its own (the sheet's name names them)
        List<Object> chapters = oneChapter(sheet);
        ((Map<String, Object>) chapters.get(0)).put("name", "");
        sheet.put("chapters", chapters);
        return data(publicExercise(newExercise(tiCourse, sheet, user)));
    }

    /** The user's latest handed-in answer to each of the questions (ids "1,2"), as a bare list; none for one never answered. */
    @SuppressWarnings("unchecked")
    private List<Object> lastAnswers(String idList, Map<String, Object> user) {
        List<Object> answers = new ArrayList<>();
        for (String id : (idList == null ? "" : idList).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            long questionId = ApiServer.num(id.trim());
            Map<String, Object> last = null;
            long latest = Long.MIN_VALUE;
            for (Map<String, Object> e : exercises) {
                if (ApiServer.num(e.get("userId")) != ApiServer.num(user.get("id")) || ApiServer.num(e.get("status")) != 1
                        || ApiServer.num(e.get("submitTime")) < latest || e.get("userAnswers") == null) {
                    continue;
                }
                for (Object o : ((Map<String, Object>) e.get("userAnswers")).values()) {
                    if (ApiServer.num(((Map<String, Object>) o).get("questionId")) == questionId) {
                        last = (Map<String, Object>) o;
                        latest = ApiServer.num(e.get("submitTime"));
                    }
                }
            }
            if (last != null) {
                answers.add(last);
            }
        }
        return answers;
    }

    /**
     * The flat generation's wrong questions of a category (it has no course: the user's wrong questions of every
     * course, those of the keypoint categoryId), at most limit of them.
     */
    @SuppressWarnings("unchecked")
    private List<Long> flatErrors(Map<String, String> params, Map<String, Object> user) {
        long categoryId = ApiServer.num(params.get("categoryId"));
        List<Long> ids = new ArrayList<>();
        for (Object tiCourse : questions.stream().map(q -> q.get("tiCourse")).distinct().toArray()) {
            for (long id : listQuestionIds("errors", (String) tiCourse, user, params)) {
                Map<String, Object> q = find(questions, id, (String) tiCourse);
                if (q != null && q.get("keypoints") != null && ((List<Object>) q.get("keypoints")).stream()
                        .anyMatch(k -> ApiServer.num(((Map<String, Object>) k).get("id")) == categoryId)) {
                    ids.add(id);
                }
            }
        }
        long limit = params.get("limit") == null ? ids.size() : ApiServer.num(params.get("limit"));
        return ids.subList(0, (int) Math.min(ids.size(), limit));
    }

    /**
     * The flat generation's solutions of the questions (ids "1,2"): {id, type, content, options, solution, keypoints}
     * with the user's latest handed-in choices (userAnswer "2" or "1,3"; none when never answered) and whether
     * they were right.
     */
    @SuppressWarnings("unchecked")
    private List<Object> flatSolutions(String idList, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (String id : (idList == null ? "" : idList).split(",")) {
            Map<String, Object> q = id.trim().isEmpty() ? null : find(questions, ApiServer.num(id.trim()), null);
            if (q == null) {
                continue;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            for (String key : new String[]{"id", "type", "content", "solution", "keypoints"}) {
                r.put(key, q.get(key));
            }
            for (Object a : q.get("accessories") == null ? new ArrayList<>() : (List<Object>) q.get("accessories")) {
                if (ApiServer.num(((Map<String, Object>) a).get("type")) == 101) {
                    r.put("options", ((Map<String, Object>) a).get("options"));
                }
            }
            List<Object> last = lastAnswers(id.trim(), user);
            r.put("userAnswer", last.isEmpty() ? null
                    : ((Map<String, Object>) ((Map<String, Object>) last.get(0)).get("answer")).get("choice"));
            r.put("correct", lastStatus(ApiServer.num(id.trim()), user) == 1);
            out.add(r);
        }
        return out;
    }

    /** The status (as in the report) of the user's latest handed-in answer to the question; 10 when none. */
    @SuppressWarnings("unchecked")
    private long lastStatus(long questionId, Map<String, Object> user) {
        long status = 10;
        long latest = Long.MIN_VALUE;
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("userId")) != ApiServer.num(user.get("id")) || ApiServer.num(e.get("status")) != 1
                    || ApiServer.num(e.get("submitTime")) < latest) {
                continue;
            }
            List<Object> ids = (List<Object>) ((Map<String, Object>) e.get("sheet")).get("questionIds");
            Map<String, Object> kept = (Map<String, Object>) e.get("userAnswers");
            for (int i = 0; i < ids.size(); i++) {
                if (ApiServer.num(ids.get(i)) == questionId) {
                    Map<String, Object> a = kept == null ? null : (Map<String, Object>) kept.get(String.valueOf(i));
                    status = status(a == null ? null : (Map<String, Object>) a.get("answer"),
                            (Map<String, Object>) find(questions, questionId, null).get("correctAnswer"));
                    latest = ApiServer.num(e.get("submitTime"));
                }
            }
        }
        return status;
    }

    @SuppressWarnings("unchecked")
    private boolean favorite(long questionId, Map<String, Object> user) {
        Object ids = favorites.get(String.valueOf(ApiServer.num(user.get("id"))));
        return ids != null && ((List<Object>) ids).stream().anyMatch(id -> ApiServer.num(id) == questionId);
    }

    /** A new exercise of the sheet for the user (the mock-exam part makes its resit exercises so). */
    synchronized Map<String, Object> newExercise(String tiCourse, Map<String, Object> sheet, Map<String, Object> user) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", nextExerciseId++);
        e.put("userId", user.get("id"));
        e.put("tiCourse", tiCourse);
        e.put("status", 0L);
        e.put("createdTime", System.currentTimeMillis());
        Map<String, Object> s = new LinkedHashMap<>(sheet);
        s.remove("tiCourse");
        e.put("sheet", s);
        exercises.add(e);
        return e;
    }

    @SuppressWarnings("unchecked")
    private void submit(Map<String, Object> exercise, Map<String, String> params) {
        if (ApiServer.num(exercise.get("status")) == 1) {
            return;
        }
        Map<String, Object> kept = (Map<String, Object>) exercise.get("userAnswers");
        if (kept == null) {
            kept = new LinkedHashMap<>();
            exercise.put("userAnswers", kept);
        }
        String answers = params.get("answers");
        if (answers != null && !answers.isEmpty()) {
            for (Object o : (List<Object>) Json.parse(answers)) {
                Map<String, Object> a = (Map<String, Object>) o;
                kept.put(String.valueOf(ApiServer.num(a.get("questionIndex"))), a);
            }
        }
        if (ApiServer.num(params.get("status")) == 1) {
            exercise.put("status", 1L);
            exercise.put("submitTime", System.currentTimeMillis());
        }
    }

    @SuppressWarnings("unchecked")
    private boolean rapidExercise(HttpExchange ex, String method, String action, Map<String, String> params,
                                  Map<String, Object> user) throws IOException {
        boolean detail = action.equals("detail") && "GET".equals(method);
        boolean answer = action.equals("submit_answer") && "POST".equals(method);
        boolean finish = action.equals("finish_exercise") && "POST".equals(method);
        if (!(detail || answer || finish)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        Map<String, Object> body = detail ? new LinkedHashMap<>() : jsonBody(params);
        long id = ApiServer.num(detail ? params.get("exercise_id") : body.get("exerciseId"));
        Map<String, Object> e = find(rapidExercises, id, null);
        if (e == null || ApiServer.num(e.get("userId")) != ApiServer.num(user.get("id"))) {
            ApiServer.json(ex, 200, fail("no such exercise"));
            return true;
        }
        List<Object> answers = (List<Object>) e.computeIfAbsent("userAnswers", k -> new ArrayList<Object>());
        boolean finished = ApiServer.num(e.get("status")) == 1;
        if (answer) {
            long questionId = ApiServer.num(body.get("questionId"));
            boolean known = ((List<Object>) e.get("questionIds")).stream().anyMatch(q -> ApiServer.num(q) == questionId);
            boolean answered = answers.stream().anyMatch(a -> ApiServer.num(((Map<String, Object>) a).get("questionId")) == questionId);
            if (finished || !known || answered) {
                ApiServer.json(ex, 200, fail(finished ? "finished" : known ? "answered" : "no such question"));
                return true;
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("exerciseId", id);
            a.put("questionId", questionId);
            a.put("answer", ApiServer.str(body.get("answer")));
            a.put("costTime", ApiServer.num(body.get("costTime")));
            Map<String, Object> right = (Map<String, Object>) find(questions, questionId, null).get("correctAnswer");
            a.put("correct", ApiServer.str(right.get("choice")).equals(ApiServer.str(body.get("answer"))));
            answers.add(a);
            ApiServer.json(ex, 200, ApiServer.ok());
        } else if (finish) {
            e.put("status", 1L);
            ApiServer.json(ex, 200, ApiServer.ok());
        } else {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("exerciseId", id);
            r.put("status", e.get("status"));
            r.put("timeLimit", e.get("timeLimit"));
            List<Object> qs = new ArrayList<>();
            for (Object qid : (List<Object>) e.get("questionIds")) {
                Map<String, Object> q = find(questions, ApiServer.num(qid), null);
                Map<String, Object> pub = new LinkedHashMap<>();
                pub.put("id", q.get("id"));
                pub.put("content", q.get("content"));
                pub.put("options", ((Map<String, Object>) ((List<Object>) q.get("accessories")).get(0)).get("options"));
                if (finished) {
                    pub.put("correctAnswer", ((Map<String, Object>) q.get("correctAnswer")).get("choice"));
                }
                qs.add(pub);
            }
            r.put("questions", qs);
            List<Object> shown = new ArrayList<>();
            long correct = 0;
            for (Object o : answers) {
                Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) o);
                correct += Boolean.TRUE.equals(a.get("correct")) ? 1 : 0;
                if (!finished) {
                    a.remove("correct");
                }
                shown.add(a);
            }
            r.put("userAnswers", shown);
            r.put("correctCount", finished ? correct : 0L);
            ApiServer.json(ex, 200, data(r));
        }
        return true;
    }

    /** A JSON request body (the server reads POST bodies as forms: the JSON text comes as a key). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonBody(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey().startsWith("{")) {
                Object o = Json.parse(entry.getKey() + (entry.getValue().isEmpty() ? "" : "=" + entry.getValue()));
                if (o instanceof Map) {
                    return (Map<String, Object>) o;
                }
            }
        }
        return new LinkedHashMap<>();
    }

    /** The course's mock exams not yet over, each as the enrolment list shows it to the user. */
    private Map<String, Object> jamEnrolls(String tiCourse, Map<String, Object> user) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("jamDesc", "全真模考，与全国考生同场竞技");
        r.put("metaVOs", metas(tiCourse, "mkds", user));
        return r;
    }

    private Map<String, Object> runningMiniJam(String tiCourse) {
        long now = System.currentTimeMillis();
        for (Map<String, Object> jam : jams) {
            if (tiCourse.equals(ApiServer.str(jam.get("tiCourse"))) && "mini".equals(jam.get("kind"))
                    && ApiServer.num(jam.get("startTime")) <= now && now < ApiServer.num(jam.get("endTime"))) {
                return jam;
            }
        }
        return null;
    }

    /**
     * Where a handed-in mini mock exam exercise stands among the exam's handed-in ones: their number
     * (totalCount) as of the last hand-in (getReportTime), its rank by right answers (submitRank, ties
     * share one), the share (percent) of the others with fewer right answers (beatPercentage, 100 when
     * alone) and the highest and average right counts.
     */
    private Map<String, Object> miniJamStanding(Map<String, Object> exercise, long correct) {
        long total = 0;
        long better = 0;
        long below = 0;
        long highest = 0;
        long sum = 0;
        long last = 0;
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("jamId")) == ApiServer.num(exercise.get("jamId")) && ApiServer.num(e.get("status")) == 1) {
                long other = ApiServer.num(report(e, false).get("correctCount"));
                total++;
                better += other > correct ? 1 : 0;
                below += other < correct ? 1 : 0;
                highest = Math.max(highest, other);
                sum += other;
                last = Math.max(last, ApiServer.num(e.get("submitTime")));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("totalCount", total);
        r.put("getReportTime", last);
        r.put("submitRank", better + 1);
        r.put("beatPercentage", total <= 1 ? 100.0 : below * 100.0 / (total - 1));
        r.put("highestCorrectNum", highest);
        r.put("avgCorrectNum", (double) sum / total);
        return r;
    }

    /**
     * Where the user stands in the course's mini mock exams: with one running 444 (not started), 555
     * (answering, exerciseId) or 666 (handed in, exerciseId), with its sheet and times; without, 333
     * when the user sat one before, else 222 (startTime of the next) or 111.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> miniJamInfo(String tiCourse, Map<String, Object> user) {
        Map<String, Object> r = new LinkedHashMap<>();
        Map<String, Object> jam = runningMiniJam(tiCourse);
        if (jam != null) {
            Map<String, Object> e = jamExerciseOf(jam, user);
            r.put("status", e == null ? 444L : ApiServer.num(e.get("status")) == 1 ? 666L : 555L);
            r.put("startTime", jam.get("startTime"));
            r.put("endTime", jam.get("endTime"));
            r.put("sheetVO", jam.get("sheet"));
            r.put("exerciseId", e == null ? 0L : e.get("id"));
            return r;
        }
        long next = Long.MAX_VALUE;
        boolean sat = false;
        for (Map<String, Object> j : jams) {
            if (tiCourse.equals(ApiServer.str(j.get("tiCourse"))) && "mini".equals(j.get("kind"))) {
                sat |= jamExerciseOf(j, user) != null;
                if (ApiServer.num(j.get("startTime")) > System.currentTimeMillis()) {
                    next = Math.min(next, ApiServer.num(j.get("startTime")));
                }
            }
        }
        r.put("status", sat ? 333L : next < Long.MAX_VALUE ? 222L : 111L);
        if (!sat && next < Long.MAX_VALUE) {
            r.put("startTime", next);
        }
        return r;
    }

    /** The course's score-forecast exams not yet over, {jamDesc, enrollList}. */
    private Map<String, Object> forecastEnrolls(String tiCourse, Map<String, Object> user) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("jamDesc", "考后估分，预测你的成绩");
        r.put("enrollList", metas(tiCourse, "forecast", user));
        return r;
    }

    /** The user's handed-in exams of the kind, newest first: {uv (their count), jamBriefReports: {jamId, startTime, subject, score}}. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> handedInJams(String tiCourse, String kind, Map<String, Object> user) {
        List<Object> briefs = new ArrayList<>();
        for (Map<String, Object> jam : jams) {
            Map<String, Object> e = jamExerciseOf(jam, user);
            if (tiCourse.equals(ApiServer.str(jam.get("tiCourse"))) && kind.equals(jam.get("kind"))
                    && e != null && ApiServer.num(e.get("status")) == 1) {
                briefs.add(brief(jam, e));
            }
        }
        briefs.sort((a, b) -> Long.compare(ApiServer.num(((Map<String, Object>) b).get("startTime")),
                ApiServer.num(((Map<String, Object>) a).get("startTime"))));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("uv", (long) briefs.size());
        r.put("jamBriefReports", briefs);
        return r;
    }

    /** The brief of a handed-in exam's report: {jamId, startTime, subject, score}. */
    private Map<String, Object> brief(Map<String, Object> jam, Map<String, Object> exercise) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("jamId", jam.get("id"));
        b.put("startTime", jam.get("startTime"));
        b.put("subject", jam.get("subject"));
        b.put("score", report(exercise).get("score"));
        return b;
    }

    /** The user's handed-in score-forecast exams not over yet (their reports come once the exam closes), newest first. */
    private List<Object> waitingForecasts(String tiCourse, Map<String, Object> user) {
        List<Object> briefs = new ArrayList<>();
        for (Map<String, Object> jam : jams) {
            Map<String, Object> e = jamExerciseOf(jam, user);
            if (tiCourse.equals(ApiServer.str(jam.get("tiCourse"))) && "forecast".equals(jam.get("kind"))
                    && e != null && ApiServer.num(e.get("status")) == 1
                    && ApiServer.num(jam.get("endTime")) > System.currentTimeMillis()) {
                briefs.add(0, brief(jam, e));
            }
        }
        return briefs;
    }

    /**
     * The mock exams' data of a course: GET jams/version (the data versions; forecastUserVersion, the
     * count of the user's handed-in forecasts), jams/running?ids (of the asked exams not over yet: 1022
     * once the user handed theirs in, else 13 before the start, 20 running; the milliseconds to the next
     * change; the score-forecast ones also under forecastRunning) and jams/cdn/{jamId}/v3/{version} (the
     * exam's subject and times). Bare, as the question-bank services answer.
     */
    private boolean jamData(HttpExchange ex, String tiCourse, String[] seg, Map<String, String> params,
                            Map<String, Object> user) throws IOException {
        long now = System.currentTimeMillis();
        Map<String, Object> r = new LinkedHashMap<>();
        if (seg.length == 4 && seg[3].equals("version")) {
            r.put("jamVersion", 1L);
            r.put("dataVersion", 1L);
            r.put("labelVersion", 1L);
            r.put("forecastUserVersion", user == null ? 0L : handedInJams(tiCourse, "forecast", user).get("uv"));
        } else if (seg.length == 4 && seg[3].equals("running")) {
            List<Object> running = new ArrayList<>();
            List<Object> forecastRunning = new ArrayList<>();
            for (String id : (params.get("ids") == null ? "" : params.get("ids")).split(",")) {
                Map<String, Object> jam = id.trim().isEmpty() ? null : find(jams, ApiServer.num(id.trim()), tiCourse);
                if (jam == null || ApiServer.num(jam.get("endTime")) <= now) {
                    continue;
                }
                Map<String, Object> e = user == null ? null : jamExerciseOf(jam, user);
                long start = ApiServer.num(jam.get("startTime"));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", jam.get("id"));
                info.put("status", e != null && ApiServer.num(e.get("status")) == 1 ? 1022L : now < start ? 13L : 20L);
                info.put("deltaTime", now < start ? start - now : ApiServer.num(jam.get("endTime")) - now);
                running.add(info);
                if ("forecast".equals(jam.get("kind"))) {
                    forecastRunning.add(info);
                }
            }
            r.put("running", running);
            r.put("forecastRunning", forecastRunning);
        } else if (seg.length == 7 && seg[3].equals("cdn") && seg[5].equals("v3")) {
            Map<String, Object> jam = find(jams, ApiServer.num(seg[4]), tiCourse);
            if (jam == null) {
                ApiServer.json(ex, 404, ApiServer.error(404, "no such mock exam"));
                return true;
            }
            r.put("id", jam.get("id"));
            r.put("subject", jam.get("subject"));
            r.put("startTime", jam.get("startTime"));
            r.put("endTime", jam.get("endTime"));
            r.put("enrollMode", 0L);
            r.put("hasMemberReport", false);
        } else {
            return false;
        }
        ApiServer.json(ex, 200, r);
        return true;
    }

    /**
     * The user's report of a mock exam: the exercise's report with the exam's name and times, the
     * sheet as one chapter, and the figures over every candidate's handed-in exercise (how many, the
     * highest and average score, the standard deviation, the share of the others scoring below the
     * user).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> jamReport(Map<String, Object> jam, Map<String, Object> exercise) {
        Map<String, Object> r = report(exercise);
        double score = ((Number) r.get("score")).doubleValue();
        List<Double> scores = new ArrayList<>();
        int below = 0;
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("jamId")) == ApiServer.num(jam.get("id")) && ApiServer.num(e.get("status")) == 1) {
                double other = ((Number) report(e).get("score")).doubleValue();
                scores.add(other);
                below += e != exercise && other < score ? 1 : 0;
            }
        }
        double sum = 0;
        double highest = 0;
        for (double v : scores) {
            sum += v;
            highest = Math.max(highest, v);
        }
        double avg = sum / scores.size();
        double squares = 0;
        for (double v : scores) {
            squares += (v - avg) * (v - avg);
        }
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("jamId", jam.get("id"));
        stat.put("avgScore", avg);
        stat.put("highestScore", highest);
        stat.put("totalUser", (long) scores.size());
        stat.put("sigma", Math.sqrt(squares / scores.size()));
        r.put("chapters", oneChapter((Map<String, Object>) exercise.get("sheet")));
        r.put("jamName", jam.get("subject"));
        r.put("jamStartTime", jam.get("startTime"));
        r.put("jamEndTime", jam.get("endTime"));
        r.put("jamStat", stat);
        r.put("scoreRank", scores.size() <= 1 ? 100.0 : below * 100.0 / (scores.size() - 1));
        r.put("provinceId", 0L);
        r.put("shareId", jam.get("id") + "-" + exercise.get("userId"));
        r.put("questionAnalyses", new ArrayList<>());
        return r;
    }

    /** A mock exam's sheet as one chapter of all its questions. */
    @SuppressWarnings("unchecked")
    private static List<Object> oneChapter(Map<String, Object> sheet) {
        Map<String, Object> chapter = new LinkedHashMap<>();
        chapter.put("name", sheet.get("name"));
        chapter.put("questionCount", (long) ((List<Object>) sheet.get("questionIds")).size());
        return List.of(chapter);
    }

    /** The course's exams of the kind (mkds or forecast) not yet over, each as the user sees it. */
    private List<Object> metas(String tiCourse, String kind, Map<String, Object> user) {
        List<Object> metas = new ArrayList<>();
        for (Map<String, Object> jam : jams) {
            if (tiCourse.equals(ApiServer.str(jam.get("tiCourse"))) && kind.equals(jam.get("kind"))
                    && System.currentTimeMillis() < ApiServer.num(jam.get("endTime"))) {
                metas.add(jamMeta(jam, user));
            }
        }
        return metas;
    }

    /**
     * A mock exam for the user: its subject, time, enrolled count and status: 10 enrolment open, 11
     * enrolled, 14 enrolment over and not enrolled, 20 running and enrolled, 22 handed in, 21 over.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> jamMeta(Map<String, Object> jam, Map<String, Object> user) {
        long now = System.currentTimeMillis();
        List<Object> enrolled = (List<Object>) jam.get("enrolled");
        boolean in = enrolled.stream().anyMatch(id -> ApiServer.num(id) == ApiServer.num(user.get("id")));
        Map<String, Object> exercise = jamExerciseOf(jam, user);
        long status;
        if (now >= ApiServer.num(jam.get("endTime"))) {
            status = 21;
        } else if (exercise != null && ApiServer.num(exercise.get("status")) == 1) {
            status = 22;
        } else if (now < ApiServer.num(jam.get("startTime"))) {
            status = in ? 11 : 10;
        } else {
            status = in ? 20 : 14;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("jamId", jam.get("id"));
        m.put("subject", jam.get("subject"));
        m.put("timeInfo", jam.get("timeInfo"));
        m.put("enrollNumber", (long) enrolled.size());
        m.put("status", status);
        m.put("startTime", jam.get("startTime"));
        m.put("endTime", jam.get("endTime"));
        return m;
    }

    /** Enrols the user while enrolment is open (before the exam starts); the user's meta of the exam. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> enroll(Map<String, Object> jam, Map<String, Object> user) {
        if (System.currentTimeMillis() >= ApiServer.num(jam.get("startTime"))) {
            return fail("enrolment over");
        }
        List<Object> enrolled = (List<Object>) jam.get("enrolled");
        if (enrolled.stream().noneMatch(id -> ApiServer.num(id) == ApiServer.num(user.get("id")))) {
            enrolled.add(user.get("id"));
        }
        return data(jamMeta(jam, user));
    }

    /** The user's exercise of a running exam they enrolled in, made of the exam's sheet on the first call. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> jamExercise(Map<String, Object> jam, Map<String, Object> user) {
        long status = ApiServer.num(jamMeta(jam, user).get("status"));
        Map<String, Object> exercise = jamExerciseOf(jam, user);
        if (exercise == null && status == 20) {
            exercise = newExercise(ApiServer.str(jam.get("tiCourse")), (Map<String, Object>) jam.get("sheet"), user);
            exercise.put("jamId", jam.get("id"));
        }
        if (exercise == null) {
            return fail(status == 14 ? "not enrolled" : "not running");
        }
        // the exam's sheet is one chapter, as in its report
        Map<String, Object> r = publicExercise(exercise);
        Map<String, Object> sheet = new LinkedHashMap<>((Map<String, Object>) exercise.get("sheet"));
        sheet.put("chapters", oneChapter(sheet));
        r.put("sheet", sheet);
        return data(r);
    }

    private Map<String, Object> jamExerciseOf(Map<String, Object> jam, Map<String, Object> user) {
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("jamId")) == ApiServer.num(jam.get("id"))
                    && ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id"))) {
                return e;
            }
        }
        return null;
    }

    /**
     * The keypoint book (medical): its chapters and their sections, a section's analyses (by section or
     * by one of its keypoints), and the exercise of a section's sheet, made for the user.
     */
    @SuppressWarnings("unchecked")
    private boolean keypointBook(HttpExchange ex, String method, String path, Map<String, String> params,
                                 Map<String, Object> user) throws IOException {
        List<Object> chapters = (List<Object>) keypointBook.get("chapters");
        Object answer;
        if (path.equals("book") && "GET".equals(method)) {
            List<Object> briefs = new ArrayList<>();
            for (Object c : chapters) {
                briefs.add(chapterBrief((Map<String, Object>) c));
            }
            Map<String, Object> book = new LinkedHashMap<>();
            book.put("name", keypointBook.get("name"));
            book.put("chapters", briefs);
            answer = book;
        } else if (path.equals("chapter") && "GET".equals(method)) {
            answer = null;
            for (Object c : chapters) {
                if (ApiServer.num(((Map<String, Object>) c).get("id")) == ApiServer.num(params.get("keypoint_chapter_id"))) {
                    answer = chapterBrief((Map<String, Object>) c);
                }
            }
        } else if (path.equals("analysis/gets_by_section") && "GET".equals(method)) {
            answer = section(ApiServer.num(params.get("keypoint_section_id")), -1);
        } else if (path.equals("analysis/gets_by_keypoint") && "GET".equals(method)) {
            answer = section(-1, ApiServer.num(params.get("keypoint_id")));
        } else if (path.equals("analysis/create_exercise") && "POST".equals(method)) {
            Map<String, Object> section = section(ApiServer.num(params.get("keypoint_section_id")), -1);
            Map<String, Object> sheet = section == null ? null : find(sheets, ApiServer.num(section.get("sheetId")), null);
            answer = null;
            if (sheet != null && ApiServer.num(sheet.get("id")) == ApiServer.num(params.get("sheet_id"))) {
                String tiCourse = ApiServer.str(sheet.get("tiCourse"));
                Map<String, Object> exercise = newExercise(tiCourse, sheet, user);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("tikuPrefix", tiCourse);
                r.put("tikuExerciseId", exercise.get("id"));
                answer = r;
            }
        } else {
            return false;
        }
        ApiServer.json(ex, 200, answer == null ? fail("not found") : data(answer));
        return true;
    }

    /** A chapter with its sections' ids, names and sheets (without their analyses). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> chapterBrief(Map<String, Object> chapter) {
        Map<String, Object> r = new LinkedHashMap<>(chapter);
        List<Object> sections = new ArrayList<>();
        for (Object o : (List<Object>) chapter.get("sections")) {
            Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) o);
            s.remove("analyses");
            sections.add(s);
        }
        r.put("sections", sections);
        return r;
    }

    /** The section of that id, or (id -1) the one holding the keypoint, with its analyses. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> section(long sectionId, long keypointId) {
        for (Object c : (List<Object>) keypointBook.get("chapters")) {
            for (Object o : (List<Object>) ((Map<String, Object>) c).get("sections")) {
                Map<String, Object> s = (Map<String, Object>) o;
                boolean holds = ((List<Object>) s.get("analyses")).stream()
                        .anyMatch(a -> ApiServer.num(((Map<String, Object>) a).get("keypointId")) == keypointId);
                if (ApiServer.num(s.get("id")) == sectionId || holds) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The user's notes: listed by question, kept (one a question, in place of the former), edited, deleted. */
    @SuppressWarnings("unchecked")
    private void notes(ApiServer server, HttpExchange ex, String method, String tiCourse, long noteId, Map<String, String> params,
                       Map<String, Object> user) throws IOException {
        long userId = ApiServer.num(user.get("id"));
        // the first generation (servant's AbstractApi, av=3) sends the note as a JSON body and reads bare answers
        boolean v3 = ("&" + ex.getRequestURI().getRawQuery() + "&").contains("&av=3&");
        Map<String, Object> in = new LinkedHashMap<>(params);
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/json")) {
            in.putAll((Map<String, Object>) Json.parse((String) ex.getAttribute("body")));
        }
        if ("GET".equals(method) && noteId < 0) {
            List<Object> found = new ArrayList<>();
            for (String id : String.valueOf(params.get("questionIds")).split(",")) {
                Map<String, Object> note = note(tiCourse, userId, ApiServer.num(id.trim()));
                if (note != null || v3) {
                    // the first generation reads one note a question, an empty one for a question without
                    found.add(note != null ? publicNote(note) : Map.of("questionId", ApiServer.num(id.trim())));
                }
            }
            noteAnswer(ex, v3, data(found));
        } else if ("POST".equals(method) && noteId < 0 || "PUT".equals(method) && noteId >= 0) {
            Map<String, Object> note = noteId < 0 ? null : notes.stream().filter(n -> ApiServer.num(n.get("id")) == noteId
                    && ApiServer.num(n.get("userId")) == userId).findFirst().orElse(null);
            long questionId = noteId < 0 ? ApiServer.num(in.get("questionId")) : note == null ? -1 : ApiServer.num(note.get("questionId"));
            String content = ApiServer.str(in.get("content"));
            if (find(questions, questionId, tiCourse) == null || content == null || content.trim().isEmpty()) {
                noteAnswer(ex, v3, fail("no such question or note, or empty note"));
                return;
            }
            note = note(tiCourse, userId, questionId);
            if (note == null) {
                note = new LinkedHashMap<>();
                note.put("id", nextNoteId++);
                note.put("userId", userId);
                note.put("tiCourse", tiCourse);
                note.put("questionId", questionId);
                notes.add(note);
            }
            note.put("content", content.trim());
            note.put("accessories", in.get("accessories") instanceof List ? new ArrayList<>((List<Object>) in.get("accessories")) : new ArrayList<>());
            notesChanged.put(String.valueOf(userId), System.currentTimeMillis());
            server.cacheVersion(ex, user);
            noteAnswer(ex, v3, data(publicNote(note)));
        } else if ("DELETE".equals(method) && noteId >= 0) {
            boolean removed = notes.removeIf(n -> ApiServer.num(n.get("id")) == noteId && ApiServer.num(n.get("userId")) == userId);
            if (removed) {
                notesChanged.put(String.valueOf(userId), System.currentTimeMillis());
                server.cacheVersion(ex, user);
            }
            noteAnswer(ex, v3, removed ? ApiServer.ok() : fail("no such note"));
        } else {
            ApiServer.json(ex, 405, ApiServer.error(405, "method not allowed"));
        }
    }

    /** The envelope; for the first generation its data bare, a failure as status 400 (its decoders read no code). */
    private static void noteAnswer(HttpExchange ex, boolean v3, Map<String, Object> r) throws IOException {
        boolean ok = ApiServer.num(r.get("code")) == 1;
        ApiServer.json(ex, v3 && !ok ? 400 : 200, v3 && ok && r.containsKey("data") ? r.get("data") : r);
    }

    private Map<String, Object> note(String tiCourse, long userId, long questionId) {
        for (Map<String, Object> n : notes) {
            if (ApiServer.num(n.get("userId")) == userId && ApiServer.num(n.get("questionId")) == questionId
                    && tiCourse.equals(ApiServer.str(n.get("tiCourse")))) {
                return n;
            }
        }
        return null;
    }

    /** A plain PNG for an image that a note of the course holds among its accessories. */
    @SuppressWarnings("unchecked")
    private void noteImage(HttpExchange ex, String tiCourse, String imageId) throws IOException {
        boolean held = notes.stream().anyMatch(n -> tiCourse.equals(ApiServer.str(n.get("tiCourse")))
                && ((List<Object>) n.get("accessories")).stream().anyMatch(a -> imageId.equals(((Map<String, Object>) a).get("imageId"))));
        if (!held) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such image"));
            return;
        }
        if (noteImages.containsKey(imageId)) {
            ex.getResponseHeaders().add("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(200, noteImages.get(imageId).length);
            ex.getResponseBody().write(noteImages.get(imageId));
            ex.close();
            return;
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.LIGHT_GRAY);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        ex.getResponseBody().write(out.toByteArray());
        ex.close();
    }

    /** The bytes of each images[] part of a multipart body, in order. */
    private static List<byte[]> imageParts(HttpExchange ex) {
        List<byte[]> parts = new ArrayList<>();
        byte[] body = (byte[]) ex.getAttribute("bytes");
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body == null || !type.contains("boundary=")) {
            return parts;
        }
        java.nio.charset.Charset latin = java.nio.charset.StandardCharsets.ISO_8859_1;
        String text = new String(body, latin); // one char a byte: offsets in it are offsets in body
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int next = text.indexOf("\r\n" + boundary, at + boundary.length());
            int head = text.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            if (text.substring(at, head).contains("name=\"images[]\"")) {
                parts.add(java.util.Arrays.copyOfRange(body, head + 4, next));
            }
            at = next + 2;
        }
        return parts;
    }

    private static Map<String, Object> publicNote(Map<String, Object> note) {
        Map<String, Object> r = new LinkedHashMap<>(note);
        r.remove("userId");
        r.remove("tiCourse");
        return r;
    }

    /** The keypoint's items without their text, or with itemId (0 or more) that one item in full. */
    private void keypointItems(HttpExchange ex, String tiCourse, long keypointId, long itemId) throws IOException {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> item : keypointItems) {
            if (!tiCourse.equals(ApiServer.str(item.get("tiCourse"))) || ApiServer.num(item.get("keypointId")) != keypointId) {
                continue;
            }
            Map<String, Object> pub = new LinkedHashMap<>(item);
            pub.remove("tiCourse");
            pub.remove("keypointId");
            if (itemId < 0) {
                pub.remove("content");
                items.add(pub);
            } else if (ApiServer.num(item.get("id")) == itemId) {
                ApiServer.json(ex, 200, data(pub));
                return;
            }
        }
        ApiServer.json(ex, 200, itemId < 0 ? data(items) : fail("no such item"));
    }

    private Map<String, Object> runningCodeJam() {
        long now = System.currentTimeMillis();
        for (Map<String, Object> jam : codeJams) {
            if (ApiServer.num(jam.get("startTime")) <= now && now < ApiServer.num(jam.get("endTime"))) {
                return jam;
            }
        }
        return null;
    }

    private Map<String, Object> entrance() {
        Map<String, Object> jam = runningCodeJam();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("enable", jam != null);
        if (jam != null) {
            r.put("jamId", jam.get("id"));
            r.put("jamName", jam.get("name"));
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    private boolean validateCode(String code, long jamId, Map<String, Object> user) {
        Map<String, Object> jam = runningCodeJam();
        if (code == null || jam == null || ApiServer.num(jam.get("id")) != jamId
                || !((List<Object>) jam.get("codes")).contains(code)) {
            return false;
        }
        Object taker = codeUsers.putIfAbsent(jamId + "/" + code, user.get("id"));
        return taker == null || ApiServer.num(taker) == ApiServer.num(user.get("id"));
    }

    /** The report of a handed-in exercise, worked out from its answers and its questions' right answers. */
    /**
     * The user's report of a course, over their handed-in exercises of it: how many, the questions
     * answered and right, the time spent, when the last was handed in, and a forecast score (the
     * share of right answers on a full mark of 100; -1 before any answer).
     */
    private Map<String, Object> userReport(String tiCourse, Map<String, Object> user) {
        long exerciseCount = 0;
        long answered = 0;
        long correct = 0;
        long time = 0;
        long updated = 0;
        for (Map<String, Object> e : exercises) {
            if (tiCourse.equals(e.get("tiCourse")) && ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id"))
                    && ApiServer.num(e.get("status")) == 1) {
                Map<String, Object> r = report(e, false);
                exerciseCount++;
                answered += ApiServer.num(r.get("answerCount"));
                correct += ApiServer.num(r.get("correctCount"));
                time += ApiServer.num(r.get("elapsedTime"));
                updated = Math.max(updated, ApiServer.num(e.get("submitTime")));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("exerciseCount", exerciseCount);
        r.put("answerCount", answered);
        r.put("correctCount", correct);
        r.put("correctRate", answered == 0 ? 0.0 : (double) correct / answered);
        r.put("exerciseTime", time);
        r.put("updatedTime", updated);
        r.put("forecastScore", answered == 0 ? -1.0 : Math.round(1000.0 * correct / answered) / 10.0);
        return r;
    }

    /**
     * The ability report's web page (the practice menu's "u_report" item opens it in the app's browser): the
     * figures of {@link #userReport} for the signed-in user, who must be the one the path names (userId); 401 else.
     */
    private void reportPage(HttpExchange ex, String tiCourse, String userId, Map<String, Object> user) throws IOException {
        String html;
        int status = 200;
        if (user == null || userId != null && ApiServer.num(userId) != ApiServer.num(user.get("id"))) {
            status = 401;
            html = "<p>not the signed-in user</p>";
        } else {
            Map<String, Object> r = userReport(tiCourse, user);
            double forecast = ((Number) r.get("forecastScore")).doubleValue();
            html = "<h1>" + tiCourse + " ability report</h1><ul>"
                    + "<li>Forecast score: " + (forecast < 0 ? "none yet" : String.valueOf(forecast)) + "</li>"
                    + "<li>Exercises handed in: " + r.get("exerciseCount") + "</li>"
                    + "<li>Questions answered: " + r.get("answerCount") + "</li>"
                    + "<li>Answered right: " + r.get("correctCount") + "</li>"
                    + "<li>Correct rate: " + Math.round(100 * ((Number) r.get("correctRate")).doubleValue()) + "%</li>"
                    + "<li>Time spent: " + r.get("exerciseTime") + " s</li></ul>";
        }
        byte[] page = ("<html><body>" + html + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, page.length);
        ex.getResponseBody().write(page);
        ex.close();
    }

    private Map<String, Object> report(Map<String, Object> exercise) {
        return report(exercise, true);
    }

    /**
     * The report; with paperStats and a sheet of a paper (paperId), also the paper's figures over
     * every handed-in exercise of it: the highest and the average score and the share (percent) of
     * the other sittings scoring below this one.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> report(Map<String, Object> exercise, boolean paperStats) {
        Map<String, Object> sheet = (Map<String, Object>) exercise.get("sheet");
        Map<String, Object> kept = (Map<String, Object>) exercise.get("userAnswers");
        List<Object> ids = (List<Object>) sheet.get("questionIds");
        List<Object> answerReports = new ArrayList<>();
        Map<Long, Map<String, Object>> keypoints = new LinkedHashMap<>();
        double score = 0;
        double fullMark = 0;
        long correct = 0;
        long answered = 0;
        long time = 0;
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> q = find(questions, ApiServer.num(ids.get(i)), null);
            Map<String, Object> userAnswer = kept == null ? null : (Map<String, Object>) kept.get(String.valueOf(i));
            Map<String, Object> answer = userAnswer == null ? null : (Map<String, Object>) userAnswer.get("answer");
            long status = status(answer, (Map<String, Object>) q.get("correctAnswer"));
            double questionScore = q.get("score") == null ? 1 : ((Number) q.get("score")).doubleValue();
            fullMark += questionScore;
            if (status == 1) {
                score += questionScore;
                correct++;
            } else if (status == 0) {
                score += questionScore / 2;
            }
            if (status != 10) {
                answered++;
                time += ApiServer.num(userAnswer.get("time"));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("questionId", q.get("id"));
            r.put("status", status);
            answerReports.add(r);
            for (Object k : q.get("keypoints") == null ? new ArrayList<>() : (List<Object>) q.get("keypoints")) {
                Map<String, Object> kp = (Map<String, Object>) k;
                Map<String, Object> sum = keypoints.computeIfAbsent(ApiServer.num(kp.get("id")), id -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", id);
                    m.put("name", kp.get("name"));
                    m.put("correctCount", 0L);
                    m.put("questionCount", 0L);
                    return m;
                });
                sum.put("questionCount", ApiServer.num(sum.get("questionCount")) + 1);
                sum.put("correctCount", ApiServer.num(sum.get("correctCount")) + (status == 1 ? 1 : 0));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("exerciseId", exercise.get("id"));
        r.put("sheetId", sheet.get("id"));
        r.put("type", sheet.get("type"));
        r.put("name", sheet.get("name"));
        r.put("createdTime", exercise.get("createdTime"));
        r.put("submitTime", exercise.get("submitTime"));
        r.put("elapsedTime", time);
        r.put("questionCount", (long) ids.size());
        r.put("answerCount", answered);
        r.put("correctCount", correct);
        r.put("score", score);
        r.put("fullMark", fullMark);
        r.put("answers", answerReports);
        r.put("keypoints", new ArrayList<Object>(keypoints.values()));
        long paperId = ApiServer.num(sheet.get("paperId"));
        if (paperStats && paperId > 0) {
            double highest = score;
            double sum = 0;
            int sittings = 0;
            int below = 0;
            for (Map<String, Object> e : exercises) {
                if (ApiServer.num(e.get("status")) == 1 && ApiServer.num(((Map<String, Object>) e.get("sheet")).get("paperId")) == paperId) {
                    double other = ((Number) report(e, false).get("score")).doubleValue();
                    highest = Math.max(highest, other);
                    sum += other;
                    sittings++;
                    below += e != exercise && other < score ? 1 : 0;
                }
            }
            r.put("paperId", paperId);
            r.put("paperHighestScore", highest);
            r.put("paperAverageScore", sittings == 0 ? score : sum / sittings);
            r.put("paperScoreRank", sittings <= 1 ? 100.0 : below * 100.0 / (sittings - 1));
        }
        return r;
    }

    /**
     * 1 right, 0 partly right (a multiple choice's right options in part, no wrong one), -1 wrong, 10 not
     * answered, 11 written out (a big question, not marked). A blank filling is right when every blank holds one of its accepted texts ("a/b").
     */
    @SuppressWarnings("unchecked")
    static long status(Map<String, Object> answer, Map<String, Object> correctAnswer) {
        if (correctAnswer == null) {
            // a big question, written out: kept, not marked here
            String text = answer == null ? null : ApiServer.str(answer.get("answer"));
            return text == null || text.trim().isEmpty() ? 10 : 11;
        }
        if (ApiServer.num(correctAnswer.get("type")) == 202) {
            List<Object> right = (List<Object>) correctAnswer.get("blanks");
            List<Object> blanks = answer == null ? null : (List<Object>) answer.get("blanks");
            if (blanks == null || blanks.stream().allMatch(b -> b == null || String.valueOf(b).trim().isEmpty())) {
                return 10;
            }
            for (int i = 0; i < right.size(); i++) {
                String given = i < blanks.size() && blanks.get(i) != null ? String.valueOf(blanks.get(i)).trim() : "";
                if (!Arrays.asList(String.valueOf(right.get(i)).split("/")).contains(given)) {
                    return -1;
                }
            }
            return 1;
        }
        TreeSet<String> given = choices(answer);
        if (given.isEmpty()) {
            return 10;
        }
        TreeSet<String> right = choices(correctAnswer);
        if (given.equals(right)) {
            return 1;
        }
        return right.containsAll(given) ? 0 : -1;
    }

    private static TreeSet<String> choices(Map<String, Object> answer) {
        TreeSet<String> set = new TreeSet<>();
        String choice = answer == null ? null : ApiServer.str(answer.get("choice"));
        if (choice != null) {
            for (String c : choice.split(",")) {
                if (!c.trim().isEmpty()) {
                    set.add(c.trim());
                }
            }
        }
        return set;
    }

    /** The sheet of the paper: a sheet of the course made of it, or the one an exercise of it holds. */
    @SuppressWarnings("unchecked")
    Map<String, Object> paperSheet(String tiCourse, long paperId) {
        for (Map<String, Object> sheet : sheets) {
            if (tiCourse.equals(sheet.get("tiCourse")) && ApiServer.num(sheet.get("paperId")) == paperId) {
                return sheet;
            }
        }
        for (Map<String, Object> e : exercises) {
            Map<String, Object> sheet = (Map<String, Object>) e.get("sheet");
            if (tiCourse.equals(e.get("tiCourse")) && sheet != null && ApiServer.num(sheet.get("paperId")) == paperId) {
                return sheet;
            }
        }
        return null;
    }

    /** The questions asked for; a question's right answer only once the user has handed in an exercise holding it, or asked as solutions. */
    @SuppressWarnings("unchecked")
    private List<Object> questions(String tiCourse, String ids, Map<String, Object> user, boolean solutions) {
        List<Object> r = new ArrayList<>();
        if (ids == null) {
            return r;
        }
        for (String id : ids.split(",")) {
            Map<String, Object> q = find(questions, ApiServer.num(id.trim()), tiCourse);
            if (q == null) {
                continue;
            }
            Map<String, Object> pub = new LinkedHashMap<>(q);
            pub.remove("tiCourse");
            pub.remove("score");
            if (!solutions && !handedIn(q.get("id"), user)) {
                pub.remove("correctAnswer");
            }
            r.add(pub);
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    private boolean handedIn(Object questionId, Map<String, Object> user) {
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id"))
                    && (ApiServer.num(e.get("status")) == 1 || "recite".equals(e.get("mode")))
                    && ((List<Object>) ((Map<String, Object>) e.get("sheet")).get("questionIds")).stream()
                    .anyMatch(id -> ApiServer.num(id) == ApiServer.num(questionId))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, long id, String tiCourse) {
        for (Map<String, Object> item : items) {
            if (ApiServer.num(item.get("id")) == id && (tiCourse == null || tiCourse.equals(ApiServer.str(item.get("tiCourse"))))) {
                return item;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> publicExercise(Map<String, Object> e) {
        Map<String, Object> r = new LinkedHashMap<>(e);
        r.remove("userId");
        r.remove("tiCourse");
        // a sheet without chapters (the shipped exercises') hands out its questions as one chapter with no name of its own, as a practice's
        Map<String, Object> sheet = (Map<String, Object>) e.get("sheet");
        if (sheet != null && sheet.get("chapters") == null) {
            sheet = new LinkedHashMap<>(sheet);
            List<Object> chapters = oneChapter(sheet);
            ((Map<String, Object>) chapters.get(0)).put("name", "");
            sheet.put("chapters", chapters);
            r.put("sheet", sheet);
        }
        // the server's clock, against which the app counts a timed exercise's time left
        r.put("currentTime", System.currentTimeMillis());
        return r;
    }

    private static boolean isNumber(String s) {
        return !s.isEmpty() && s.chars().allMatch(Character::isDigit);
    }

    /** The user's latest unfinished keypoint practice of the course, {id, keypointId}; null when there is none. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> unfinishedKeypointExercise(String tiCourse, Map<String, Object> user) {
        Map<String, Object> latest = null;
        for (Map<String, Object> e : exercises) {
            Map<String, Object> sheet = (Map<String, Object>) e.get("sheet");
            if (tiCourse.equals(e.get("tiCourse")) && ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id"))
                    && ApiServer.num(e.get("status")) != 1 && sheet != null && ApiServer.num(sheet.get("keypointId")) > 0
                    && (latest == null || ApiServer.num(e.get("createdTime")) >= ApiServer.num(latest.get("createdTime")))) {
                latest = e;
            }
        }
        if (latest == null) {
            return null;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", latest.get("id"));
        r.put("keypointId", ((Map<String, Object>) latest.get("sheet")).get("keypointId"));
        return r;
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 0L);
        r.put("msg", msg);
        return r;
    }

    /** The ids of the course's questions of the keypoint or of one under it in the practice tree, in the data's order. */
    @SuppressWarnings("unchecked")
    private List<Object> keypointQuestionIds(ApiServer server, String tiCourse, long keypointId) {
        java.util.Set<Long> keypoints = server.part(HomeEndpoints.class).subtree(tiCourse, keypointId);
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            if (!tiCourse.equals(ApiServer.str(q.get("tiCourse"))) || q.get("keypoints") == null) {
                continue;
            }
            for (Object k : (List<Object>) q.get("keypoints")) {
                if (keypoints.contains(ApiServer.num(((Map<String, Object>) k).get("id")))) {
                    ids.add(q.get("id"));
                    break;
                }
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- homework

    /**
     * Homework of the lectures a user is enrolled in:
     * <ul>
     * <li>GET /android/{coursePrefix}/v2/my/lecture_summaries?start&amp;len: {datas: [{id, title}]}, the
     * user's lectures.</li>
     * <li>GET /android/{course}/homeworks?classIds&amp;publishTime&amp;limit: the homework of those lectures
     * (each in its own ti course) published before publishTime (0: any), newest first, at most limit, each as {homework,
     * exerciseId, status}: the user's exercise of the homework's sheet (made on the first listing) and
     * its status (1 handed in).</li>
     * <li>GET /android/{course}/homeworks/{id}/report: the report of the user's handed-in exercise of
     * the homework (as the exercise report, with homeworkId and title); 404 before it is handed in.</li>
     * </ul>
     */
    private boolean homework(HttpExchange ex, String method, String[] seg, Map<String, String> params,
                             Map<String, Object> user) throws IOException {
        boolean lectures = seg.length == 5 && seg[0].equals("android") && seg[2].equals("v2") && seg[3].equals("my")
                && seg[4].equals("lecture_summaries");
        boolean list = seg.length == 3 && seg[0].equals("android") && seg[2].equals("homeworks");
        boolean report = seg.length == 5 && seg[0].equals("android") && seg[2].equals("homeworks") && seg[4].equals("report");
        if (!"GET".equals(method) || !(lectures || list || report)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        if (lectures) {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> lecture : homeworkLectures) {
                if (enrolled(lecture, user)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", lecture.get("id"));
                    m.put("title", lecture.get("title"));
                    mine.add(m);
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("datas", mine);
            ApiServer.json(ex, 200, r);
            return true;
        }
        if (list) {
            List<Long> classIds = new ArrayList<>();
            for (String id : (params.get("classIds") == null ? "" : params.get("classIds")).split(",")) {
                if (!id.trim().isEmpty()) {
                    classIds.add(ApiServer.num(id.trim()));
                }
            }
            long before = ApiServer.num(params.get("publishTime"));
            long limit = params.get("limit") == null ? Long.MAX_VALUE : ApiServer.num(params.get("limit"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> h : homeworks) {
                Map<String, Object> lecture = find(homeworkLectures, ApiServer.num(h.get("lectureId")), null);
                if (classIds.contains(ApiServer.num(h.get("lectureId")))
                        && lecture != null && enrolled(lecture, user)
                        && (before == 0 || ApiServer.num(h.get("publishTime")) < before)) {
                    found.add(h);
                }
            }
            found.sort((a, b) -> Long.compare(ApiServer.num(b.get("publishTime")), ApiServer.num(a.get("publishTime"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> h : found.subList(0, (int) Math.min(limit, found.size()))) {
                Map<String, Object> exercise = homeworkExercise(h, user, true);
                Map<String, Object> homework = new LinkedHashMap<>(h);
                homework.remove("tiCourse");
                homework.remove("sheetId");
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("homework", homework);
                item.put("exerciseId", exercise == null ? 0L : exercise.get("id"));
                item.put("status", exercise == null ? 0L : exercise.get("status"));
                out.add(item);
            }
            ApiServer.json(ex, 200, out);
            return true;
        }
        Map<String, Object> h = find(homeworks, ApiServer.num(seg[3]), null);
        Map<String, Object> exercise = h == null ? null : homeworkExercise(h, user, false);
        if (exercise == null || ApiServer.num(exercise.get("status")) != 1) {
            ApiServer.json(ex, 404, ApiServer.error(404, "not handed in"));
            return true;
        }
        Map<String, Object> r = report(exercise);
        r.put("homeworkId", h.get("id"));
        r.put("title", h.get("title"));
        ApiServer.json(ex, 200, r);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static boolean enrolled(Map<String, Object> lecture, Map<String, Object> user) {
        for (Object id : (List<Object>) lecture.get("userIds")) {
            if (ApiServer.num(id) == ApiServer.num(user.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** The user's latest exercise of the homework's sheet; with make, a new one when there is none. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> homeworkExercise(Map<String, Object> homework, Map<String, Object> user, boolean make) {
        long sheetId = ApiServer.num(homework.get("sheetId"));
        String tiCourse = ApiServer.str(homework.get("tiCourse"));
        Map<String, Object> latest = null;
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id")) && tiCourse.equals(e.get("tiCourse"))
                    && ApiServer.num(((Map<String, Object>) e.get("sheet")).get("id")) == sheetId) {
                latest = e;
            }
        }
        Map<String, Object> sheet = find(sheets, sheetId, tiCourse);
        return latest != null || !make || sheet == null ? latest : newExercise(tiCourse, sheet, user);
    }

    /**
     * The practice tab's lists by keypoint: GET /android/{tiCourse}/{errors|collects|notes}/keypoint-tree
     * (timeRange 1: only wrong answers handed in during the last 7 days; favourites and notes carry no
     * time here, so they all count; order desc: the newest added first) answers a bare list of the
     * keypoints holding such questions of the user, each {id, name, count, questionIds}. GET
     * /android/{tiCourse}/course/errorprint: how many questions one PDF export may hold {errorPrint,
     * maxPrint (a member's), status (1 for a member)} from the data file's exportConfig.
     */
    @SuppressWarnings("unchecked")
    private boolean keypointTree(HttpExchange ex, String method, String tiCourse, String[] seg, Map<String, String> params,
                                 Map<String, Object> user) throws IOException {
        boolean tree = seg.length == 4 && seg[3].equals("keypoint-tree") && "GET".equals(method);
        boolean printConfig = seg.length == 4 && seg[2].equals("course") && seg[3].equals("errorprint") && "GET".equals(method);
        if (!tree && !printConfig) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long userId = ApiServer.num(user.get("id"));
        if (printConfig) {
            Map<String, Object> config = new LinkedHashMap<>((Map<String, Object>) exportConfig);
            List<Object> members = (List<Object>) config.remove("memberIds");
            config.put("status", members != null && members.stream().anyMatch(id -> ApiServer.num(id) == userId) ? 1 : 0);
            ApiServer.json(ex, 200, data(config));
            return true;
        }
        List<Long> ids = listQuestionIds(seg[2], tiCourse, user, params);
        if (ids == null) {
            return false;
        }
        if ("desc".equals(params.get("order"))) {
            java.util.Collections.reverse(ids);
        }
        Map<Long, Map<String, Object>> byKeypoint = new LinkedHashMap<>();
        for (long id : ids) {
            Map<String, Object> q = find(questions, id, tiCourse);
            if (q == null || q.get("keypoints") == null) {
                continue;
            }
            for (Object k : (List<Object>) q.get("keypoints")) {
                Map<String, Object> kp = (Map<String, Object>) k;
                Map<String, Object> node = byKeypoint.computeIfAbsent(ApiServer.num(kp.get("id")), key -> {
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("id", key);
                    n.put("name", kp.get("name"));
                    n.put("questionIds", new ArrayList<Long>());
                    return n;
                });
                ((List<Long>) node.get("questionIds")).add(id);
                node.put("count", ((List<Long>) node.get("questionIds")).size());
            }
        }
        ApiServer.json(ex, 200, new ArrayList<>(byKeypoint.values()));
        return true;
    }

    /** The home menu's counters of the user in the course: handed-in exercises, wrong, favourite and noted questions. */
    Map<String, Object> menuCounts(String tiCourse, Map<String, Object> user) {
        Map<String, Object> counts = new LinkedHashMap<>();
        long userId = ApiServer.num(user.get("id"));
        counts.put("exerciseCount", exercises.stream().filter(e -> ApiServer.num(e.get("userId")) == userId
                && ApiServer.num(e.get("status")) == 1 && tiCourse.equals(e.get("tiCourse"))).count());
        counts.put("errorCount", listQuestionIds("errors", tiCourse, user, new LinkedHashMap<>()).size());
        counts.put("collectCount", listQuestionIds("collects", tiCourse, user, new LinkedHashMap<>()).size());
        counts.put("noteCount", listQuestionIds("notes", tiCourse, user, new LinkedHashMap<>()).size());
        return counts;
    }

    /** The user's questions of a list (errors, collects, notes), oldest added first; null for another list. */
    @SuppressWarnings("unchecked")
    synchronized List<Long> listQuestionIds(String list, String tiCourse, Map<String, Object> user, Map<String, String> params) {
        long userId = ApiServer.num(user.get("id"));
        List<Long> ids = new ArrayList<>();
        switch (list) {
            case "errors":
                long since = "1".equals(params.get("timeRange")) ? System.currentTimeMillis() - 7L * 24 * 3600 * 1000 : Long.MIN_VALUE;
                Map<Long, Long> answered = new LinkedHashMap<>();
                for (Map<String, Object> e : exercises) {
                    if (ApiServer.num(e.get("userId")) == userId && ApiServer.num(e.get("status")) == 1
                            && tiCourse.equals(e.get("tiCourse"))) {
                        for (Object id : (List<Object>) ((Map<String, Object>) e.get("sheet")).get("questionIds")) {
                            answered.merge(ApiServer.num(id), ApiServer.num(e.get("submitTime")), Math::max);
                        }
                    }
                }
                answered.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(a -> {
                    long last = lastStatus(a.getKey(), user);
                    long removed = removedErrors.getOrDefault(userId + "/" + tiCourse + "/" + a.getKey(), Long.MIN_VALUE);
                    if ((last == -1 || last == 0) && a.getValue() >= since && a.getValue() > removed) {
                        ids.add(a.getKey());
                    }
                });
                break;
            case "collects":
                Object favs = favorites.get(String.valueOf(userId));
                for (Object id : favs == null ? new ArrayList<>() : (List<Object>) favs) {
                    ids.add(ApiServer.num(id));
                }
                break;
            case "notes":
                for (Map<String, Object> n : notes) {
                    if (ApiServer.num(n.get("userId")) == userId && tiCourse.equals(n.get("tiCourse"))) {
                        ids.add(ApiServer.num(n.get("questionId")));
                    }
                }
                break;
            default:
                return null;
        }
        return ids;
    }

    /**
     * The keypoint extensions (a keypoint's related points with their descriptions, from the data
     * file's keypointExtensions): GET /android/{tiCourse}/exercises/{id}/keypoints of the user's
     * exercise's questions, GET /android/{tiCourse}/{errors|collects|notes}/keypoints of the user's
     * questions of that list. With tree=true the keypoints having extensions {id, name, count (its
     * extensions)}; else the extensions {id, name, desc} of the keypoint asked (keypointId) when it
     * is one of those (a bare list).
     */
    @SuppressWarnings("unchecked")
    private boolean keypointExtensions(HttpExchange ex, String method, String tiCourse, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        boolean ofExercise = seg.length == 5 && seg[2].equals("exercises") && seg[4].equals("keypoints");
        boolean ofList = seg.length == 4 && seg[3].equals("keypoints")
                && (seg[2].equals("errors") || seg[2].equals("collects") || seg[2].equals("notes"));
        if (!"GET".equals(method) || (!ofExercise && !ofList)) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        List<Long> questionIds = new ArrayList<>();
        if (ofExercise) {
            Map<String, Object> exercise = find(exercises, ApiServer.num(seg[3]), tiCourse);
            if (exercise == null || ApiServer.num(exercise.get("userId")) != ApiServer.num(user.get("id"))) {
                ApiServer.json(ex, 200, new ArrayList<>());
                return true;
            }
            for (Object id : (List<Object>) ((Map<String, Object>) exercise.get("sheet")).get("questionIds")) {
                questionIds.add(ApiServer.num(id));
            }
        } else {
            questionIds.addAll(listQuestionIds(seg[2], tiCourse, user, params));
        }
        Map<Long, Map<String, Object>> keypoints = new LinkedHashMap<>();
        for (long id : questionIds) {
            Map<String, Object> q = find(questions, id, tiCourse);
            for (Object k : q == null || q.get("keypoints") == null ? new ArrayList<>() : (List<Object>) q.get("keypoints")) {
                Map<String, Object> kp = (Map<String, Object>) k;
                Object extensions = keypointExtensions.get(String.valueOf(ApiServer.num(kp.get("id"))));
                if (extensions != null) {
                    Map<String, Object> node = new LinkedHashMap<>();
                    node.put("id", ApiServer.num(kp.get("id")));
                    node.put("name", kp.get("name"));
                    node.put("count", ((List<Object>) extensions).size());
                    keypoints.put(ApiServer.num(kp.get("id")), node);
                }
            }
        }
        if ("true".equals(params.get("tree"))) {
            ApiServer.json(ex, 200, new ArrayList<>(keypoints.values()));
        } else {
            long keypointId = ApiServer.num(params.get("keypointId"));
            Object extensions = keypoints.containsKey(keypointId) ? keypointExtensions.get(String.valueOf(keypointId)) : null;
            ApiServer.json(ex, 200, extensions == null ? new ArrayList<>() : extensions);
        }
        return true;
    }

    /**
     * The user's exercises of a course (mock exams aside) as the exercise history lists them, each with
     * its category: 1 for a paper's (a sheet of a paper), 2 for any other; a handed-in one with its
     * right count and the time it was handed in.
     */
    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> historyExercises(String tiCourse, long userId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("userId")) == userId && tiCourse.equals(e.get("tiCourse")) && e.get("jamId") == null) {
                Map<String, Object> sheet = (Map<String, Object>) e.get("sheet");
                boolean done = ApiServer.num(e.get("status")) == 1;
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("id", e.get("id"));
                h.put("categoryId", sheet.get("paperId") != null ? 1L : 2L);
                h.put("status", e.get("status"));
                h.put("createdTime", e.get("createdTime"));
                h.put("updatedTime", done ? e.get("submitTime") : e.get("createdTime"));
                h.put("correctCount", done ? report(e, false).get("correctCount") : 0L);
                h.put("sheet", sheet);
                found.add(h);
            }
        }
        return found;
    }

    /** When the user last added or dropped a favourite (0 when never): their personal version "c". */
    synchronized long lastCollect(long userId) {
        return favoritesChanged.getOrDefault(String.valueOf(userId), 0L);
    }

    /** When the user last added, changed or deleted a note (0 when never): their personal version "n". */
    synchronized long lastNote(long userId) {
        return notesChanged.getOrDefault(String.valueOf(userId), 0L);
    }

    /**
     * When the user's wrong questions last changed (as "lc" when never): their personal version "e", moved on by a hand-in
     * and by taking a question off the wrong list.
     */
    synchronized long lastError(long userId) {
        long last = lastCommit(userId);
        for (Map.Entry<String, Long> removed : removedErrors.entrySet()) {
            if (removed.getKey().startsWith(userId + "/")) {
                last = Math.max(last, removed.getValue());
            }
        }
        return last;
    }

    /** When the user last handed in an exercise (when the data was loaded if never): their personal version "lc". */
    synchronized long lastCommit(long userId) {
        long last = 0;
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("userId")) == userId && ApiServer.num(e.get("status")) == 1) {
                last = Math.max(last, ApiServer.num(e.get("submitTime")));
            }
        }
        return last == 0 ? loaded : last;
    }

    /** The course's exercise of that id (the mock-exam part's resit exercises), or null. */
    synchronized Map<String, Object> exercise(String tiCourse, long id) {
        return find(exercises, id, tiCourse);
    }

    /** The sheet (name, questionIds) of the course's mock exam, for the paper PDF part; null for an unknown exam. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> jamSheet(String tiCourse, long jamId) {
        Map<String, Object> jam = find(jams, jamId, tiCourse);
        return jam == null ? null : (Map<String, Object>) jam.get("sheet");
    }

    /** The course's questions (as question.json holds them), for the question search. */
    synchronized List<Map<String, Object>> courseQuestions(String tiCourse) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            if (tiCourse != null && tiCourse.equals(q.get("tiCourse"))) {
                found.add(q);
            }
        }
        return found;
    }

    /** The exercises (every user's) made of a paper's sheet in a course, for the parts that count them. */
    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> paperExercises(String tiCourse, long paperId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> e : exercises) {
            Map<String, Object> sheet = (Map<String, Object>) e.get("sheet");
            if (tiCourse.equals(e.get("tiCourse")) && sheet != null && ApiServer.num(sheet.get("paperId")) == paperId) {
                found.add(e);
            }
        }
        return found;
    }

    /**
     * The keypoint ids of the user's exercise's questions, once a question (a mock exam's report names its
     * exercise by the exam's id: the user's exercise of that exam); empty when the user has none of that id.
     */
    @SuppressWarnings("unchecked")
    synchronized List<Long> exerciseKeypointIds(String tiCourse, long id, long userId) {
        Map<String, Object> exercise = null;
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("userId")) == userId && tiCourse.equals(e.get("tiCourse"))
                    && (ApiServer.num(e.get("id")) == id || exercise == null && ApiServer.num(e.get("jamId")) == id)) {
                exercise = e;
            }
        }
        List<Long> ids = new ArrayList<>();
        for (Object qid : exercise == null ? new ArrayList<>() : (List<Object>) ((Map<String, Object>) exercise.get("sheet")).get("questionIds")) {
            Map<String, Object> q = find(questions, ApiServer.num(qid), tiCourse);
            for (Object k : q == null || q.get("keypoints") == null ? new ArrayList<>() : (List<Object>) q.get("keypoints")) {
                ids.add(ApiServer.num(((Map<String, Object>) k).get("id")));
            }
        }
        return ids;
    }

    /**
     * The user's handed-in exercise of the course's mock exam, marked, for the mock-exam part's analysis
     * lessons: {subject (the exam's), score, fullMark, answers: by question id, each {index (in the sheet,
     * from 0), status (see status), seconds, userAnswer, rightAnswer (the choices)}}; null when there is none.
     */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> markedJamExercise(String tiCourse, long jamId, long userId) {
        Map<String, Object> jam = find(jams, jamId, tiCourse);
        Map<String, Object> exercise = jam == null ? null : jamExerciseOf(jam, Map.of("id", userId));
        if (exercise == null || ApiServer.num(exercise.get("status")) != 1) {
            return null;
        }
        Map<String, Object> kept = (Map<String, Object>) exercise.get("userAnswers");
        List<Object> ids = (List<Object>) ((Map<String, Object>) exercise.get("sheet")).get("questionIds");
        Map<Long, Object> answers = new LinkedHashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> right = (Map<String, Object>) find(questions, ApiServer.num(ids.get(i)), null).get("correctAnswer");
            Map<String, Object> userAnswer = kept == null ? null : (Map<String, Object>) kept.get(String.valueOf(i));
            Map<String, Object> given = userAnswer == null ? null : (Map<String, Object>) userAnswer.get("answer");
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("index", (long) i);
            a.put("status", status(given, right));
            a.put("seconds", userAnswer == null ? 0L : ApiServer.num(userAnswer.get("time")));
            a.put("userAnswer", given == null || given.get("choice") == null ? "" : ApiServer.str(given.get("choice")));
            a.put("rightAnswer", right == null || right.get("choice") == null ? "" : ApiServer.str(right.get("choice")));
            answers.put(ApiServer.num(ids.get(i)), a);
        }
        Map<String, Object> report = report(exercise, false);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("subject", jam.get("subject"));
        r.put("score", report.get("score"));
        r.put("fullMark", report.get("fullMark"));
        r.put("answers", answers);
        return r;
    }

    /**
     * The report (see report) of the user's exercise of the sheet handed in last, for the PK part;
     * null when the user handed in none.
     */
    Map<String, Object> lastHandedInReport(String tiCourse, long sheetId, long userId) {
        Map<String, Object> last = null;
        synchronized (exercises) {
            for (Map<String, Object> e : exercises) {
                @SuppressWarnings("unchecked")
                Map<String, Object> sheet = (Map<String, Object>) e.get("sheet");
                if (ApiServer.num(e.get("userId")) == userId && tiCourse.equals(e.get("tiCourse"))
                        && ApiServer.num(e.get("status")) == 1 && ApiServer.num(sheet.get("id")) == sheetId
                        && (last == null || ApiServer.num(e.get("submitTime")) >= ApiServer.num(last.get("submitTime")))) {
                    last = e;
                }
            }
        }
        return last == null ? null : report(last, false);
    }

    /** A study room's exercise of the sheet (/{tiCourse}/room/exercises): the user's one of it, made on first asking. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> roomExercise(String tiCourse, Map<String, Object> sheet, Map<String, Object> user) {
        for (Map<String, Object> e : exercises) {
            if (ApiServer.num(e.get("userId")) == ApiServer.num(user.get("id")) && tiCourse.equals(e.get("tiCourse"))
                    && ApiServer.num(((Map<String, Object>) e.get("sheet")).get("id")) == ApiServer.num(sheet.get("id"))
                    && "room".equals(e.get("mode"))) {
                return e;
            }
        }
        Map<String, Object> made = newExercise(tiCourse, sheet, user);
        made.put("mode", "room");
        return made;
    }
}
