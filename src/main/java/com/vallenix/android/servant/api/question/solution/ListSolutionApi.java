/*
 * Fetches questions with their solutions for a course with a GET and decodes each JSON object of
 * the reply into QuestionWithSolution. One constructor selects by exercise and question ids, the
 * other by material id. Each calls the matching nested form constructor, so one request carries
 * exerciseId or materialId but never both. Both use the same URL and keep the course id for
 * getCourseId.
 */
package com.vallenix.android.servant.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;

import org.json.JSONObject;

/**
 *
 * solution api for some questions.
 * If you want to get the solution of ones in exercise, use {@link #ListSolutionApi(int,
 * int, int[])}.
 * if you want the solution of the material, use {@link #ListSolutionApi(int,
 * int)}.
 */
public class ListSolutionApi extends AbsGetJsonArrayApi<ListSolutionApi.ListSolutionForm,
        QuestionWithSolution> implements ICourseApi {
    private final int courseId;

    public ListSolutionApi(int courseId, int exerciseId, int[] questionIds) {
        // Exercise mode: the form sends exerciseId together with the comma-joined question ids.
        super(CourseUrl.listSolutionUrl(courseId), new ListSolutionForm(exerciseId, questionIds));
        this.courseId = courseId;
    }

    public ListSolutionApi(int courseId, int materialId) {
        // Material mode sends only materialId, with no ids listed.
        super(CourseUrl.listSolutionUrl(courseId), new ListSolutionForm(materialId));
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected QuestionWithSolution decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, QuestionWithSolution.class);
    }

    @Override
    protected String apiName() {
        return ListSolutionApi.class.getSimpleName();
    }

    public static class ListSolutionForm extends BaseForm {
        private static final String PARAM_EXERCISE_ID = "exerciseId";
        private static final String PARAM_IDS = "ids";
        private static final String PARAM_MATERIAL_ID = "materialId";

        public ListSolutionForm(int exerciseId, int[] questionIds) {
            // Example: exercise 100 with ids {4, 5} becomes exerciseId=100 and ids=4,5.
            addParam(PARAM_EXERCISE_ID, exerciseId);
            addParam(PARAM_IDS, CollectionUtils.join(questionIds, ","));
        }

        public ListSolutionForm(int materialId) {
            // Only materialId is added, with no exerciseId or ids parameters.
            addParam(PARAM_MATERIAL_ID, materialId);
        }
    }
}
