package com.vallenix.android.essay.feature.smartcheck.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.network.api2.AbsGetApi;
import com.vallenix.android.essay.feature.smartcheck.data.BriefReport;
import com.vallenix.android.json.JsonMapper;

import java.util.List;

import unnamed.CourseConfig;

/**
 * One page of the signed-in user's smart-check history: up to {@code count} reports from
 * {@code cursor} on; the answer's cursor is where the next page starts, negative when none is left.
 */
public class SmartCheckHistoriesApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, SmartCheckHistoriesApi.ApiResult> {

    public SmartCheckHistoriesApi(int type, int cursor, int count, int firstPage) {
        super(String.format("%s/shenlun/exercises/histories?type=%s&cursor=%s&count=%s&firstPage=%s",
                CourseConfig.getTikuApiHost(), type, cursor, count, firstPage), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public ApiResult decodeResponse(String response) {
        return JsonMapper.getDeserializer().fromJson(response, ApiResult.class);
    }

    /** The callers' failure step takes the layer's exceptions under their common supertype. */
    @Override
    protected void onFailed(com.vallenix.android.common.exception.ApiException e) {
        onFailed((com.vallenix.android.network.exception.ApiException) e);
    }

    public void onFailed(com.vallenix.android.network.exception.ApiException e) {
        super.onFailed((com.vallenix.android.common.exception.ApiException) e);
    }

    public static class ApiResult extends BaseData {
        private List<BriefReport> datas;
        private int cursor;

        public List<BriefReport> getDatas() {
            return datas;
        }

        public int getCursor() {
            return cursor;
        }
    }
}
