package unnamed;

import android.text.TextUtils;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.gwy.mkds.api.MkdsApis;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The mock exams' (jams') data of the uni exam screen: the user's exercise of a jam (made by the
 * server on the first call) and its questions, with the course each jam belongs to, and the province
 * the user sits the exam in.
 */
public class ExerciseDataManager extends DataSource {
    private static final ExerciseDataManager INSTANCE = new ExerciseDataManager();

    /** Shared by the exam kinds' managers (see ForecastDataManager), which the jam requests read. */
    private static final Map<Integer, Exercise> exercises = new HashMap<>();
    private static final Map<Integer, String> courses = new HashMap<>();
    private static final Map<String, ExerciseReport> reports = new HashMap<>();
    private Function<Void, Long> provinceSupplier = v -> 0L;

    public static ExerciseDataManager getInstance() {
        return INSTANCE;
    }

    /** Where the province the user sits the exam in comes from. */
    public void setProvinceIdSupplier(Function<Void, Long> supplier) {
        provinceSupplier = supplier;
    }

    public long getProvinceId() {
        return provinceSupplier.apply(null);
    }

    /** The user's exercise of the jam, loaded from the server; call off the main thread. */
    public Exercise getJamExercise(int courseId, int jamId) throws ApiException {
        String tiCourse = CourseManager.getInstance().getTiCourse(courseId);
        BaseRsp<Exercise> rsp;
        try {
            rsp = QuestionApi.get().getJamExercise(tiCourse, jamId).blockingFirst();
        } catch (RuntimeException e) {
            throw new ApiException(e.getCause() != null ? e.getCause() : e);
        }
        if (!rsp.isSuccess() || rsp.getData() == null) {
            throw new ApiException(rsp.getMsg());
        }
        synchronized (exercises) {
            exercises.put(jamId, rsp.getData());
            courses.put(jamId, tiCourse);
        }
        return rsp.getData();
    }

    /** The exercise as loaded before (the exam not begun yet keeps it); else loaded now. */
    public Exercise getJamExercise(int courseId, int jamId, boolean reload) throws ApiException {
        synchronized (exercises) {
            if (!reload && exercises.containsKey(jamId)) {
                return exercises.get(jamId);
            }
        }
        return getJamExercise(courseId, jamId);
    }

    /** The exercise of the jam's report (the user's own, as loaded before where it was); call off the main thread. */
    public Exercise getExercise(int courseId, int jamId, String token) throws ApiException {
        return getJamExercise(courseId, jamId, false);
    }

    /** The user's report of the jam (here the id is the jam's), kept unless shared with a token; call off the main thread. */
    @Override
    public ExerciseReport getReport(String tiCourse, long jamId, String token) {
        ExerciseReport report = MkdsApis.create().getMkdsReport(tiCourse, jamId, token, MkdsApis.cacheKey(jamId),
                "no-cache").blockingFirst().getData();
        if (report != null && TextUtils.isEmpty(token)) {
            synchronized (reports) {
                reports.put(tiCourse + "/" + jamId, report);
            }
        }
        return report;
    }

    /** The kept report of the jam, or null. */
    @Override
    public ExerciseReport getCachedReport(String tiCourse, long jamId) {
        synchronized (reports) {
            return reports.get(tiCourse + "/" + jamId);
        }
    }

    /** The jam's questions (those of the ids), in the order the server answers them; call off the main thread. */
    public List<Question> getQuestions(int courseId, int jamId, int[] questionIds) {
        StringBuilder ids = new StringBuilder();
        for (int id : questionIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        List<Question> questions = QuestionApi.get()
                .listQuestions(CourseManager.getInstance().getTiCourse(courseId), ids.toString()).blockingFirst().getData();
        return questions == null ? new ArrayList<Question>() : questions;
    }

    Exercise exerciseOf(int jamId) {
        synchronized (exercises) {
            return exercises.get(jamId);
        }
    }

    String courseOf(int jamId) {
        synchronized (exercises) {
            return courses.get(jamId);
        }
    }
}
