/*
 * Requests the app's version information from the configured version-info URL with an empty form,
 * and maps the JSON reply onto VersionInfo.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.business.upgrade.VersionInfo;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.json.JsonMapper;

import org.json.JSONObject;

public abstract class GetVersionInfoApi extends
        AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, VersionInfo> {

    public GetVersionInfoApi() {
        super(FbConstHelper.getUrlConst().getVersionInfoUrl(),
                FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected int getCacheTime() {
        // Counted in seconds: 24*60*60 = 86400, which is one day.
        return 24 * 60 * 60;// 24h
    }

    @Override
    protected VersionInfo decodeJson(JSONObject jsonObj)
            throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObj, VersionInfo.class);
    }

    @Override
    protected String apiName() {
        // Uses the class literal, so subclasses report this same name instead of their own.
        return GetVersionInfoApi.class.getSimpleName();
    }

}
