/*
 * Sends a DELETE that removes one question from a course's error records. Both ids go in the URL
 * and an empty form is the body. Nothing is decoded from the reply.
 */
package com.vallenix.android.servant.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsDeleteApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;


/**
 *
 * remove error record.
 */
public class DeleteErrorQuestionApi extends
        AbsDeleteApi<FbEmptyConst.EMPTY_FORM, Void>
        implements ICourseApi {

    private final int courseId;

    public DeleteErrorQuestionApi(int courseId, int questionId) {
        // The form instance comes from EmptyConst, and it has to fit the FbEmptyConst.EMPTY_FORM
        // type argument declared on the class for this super call to compile.
        super(CourseUrl.deleteErrorQuestionUrl(courseId, questionId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        // The body is ignored, and the Void result is always null.
        return null;
    }

    @Override
    protected String apiName() {
        return DeleteErrorQuestionApi.class.getSimpleName();
    }
}
