/*
 * Changes the password with a PUT whose JSON body comes from EditPassword, and maps failure
 * statuses to subclass callbacks. A null old password makes the body carry only the new password,
 * through NewPassword. A 401 calls onOldPasswordError, and a 400 or 403 calls onEditPasswordError.
 * Any other status returns false without reaching the parent's handler.
 */
package com.vallenix.android.uni.api.profile;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPutJsonApi;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.constant.ApeUrl;

public abstract class EditPasswordApi extends AbsPutJsonApi<EditPasswordApi.EditPassword, Void> {

    @Override
    protected String apiName() {
        return EditPasswordApi.class.getSimpleName();
    }

    public EditPasswordApi(String oldPassword, String password) {
        super(ApeUrl.editPasswordUrl(), new EditPassword(oldPassword, password));
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException e) {
        boolean result = true;
        // The status is read through ExceptionUtils rather than e.getStatusCode(), and it is
        // logged before dispatching.
        int statusCode = ExceptionUtils.getHttpStatusCode(e);
        L.d(this, "status code is " + statusCode);
        if (401 == statusCode) {
            onOldPasswordError();
        } else if (400 == statusCode ||
                403 == statusCode) {
            onEditPasswordError();
        } else {
            // Unmatched statuses are not passed to super.onHttpStatusException; false is returned
            // directly.
            result = false;
        }
        return result;
    }

    protected abstract void onOldPasswordError();

    protected abstract void onEditPasswordError();

    /**
     * Body used when no old password is given; its only field is password.
     */
    public static class NewPassword extends BaseData {
        private String password;

        public NewPassword(String password) {
            this.password = password;
        }
    }

    public static class EditPassword extends BaseData {
        private String oldPassword;
        private String password;

        public EditPassword(String oldPassword, String password) {
            this.oldPassword = oldPassword;
            this.password = password;
        }

        @Override
        public String writeJson() {
            // Without an old password, only the new password is sent
            if (oldPassword == null) {
                return new NewPassword(password).writeJson();
            }
            return super.writeJson();
        }
    }
}
