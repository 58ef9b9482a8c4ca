/*
 * Request class that fetches a course's question export config from the course/errorprint URL and
 * decodes the reply into QuestionExportConfig. That class has the same JSON shape ListQKeypointApi
 * reads. parseResponse hands the raw body to parseConfig, which unwraps the data object before
 * Gson reads it.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.JsonUtils;

public class QuestionExportConfigApi extends BaseApi {

    public static class QuestionExportConfig extends BaseData implements Serializable {
        @SerializedName("errorPrint")
        private int questionExportCount;
        private int status;
        @SerializedName("maxPrint")
        private int memberQuestionExportCount;

        public int getQuestionExportCount() {
            return questionExportCount;
        }

        public boolean isMember() {
            return status == 1;
        }

        public int getMemberQuestionExportCount() {
            return memberQuestionExportCount;
        }

        public boolean canPrint() {
            return getMemberQuestionExportCount() > 0;
        }
    }

    @Override
    public Object parseResponse(String responseString)
            throws DecodeResponseException {
        return parseConfig(responseString);
    }

    /**
     * The config is the response's "data" (the server wraps it as the keypoint list's export
     * config, {@link ListQKeypointApi#getQuestionExportConfig}).
     */
    protected QuestionExportConfig parseConfig(String responseString)
            throws DecodeResponseException {
        // new JSONObject fails when the body is not a JSON object, and that failure is reported as
        // DecodeResponseException. optJSONObject gives null when data is missing or is not an
        // object, and then the whole body is parsed as the config instead.
        JSONObject data;
        try {
            data = new JSONObject(responseString).optJSONObject("data");
        } catch (JSONException e) {
            throw new DecodeResponseException();
        }
        return JsonUtils.getGson().fromJson(data == null ? responseString : data.toString(), QuestionExportConfig.class);
    }

    /**
     * Only subclasses and classes in this package can use this constructor; it passes null for
     * both the URL and the form.
     */
    protected QuestionExportConfigApi() {
        super(null, null);
    }

    /** The export config of the course's question lists. */
    public QuestionExportConfigApi(String course) {
        super(ApiUrls.prefix(course) + "/course/errorprint", FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

}
