/*
 * Posts profile settings as a form and decodes the JSON response into a UserInfo. Only non-empty
 * fields are sent, so a caller can change the nickname alone by passing EMPTY for both ids. A 403
 * is reported through onNickForbidden and a 409 through onNickConflicted. Other statuses go to the
 * parent. SavingUserInfoDialog takes its progress message from a string resource.
 */
package com.vallenix.android.uni.api.profile;

import android.text.TextUtils;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.data.UserInfo;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.truman.constant.TrumanUrl;

import org.json.JSONObject;

public abstract class UpdateSettingsApi extends AbsGetJsonPostApi<UpdateSettingsApi.UpdateSettingsForm, UserInfo> {

    /**
     * Marker for "not given": an id equal to 0 is left out of the form, so 0 can never be sent as
     * a value.
     */
    public static final int EMPTY = 0;

    @Override
    protected String apiName() {
        return UpdateSettingsApi.class.getSimpleName();
    }

    /**
     * gaokaozhongId is sent under the gaozhongId parameter name.
     */
    public UpdateSettingsApi(String nickName, int gaokaozhongId, int chuzhongId) {
        super(TrumanUrl.updateSettingUrl(), new UpdateSettingsForm(nickName, gaokaozhongId, chuzhongId));
    }

    @Override
    protected UserInfo decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, UserInfo.class);
    }

    protected static class UpdateSettingsForm extends BaseForm {
        private static final String PARAM_NICK_NAME = "nickname";

        private static final String PARAM_CHUZHONG_ID = "chuzhongId";
        private static final String PARAM_GAOZHONG_ID = "gaozhongId";

        public UpdateSettingsForm(String nickName, int gaokaozhongId, int chuzhongId) {
            // TextUtils.isEmpty is true for both null and "". For example, nickName="",
            // gaokaozhongId=5, chuzhongId=0 sends only gaozhongId=5.
            if (!TextUtils.isEmpty(nickName)) {
                addParam(PARAM_NICK_NAME, nickName);
            }
            if (gaokaozhongId != EMPTY) {
                addParam(PARAM_GAOZHONG_ID, gaokaozhongId);
            }
            if (chuzhongId != EMPTY) {
                addParam(PARAM_CHUZHONG_ID, chuzhongId);
            }
        }
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        boolean result = true;
        int code = e.getStatusCode();
        // For 403 and 409 the callback runs and true is returned. Any other code returns the
        // parent's result.
        if (code == 403) {
            onNickForbidden();
        } else if (code == 409) {
            onNickConflicted();
        } else {
            result = super.onHttpStatusException(e);
        }
        return result;
    }

    protected abstract void onNickForbidden();

    protected abstract void onNickConflicted();

    public static class SavingUserInfoDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_user_info_saving);
        }
    }
}
