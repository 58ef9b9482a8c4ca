/*
 * Removes a question from a course's collection with a DELETE to a URL built from the course id
 * and the question id, sending an empty form. Only the course id is kept, for getCourseId.
 */
package com.vallenix.android.servant.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsDeleteApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;


public class UnCollectQuestionApi extends AbsDeleteApi<FbEmptyConst.EMPTY_FORM, Void> implements ICourseApi {
    private final int courseId;

    public UnCollectQuestionApi(int courseId, int questionId) {
        super(CourseUrl.uncollectQuestionUrl(courseId, questionId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected String apiName() {
        return UnCollectQuestionApi.class.getSimpleName();
    }

}
