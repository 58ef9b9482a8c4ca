/*
 * Counterpart of CollectQuestionApi that sends a DELETE with an empty form to the uncollect URL
 * for one question in one course. The ids are also stored, so callers holding it as ICourseApi or
 * IQuestionApi can read them.
 */
package com.vallenix.android.uni.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.api.IQuestionApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.AbsDeleteApi;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;

// 取消收藏
public class UnCollectQuestionApi extends AbsDeleteApi<FbEmptyConst.EMPTY_FORM, Void> implements ICourseApi, IQuestionApi {
    /**
     * These fields are kept only to answer getCourseId and getQuestionId; the request itself
     * receives the ids through the URL.
     */
    private final int courseId;
    private final int questionId;

    public UnCollectQuestionApi(int courseId, int questionId) {
        super(CourseUrl.uncollectQuestionUrl(courseId, questionId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
        this.questionId = questionId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    public int getQuestionId() {
        return questionId;
    }

    @Override
    protected String apiName() {
        return UnCollectQuestionApi.class.getSimpleName();
    }
}
