package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.uni.feature.xianxia.data.RegisterInfo;

import org.json.JSONObject;

/**
 * The signed-in user's registration for an in-person lecture:
 * {@code GET /android/{kePrefix}/lectures/{lectureId}/register_info} on the app's host; the answer's
 * {@code data} is the registration. The caller gets it in onSuccess, or the failure (an answer
 * without data counts as one) in {@link #onFailed(com.vallenix.android.network.exception.ApiException)}.
 */
public class RegisterInfoApi extends AbsGetJsonApi<BaseForm, RegisterInfo> {

    public RegisterInfoApi(String kePrefix, long lectureId) {
        super(ApiHost.getBaseUrl() + "/android/" + kePrefix + "/lectures/" + lectureId + "/register_info", new BaseForm());
    }

    @Override
    protected RegisterInfo decodeJson(JSONObject json) throws DecodeResponseException {
        JSONObject data = json.optInt("code") == 1 ? json.optJSONObject("data") : null;
        if (data == null) {
            throw new DecodeResponseException("no register info: " + json.optString("msg"));
        }
        return JsonMapper.getGson().fromJson(data.toString(), RegisterInfo.class);
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        onFailed((com.vallenix.android.network.exception.ApiException) e);
    }

    /** The registration could not be had (no network, an error answer, no data in it). */
    public void onFailed(com.vallenix.android.network.exception.ApiException e) {
    }
}
