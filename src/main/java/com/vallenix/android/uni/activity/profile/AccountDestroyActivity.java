package com.vallenix.android.uni.activity.profile;

import android.os.Bundle;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.uni.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * Closing the account ("/account/destroy", the account screen's row): once the user confirms, the
 * server deletes the account and the app signs out, as the account screen's logout does.
 */
public class AccountDestroyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.account_destroy_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.account_destroy_button).setOnClickListener(v -> new AlertDialog.Builder(this)
                .dialogManager(getDialogManager())
                .message(getString(R.string.account_destroy_confirm))
                .positiveButton(R.string.account_destroy)
                .negativeButton(R.string.cancel)
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        destroyAccount();
                    }
                })
                .create().show());
    }

    private void destroyAccount() {
        LoginApi.create().destroyAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isSuccessful()) {
                        ToastUtils.show(R.string.account_destroy_failed);
                        return;
                    }
                    UserSession.getInstance().logout();
                    UserSession.getInstance().clearUserData();
                    Router.getInstance().open(getActivity(), "/login/router");
                    finish();
                }, e -> ToastUtils.show(R.string.account_destroy_failed));
    }
}
