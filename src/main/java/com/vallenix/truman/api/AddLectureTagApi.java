/*
 * Creates a named tag on a lecture by posting a form with one name field to the lecture tags URL;
 * the AbsPostGetIntApi base class decodes the response.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.network.api2.AbsPostGetIntApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.truman.constant.TrumanUrl;

public class AddLectureTagApi extends AbsPostGetIntApi<AddLectureTagApi.LectureTagForm> {

    public AddLectureTagApi(int lectureId, String name) {
        super(TrumanUrl.lectureTagsUrl(lectureId), new LectureTagForm(name));
    }

    @Override
    protected String apiName() {
        // Uses the runtime class, so a subclass reports its own simple name rather than
        // AddLectureTagApi.
        return getClass().getSimpleName();
    }

    public static class LectureTagForm extends BaseForm {

        private static final String PARAM_NAME = "name";

        public LectureTagForm(String name) {
            addParam(PARAM_NAME, name);
        }
    }
}
