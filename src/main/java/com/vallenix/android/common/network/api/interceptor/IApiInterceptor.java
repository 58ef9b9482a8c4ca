/*
 * Contract for turning a raw response string into a typed result, given the API object that made
 * the request; it may throw decode or API errors.
 */
package com.vallenix.android.common.network.api.interceptor;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbstractApi;
import unnamed.ApiException;

public interface IApiInterceptor<T> {
    T decodeResponse(String resp, AbstractApi api) throws DecodeResponseException, ApiException;
}
