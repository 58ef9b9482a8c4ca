/*
 * Asks one course's note-sync URL for an int array, sending the last known version under the since
 * parameter. Unlike the other request classes here, it does not implement ICourseApi, so the
 * course id only shapes the URL and is not stored.
 */
package com.vallenix.android.servant.api.question.note;

import com.vallenix.android.common.network.api.AbsGetIntArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.uni.constant.CourseUrl;

/**
 *
 * Question note sync api.
 */
public class NoteSyncApi extends AbsGetIntArrayApi<NoteSyncApi.NoteSyncForm> {

    public NoteSyncApi(int courseId, long lastVersion) {
        super(CourseUrl.syncNoteUrl(courseId), new NoteSyncForm(lastVersion));
    }

    @Override
    protected String apiName() {
        return NoteSyncApi.class.getSimpleName();
    }

    protected static class NoteSyncForm extends BaseForm {

        private static final String PARAM_SINCE = "since";

        public NoteSyncForm(long version) {
            // The version is the only parameter of this request.
            addParam(PARAM_SINCE, version);
        }

    }

}
