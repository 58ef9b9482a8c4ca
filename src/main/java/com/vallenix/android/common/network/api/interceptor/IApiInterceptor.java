package com.vallenix.android.common.network.api.interceptor;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbstractApi;
import com.vallenix.android.common.network.api2.exception.ApiFailException;

public interface IApiInterceptor<T> {
    T decodeResponse(String resp, AbstractApi api) throws DecodeResponseException, ApiFailException;
}
