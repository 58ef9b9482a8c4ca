/*
 * Unwraps the standard response envelope for AbsApi calls: the text is parsed into Response,
 * ApiException is thrown with the server's code and message unless the code is 1, and the data
 * field, serialized back to JSON, is passed to the API's own decodeResponse.
 */
package com.vallenix.android.common.network.api2.interceptor;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbstractApi;
import com.vallenix.android.common.network.api.interceptor.IApiInterceptor;
import com.vallenix.android.common.network.api2.AbsApi;
import com.vallenix.android.common.network.api2.data.Response;
import unnamed.ApiException;
import com.vallenix.android.json.JsonMapper;

public class ResponseInterceptor<Result> implements IApiInterceptor<Result> {
    @Override
    public Result decodeResponse(String resp, AbstractApi api) throws DecodeResponseException, ApiException {
        // Stays null for APIs that are not AbsApi, so such calls get a null result.
        Result response = null;
        if (api instanceof AbsApi) {
            Response data = JsonMapper.getDeserializer().fromJson(resp, Response.class);
            if (data.getCode() != 1) {
                throw new ApiException(data.getCode(), data.getMsg());
            }
            response = (Result) ((AbsApi) api).decodeResponse(
                    JsonMapper.getSerializer().toJson(data.getData()));
        }
        return response;
    }
}
