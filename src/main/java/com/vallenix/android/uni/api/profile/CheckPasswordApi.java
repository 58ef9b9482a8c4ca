/*
 * Asks the server whether the current account has a password, using a GET with an empty form while
 * PasswordCheckingDialog is shown. A 404 status is taken to mean "no password" rather than treated
 * as an error. When the request finishes, onFinish hands the resulting flag to the subclass
 * through afterCheckPassword.
 */
package com.vallenix.android.uni.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.uni.constant.ApeUrl;
import com.vallenix.android.dialog.ProgressDialogFragment;

public abstract class CheckPasswordApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Void> {
    public CheckPasswordApi() {
        super(ApeUrl.checkPasswordUrl(), null);
    }

    /**
     * Only a 404 sets this to false, so every other outcome reports true to afterCheckPassword.
     */
    private boolean hasPassword = true;

    @Override
    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return PasswordCheckingDialog.class;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        afterCheckPassword(hasPassword);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // Only 404 is consumed here, and the method returns true for it. Every other status goes
        // to the parent's handling.
        if (e.getStatusCode() == 404) {
            hasPassword = false;
            return true;
        }
        return super.onHttpStatusException(e);
    }

    protected abstract void afterCheckPassword(boolean hasPassword);

    @Override
    protected String apiName() {
        return CheckPasswordApi.class.getSimpleName();
    }

    public static class PasswordCheckingDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return null;
        }
    }
}
