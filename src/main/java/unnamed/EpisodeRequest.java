package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.business.ke.data.Episode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for one page of a lecture's episodes: the answer's {@code datas} as episodes (none
 * when it holds none).
 */
public abstract class EpisodeRequest extends AbstractJsonApi<EmptyForm, List<Episode>> {

    private final int page;

    protected EpisodeRequest(String url, int page) {
        super(url, EmptyForm.EMPTY_FORM_INSTANCE);
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    protected List<Episode> decodeResponse(JSONObject json) {
        JSONArray datas = json.optJSONArray("datas");
        if (datas == null) {
            return new ArrayList<>();
        }
        return JsonUtils.fromJson(datas.toString(), new TypeToken<List<Episode>>() {
        }.getType());
    }
}
