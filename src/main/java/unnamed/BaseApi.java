package unnamed;

import android.util.LruCache;

import com.google.gson.Gson;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbstractApi;
import com.vallenix.android.common.network.form.IForm;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * A request of the older API layer ({@link AbstractApi}: a url with a form, sent by
 * {@code call}/{@code syncCall}, answering {@code onSuccess}/{@code onFailed}) with the decoding
 * steps its subclasses override. The body is decoded by the first of these that a subclass
 * overrides: {@code decode(String) → parseResponse(String) → parseResult(String) → parse(String)
 * → decodeItem(String) → parseResponse(JSONObject) → decodeResponse(JSONObject)}; without any, the
 * body is read by Gson as the api's result type.
 *
 * <p>An api whose {@link #isCacheEnabled()} is true keeps its last decoded body under
 * {@link #getCacheKey()} for this process, and answers from it before asking the server again.
 */
public abstract class BaseApi<Form extends IForm, Result> extends AbstractApi<Form, Result> {

    private static final LruCache<String, String> BODY_CACHE = new LruCache<>(64);
    private static final Gson GSON = new Gson();

    protected BaseApi(String url, Form form) {
        super(url, form);
    }

    // ----- decoding -----

    @Override
    protected Result decodeResponse(String body) throws DecodeResponseException {
        Result result;
        try {
            result = decode(body);
        } catch (DecodeResponseException e) {
            throw e;
        } catch (Exception e) {
            throw new DecodeResponseException();
        }
        if (isCacheEnabled() && result != null && getCacheKey() != null) {
            BODY_CACHE.put(getCacheKey(), body);
        }
        return result;
    }

    protected Result decode(String body) throws Exception {
        return parseResponse(body);
    }

    protected Result parseResponse(String body) throws Exception {
        return parseResult(body);
    }

    protected Result parseResult(String body) throws Exception {
        return parse(body);
    }

    protected Result parse(String body) throws Exception {
        return decodeItem(body);
    }

    protected Result decodeItem(String body) throws Exception {
        if (body == null) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            // not an object (a list or a plain value): read it as the result type
            return fromJson(body);
        }
        return parseResponse(json);
    }

    protected Result parseResponse(JSONObject json) throws Exception {
        return decodeResponse(json);
    }

    protected Result decodeResponse(JSONObject json) throws Exception {
        return fromJson(json.toString());
    }

    /** The body as this api's result type (from the subclass's type arguments); null where unknown. */
    @SuppressWarnings("unchecked")
    protected Result fromJson(String body) {
        Type type = resultType();
        if (type == null || type == Void.class) {
            return null;
        }
        return (Result) GSON.fromJson(body, type);
    }

    private Type resultType() {
        for (Class<?> c = getClass(); c != null && c != BaseApi.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == BaseApi.class) {
                Type[] args = ((ParameterizedType) s).getActualTypeArguments();
                return args.length == 2 && !(args[1] instanceof java.lang.reflect.TypeVariable) ? args[1] : null;
            }
        }
        return null;
    }

    // ----- response -----

    @Override
    protected void onPostProcess(Response response, Result data) {
        super.onPostProcess(response, data);
        onResponse(response, data);
    }

    /** The HTTP response and its decoded result, before onSuccess. */
    protected void onResponse(Response response, Result data) {
    }

    /** Sends the request on this thread and answers its decoded result (the activity may be null). */
    public Result request(com.vallenix.android.common.activity.FbActivity activity)
            throws com.vallenix.android.common.exception.ApiException,
            com.vallenix.android.common.exception.RequestAbortedException {
        return syncCall(activity);
    }

    @Override
    protected boolean onHttpStatusException(com.vallenix.android.common.exception.HttpStatusException exception) {
        onHttpError(0, getUrl());
        return super.onHttpStatusException(exception);
    }

    /** An HTTP error answer to this request; a retryCount of -1 asks the caller to send it again. */
    public void onHttpError(int retryCount, String url) {
    }

    // ----- names -----

    @Override
    protected String apiName() {
        return getApiName();
    }

    public String getApiName() {
        return getClass().getSimpleName();
    }

    /** The path of the api's url (without host and query). */
    public String getApiPath() {
        HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        return url == null ? baseUrl : url.encodedPath();
    }

    // ----- cache -----

    public boolean isCacheEnabled() {
        return false;
    }

    public String getCacheKey() {
        return baseUrl;
    }

    @Override
    public Result getCachedResult() {
        if (!isCacheEnabled() || getCacheKey() == null) {
            return null;
        }
        String body = BODY_CACHE.get(getCacheKey());
        if (body == null) {
            return null;
        }
        try {
            return decode(body);
        } catch (Exception e) {
            BODY_CACHE.remove(getCacheKey());
            return null;
        }
    }
}
