package unnamed;

import com.vallenix.android.business.ke.data.LectureOfflineInfo;

import org.json.JSONObject;

/**
 * The check-in arrangement of an in-person lecture:
 * {@code GET /android/{kePrefix}/lectures/{lectureId}/offline_info} on the app's host; the answer's
 * {@code data} is the arrangement (null without one).
 */
public class LectureOfflineInfoApi extends BaseApi<EmptyForm, LectureOfflineInfo> {

    public LectureOfflineInfoApi(String kePrefix, long lectureId) {
        super(ApiHost.getBaseUrl() + "/android/" + kePrefix + "/lectures/" + lectureId + "/offline_info",
                EmptyForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected LectureOfflineInfo decodeResponse(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        return data == null ? null : GsonHelper.getGson().fromJson(data.toString(), LectureOfflineInfo.class);
    }
}
