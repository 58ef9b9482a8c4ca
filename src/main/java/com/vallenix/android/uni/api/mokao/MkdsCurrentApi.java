package com.vallenix.android.uni.api.mokao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.data.mokao.MkdsCurrent;

import org.json.JSONObject;

/** The mock-exam contest now open in the current course, with its jams. */
public class MkdsCurrentApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, MkdsCurrent> {

    public MkdsCurrentApi() {
        super(CourseUrl.mkdsCurrentUrl(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected MkdsCurrent decodeJson(JSONObject jsonObj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObj, MkdsCurrent.class);
    }
}
