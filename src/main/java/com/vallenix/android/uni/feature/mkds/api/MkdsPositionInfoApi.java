/*
 * Fetches info for one position with a GET whose URL ApiUrl.mkdsPositionInfo builds from a String
 * position id, unlike the int ids elsewhere. The raw response text is deserialized directly into
 * MkdsPositionInfo.
 */
package com.vallenix.android.uni.feature.mkds.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionInfo;

public class MkdsPositionInfoApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, MkdsPositionInfo> {

    public MkdsPositionInfoApi(String positionId) {
        super(ApiUrl.mkdsPositionInfo(positionId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected MkdsPositionInfo decodeResponse(String content) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(content, MkdsPositionInfo.class);
    }
}
