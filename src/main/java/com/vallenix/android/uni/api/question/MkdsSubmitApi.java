/*
 * Reuses ExerciseSubmitApi's status=1 form, but posts it to the mkds submit URL built from a
 * course prefix and mkds id.
 */
package com.vallenix.android.uni.api.question;

import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.uni.constant.CourseUrl;

public class MkdsSubmitApi extends ExerciseSubmitApi {
    public MkdsSubmitApi(String coursePrefix, int mkdsId, ApiCallback callback) {
        super(CourseUrl.mkdsSubmitUrl(coursePrefix, mkdsId), callback);
    }
}
