/*
 * Lists labels with a GET to the labels endpoint, sends the shared empty form, and decodes each
 * object in the JSON array into a Label.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.Label;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ListLabelApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, Label> {

    @Override
    protected String apiName() {
        return "ListLabel";
    }

    public ListLabelApi() {
        // No parameters are sent, so every instance makes the same request.
        super("http://app.example/android/aat/labels", EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected List<Label> createEmptyList() {
        // A new list per call keeps the results of separate requests apart.
        return new ArrayList<Label>();
    }

    @Override
    protected Label decodeJson(JSONObject json) throws DecodeResponseException {
        // Each array element is mapped onto Label as is, with no filtering.
        return JsonMapper.parseJsonObject(json, Label.class);
    }
}
