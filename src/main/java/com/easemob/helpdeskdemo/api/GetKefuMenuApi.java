package com.easemob.helpdeskdemo.api;

import com.easemob.helpdeskdemo.data.KefuMenuItem;

import unnamed.ApiForms;
import unnamed.BaseApi;
import unnamed.GsonProvider;

/**
 * Fetches the menu items with an empty form and decodes each item from its own JSON string.
 */
public class GetKefuMenuApi extends BaseApi<ApiForms.Form, KefuMenuItem> {

    public GetKefuMenuApi() {
        super(ApiUrl.kefuMenu(), ApiForms.EMPTY_FORM_INSTANCE);
    }

    @Override
    public KefuMenuItem decodeItem(String json) {
        return GsonProvider.gson().fromJson(json, KefuMenuItem.class);
    }
}
