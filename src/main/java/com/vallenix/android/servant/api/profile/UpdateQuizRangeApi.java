/*
 * Posts the given ranges as a JSON array body to the quiz-range URL and ignores the reply.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.data.profile.Range;


public class UpdateQuizRangeApi extends AbsPostJsonApi<Void> {
    /**
     * Serialization happens in the constructor through JsonMapper.arrayToJson, before the request
     * is sent.
     */
    public UpdateQuizRangeApi(Range[] ranges) {
        super(CourseSetUrl.updateQuizRangeUrl(), JsonMapper.arrayToJson(ranges));
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected String apiName() {
        return UpdateQuizRangeApi.class.getSimpleName();
    }
}
