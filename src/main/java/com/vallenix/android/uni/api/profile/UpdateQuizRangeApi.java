/*
 * Posts an array of Range objects, turned into a JSON array by JsonMapper.arrayToJson, to the quiz
 * range update URL. The result type is Void.
 */
package com.vallenix.android.uni.api.profile;

import com.vallenix.android.common.network.api.AbsPostJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.servant.data.profile.Range;

public class UpdateQuizRangeApi extends AbsPostJsonApi<Void> {
    public UpdateQuizRangeApi(Range[] ranges) {
        super(CourseSetUrl.updateQuizRangeUrl(), JsonMapper.arrayToJson(ranges));
    }

    @Override
    protected String apiName() {
        return UpdateQuizRangeApi.class.getSimpleName();
    }
}
