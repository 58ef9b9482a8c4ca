/*
 * Loads the keypoint trees of one course as a JSON array and decodes each array element on its own
 * into a KeypointTreeInfo. The shared progress dialog is shown while the request runs.
 */
package com.vallenix.android.servant.api.gaozhong;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo;
import com.vallenix.android.dialog.ProgressDialogFragment;

import org.json.JSONObject;

public class GetCourseKeypointTreesApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, KeypointTreeInfo> {
    public GetCourseKeypointTreesApi(int courseId) {
        // A null form is passed, so this class adds no parameters beyond those in the URL.
        super(CourseUrl.getCourseKeypointTreesUrl(courseId), null);
    }

    @Override
    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return ProgressDialogFragment.class;
    }

    @Override
    protected KeypointTreeInfo decodeJson(JSONObject json_keypointTrees) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json_keypointTrees, KeypointTreeInfo.class);
    }

    @Override
    protected String apiName() {
        return GetCourseKeypointTreesApi.class.getSimpleName();
    }

}
