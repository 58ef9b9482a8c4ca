/*
 * Sends a POST with an empty form to a URL built from the course id and the question id, and
 * ignores the response body. Only the course id is kept, for getCourseId; the question id lives
 * only in the URL.
 */
package com.vallenix.android.servant.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;


public class CollectQuestionApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Void> implements ICourseApi {
    private final int courseId;

    public CollectQuestionApi(int courseId, int questionId) {
        super(CourseUrl.collectQuestionUrl(courseId, questionId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return CollectQuestionApi.class.getSimpleName();
    }
}
