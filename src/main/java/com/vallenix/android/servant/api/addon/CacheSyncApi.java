/*
 * Asks the server for cache sync data for one course, sending the locally held data version, and
 * decodes the JSON reply into a SyncData object.
 */
package com.vallenix.android.servant.api.addon;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.servant.data.SyncData;

import org.json.JSONObject;

public class CacheSyncApi extends AbsGetJsonApi<CacheSyncApi.CheckSyncForm, SyncData> {

    public CacheSyncApi(int courseId, long version) {
        super(CourseUrl.cacheSyncUrl(courseId), new CheckSyncForm(version));
    }

    @Override
    protected SyncData decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, SyncData.class);
    }

    @Override
    protected String apiName() {
        return CacheSyncApi.class.getSimpleName();
    }

    protected static class CheckSyncForm extends BaseForm {
        private static final String PARAM_VERSION = "dataVersion";

        public CheckSyncForm(long version) {
            // The caller's version travels as the dataVersion request parameter; the URL carries
            // only the course id.
            addParam(PARAM_VERSION, version);
        }
    }
}
