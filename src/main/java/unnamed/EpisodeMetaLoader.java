package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.DecodeResponseException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.truman.data.EpisodeMeta;

/** Fetches an episode's replay meta (its chunks and length) on the calling thread. */
public final class EpisodeMetaLoader {
    private EpisodeMetaLoader() {
    }

    public static EpisodeMeta load(String kePrefix, long lectureId, long episodeId, int bizType)
            throws ApiException, RequestAbortedException {
        String url = String.format("%s/episodes/%d/replay/meta?biz_type=%d&lecture_id=%d", ApiUrls.prefix(kePrefix),
                episodeId, bizType, lectureId);
        return new StringApi<EpisodeMeta>(url, FbEmptyConst.EMPTY_FORM_INSTANCE) {
            @Override
            public EpisodeMeta decodeResponse(String json) throws DecodeResponseException {
                JsonObject body = JsonUtils.fromJson(json, JsonObject.class);
                JsonElement data = body == null ? null : body.get("data");
                if (data == null || data.isJsonNull()) {
                    throw new DecodeResponseException("no replay meta");
                }
                return JsonUtils.fromJson(data, EpisodeMeta.class);
            }
        }.syncCall(null);
    }
}
