/*
 * Runs the flow for wiping the user's practice data, using the given activity's dialog manager for
 * every prompt. clearData either shows the confirmation dialog at once or first asks the server
 * whether a password exists. clearDataWithPassword then sends the clear request and clears local
 * practice records when the status is 200. It reopens the confirmation dialog after a wrong
 * password or a failed precondition. Two nested dialog classes supply the no-password warning and
 * a progress dialog with no message.
 */
package com.vallenix.android.uni.activity.profile;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.sikao.ClearDataApi;
import com.vallenix.android.uni.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.uni.ui.sikao.ClearDataConfirmDialog;

import retrofit2.HttpException;
import retrofit2.Response;

import unnamed.PracticeRecordManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class ClearDataHelper {

    /**
     * True when the session holds a non-blank password, read once at construction. When true,
     * clearData skips the server check and confirms straight away.
     */
    private boolean notLoggedIn;
    private FbActivity activity;

    public ClearDataHelper(FbActivity activity) {
        this.notLoggedIn = !StringUtils.isBlank(UserSession.getInstance().getPassword());
        this.activity = activity;
    }

    public void clearData() {
        if (notLoggedIn) {
            showConfirmDialog();
        } else {
            // Ask the server whether a password has been set
            LoginApi.getInstance().checkPasswordExists()
                    .subscribe(new ApiObserverNew<Response<Void>>() {
                        @Override
                        public void onSuccess(Response<Void> voidResponse) {
                            showConfirmDialog();
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            // A 404 from the password check is taken to mean no password was set,
                            // so the warning dialog replaces the confirmation. Any other failure
                            // only shows a toast.
                            if (e instanceof HttpException && ((HttpException) e).code() == 404) {
                                activity.getDialogManager().show(NoPasswordWarningDialog.class);
                            } else {
                                ToastUtils.show("清空数据失败");
                            }
                        }
                    });
        }
    }

    private void showConfirmDialog() {
        activity.getDialogManager().show(ClearDataConfirmDialog.class);
    }

    public void clearDataWithPassword(final String password) {
        new ClearDataApi(password) {
            @Override
            protected void onResponse(okhttp3.Response response, Void aVoid) {
                super.onResponse(response, aVoid);
                // Local records are cleared only on status 200, and only after the base response
                // handling has run.
                if (response.code() == 200) {
                    // cleanup local data
                    PracticeRecordManager.getInstance().clear();
                }
            }

            @Override
            protected void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                ToastUtils.show("数据已清空");
            }

            @Override
            public void onFailed(ApiException exception) {
                super.onFailed(exception);
                ToastUtils.show("清空数据失败");
            }

            @Override
            public void onForbidden() {
                ToastUtils.show("密码错误");
                // show dialog again
                showConfirmDialog();
            }

            // A failed precondition also reopens the confirmation dialog, but without the
            // wrong-password toast.
            @Override
            public void onPreconditionFailed() {
                showConfirmDialog();
            }
        }.call(activity);
    }

    public static class NoPasswordWarningDialog extends AlertDialogFragment {

        protected String getMessage() {
            return "你尚未设置过" + getString(R.string.app_name) + "密码，无法执行清空做题记录的操作";
        }

        protected String getConfirmText() {
            return "修改密码";
        }

        protected String getCancelText() {
            return "　取消　";
        }
        /**
         * The negative button shows the padded cancel text and the positive button the
         * change-password text. The message is built each time it is requested, with the app name
         * taken from resources.
         */
        @Override
        public CharSequence getNegativeButtonLabel() {
            return getCancelText();
        }

        @Override
        public CharSequence getPositiveButtonLabel() {
            return getConfirmText();
        }

        @Override
        public CharSequence getMessageText() {
            return getMessage();
        }
    }

    public static class LoadingDialog extends ProgressDialogFragment {

        @Override
        public String getMessage() {
            return null;
        }
    }

}
