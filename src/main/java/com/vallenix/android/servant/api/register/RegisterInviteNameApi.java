/*
 * Posts an email and/or phone together with the raw device id to the invite-name URL and discards
 * the body. A 404 is reported through onInvalidInviteName and a 412 through onInviteOff, and both
 * are marked handled. Other errors go to the superclass handler.
 */
package com.vallenix.android.servant.api.register;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import unnamed.StringUtils;
import com.vallenix.android.servant.constant.CourseSetUrl;


public abstract class RegisterInviteNameApi extends AbsPostApi<RegisterInviteNameApi.InviteNameForm, Void> {
    public RegisterInviteNameApi(String email, String phone) {
        super(CourseSetUrl.registerInviteNameUrl(), new InviteNameForm(email, phone));
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        int statusCode = e.getStatusCode();
        if (statusCode == 404) {
            onInvalidInviteName();
            return true;
        } else if (statusCode == 412) {
            onInviteOff();
            return true;
        } else {
            return super.onHttpStatusException(e);
        }
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        // Only the status code matters, so nothing is decoded and the result is null.
        return null;
    }

    protected abstract void onInvalidInviteName();
    protected abstract void onInviteOff();

    @Override
    protected String apiName() {
        return RegisterInviteNameApi.class.getSimpleName();
    }

    protected static class InviteNameForm extends BaseForm {
        private static final String PARAM_EMAIL = "email";
        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_DEVICE = "device";
        /**
         * Either contact field may be omitted by StringUtils.isNotBlank. With both blank, the form
         * carries only the device id.
         */
        public InviteNameForm(String email, String phone) {
            if (StringUtils.isNotBlank(email)) {
                addParam(PARAM_EMAIL, email);
            }
            if (StringUtils.isNotBlank(phone)) {
                addParam(PARAM_PHONE, phone);
            }
            // The device id is added unconditionally and unencoded, unlike BaseRegisterForm, which
            // encodes it and skips it when empty.
            addParam(PARAM_DEVICE, DeviceConfig.getInstance().getDeviceId());
        }
    }

}
