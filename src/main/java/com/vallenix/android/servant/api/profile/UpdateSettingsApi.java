/*
 * Saves profile settings, nickname and school, with a form POST. Two nickname-related status codes
 * go to abstract callbacks. Empty or zero values are left out of the form, so only the values that
 * are set are sent.
 */
package com.vallenix.android.servant.api.profile;

import android.text.TextUtils;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.dialog.ProgressDialogFragment;


public abstract class UpdateSettingsApi extends AbsPostApi<UpdateSettingsApi.UpdateSettingsForm, Void> {

    public UpdateSettingsApi(String nickName, int schoolId) {
        super(CourseSetUrl.updateSettingUrl(), new UpdateSettingsForm(nickName, schoolId));
    }

    @Override
    protected String apiName() {
        return UpdateSettingsApi.class.getSimpleName();
    }

    /**
     * 403 calls onNickForbidden and 409 calls onNickConflicted, each returning true as handled;
     * any other code goes to the base handler.
     */
    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        int code = e.getStatusCode();
        if(code == 403) {
            onNickForbidden();
            return true;
        } else if(code == 409) {
            onNickConflicted();
            return true;
        }
        return super.onHttpStatusException(e);
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    protected abstract void onNickForbidden();

    protected abstract void onNickConflicted();

    /**
     * Progress dialog whose text is the tip_user_info_saving string resource.
     */
    public static class SavingUserInfoDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(com.vallenix.android.servant.R.string.tip_user_info_saving);
        }
    }

    protected static class UpdateSettingsForm extends BaseForm {

        private static final String PARAM_NICK_NAME = "nickname";
        private static final String PARAM_SCHOOL_ID = "schoolId";

        public UpdateSettingsForm(String nickName, int schoolId) {
            // TextUtils.isEmpty treats null and "" alike, and zero means no school. For example,
            // nickName "" with schoolId 12 sends only schoolId=12, while "abc" with 0 sends only
            // nickname.
            if(!TextUtils.isEmpty(nickName)) {
                addParam(PARAM_NICK_NAME, nickName);
            }
            if(schoolId != 0) {
                addParam(PARAM_SCHOOL_ID, schoolId);
            }
        }
    }
}
