/*
 * Fetches a map of counts keyed by integer ids with a GET that sends the shared empty form. The
 * base class parses the reply as a JSON object. decodeJson then turns it back into text so that
 * JsonMapper can rebuild it as Map<Integer, Integer>.
 */
package com.vallenix.android.servant.api.gaokao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONObject;

public class GetCourseSetOptionalKeypointCountApi extends
        AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Map<Integer, Integer>> {

    public GetCourseSetOptionalKeypointCountApi() {
        super(CourseSetUrl.getOptionalKeypointCountUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Map<Integer, Integer> decodeJson(JSONObject jsonObject)
            throws DecodeResponseException {
        // The anonymous TypeToken subclass keeps the full generic type at run time. The JSON text
        // {"5": 20}, whose key is a string, therefore comes back as key 5 with value 20, both as
        // Integer.
        final Map<Integer, Integer> counts =
                JsonMapper.jsonToMap(jsonObject.toString(),
                        new TypeToken<Map<Integer, Integer>>() {
                });
        return counts;
    }

    @Override
    protected String apiName() {
        return GetCourseSetOptionalKeypointCountApi.class.getSimpleName();
    }
}
