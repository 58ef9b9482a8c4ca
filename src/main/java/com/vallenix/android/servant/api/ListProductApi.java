/*
 * Fetches the product list with a request that sends no parameters, using the shared empty form,
 * and turns each object of the returned JSON array into a Product through JsonMapper.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ListProductApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, Product> {

    public ListProductApi() {
        // The same EmptyConst form instance serves every ListProductApi, so no per-request
        // parameters are attached here.
        super("http://quizhost.example/android/aat/products", EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Product decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Product.class);
    }

    @Override
    protected List<Product> createEmptyList() {
        return new ArrayList<Product>();
    }

    @Override
    protected String apiName() {
        return "ListProduct";
    }

}
