/*
 * Requests a course's collapse-quiz listing from the URL that CourseUrl builds for keCheng, sent
 * with an empty form. The reply is decoded as one CollapseQuiz that holds a name and a list of
 * Quiz objects. The JsonApi base calls decodeJson, which passes the work to parseCollapseQuiz.
 */
package com.vallenix.android.module.course.api;

import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import org.json.JSONObject;

import unnamed.BaseForm;
import unnamed.CourseUrl;
import unnamed.JsonApi;
import unnamed.JsonUtils;

public class ListCollapseQuizApi extends JsonApi {

    @Override
    public Object decodeJson(JSONObject json) throws DecodeResponseException {
        return parseCollapseQuiz(json);
    }

    public ListCollapseQuizApi(String keCheng) {
        super(CourseUrl.listCollapseQuizUrl(keCheng), BaseForm.EMPTY_FORM_INSTANCE);
    }

    /**
     * This is protected so a subclass can change how the reply is mapped while decodeJson stays
     * the same.
     */
    protected CollapseQuiz parseCollapseQuiz(JSONObject json) throws DecodeResponseException {
        return JsonUtils.fromJson(json, CollapseQuiz.class);
    }

    public static class CollapseQuiz extends BaseData {
        private String name;
        private List<Quiz> quizzes;

        public void setName(String name) {
            this.name = name;
        }

        public void setQuizzes(List<Quiz> quizzes) {
            this.quizzes = quizzes;
        }

        public String getName() {
            return name;
        }

        public List<Quiz> getQuizzes() {
            return quizzes;
        }
    }
}
