/*
 * Resolves the course id for load-data fragments. An explicit "course_id" argument wins, then the
 * id from a BaseCourseActivity host, then the host intent's "course_id" extra, which defaults to
 * 0.
 */
package com.vallenix.android.servant.fragment.loaddata;

import com.vallenix.android.uni.activity.base.BaseCourseActivity;

public abstract class BaseCourseLoadDataFragment<T> extends LoadDataFragment<T> {

    protected int getCourseId() {
        return getArguments() != null && getArguments().containsKey("course_id")
                ? getArguments().getInt("course_id") :
                getActivity() instanceof BaseCourseActivity ? ((BaseCourseActivity) getActivity()).getCourseId()
                        : getActivity().getIntent().getIntExtra("course_id", 0);
    }

}
