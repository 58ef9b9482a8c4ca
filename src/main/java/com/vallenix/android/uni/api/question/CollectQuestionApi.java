/*
 * Posts an empty form to the collect URL for one question in one course. The ids travel in the URL
 * and are also stored, so callers holding the API as ICourseApi or IQuestionApi can read them
 * back.
 */
package com.vallenix.android.uni.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.api.IQuestionApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;

// 收藏题目
public class CollectQuestionApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Void> implements ICourseApi, IQuestionApi {


    /**
     * These fields are kept only to answer getCourseId and getQuestionId.
     */
    private final int courseId;
    private final int questionId;
    public CollectQuestionApi(int courseId, int questionId) {
        super(CourseUrl.collectQuestionUrl(courseId, questionId), EmptyConst.EMPTY_FORM_INSTANCE);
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
        return CollectQuestionApi.class.getSimpleName();
    }
}
