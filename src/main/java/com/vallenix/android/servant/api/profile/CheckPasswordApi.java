/*
 * Tells a subclass whether the current user has a password by sending a GET with no form to the
 * check URL. A 404 turns into "no password", while every other outcome keeps the default of true.
 * The answer reaches the subclass through afterCheckPassword when the request finishes, and
 * PasswordCheckingDialog is named as the loading dialog.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.dialog.ProgressDialogFragment;


public abstract class CheckPasswordApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Void> {

    /**
     * Starts true, so success or any error other than 404 reports a password; only the 404 branch
     * clears it.
     */
    private boolean hasPassword = true;

    public CheckPasswordApi() {
        super(ApeUrl.checkPasswordUrl(), null);
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Reports whatever hasPassword holds at this moment, so the 404 handler must already have
        // run for false to come through.
        afterCheckPassword(hasPassword);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // 404 means the user has no password set
        if(e.getStatusCode() == 404) {
            hasPassword = false;
            // Returning true marks the 404 as handled; other codes go to the base handling.
            return true;
        }
        return super.onHttpStatusException(e);
    }

    @Override
    protected String apiName() {
        return CheckPasswordApi.class.getSimpleName();
    }

    @Override
    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return PasswordCheckingDialog.class;
    }

    protected abstract void afterCheckPassword(boolean hasPassword);

    public static class PasswordCheckingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return null;
        }
    }
}
