package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.network.form.IForm;

/**
 * A request of the older API layer whose body is one JSON object, decoded by the subclass's
 * {@code parseResponse(JSONObject)}. A failure is handed on to {@link #onFailed(
 * com.vallenix.android.network.exception.ApiException)} too, the form its callers override.
 */
public abstract class AbstractJsonApi<Form extends IForm, Result> extends BaseApi<Form, Result> {

    protected AbstractJsonApi(String url, Form form) {
        super(url, form);
    }

    /** Names the requests of one kind (the api's class by default). */
    public String getApiTag() {
        return getClass().getName();
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        onFailed(new com.vallenix.android.network.exception.ApiException(e.getMessage(), e));
    }

    public void onFailed(com.vallenix.android.network.exception.ApiException exception) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Result decodeResponse(org.json.JSONObject json) throws Exception {
        return (Result) decodeJson(json);
    }

    /** The body's JSON object as this api's result: read as its result type unless the api reads it. */
    public Object decodeJson(org.json.JSONObject json)
            throws com.vallenix.android.network.exception.DecodeResponseException {
        return fromJson(json.toString());
    }
}
