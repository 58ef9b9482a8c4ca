package unnamed;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.DecodeResponseException;
import com.vallenix.android.network.exception.RequestAbortedException;

import org.apache.http.NameValuePair;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET request of the older api style: the form's parameters go into the query, and the subclass
 * decodes the answer's body ({@link #decodeResponse}). {@link #syncCall} runs it on the calling
 * thread (not the main one).
 */
public abstract class AbstractGetApi {
    private final String url;
    private final IForm form;

    protected AbstractGetApi(String url, IForm form) {
        this.url = url;
        this.form = form;
    }

    public abstract Object decodeResponse(String s) throws DecodeResponseException;

    public Object syncCall(Object caller) throws ApiException, RequestAbortedException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new ApiException("bad url " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (form != null) {
            for (NameValuePair pair : form.listParams()) {
                builder.addQueryParameter(pair.getName(), pair.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new ApiException("HTTP " + response.code() + " for " + url);
            }
            return decodeResponse(response.body().string());
        } catch (java.io.IOException e) {
            throw new ApiException(e);
        }
    }
}
