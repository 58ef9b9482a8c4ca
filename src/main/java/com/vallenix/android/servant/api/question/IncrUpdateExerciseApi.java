/*
 * Sends an incremental update of an exercise's answers as a PUT of a JSON Exercise, built from the
 * exercise id, the new version and the answers, and decodes the reply into an IncrUpdateResult
 * with a code, a version and an answer map. Unlike the submit call, no status is set. On an HTTP
 * 409 the subclass's onSubmitted hook runs, and every HTTP status error is reported as handled.
 */
package com.vallenix.android.servant.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPutJsonGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.UserAnswer;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

public abstract class IncrUpdateExerciseApi extends AbsPutJsonGetJsonApi<Exercise, IncrUpdateExerciseApi.IncrUpdateResult>
        implements ICourseApi {
    private final int courseId;
    /**
     * The answers as passed in, kept so callers can read back through getAnswers what this request
     * sent.
     */
    private final UserAnswer[] answers;

    public IncrUpdateExerciseApi(int courseId, int exerciseId, UserAnswer[] answers, int newVersion) {
        super(CourseUrl.incrUpdateExerciseUrl(courseId, exerciseId), genExercise(exerciseId, answers, newVersion));
        this.answers = answers;
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    /**
     * Answers are keyed by question index, so a later answer for the same index replaces an
     * earlier one.
     */
    private static Exercise genExercise(int exerciseId, UserAnswer[] answers, int newVersion) {
        Exercise exercise = new Exercise();
        exercise.setId(exerciseId);
        exercise.setVersion(newVersion);
        for (UserAnswer answer : answers) {
            exercise.getUserAnswers().put(answer.getQuestionIndex(), answer);
        }
        return exercise;
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // Only a 409 triggers onSubmitted. Because true is returned for every status, no status
        // error reaches the base handler.
        if (e.getStatusCode() == HttpStatus.SC_CONFLICT) {
            onSubmitted();
        }
        return true;
    }

    @Override
    protected String apiName() {
        return IncrUpdateExerciseApi.class.getSimpleName();
    }

    public UserAnswer[] getAnswers() {
        return answers;
    }

    @Override
    protected IncrUpdateResult decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, IncrUpdateResult.class);
    }

    /**
     * Called when the server answers an update with 409 Conflict.
     */
    protected abstract void onSubmitted();

    /**
     * Decoded reply of an update. isConflicted compares the code with 0 exactly, so any code other
     * than 0, not just 1, reads as not conflicted. The answer map starts empty, so getAnswers
     * returns null only after setAnswers(null).
     */
    public static class IncrUpdateResult extends BaseData {
        public static final int CODE_CONFLICT = 0;
        public static final int CODE_SUCCESS = 1;

        private int code;
        private int version;
        private Map<Integer, UserAnswer> answers = new HashMap<Integer, UserAnswer>();

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public Map<Integer, UserAnswer> getAnswers() {
            return answers;
        }

        public void setAnswers(Map<Integer, UserAnswer> answers) {
            this.answers = answers;
        }

        public boolean isConflicted() {
            return code == CODE_CONFLICT;
        }
    }
}
