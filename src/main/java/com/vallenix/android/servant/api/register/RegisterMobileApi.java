/*
 * Registers an account from a phone number, password and verification code by POST, and decodes
 * the JSON reply into a User. On success it increments the stored register count. Its form extends
 * BaseRegisterForm, so device, show_guide and register_count are sent as well. Status errors 409,
 * 408 and 401 map to three abstract callbacks.
 */
package com.vallenix.android.servant.api.register;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.datasource.DataSource;

import org.json.JSONObject;

public abstract class RegisterMobileApi extends AbsGetJsonPostApi<RegisterMobileApi.RegisterMobileForm, User> {
    public RegisterMobileApi(String phone, String password, String verification) {
        super(ApeUrl.registerUrl(), new RegisterMobileForm(phone, password, verification));
    }

    @Override
    protected User decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, User.class);
    }

    @Override
    protected void onSuccess(User user) {
        super.onSuccess(user);
        // Shares the stored count with RegisterApi and RegisterSsoApi, which increment it in the
        // same way.
        DataSource.getInstance().getPrefStore().increaseRegisterCount();
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException e) {
        // The status is read through ExceptionUtils rather than directly from e.getStatusCode().
        int code = ExceptionUtils.getHttpStatusCode(e);
        if (code == 409) {
            onMobileConflict();
        } else if (code == 408) {
            onVerificationOutdate();
        } else if (code == 401) {
            onVerificationError();
        } else {
            // Any other status returns false at once without consulting the superclass handler,
            // unlike most handlers in this package.
            return false;
        }
        return true;
    }

    protected abstract void onMobileConflict();
    protected abstract void onVerificationError();
    protected abstract void onVerificationOutdate();

    @Override
    protected String apiName() {
        return RegisterMobileApi.class.getSimpleName();
    }

    public static class RegisterMobileForm extends RegisterApi.BaseRegisterForm {

        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_PASSWORD = "password";
        private static final String PARAM_VERIFICATION = "verification";

        public RegisterMobileForm(String phone, String password, String verification) {
            addParam(PARAM_PHONE, phone);
            // Password and verification are added with no emptiness check, unlike RegisterApi's
            // form, which skips an empty password.
            addParam(PARAM_PASSWORD, password);
            addParam(PARAM_VERIFICATION, verification);
        }
    }
}
