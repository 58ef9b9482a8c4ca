/*
 * Changes the account password with a JSON PUT whose body comes from EditPassword. Error status
 * codes map to two abstract callbacks that a subclass implements. A null old password switches the
 * body to a shape that holds only the new password.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPutJsonApi;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.constant.ApeUrl;


public abstract class EditPasswordApi extends AbsPutJsonApi<EditPasswordApi.EditPassword, Void> {

    public EditPasswordApi(String oldPassword, String password) {
        super(ApeUrl.editPasswordUrl(), new EditPassword(oldPassword, password));
    }

    @Override
    protected String apiName() {
        return EditPasswordApi.class.getSimpleName();
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException e) {
        // The code comes through ExceptionUtils and is logged before the switch. For example, 401
        // calls onOldPasswordError, and 400 or 403 call onEditPasswordError; each returns true as
        // handled.
        int statusCode = ExceptionUtils.getHttpStatusCode(e);
        L.d(this, "status code is " + statusCode);
        switch (statusCode) {
            case 401:
                onOldPasswordError();
                return true;
            case 400:
            case 403:
                onEditPasswordError();
                return true;
            // Any other code, such as 500, returns false here without calling the base class
            // handler.
            default:
                return false;
        }
    }

    protected abstract void onOldPasswordError();

    protected abstract void onEditPasswordError();

    /**
     * Body type carrying just the new password, used by EditPassword.writeJson when there is no
     * old password.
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

        // Without an old password only the new one is sent
        @Override
        public String writeJson() {
            return oldPassword == null ? new NewPassword(password).writeJson() : super.writeJson();
        }
    }
}
