/*
 * Fetches questions together with their solutions for a set of question ids, decoding each array
 * element into a QuestionWithSolution. Two forms exist: one ties the ids to an exercise, and the
 * other flags them as error questions. Both send the ids as a single comma-joined string.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.QuestionWithSolution;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ListSolutionApi extends AbsGetJsonArrayApi<ListSolutionApi.ListSolutionForm, QuestionWithSolution> {
    
    /**
     * Ties the lookup to one exercise, so the form sends exerciseId and ids but no errorQuestion
     * flag.
     */
    public ListSolutionApi(int exerciseId, int[] ids) {
        super("http://quizhost.example/android/aat/solutions", new ListSolutionForm(exerciseId, ids));
    }
    
    /**
     * Without an exercise id, the form sends errorQuestion=true alongside ids instead.
     */
    public ListSolutionApi(int[] ids) {
        super("http://quizhost.example/android/aat/solutions", new ListSolutionForm(ids));
    }

    @Override
    protected QuestionWithSolution decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, QuestionWithSolution.class);
    }

    @Override
    protected List<QuestionWithSolution> createEmptyList() {
        return new ArrayList<QuestionWithSolution>();
    }

    @Override
    protected String apiName() {
        return "ListSolution";
    }
    
    public static class ListSolutionForm extends BaseForm {
        private static final String PARAM_ERROR_QUESTION = "errorQuestion";
        private static final String PARAM_IDS = "ids";
        private static final String PARAM_EXERCISE_ID = "exerciseId";
        
        public ListSolutionForm(int exerciseId, int[] ids) {
            addParam(PARAM_EXERCISE_ID, exerciseId);
            // The ids are flattened into one string, so {3, 7, 9} goes out as a single ids
            // parameter joined by commas rather than as repeated parameters.
            addParam(PARAM_IDS, CollectionUtils.join(ids, ","));
        }
        
        public ListSolutionForm(int[] ids) {
            addParam(PARAM_ERROR_QUESTION, true);
            addParam(PARAM_IDS, CollectionUtils.join(ids, ","));
        }
    }

}
