/*
 * Requests the current course set with a parameterless GET and deserializes the whole response
 * body into one CourseSet; no post-processing is overridden, so nothing here writes the result to
 * CourseSetManager.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.ApeUrl;
import com.vallenix.android.uni.data.course.CourseSet;

/**
 * 获取当前课程套餐信息
 */
public class CurrCourseSetApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, CourseSet> {

    public CurrCourseSetApi() {
        super(ApeUrl.currCourseSetUrl(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected CourseSet decodeResponse(String content) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(content, CourseSet.class);
    }

}
