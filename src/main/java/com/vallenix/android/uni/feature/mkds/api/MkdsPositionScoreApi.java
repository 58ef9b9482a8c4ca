/*
 * Fetches score data with a GET whose URL ApiUrl.mkdsPositionScore builds from an int jamId. The
 * parent supplies a JSONObject, which is written back to text and deserialized into
 * MkdsPositionScore.
 */
package com.vallenix.android.uni.feature.mkds.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionScore;

import org.json.JSONObject;

public class MkdsPositionScoreApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM,MkdsPositionScore> {
    public MkdsPositionScoreApi(int jamId) {
        super(ApiUrl.mkdsPositionScore(jamId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected MkdsPositionScore decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(json.toString(), MkdsPositionScore.class);
    }
}
