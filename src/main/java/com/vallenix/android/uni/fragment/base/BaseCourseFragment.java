package com.vallenix.android.uni.fragment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;

/**
 * A fragment that belongs to one course: the course comes from its arguments ("course_id",
 * "course") or else from its host screen. While it loads it shows the host's progress dialog; with
 * nothing to show it puts a tip over its content.
 */
public class BaseCourseFragment extends BaseFragment {

    private TextView emptyView;

    /** The course id: the "course_id" argument, or the host screen's course. */
    protected int getCourseId() {
        Bundle args = getArguments();
        if (args != null && args.getInt("course_id", 0) > 0) {
            return args.getInt("course_id");
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseCourseActivity) {
            return ((BaseCourseActivity) activity).getCourseId();
        }
        return activity == null ? 0 : activity.getIntent().getIntExtra("course_id", 0);
    }

    /** The course's prefix: the "course" argument, or the host screen's ti course. */
    protected String getCourse() {
        Bundle args = getArguments();
        String course = args == null ? null : args.getString("course");
        if (TextUtils.isEmpty(course) && getActivity() instanceof BaseCourseActivity) {
            course = ((BaseCourseActivity) getActivity()).getTiCourse();
        }
        return course;
    }

    /** Shows the host screen's progress dialog. */
    protected void showLoading() {
        if (getActivity() != null) {
            getDialogManager().showProgress(getActivity(), null);
        }
    }

    protected void hideLoading() {
        if (getActivity() != null) {
            getDialogManager().dismissProgress();
        }
    }

    /**
     * Puts {@code tip} over the fragment's content, centred; the content stays below it. Needs the
     * fragment's view to be a ViewGroup that takes children (not an AdapterView).
     */
    protected void showEmptyView(String tip) {
        if (!(getView() instanceof ViewGroup) || getView() instanceof AdapterView) {
            return;
        }
        ViewGroup root = (ViewGroup) getView();
        if (emptyView == null || emptyView.getParent() != root) {
            emptyView = new TextView(root.getContext());
            emptyView.setGravity(Gravity.CENTER);
            root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyView.setText(tip);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.bringToFront();
    }

    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        emptyView = null;
        super.onDestroyView();
    }
}
