/*
 * Reads the server time from a parameterless GET whose body is a plain number, returning it as a
 * Long.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.uni.constant.ApeUrl;

public class ServerTimeApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Long> {

    public ServerTimeApi() {
        super(ApeUrl.serverTimeUrl(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Long decodeResponse(String content) throws DecodeResponseException {
        try {
            // If the body is not a valid long, for example "12a" or empty, the exception is
            // printed and the device's System.currentTimeMillis() is returned instead.
            return Long.valueOf(content);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return System.currentTimeMillis();
    }

    @Override
    protected String apiName() {
        return ServerTimeApi.class.getName();
    }
}
