package com.vallenix.android.uni.api.mokao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.data.mokao.MkdsHistory;

import org.json.JSONObject;

/** The past mock-exam contests of the current course, each with its jams. */
public class MkdsHistoryApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, MkdsHistory> {

    public MkdsHistoryApi() {
        super(CourseUrl.mkdsHistoryUrl(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected MkdsHistory decodeJson(JSONObject jsonObj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObj, MkdsHistory.class);
    }
}
