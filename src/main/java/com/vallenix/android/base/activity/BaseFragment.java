package com.vallenix.android.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.common.fragment.FbFragment;

import unnamed.LoadContext;

/**
 * Base of the newer screens' fragments, hosted by a {@link BaseActivity} (the host getters give
 * null when detached or hosted elsewhere): once the view exists, {@link #initViews()} sets it up.
 */
public class BaseFragment extends FbFragment {

    /** Shows and dismisses the host screen's progress dialog. */
    public class ProgressDialog {
        public void show(Activity activity, String message) {
            getDialogManager().showProgress(activity, message);
        }

        public void dismiss() {
            getDialogManager().dismissProgress();
        }
    }

    private ProgressDialog progressDialog;

    /** Where this fragment's loads run (its loader manager and host screen). */
    protected final LoadContext loadContext = new LoadContext(this);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /** Sets up the views once they are created and bound. */
    protected void initViews() {
    }

    public BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    @Override
    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
        }
        return progressDialog;
    }
}
