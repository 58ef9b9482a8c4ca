/*
 * Sends a PUT to the course's optional-keypoint update URL with the chosen keypoint ids in one
 * form field. It reports only success, since decodeResponse discards the body. The courseId used
 * for the URL is also kept for getCourseId, which ICourseApi requires.
 */
package com.vallenix.android.servant.api.gaokao;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPutApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MiscUtils;
import com.vallenix.android.uni.constant.CourseUrl;

import org.apache.http.HttpResponse;

public class UpdateOptionalKeypointApi extends
        AbsPutApi<UpdateOptionalKeypointApi.UpdateOptionalKeypointForm, Void> implements
        ICourseApi {
    private int courseId;

    public UpdateOptionalKeypointApi(final int courseId, int[] keypointIds) {
        super(CourseUrl.updateOptionalKeypointsUrl(courseId),
                new UpdateOptionalKeypointForm(keypointIds));
        this.courseId = courseId;
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected String apiName() {
        return UpdateOptionalKeypointApi.class.getSimpleName();
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    protected static class UpdateOptionalKeypointForm extends BaseForm {
        private static final String PARAM_IDS = "ids";

        public UpdateOptionalKeypointForm(int[] ids) {
            // MiscUtils.idsToString turns the whole int array into one string, which is sent under
            // the single key ids rather than as one field per id.
            addParam(PARAM_IDS, MiscUtils.idsToString(ids));
        }
    }
}
