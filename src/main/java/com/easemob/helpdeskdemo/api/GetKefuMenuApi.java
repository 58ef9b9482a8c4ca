/*
 * Requests the customer-service menu from the kefuMenu URL with an empty form and decodes each
 * JSON item into a KefuMenuItem with the shared Gson instance.
 */
package com.easemob.helpdeskdemo.api;

import com.easemob.helpdeskdemo.data.KefuMenuItem;

import unnamed.ApiForms;
import unnamed.BaseApi;
import unnamed.JsonUtils;

public class GetKefuMenuApi extends BaseApi<ApiForms.Form, KefuMenuItem> {

    public GetKefuMenuApi() {
        super(ApiUrl.kefuMenu(), ApiForms.EMPTY_FORM_INSTANCE);
    }

    @Override
    public KefuMenuItem decodeItem(String json) {
        return JsonUtils.getGson().fromJson(json, KefuMenuItem.class);
    }
}
