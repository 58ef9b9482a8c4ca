/*
 * Fetches a map from Long ids to String names with a GET to ApiUrl.mkdsProvinceMap(), decoding the
 * raw response text through JsonMapper.jsonToMap.
 */
package com.vallenix.android.uni.feature.mkds.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MkdsProvinceMapAPI extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Map<Long, String>> {

    public MkdsProvinceMapAPI() {
        super(ApiUrl.mkdsProvinceMap(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Map<Long, String> decodeResponse(String content) throws DecodeResponseException {
        // The anonymous TypeToken subclass keeps the full Map<Long, String> type, which erasure
        // would otherwise drop, so the keys come back as Long.
        return JsonMapper.jsonToMap(content, new TypeToken<Map<Long, String>>(){});
    }
}
