/*
 * Builds a delete request that removes one question from the error-question book and carries an
 * empty form. The course and question ids go into the URL and are also kept for the ICourseApi and
 * IQuestionApi getters.
 */
package com.vallenix.android.uni.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.api.IQuestionApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.AbsDeleteApi;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;

/**
 * @title 删除错题本中的错题
 */
public class DeleteErrorQuestionApi
        extends AbsDeleteApi<FbEmptyConst.EMPTY_FORM, Void>
        implements ICourseApi, IQuestionApi {

    private final int courseId;
    private final int questionId;

    public DeleteErrorQuestionApi(int course, int questionId) {
        // The URL and the getters use the same two ids, so they always agree.
        super(CourseUrl.deleteErrorQuestionUrl(course, questionId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = course;
        this.questionId = questionId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getQuestionId() {
        return questionId;
    }

    @Override
    protected String apiName() {
        return DeleteErrorQuestionApi.class.getSimpleName();
    }
}
