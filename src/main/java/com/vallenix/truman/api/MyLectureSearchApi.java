package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.TrumanUrl;
import com.vallenix.truman.data.MyLectureSearch;

import org.json.JSONObject;

/**
 * A page of 20 of the user's own lectures that the keyword finds, from offset start.
 */
public class MyLectureSearchApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, MyLectureSearch> {

    public MyLectureSearchApi(String key, int start) {
        super(TrumanUrl.myLectureSearchUrl(key, start, 20), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected MyLectureSearch decodeJson(JSONObject object) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(object, MyLectureSearch.class);
    }

    @Override
    protected String apiName() {
        return MyLectureSearchApi.class.getSimpleName();
    }
}
