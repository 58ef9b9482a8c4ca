/*
 * Requests the scratch-card lottery result from its URL with the shared empty form instance. It
 * maps the returned JSON object onto a LotteryResult through JsonMapper, and apiName returns the
 * simple class name as the request label.
 */
package com.vallenix.android.servant.lotterycard;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;

import org.json.JSONObject;

/**
 * 刮刮卡抽奖结果
 */
public class GetLotteryResultApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, LotteryResult> {

    public GetLotteryResultApi(){
        super(CourseSetUrl.getLotteryResultUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected LotteryResult decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, LotteryResult.class);
    }

    @Override
    protected String apiName() {
        return GetLotteryResultApi.class.getSimpleName();
    }
}
