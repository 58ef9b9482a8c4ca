/*
 * Builds a delete request for a note. The URL comes from the course and cid values. The course and
 * question ids are stored so callers can read them back through the ICourseApi and IQuestionApi
 * getters.
 */
package com.vallenix.android.uni.api.question.note;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.api.IQuestionApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.AbsDeleteApi;
import com.vallenix.android.uni.constant.CourseUrl;

/**
 * 删除笔记
 */
public class DeleteNoteApi extends AbsDeleteApi<FbEmptyConst.EMPTY_FORM, Void> implements ICourseApi, IQuestionApi {

    private final int courseId;
    private final int questionId;

    /**
     * questionId is not part of the URL. It is stored only so getQuestionId can return it.
     */
    protected DeleteNoteApi(int course, int questionId, int cid) {
        super(CourseUrl.deleteNoteUrl(course, cid), FbEmptyConst.EMPTY_FORM_INSTANCE);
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
        return DeleteNoteApi.class.getSimpleName();
    }
}
