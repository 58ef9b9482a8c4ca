/*
 * Fetches one page of exercises from the exercises endpoint and decodes each JSON object into an
 * Exercise. The paging parameters come from PageForm.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPageApi;
import com.vallenix.android.common.network.form.PageForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.Exercise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ListExerciseApi extends AbsPageApi<PageForm, Exercise> {

    public ListExerciseApi(int page) {
        // The page size is fixed at 15, and only the page number comes from the caller.
        super("http://app.example/android/aat/exercises", new PageForm(page, 15));
    }

    @Override
    protected List<Exercise> createEmptyList() {
        // A new list is created for each call.
        return new ArrayList<Exercise>();
    }

    @Override
    protected Exercise decodeJsonObj(JSONObject jsonObj)
            throws DecodeResponseException {
        // Unlike CreateExerciseApi, decoding here leaves the stored time delta alone.
        return JsonMapper.parseJsonObject(jsonObj, Exercise.class);
    }

    @Override
    protected String apiName() {
        return "ListExercise";
    }
}
