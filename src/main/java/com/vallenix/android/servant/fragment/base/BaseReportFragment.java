package com.vallenix.android.servant.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.servant.fragment.BaseFragment;
import com.vallenix.android.servant.fragment.dialog.FullscreenDialogFragment;

/**
 * Base of the servant report fragments: inflates the subclass's layout, keeps the report it
 * renders, and reaches the host screen's delegate for dialogs. The host hands the report in (see
 * BaseExerciseReportFragment) and shows LoadingReportDialog while it loads.
 */
public abstract class BaseReportFragment<REPORT> extends BaseFragment {

    protected REPORT report;

    protected FbContextDelegate mContextDelegate;

    protected abstract int getLayoutId();

    protected abstract void render(REPORT report);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContextDelegate = ((FbActivity) context).getContextDelegate();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Reads course_id from the host screen's intent (0 when absent). */
    protected int getCourseId() {
        return getActivity().getIntent().getIntExtra("course_id", 0);
    }

    public static class LoadingReportDialog extends FullscreenDialogFragment {
    }
}
