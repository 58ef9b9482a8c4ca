/*
 * Fetches a JSON object mapping integer keys to integer counts from the optional keypoint count
 * URL and caches it in PrefStore. decodeJson builds the map, afterDecode writes it to preferences
 * after the base handling, and getCachedResult reads that same preference back. The cached value
 * is therefore whatever the last successful decode stored.
 */
package com.vallenix.android.uni.api.gaokao;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONObject;

public class GetCourseSetOptionalKeypointCountApi extends AbsGetJsonApi<BaseForm, Map<Integer, Integer>> {

    public GetCourseSetOptionalKeypointCountApi() {
        super(CourseSetUrl.getOptionalKeypointCountUrl(), null);
    }

    @Override
    protected Map<Integer, Integer> decodeJson(JSONObject json) throws DecodeResponseException {
        // JSON field names are strings; the TypeToken tells the mapper to read keys and values as
        // Integer, so {"1": 12} becomes key 1 with count 12.
        return JsonMapper.jsonToMap(json.toString(), new TypeToken<Map<Integer, Integer>>() {});
    }

    @Override
    protected void afterDecode(Map<Integer, Integer> integerIntegerMap) {
        super.afterDecode(integerIntegerMap);
        // Runs after the base afterDecode, replacing the previously cached map.
        getPrefStore().setCourseSetOptionalKeypointCount(integerIntegerMap);
    }

    @Override
    public Map<Integer, Integer> getCachedResult() {
        return getPrefStore().getCourseSetOptionalKeypointCount();
    }

    @Override
    protected String apiName() {
        return GetCourseSetOptionalKeypointCountApi.class.getSimpleName();
    }

    private PrefStore getPrefStore() {
        return DataSource.getInstance().getPrefStore();
    }
}
