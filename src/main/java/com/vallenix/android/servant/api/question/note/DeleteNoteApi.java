/*
 * Issues a DELETE for one note of one course, with an empty form as its body and no decoded
 * result.
 */
package com.vallenix.android.servant.api.question.note;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsDeleteApi;
import com.vallenix.android.servant.constant.CourseUrl;


/**
 * delete question note.
 *
 */
public class DeleteNoteApi extends AbsDeleteApi<FbEmptyConst.EMPTY_FORM, Void> implements ICourseApi {

    private final int courseId;

    protected DeleteNoteApi(int courseId, int noteId) {
        // Both ids go only into the URL, so the shared empty form instance is passed as the form.
        super(CourseUrl.deleteNoteUrl(courseId, noteId), FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        // The body is never read, so a successful delete yields null, matching the Void result
        // type.
        return null;
    }

    @Override
    protected String apiName() {
        return DeleteNoteApi.class.getSimpleName();
    }

}
