/*
 * Asks the server, by a POST whose JSON body comes from a parameter form, to create an exercise
 * for a course, and decodes the reply into an Exercise. Each form factory writes a fixed type
 * value (genPaperForm 1, genTemplateForm 2, genKeypointForm 3, genWrongForm 4) or, for sprints, a
 * type the caller gives. A 402 status runs the subclass's onAccountExpired hook and sets a flag
 * that makes onFailed skip the base failure handling. The nested subclasses only add static
 * newForm helpers over these factories, and the form can be written to JSON and read back.
 */
package com.vallenix.android.servant.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.uni.logic.CommonLogic;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class CreateExerciseApi extends AbsGetJsonPostApi<CreateExerciseApi.CreateExerciseForm, Exercise> implements ICourseApi {
    private final int courseId;
    /**
     * Set by onHttpStatusException: true after a 402 and false after any other status. onFailed
     * reads it, and it stays false when no HTTP status error occurred.
     */
    private boolean apiFailedByExpired;

    public CreateExerciseApi(int courseId, CreateExerciseForm params) {
        super(CourseUrl.createExerciseUrl(courseId), params);
        this.courseId = courseId;
    }

    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Exercise decodeJson(JSONObject json) throws DecodeResponseException {
        // The server answers in its envelope {code, data}: the exercise is its data.
        Exercise exercise = JsonMapper.parseJsonObject(json.has("data") ? json.optJSONObject("data") : json, Exercise.class);
        // Only a parsed exercise updates the shared offset; a null result leaves it unchanged.
        if (exercise != null) {
            // The offset is server time minus local time, e.g. a current time of 1000500 against a
            // device clock of 1000000 stores 500.
            CommonLogic.getInstance().setTimeDelta(exercise.getCurrentTime() - System.currentTimeMillis());
        }
        return exercise;
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        boolean consumed;
        switch (e.getStatusCode()) {
            // 402: the account has expired
            case 402:
                // A 402 is reported as handled here without passing it to the base handler.
                consumed = true;
                onAccountExpired();
                apiFailedByExpired = true;
                break;
            default:
                // Clearing the flag lets a failure after any other status still reach the base
                // onFailed.
                apiFailedByExpired = false;
                consumed = super.onHttpStatusException(e);
                break;
        }
        return consumed;
    }

    /**
     * Runs on a 402, before the flag is set, so a subclass decides how an expired account is
     * shown.
     */
    protected abstract void onAccountExpired();

    @Override
    protected String apiName() {
        return CreateExerciseApi.class.getSimpleName();
    }

    @Override
    protected void onFailed(ApiException e) {
        // After a 402 the hook has already reacted, so the generic failure handling is skipped.
        if (!isApiFailedByExpired()) {
            super.onFailed(e);
        }
    }

    private boolean isApiFailedByExpired() {
        return apiFailedByExpired;
    }

    /**
     * Holds one form parameter's name and value as plain fields, so writeJson can emit them and
     * fromJson can read them back.
     */
    private static class InnerNameValuePair {
        private String name;
        private String value;

        public InnerNameValuePair() {
        }

        public InnerNameValuePair(NameValuePair nameValuePair) {
            this.name = nameValuePair.getName();
            this.value = nameValuePair.getValue();
        }
    }

    public static class CreateExerciseForm extends BaseForm implements IJsonable {
        private static final String PARAM_LIMIT = "limit";
        private static final String PARAM_TYPE = "type";
        private static final String PARAM_PAPER_ID = "paperId";
        private static final String PARAM_KEYPOINT_ID = "keypointId";
        private static final String PARAM_SPRINT_ID = "sprintId";

        public static CreateExerciseForm genKeypointForm(int knowledgePointId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_KEYPOINT_ID, knowledgePointId);
            form.addParam(PARAM_TYPE, 3);
            return form;
        }

        /**
         * The keypoint form with an extra limit parameter added after keypointId and type.
         */
        public static CreateExerciseForm genKeypointForm(int knowledgePointId, int limit) {
            CreateExerciseForm form = genKeypointForm(knowledgePointId);
            form.addParam(PARAM_LIMIT, limit);
            return form;
        }

        public static CreateExerciseForm genPaperForm(int paperId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_TYPE, 1);
            form.addParam(PARAM_PAPER_ID, paperId);
            return form;
        }

        public static CreateExerciseForm genTemplateForm() {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_TYPE, 2);
            return form;
        }

        /**
         * The caller supplies the type value here; the three-argument version adds a paper id as
         * well.
         */
        public static CreateExerciseForm genSprintForm(int type, int sprintId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_TYPE, type);
            form.addParam(PARAM_SPRINT_ID, sprintId);
            return form;
        }

        public static CreateExerciseForm genSprintForm(int type, int sprintId, int paperId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_TYPE, type);
            form.addParam(PARAM_SPRINT_ID, sprintId);
            form.addParam(PARAM_PAPER_ID, paperId);
            return form;
        }

        /**
         * Starts from the keypoint form, which already set type 3, then adds type 4; the resulting
         * parameters depend on how BaseForm.addParam treats a repeated name.
         */
        public static CreateExerciseForm genWrongForm(int keyPointId, int limit) {
            CreateExerciseForm form = genKeypointForm(keyPointId, limit);
            form.addParam(PARAM_TYPE, 4);
            return form;
        }

        @Override
        public String writeJson() {
            // Copies every parameter in listParams order and writes the copies as one JSON array
            // of name/value objects.
            List<InnerNameValuePair> pairs = new ArrayList<InnerNameValuePair>();
            for (NameValuePair nameValuePair : listParams()) {
                pairs.add(new InnerNameValuePair(nameValuePair));
            }
            return JsonMapper.arrayToJson(pairs.toArray());
        }

        /**
         * Reverses writeJson: each pair is added back in array order, with the value kept as the
         * string that was written, so an empty array gives a form with no parameters.
         */
        public static CreateExerciseForm fromJson(String json) {
            CreateExerciseForm form = new CreateExerciseForm();
            InnerNameValuePair[] pairs = JsonMapper.jsonToArray(json, InnerNameValuePair[].class);
            for (InnerNameValuePair nameValuePair : pairs) {
                form.addParam(nameValuePair.name, nameValuePair.value);
            }
            return form;
        }
    }

    /**
     * newForm() with no argument uses keypoint id 0; the other overloads pass their id and limit
     * to genKeypointForm.
     */
    public static abstract class CreateExerciseApiKeypoint extends CreateExerciseApi {

        public CreateExerciseApiKeypoint(int courseId, CreateExerciseForm params) {
            super(courseId, params);
        }

        public static CreateExerciseForm newForm() {
            return newForm(0);
        }

        public static CreateExerciseForm newForm(int keypointId) {
            return CreateExerciseForm.genKeypointForm(keypointId);
        }

        public static CreateExerciseForm newForm(int keypointId, int limit) {
            return CreateExerciseForm.genKeypointForm(keypointId, limit);
        }
    }


    /**
     * Template exercises take no id; newForm only sets the template type.
     */
    public static abstract class CreateExerciseApiTemplate extends CreateExerciseApi {

        public CreateExerciseApiTemplate(int courseId, CreateExerciseForm params) {
            super(courseId, params);
        }

        public static CreateExerciseForm newForm() {
            return CreateExerciseForm.genTemplateForm();
        }
    }

    /**
     * newForm builds a paper form from the given paper id.
     */
    public static abstract class CreateExerciseApiPaper extends CreateExerciseApi {

        public CreateExerciseApiPaper(int courseId, CreateExerciseForm params) {
            super(courseId, params);
        }

        public static CreateExerciseForm newForm(int paperId) {
            return CreateExerciseForm.genPaperForm(paperId);
        }
    }

    /**
     * newForm builds the form through genWrongForm, which starts from the keypoint form with its
     * limit.
     */
    public static abstract class CreateExerciseApiWrong extends CreateExerciseApi {

        public CreateExerciseApiWrong(int courseId, CreateExerciseForm params) {
            super(courseId, params);
        }

        public static CreateExerciseForm newForm(int keyPointId, int limit) {
            return CreateExerciseForm.genWrongForm(keyPointId, limit);
        }
    }

}
