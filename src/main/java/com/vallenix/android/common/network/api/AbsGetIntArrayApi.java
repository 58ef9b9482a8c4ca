/*
 * Base for GET requests whose response body is a JSON array of integers, decoded into a list in
 * array order.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbsGetIntArrayApi<Form extends IForm> extends
        AbsGetApi<Form, List<Integer>> {

    protected AbsGetIntArrayApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    @Override
    protected List<Integer> decodeResponse(String content)
            throws DecodeResponseException {
        // An empty array gives an empty list; getInt throws on an element that is not a number or
        // a numeric string, and that JSONException is rethrown as DecodeResponseException.
        JSONArray jsonObj = HttpUtils.stringToJsonArray(content);
        List<Integer> result = new ArrayList<Integer>();
        try {
            for (int i = 0; i < jsonObj.length(); i++) {
                result.add(jsonObj.getInt(i));
            }
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
        return result;
    }
}
