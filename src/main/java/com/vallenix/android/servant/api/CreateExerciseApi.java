/*
 * Creates an exercise by sending a form to the exercises endpoint and decoding the JSON reply into
 * an Exercise. Each nested abstract subclass calls one factory in CreateExerciseForm, so the kind
 * of exercise is fixed by which subclass a caller extends and the arguments it passes. When a
 * reply decodes to a non-null Exercise, the server's current time is compared with the local
 * clock. The difference is stored in the shared CommonLogic instance, where other code can read
 * it.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.uni.logic.CommonLogic;

import org.json.JSONObject;

public abstract class CreateExerciseApi extends
        AbsGetJsonPostApi<CreateExerciseApi.CreateExerciseForm, Exercise> {

    @Override
    protected String apiName() {
        return "createExercise";
    }

    /**
     * The constructor is protected, so an instance comes through one of the nested subclasses or
     * another subclass that builds its own form.
     */
    protected CreateExerciseApi(CreateExerciseForm form) {
        super("http://app.example/android/aat/exercises", form);
    }

    @Override
    protected Exercise decodeJson(JSONObject json) throws DecodeResponseException {
        Exercise result = JsonMapper.parseJsonObject(json, Exercise.class);
        // A null parse result is returned as is and leaves the stored delta untouched. Otherwise
        // the delta is getCurrentTime() minus the local System.currentTimeMillis(): 1,000,500
        // against 1,000,000 stores 500, and a local clock ahead of the server gives a negative
        // delta.
        if (result != null) {
            // Remember the offset between server and local clock
            CommonLogic.getInstance().setTimeDelta(result.getCurrentTime() - System.currentTimeMillis());
        }
        return result;
    }

    public static abstract class CreateExerciseApiInstant extends CreateExerciseApi {
        public CreateExerciseApiInstant() {
            // The form carries only instant=true.
            super(CreateExerciseForm.genInstantForm());
        }
    }

    public static abstract class CreateExerciseApiSprint extends CreateExerciseApi {
        public CreateExerciseApiSprint(int sprintId, int sprintType) {
            // The two ints go out as separate parameters, so 3 and 1 are sent as sprintId=3 and
            // sprintType=1.
            super(CreateExerciseForm.genSprintForm(sprintId, sprintType));
        }
    }

    public static abstract class CreateExerciseApiPaper extends CreateExerciseApi {
        public CreateExerciseApiPaper(int paperId) {
            super(CreateExerciseForm.genPaperForm(paperId));
        }
    }

    public static abstract class CreateExerciseApiSubject extends CreateExerciseApi {
        public CreateExerciseApiSubject(int sujectId, String subjectType) {
            // genCskForm takes the parameter name first, so subjectType becomes the key and
            // sujectId the value. An id of 7 is sent as 7 under whatever name subjectType holds.
            super(CreateExerciseForm.genCskForm(subjectType, sujectId));
        }
    }

    public static abstract class CreateExerciseApiWrongRandom extends CreateExerciseApi {
        public CreateExerciseApiWrongRandom() {
            // Only errorQuestion=true is sent, with no category.
            super(CreateExerciseForm.genWrongRandomForm());
        }
    }

    public static abstract class CreateExerciseApiWrongCategory extends CreateExerciseApi {
        public CreateExerciseApiWrongCategory(int categoryId) {
            // categoryId is added next to errorQuestion=true, so 5 is sent as errorQuestion=true
            // and categoryId=5.
            super(CreateExerciseForm.genWrongCategoryForm(categoryId));
        }
    }

    /**
     * Holds the parameters for one create request. Each static factory builds a new form and adds
     * only its own keys, so forms from different factories never share parameters.
     */
    public static class CreateExerciseForm extends BaseForm {
        private static final String PARAM_CATEGORY_ID = "categoryId";
        private static final String PARAM_ERROR = "errorQuestion";
        private static final String PARAM_INSTANT = "instant";
        private static final String PARAM_PAPER_ID = "paperId";
        private static final String PARAM_SPRINT_ID = "sprintId";
        private static final String PARAM_SPRINT_TYPE = "sprintType";

        public static CreateExerciseForm genPaperForm(int paperId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_PAPER_ID, paperId);
            return form;
        }

        public static CreateExerciseForm genInstantForm() {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_INSTANT, true);
            return form;
        }

        // The parameter name depends on the kind of subject
        public static CreateExerciseForm genCskForm(String paramName, int cskId) {
            CreateExerciseForm form = new CreateExerciseForm();
            // No check is made on paramName, so whatever string is passed becomes the key.
            form.addParam(paramName, cskId);
            return form;
        }

        public static CreateExerciseForm genWrongRandomForm() {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_ERROR, true);
            return form;
        }

        public static CreateExerciseForm genWrongCategoryForm(int categoryId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_ERROR, true);
            form.addParam(PARAM_CATEGORY_ID, categoryId);
            return form;
        }

        public static CreateExerciseForm genSprintForm(int sprintId, int sprintType) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_SPRINT_ID, sprintId);
            form.addParam(PARAM_SPRINT_TYPE, sprintType);
            return form;
        }
    }
}
