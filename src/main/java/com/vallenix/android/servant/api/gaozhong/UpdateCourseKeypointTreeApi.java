/*
 * Posts a tree id, and optionally an encrypted password, to change the keypoint tree used by a
 * course, with a progress dialog shown during the call. The response body is discarded. Two
 * failure statuses are routed to abstract hooks that subclasses must implement: 403 to
 * onWrongPassword and 412 to onNeedPassword. A caller can therefore send without a password first
 * and retry with one when the 412 hook fires.
 */
package com.vallenix.android.servant.api.gaozhong;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import unnamed.StringUtils;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.dialog.ProgressDialogFragment;


public abstract class UpdateCourseKeypointTreeApi extends AbsPostApi<UpdateCourseKeypointTreeApi.UpdateCourseKeypointTreeForm, Void> {
    public static class UpdateCourseKeypointTreeForm extends BaseForm {
        private static final String PARAM_TREE_ID = "treeId";
        private static final String PARAM_PASSWORD = "password";

        public UpdateCourseKeypointTreeForm(int treeId, String encryptPw) {
            addParam(PARAM_TREE_ID, treeId);
            // The password field is left out when blank, so a request without a password sends
            // only treeId.
            if (StringUtils.isNotBlank(encryptPw)) {
                addParam(PARAM_PASSWORD, encryptPw);
            }
        }
    }

    public UpdateCourseKeypointTreeApi(int courseId, int treeId, String encryptPw) {
        super(CourseUrl.updateCourseKeypointTreeUrl(courseId),
                new UpdateCourseKeypointTreeForm(treeId, encryptPw));
    }

    @Override
    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return UpdatingCourseKeypointTreeDialog.class;
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        int statusCode = e.getStatusCode();
        // For 403 and 412 the matching hook runs and true is returned; any other code falls
        // through to the base handler's result.
        if (statusCode == 403) {
            onWrongPassword();
        } else if (statusCode == 412) {
            onNeedPassword();
        } else {
            return super.onHttpStatusException(e);
        }
        return true;
    }

    @Override
    protected String apiName() {
        return UpdateCourseKeypointTreeApi.class.getSimpleName();
    }

    protected abstract void onWrongPassword();
    protected abstract void onNeedPassword();

    public static class UpdatingCourseKeypointTreeDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在修改教材";
        }
    }
}
