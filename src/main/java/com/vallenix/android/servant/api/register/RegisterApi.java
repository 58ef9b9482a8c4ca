/*
 * Registers an account with an email and an optional password by POST, and decodes the JSON reply
 * into a User. BaseRegisterForm adds the device, show_guide and register_count fields, which
 * RegisterMobileApi and RegisterSsoApi share through inheritance. A successful registration
 * increments the stored register count that this form reads.
 */
package com.vallenix.android.servant.api.register;

import android.text.TextUtils;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.util.UniUtils;

import org.json.JSONObject;

public class RegisterApi extends AbsGetJsonPostApi<RegisterApi.RegisterForm, User> {

    public RegisterApi(String email, String password) {
        super(ApeUrl.registerUrl(), new RegisterForm(email, password));
    }

    @Override
    protected User decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, User.class);
    }

    @Override
    protected void onSuccess(User user) {
        super.onSuccess(user);
        // Runs after the superclass success handling. It increments the count that
        // BaseRegisterForm reads into register_count.
        DataSource.getInstance().getPrefStore().increaseRegisterCount();
    }

    @Override
    protected String apiName() {
        return RegisterApi.class.getSimpleName();
    }

    public static class RegisterForm extends BaseRegisterForm {
        private static final String PARAM_EMAIL = "email";
        private static final String PARAM_PASSWORD = "password";

        /**
         * BaseRegisterForm's constructor runs first, so device, show_guide and register_count are
         * added before email and password.
         */
        public RegisterForm(String email, String password) {
            addParam(PARAM_EMAIL, email);
            // A null or empty password is left out of the form rather than sent blank.
            if (!TextUtils.isEmpty(password)) {
                addParam(PARAM_PASSWORD, password);
            }
        }
    }

    public static class BaseRegisterForm extends BaseForm {
        private static final String PARAM_DEVICE = "device";
        private static final String PARAM_SHOW_GUIDE = "show_guide";
        private static final String PARAM_REGISTER_COUNT = "register_count";

        /**
         * All three values are read from singletons here, so they are fixed when the form is
         * built, not when the request is sent.
         */
        public BaseRegisterForm() {
            String deviceToken = UniUtils.encodeDeviceId(DeviceConfig.getInstance().getDeviceId());
            // The encoded device id is sent only when it is non-empty, while show_guide and
            // register_count are always added.
            if (!TextUtils.isEmpty(deviceToken)) {
                addParam(PARAM_DEVICE, deviceToken);
            }
            addParam(PARAM_SHOW_GUIDE, CommonLogic.getInstance().showInstallGuide());
            addParam(PARAM_REGISTER_COUNT, DataSource.getInstance().getPrefStore().getRegisterCount());
        }
    }
}
