/*
 * Decodes list responses for AbsArrApi calls: the text is parsed into ArrResponse, any code other
 * than 1 raises ApiException with the server's code and message, the total is stored on the API,
 * and each element of the data list is serialized back to JSON and decoded by the API's
 * decodeItem. Any other API type gets null.
 */
package com.vallenix.android.common.network.api2.interceptor;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbstractApi;
import com.vallenix.android.common.network.api.interceptor.IApiInterceptor;
import com.vallenix.android.common.network.api2.AbsArrApi;
import com.vallenix.android.common.network.api2.data.ArrResponse;
import unnamed.ApiException;
import com.vallenix.android.json.JsonMapper;

import java.util.ArrayList;
import java.util.List;

public class ArrResponseInterceptor<Result> implements IApiInterceptor<List<Result>> {
    @Override
    public List<Result> decodeResponse(String resp, AbstractApi api) throws DecodeResponseException, ApiException {
        List<Result> responseArr = null;
        if (api instanceof AbsArrApi) {
            ArrResponse data = JsonMapper.getDeserializer().fromJson(resp, ArrResponse.class);
            if (data.getCode() != 1) {
                throw new ApiException(data.getCode(), data.getMsg());
            }
            AbsArrApi destApi = (AbsArrApi)api;
            ((AbsArrApi) api).setTotal(data.getTotal());
            // A missing or empty data list yields an empty list, not null.
            responseArr = new ArrayList<Result>();
            if (data.getDatas() != null && data.getDatas().size() != 0) {
                for (Object obj: data.getDatas()) {
                    Result item = (Result) destApi.decodeItem(
                            JsonMapper.getSerializer().toJson(obj));
                    responseArr.add(item);
                }
            }
        }
        return responseArr;
    }
}
