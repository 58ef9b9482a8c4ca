/*
 * Request to the clear-data URL, with an optional password form, that returns no body. A
 * non-cancelable "正在清空数据" progress dialog is shown while it runs. Subclasses decide what happens
 * on HTTP 403 and 412, and BaseApi handles every other status error.
 */
package com.vallenix.android.uni.api.sikao;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.form.BaseForm;

import unnamed.ApiConfig;
import unnamed.BaseApi;
import unnamed.StringUtils;

public abstract class ClearDataApi extends
        BaseApi<ClearDataApi.PasswordParams, Void> {

    public ClearDataApi(String password) {
        super(ApiConfig.getClearDataUrl(), new PasswordParams(password));
    }

    @Override
    public Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return ClearingDataDialog.class;
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException e) {
        // 403 goes to onForbidden and 412 goes to onPreconditionFailed, and both report the error
        // as handled. Any other status falls through to BaseApi's handling.
        switch (e.getStatusCode()) {
            case 403:
                onForbidden();
                return true;
            case 412:
                onPreconditionFailed();
                return true;
        }
        return super.onHttpStatusException(e);
    }

    protected abstract void onForbidden();

    protected abstract void onPreconditionFailed();

    @Override
    public String getApiName() {
        return ClearDataApi.class.getSimpleName();
    }

    public static class PasswordParams extends BaseForm {

        /**
         * A null or empty password adds no parameter, so the form is sent without a password
         * field.
         */
        public PasswordParams(String password) {
            if (StringUtils.isNotEmpty(password)) {
                addParam("password", password);
            }
        }
    }

    public static class ClearingDataDialog extends ProgressDialogFragment {

        @Override
        public String getMessage() {
            return "正在清空数据";
        }

        @Override
        public boolean cancelable() {
            // Not cancelable, so the dialog stays up until the request ends.
            return false;
        }
    }
}
