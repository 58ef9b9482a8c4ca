/*
 * Runs GET requests that return a JSON array of Episode items and sends an empty form. Subclasses
 * only supply the URL; decodeItem turns each array element into an Episode on its own.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsGetArrApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.data.Episode;

public abstract class BaseEpisodeListApi extends AbsGetArrApi<FbEmptyConst.EMPTY_FORM, Episode> {
    public static final int ALL = 0;
    public static final int WAIT = 1;
    public static final int LIVE = 2;
    public static final int REPLAY = 3;


    public BaseEpisodeListApi(String url) {
        super(url, FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Episode decodeItem(String json) {
        return JsonMapper.getDeserializer().fromJson(json, Episode.class);
    }
}
