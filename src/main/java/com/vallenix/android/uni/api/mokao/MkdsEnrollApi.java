/*
 * Posts an empty form to the enrollment URL for one mock exam, which is identified by prefix and
 * mkdsId. The response type is Void, so only success or failure reaches the callback, and that
 * callback may be null.
 */
package com.vallenix.android.uni.api.mokao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.uni.constant.CourseUrl;

public class MkdsEnrollApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Void> {

    public MkdsEnrollApi(String prefix, int mkdsId) {
        this(prefix, mkdsId, null);
    }

    public MkdsEnrollApi(String prefix, int mkdsId, ApiCallback<Void> callback) {
        super(CourseUrl.mkdsEnrollUrl(prefix, mkdsId), FbEmptyConst.EMPTY_FORM_INSTANCE, callback);
    }

    /**
     * Same request, but positionId is also passed to the URL builder.
     */
    public MkdsEnrollApi(String prefix, int mkdsId, long positionId, ApiCallback<Void> callback) {
        super(CourseUrl.mkdsEnrollUrl(prefix, mkdsId, positionId), FbEmptyConst.EMPTY_FORM_INSTANCE, callback);
    }

    @Override
    protected String apiName() {
        return MkdsEnrollApi.class.getName();
    }
}
