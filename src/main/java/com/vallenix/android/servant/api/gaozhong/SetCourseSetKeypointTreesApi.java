/*
 * Posts a list of keypoint trees for a course set as a JSON array body and shows a saving progress
 * dialog meanwhile. The response body is ignored, so success carries no value. Subclasses must
 * implement onAlreadySet, which is invoked when the server replies 403.
 */
package com.vallenix.android.servant.api.gaozhong;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.AbsPostJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo;
import com.vallenix.android.dialog.ProgressDialogFragment;

import java.util.List;


public abstract class SetCourseSetKeypointTreesApi extends AbsPostJsonApi<Void> {
    public SetCourseSetKeypointTreesApi(List<KeypointTreeInfo> keypointTreeInfos) {
        // The list is converted to an array because arrayToJson takes an array.
        super(CourseSetUrl.setCourseSetKeypointTreesUrl(),
                JsonMapper.arrayToJson(keypointTreeInfos.toArray(new KeypointTreeInfo[0])));
    }

    @Override
    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return SettingCourseSetKeypointTreesDialog.class;
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // A 403 means the settings are already in place: the subclass hook runs and true is
        // returned instead of using the base handling. Every other status goes to the base class.
        if (e.getStatusCode() == 403) {
            onAlreadySet();
            return true;
        }
        return super.onHttpStatusException(e);
    }

    @Override
    protected String apiName() {
        return SetCourseSetKeypointTreesApi.class.getSimpleName();
    }

    protected abstract void onAlreadySet();

    public static class SettingCourseSetKeypointTreesDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在保存设置";
        }
    }
}
