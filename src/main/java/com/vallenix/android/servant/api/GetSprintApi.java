/*
 * Fetches the sprint from a fixed endpoint with the shared empty form and maps the JSON reply onto
 * Sprint.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.Sprint;

import org.json.JSONObject;

public abstract class GetSprintApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Sprint> {
    @Override
    protected String apiName() {
        return "GetSprint";
    }

    /**
     * The URL and form are fixed, so subclasses pass nothing in. The constructor is protected, so
     * only subclasses can call it.
     */
    protected GetSprintApi() {
        super("http://app.example/android/aat/sprint", EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Sprint decodeJson(JSONObject json) throws DecodeResponseException {
        // The result is returned as parsed, with no null check.
        return JsonMapper.parseJsonObject(json, Sprint.class);
    }
}
