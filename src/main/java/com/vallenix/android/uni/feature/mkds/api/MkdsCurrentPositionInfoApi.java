/*
 * Fetches position info for one mkds id with a GET whose URL ApiUrl.mkdsCurrentPositionInfo builds
 * from that id. It extends AbsGetApi rather than the JSON-object base, so decodeResponse receives
 * the raw response text and deserializes it directly into MkdsPositionInfo.
 */
package com.vallenix.android.uni.feature.mkds.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionInfo;

public class MkdsCurrentPositionInfoApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, MkdsPositionInfo> {

    public MkdsCurrentPositionInfoApi(int mkdsId) {
        super(ApiUrl.mkdsCurrentPositionInfo(mkdsId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected MkdsPositionInfo decodeResponse(String content) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(content, MkdsPositionInfo.class);
    }
}
