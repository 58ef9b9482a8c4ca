/*
 * Checks whether the current user can clear their exercise data, then sends the clear request.
 * check() runs a background task: it asks the server about a password when none is stored locally,
 * and, while hasPassword is set, asks whether exercise records exist. onPostExecute then chooses
 * one outcome: a failure toast, the no-password warning dialog, a no-records toast, or the confirm
 * dialog. onConfirm takes an already encrypted password, calls the clear API, and reopens the
 * confirm dialog when the password is wrong or missing.
 */
package com.vallenix.android.servant.activity.profile;

import android.os.AsyncTask;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.api.profile.CheckPasswordApi;
import com.vallenix.android.servant.api.sikao.CheckExercisesExistApi;
import com.vallenix.android.servant.api.sikao.ClearDataApi;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.CacheLogic;
import com.vallenix.android.servant.ui.sikao.ClearDataConfirmDialog;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;

/**
 * 清空数据逻辑辅助类
 */
public class ClearDataHelper {

    /**
     * Read once in the constructor: a non-empty stored user password counts as having one. Nothing
     * in this class writes it after construction, so it also decides which API calls check()
     * makes.
     */
    private boolean hasPassword;

    private FbActivity activity;

    public ClearDataHelper(FbActivity activity) {
        this.hasPassword = !StringUtils.isEmpty(DataSource.getInstance().getPrefStore().getUserPassword());
        this.activity = activity;
    }

    public void check() {
        new AsyncTask<Void, Void, Void>() {

            // Set only for errors that are not an HttpStatusException with status 404;
            // onPostExecute tests it before any other outcome.
            private boolean failed = false;

            // Starts true and becomes false only when the exercises check fails with HTTP 404.
            private boolean exists = true;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown on the UI thread before the background work starts; onPostExecute
                // dismisses it on every path, including failure.
                activity.getContextDelegate().showDialog(LoadingDialog.class);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The server password check runs synchronously on the background thread. A 404 is
                // tolerated and the task carries on, while any other exception (e.g. status 500,
                // or a non-HTTP error) sets failed and stops the task.
                if (!hasPassword) {
                    try {
                        new CheckPasswordApi() {
                            @Override
                            protected void afterCheckPassword(boolean hasPassword) {
                            }
                        }.syncCall(activity);
                    } catch (Exception e) {
                        // any error other than a 404 status counts as failure
                        if (!(e instanceof HttpStatusException) || ((HttpStatusException) e).getStatusCode() != 404) {
                            failed = true;
                            return null;
                        }
                    }
                }
                // With a stored password, the exercises check runs; syncCall blocks this
                // background thread until the server answers.
                if (hasPassword) {
                    try {
                        new CheckExercisesExistApi() {
                            @Override
                            protected void afterCheckExercises(boolean exercisesExist) {
                            }
                        }.syncCall(activity);
                    } catch (Exception e) {
                        // a 404 status means there are no exercise records
                        if (!(e instanceof HttpStatusException) || ((HttpStatusException) e).getStatusCode() != 404) {
                            failed = true;
                            return null;
                        }
                        // Example: the server answers 404, so failed stays false, exists becomes
                        // false, and onPostExecute shows the no-records toast.
                        exists = false;
                    }
                    if (!exists) {
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                activity.getContextDelegate().dismissDialog(LoadingDialog.class);
                // Branch order matters: failed wins, then a missing password, then missing
                // records. For example, with no stored password and no error, the warning dialog
                // shows even though exists is still true.
                if (failed) {
                    UIUtils.toast("清空数据失败");
                } else if (!hasPassword) {
                    activity.getContextDelegate().showDialog(NoPasswordWarningDialog.class);
                } else if (!exists) {
                    UIUtils.toast("还没有做题记录");
                } else {
                    showConfirmDialog();
                }
            }
        }.execute();
    }

    private void showConfirmDialog() {
        activity.getContextDelegate().showDialog(ClearDataConfirmDialog.class);
    }

    /**
     * encryptPw goes to ClearDataApi as given. The callbacks below cover reset, success, failure,
     * wrong password and missing password.
     */
    public void onConfirm(String encryptPw) {
        new ClearDataApi(encryptPw) {

            @Override
            protected void onPostProcess(HttpResponse response) {
                super.onPostProcess(response);
                StatusLine statusLine = response.getStatusLine();
                // The local cache is reset through CacheLogic only when the raw HTTP status is
                // exactly 200.
                if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                    CacheLogic.getInstance().onUserClearData();
                }
            }

            @Override
            protected void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                UIUtils.toast("数据已清空");
            }

            @Override
            protected void onFailed(ApiException exception) {
                super.onFailed(exception);
                UIUtils.toast("清空数据失败");
            }

            // A wrong password shows a toast and reopens the confirm dialog so the user can try
            // again. onNeedPassword reopens it without a toast.
            @Override
            protected void onWrongPassword() {
                UIUtils.toast("密码错误");
                showConfirmDialog();
            }

            @Override
            protected void onNeedPassword() {
                showConfirmDialog();
            }
        }.call(activity);
    }

    /**
     * Progress dialog shown while check() runs; getMessage returns null.
     */
    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return null;
        }
    }

    /**
     * Shown when check() finds no password. The message embeds the trademark_name string resource.
     */
    public static class NoPasswordWarningDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            return "您尚未设置过" + getString(R.string.trademark_name) + "密码，无法执行清空做题记录的操作";
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "修改密码";
        }

        @Override
        protected String getNegativeButtonLabel() {
            return "　取消　";
        }
    }
}
