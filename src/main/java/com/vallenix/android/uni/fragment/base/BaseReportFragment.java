package com.vallenix.android.uni.fragment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;

/**
 * Base of the uni report fragments: inflates {@link #getLayoutId()} and keeps the REPORT it shows
 * in {@link #report}; the course prefix comes from the "tiCourse" argument or the host screen.
 */
public abstract class BaseReportFragment<REPORT> extends BaseFragment {

    protected REPORT report;

    public abstract int getLayoutId();

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** The dialog manager the report's share sheet shows through. */
    protected DialogManager getExerciseReportDialogManager() {
        return getDialogManager();
    }

    /** The course prefix of the report ("tiCourse" argument, else the host course screen's). */
    public String getPrefix() {
        String prefix = getArguments() == null ? null : getArguments().getString("tiCourse");
        if (TextUtils.isEmpty(prefix) && getActivity() instanceof BaseCourseActivity) {
            prefix = ((BaseCourseActivity) getActivity()).getTiCourse();
        }
        return prefix;
    }
}
