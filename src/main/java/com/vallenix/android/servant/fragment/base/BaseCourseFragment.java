/*
 * Reads the course id from the host activity's intent extra "course_id", giving 0 when it is
 * absent.
 */
package com.vallenix.android.servant.fragment.base;

import com.vallenix.android.servant.fragment.BaseFragment;

public class BaseCourseFragment extends BaseFragment {

    protected int getCourseId() {
        return getActivity().getIntent().getIntExtra("course_id", 0);
    }

}
