/*
 * Fetches position info without any id, since ApiUrl.mkdsLastPositionInfo() takes no arguments.
 * Like MkdsCurrentPositionInfoApi, it receives the raw response text and deserializes it into
 * MkdsPositionInfo with JsonMapper's deserializer.
 */
package com.vallenix.android.uni.feature.mkds.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionInfo;

public class MkdsLastPositionInfoApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, MkdsPositionInfo> {

    public MkdsLastPositionInfoApi() {
        super(ApiUrl.mkdsLastPositionInfo(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected MkdsPositionInfo decodeResponse(String content) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(content, MkdsPositionInfo.class);
    }
}
