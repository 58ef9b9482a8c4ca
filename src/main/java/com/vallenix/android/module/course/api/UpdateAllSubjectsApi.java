/*
 * Sends a course's full subject list as a PUT and decodes the reply as a list of FavoriteQuiz. The
 * constructor serialises the IdSubject array once, with the serialising Gson, and keeps the string
 * in subjectsJson. createRequestBuilder later wraps that string in the request body, so changing
 * the array after construction has no effect on what is sent. decodeResponse hands the reply to
 * parseFavoriteQuizzes.
 */
package com.vallenix.android.module.course.api;

import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.network.exception.DecodeResponseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

import com.vallenix.android.common.network.form.BaseForm;
import unnamed.CourseUrl;
import unnamed.JsonUtils;
import unnamed.StringApi;

public class UpdateAllSubjectsApi extends StringApi<List<FavoriteQuiz>> {

    String subjectsJson;

    @Override
    public List<FavoriteQuiz> decodeResponse(String json) throws DecodeResponseException {
        return parseFavoriteQuizzes(json);
    }

    public UpdateAllSubjectsApi(String keCheng, IdSubject[] subjects) {
        super(CourseUrl.updateAllSubjectsUrl(keCheng), BaseForm.EMPTY_FORM_INSTANCE);
        subjectsJson = JsonUtils.getSerializeGson().toJson(subjects);
    }

    protected List<FavoriteQuiz> parseFavoriteQuizzes(String json) throws DecodeResponseException {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // List.class would lose to erasure, so Gson builds FavoriteQuiz objects rather than
        // generic maps.
        Type type = new TypeToken<List<FavoriteQuiz>>(){}.getType();
        return JsonUtils.getGson().fromJson(json, type);
    }

    // The subjects are sent as a JSON body of a PUT request.
    @Override
    public Request.Builder createRequestBuilder() {
        return super.createRequestBuilder().put(RequestBody.create(mediaType, subjectsJson));
    }

    /**
     * Only the two ids are carried, and they are read solely through Gson serialisation, so
     * renaming a field changes the JSON keys that are sent.
     */
    public static class IdSubject extends BaseData implements IJsonable{
        private int courseSetId;
        private int quizId;

        public IdSubject(int courseSetId, int quizId) {
            this.courseSetId = courseSetId;
            this.quizId = quizId;
        }
    }
}
