/*
 * Fetches the course-set switch JSON from the switch URL with a null form and returns the response
 * object as it is. After decoding, the object is written to the shared preference store.
 * getCachedResult reads that same store entry, so the last stored response can stand in as the
 * cached result.
 */
package com.vallenix.android.servant.api.portal;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;

import org.json.JSONObject;

public class GetCourseSetSwitchApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, JSONObject> {

    public GetCourseSetSwitchApi() {
        super(CourseSetUrl.switchUrl(), null);
    }

    @Override
    public JSONObject getCachedResult() {
        return getPrefStore().getCourseSetSwitch();
    }

    @Override
    protected JSONObject decodeJson(JSONObject obj) throws DecodeResponseException {
        return obj;
    }

    @Override
    protected void afterDecode(JSONObject jsonObject) {
        super.afterDecode(jsonObject);
        getPrefStore().setCourseSetSwitch(jsonObject);
    }

    @Override
    protected String apiName() {
        return GetCourseSetSwitchApi.class.getSimpleName();
    }

    private PrefStore getPrefStore() {
        // Each call looks the store up again through the DataSource singleton.
        return DataSource.getInstance().getPrefStore();
    }

}
