/*
 * Lists keypoint extensions for one exercise of a course, reusing the parent's form and JSON
 * decoding.
 */
package com.vallenix.android.servant.api.sikao;

import com.vallenix.android.servant.constant.CourseUrl;

/**
 * 根据试卷获取考点及其扩展
 */

public class ListExerciseKeypointExtensionApi extends ListKeypointExtensionApi {
    /**
     * Equivalent to the four-argument constructor with keypoint id 0 and tree true.
     */
    public ListExerciseKeypointExtensionApi(int courseId, int exerciseId) {
        super(CourseUrl.listExerciseKeypointExtendUrl(courseId, exerciseId), courseId, 0, true);
    }

    public ListExerciseKeypointExtensionApi(int courseId, int exerciseId, int keypointId, boolean tree) {
        super(CourseUrl.listExerciseKeypointExtendUrl(courseId, exerciseId), courseId, keypointId, tree);
    }

    @Override
    protected String apiName() {
        return ListExerciseKeypointExtensionApi.class.getSimpleName();
    }
}
