/*
 * Deletes a lecture tag by posting to a URL built from the lecture and tag ids, with the virtual
 * tag id sent as a form field, and reads the response text as a boolean.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.network.api2.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.truman.constant.TrumanUrl;

public class DeleteLectureTagApi extends AbsPostApi<DeleteLectureTagApi.DeleteTagForm, Boolean> {

    public DeleteLectureTagApi(int lectureId, long tagId, long virtualTagId) {
        // The tag id is part of the URL while the virtual tag id goes in the form body, so the
        // request carries both.
        super(TrumanUrl.deleteLectureTagUrl(lectureId, tagId), new DeleteTagForm(virtualTagId));
    }

    @Override
    public Boolean decodeResponse(String content) {
        // Only a body reading "true", in any letter case, counts as success.
        return Boolean.valueOf(content);
    }

    @Override
    protected String apiName() {
        return getClass().getSimpleName();
    }

    public static class DeleteTagForm extends BaseForm {

        private static final String PARAM_VIRTUAL_TAG_ID = "virtual_tag_id";

        public DeleteTagForm(long virtualTagId) {
            addParam(PARAM_VIRTUAL_TAG_ID, virtualTagId);
        }
    }
}
