/*
 * Fetches enrollment position data from the server: a province id-to-name map, a position by its
 * id string, the position for a given exam, and the user's last enrolled position. Each method
 * builds a new request object, calls syncCall with no callback, and returns that result or a value
 * read from it. Nothing is cached here, and the request-aborted and API exceptions pass straight
 * to the caller.
 */
package com.vallenix.android.uni.feature.mkds.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.feature.mkds.api.MkdsCurrentPositionInfoApi;
import com.vallenix.android.uni.feature.mkds.api.MkdsLastPositionInfoApi;
import com.vallenix.android.uni.feature.mkds.api.MkdsPositionInfoApi;
import com.vallenix.android.uni.feature.mkds.api.MkdsProvinceMapAPI;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionInfo;
import com.vallenix.android.uni.logic.BaseLogic;

import java.util.Map;

public class MkdsEnrollLogic extends BaseLogic {
    public static final int ENROLL_MODE_NO = 0;
    public static final int ENROLL_MODE_CATEGORY = 1;
    public static final int ENROLL_MODE_DETAIL = 2;

    private static MkdsEnrollLogic instance;

    public static MkdsEnrollLogic getInstatnce() {
        if (instance == null) {
            synchronized (MkdsInfoLogic.class) {
                if (instance == null) {
                    instance = new MkdsEnrollLogic();
                }
            }
        }
        return instance;
    }

    /**
     * The cast checks only that the result is a Map. Key and value types are not verified, so
     * wrong entry types surface only where entries are read.
     */
    public Map<Long, String> getMkdsProvinceMap() throws RequestAbortedException, ApiException{
        MkdsProvinceMapAPI api = new MkdsProvinceMapAPI();
        return (Map<Long, String>) api.syncCall(null);
    }

    public MkdsPositionInfo getMkdsPositionInfo(String positionIdStr) throws RequestAbortedException, ApiException {
        MkdsPositionInfoApi api = new MkdsPositionInfoApi(positionIdStr);
        return api.syncCall(null);
    }

    /**
     * A null result from the request is returned as null, so callers must handle an exam that has
     * no current position.
     */
    public MkdsPositionInfo getMkdsCurrentPositionInfo(int mkdsId) throws RequestAbortedException, ApiException {
        MkdsCurrentPositionInfoApi api = new MkdsCurrentPositionInfoApi(mkdsId);
        MkdsPositionInfo result = api.syncCall(null);
        if (result == null) {
            result = null;
        }
        return result;
    }

    /**
     * Returns the last enrolled position, or null when the request yields none.
     */
    public MkdsPositionInfo getMkdsLastPositionInfo() throws RequestAbortedException, ApiException {
        MkdsLastPositionInfoApi api = new MkdsLastPositionInfoApi();
        MkdsPositionInfo result = api.syncCall(null);
        if (result == null) {
            result = null;
        }
        return result;

    }

    /**
     * This method and the next each make their own request for the last position. Reading both the
     * id and the name costs two requests, and the two values may come from different responses;
     * call getMkdsLastPositionInfo once when both are needed.
     */
    public String getMkdsLastEnrollPositionIdStr() throws RequestAbortedException, ApiException {
        MkdsLastPositionInfoApi api = new MkdsLastPositionInfoApi();
        MkdsPositionInfo result = api.syncCall(null);
        if (result == null) {
            return null;
        } else {
            return result.getPositionIdStr();
        }
    }

    public String getMkdsLastEnrollPositionName() throws RequestAbortedException, ApiException {
        MkdsLastPositionInfoApi api = new MkdsLastPositionInfoApi();
        MkdsPositionInfo result = api.syncCall(null);
        if (result == null) {
            return null;
        } else {
            return result.getPositionName();
        }
    }

}
