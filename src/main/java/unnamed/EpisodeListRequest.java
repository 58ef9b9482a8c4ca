package unnamed;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;

import org.json.JSONObject;

import java.util.List;

/**
 * A page of episodes whose answer also tells how many the whole list holds ({@code total}); the
 * page is the answer's {@code data} (or {@code datas}). {@link #execute} names who hears the
 * answer, {@link #setTag} sends the request for its owner.
 */
public abstract class EpisodeListRequest extends EpisodeRequest {

    private int total;
    private ApiCallback<List<Episode>> callback;

    protected EpisodeListRequest(String url, int page) {
        super(url, page);
    }

    public int getTotal() {
        return total;
    }

    public void execute(ApiCallback<List<Episode>> callback) {
        this.callback = callback;
    }

    /** Sends the request for {@code owner} (the screen it belongs to). */
    public void setTag(Object owner) {
        call(owner instanceof FbActivity ? (FbActivity) owner : null);
    }

    @Override
    protected List<Episode> decodeResponse(JSONObject json) {
        total = json.optInt("total");
        if (json.has("data") && !json.has("datas")) {
            try {
                json = new JSONObject().put("datas", json.optJSONArray("data"));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return super.decodeResponse(json);
    }

    @Override
    protected void onSuccess(List<Episode> episodes) {
        super.onSuccess(episodes);
        if (callback != null) {
            callback.onSuccess(episodes);
        }
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        if (callback != null) {
            callback.onError(new com.vallenix.android.network.exception.ApiException(e.getMessage(), e));
        }
    }
}
