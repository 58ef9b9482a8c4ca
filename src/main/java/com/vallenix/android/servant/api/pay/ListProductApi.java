/*
 * Fetches the product list as a JSON array with a GET on the course-set product URL and the empty
 * form. Each JSON object is mapped onto the Product type from the uni data package.
 */
package com.vallenix.android.servant.api.pay;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.uni.data.pay.Product;

import org.json.JSONObject;

public class ListProductApi
        extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, Product> {

    /**
     * Takes no arguments, so the request does not depend on any course or user id, and the class
     * does not implement ICourseApi.
     */
    public ListProductApi() {
        super(CourseSetUrl.listProductUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Product decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, Product.class);
    }

    @Override
    protected String apiName() {
        return ListProductApi.class.getSimpleName();
    }

}
