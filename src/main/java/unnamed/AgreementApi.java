package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;

import org.json.JSONObject;

/**
 * Asks for the address of the purchase agreement of a lecture's small class:
 * {@code GET /android/{kePrefix}/lectures/{lectureId}/agreement} on the app's host; the answer's
 * {@code data} is the page's url. The caller gets it in onSuccess, or the failure
 * (an answer without a url counts as one) in {@link #onFailed}.
 */
public abstract class AgreementApi extends AbsGetJsonApi<BaseForm, Object> {

    public AgreementApi(String kePrefix, long lectureId) {
        super(ApiHost.getBaseUrl() + "/android/" + kePrefix + "/lectures/" + lectureId + "/agreement", new BaseForm());
    }

    @Override
    protected Object decodeJson(JSONObject json) throws DecodeResponseException {
        String url = json.optInt("code") == 1 ? json.optString("data", "") : "";
        if (url.isEmpty()) {
            throw new DecodeResponseException("no agreement url: " + json.optString("msg"));
        }
        return url;
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        onFailed((com.vallenix.android.network.exception.ApiException) e);
    }

    /** The url could not be had (no network, an error answer, no url in it). */
    public abstract void onFailed(com.vallenix.android.network.exception.ApiException e);
}
