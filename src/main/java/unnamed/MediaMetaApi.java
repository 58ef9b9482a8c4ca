package unnamed;

import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/** The media of an episode, one entry a format, as the business it belongs to plays it. */
public class MediaMetaApi extends AbstractJsonApi<FbEmptyConst.EMPTY_FORM, List<MediaMeta>> {

    public MediaMetaApi(String kePrefix, long lectureId, long episodeId, int bizType) {
        super(String.format("%s/episodes/%d/mediafile/meta?content_id=%d&biz_type=%d", ApiUrls.prefix(kePrefix),
                episodeId, lectureId, bizType), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected List<MediaMeta> decodeResponse(JSONObject json) {
        Object data = json.opt("data");
        return JsonUtils.fromJson(String.valueOf(data == null ? json : data), new TypeToken<List<MediaMeta>>() {
        }.getType());
    }

    @Override
    protected List<MediaMeta> fromJson(String body) {
        return JsonUtils.fromJson(body, new TypeToken<List<MediaMeta>>() {
        }.getType());
    }
}
