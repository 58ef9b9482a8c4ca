/*
 * Fetches the episodes of one lecture as a JSON array and keeps a local copy of each decoded
 * result. The lecture ID and filter travel in the form, not the URL, so the cache key hashes the
 * base URL together with the serialized form. afterDecode writes the list under that key, and
 * getCached reads it back for an instance built with the same arguments. Calling getCached before
 * any successful request returns whatever ApiCacheLogic yields for a missing key.
 */
package com.vallenix.truman.api;

import android.support.annotation.NonNull;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MD5Utils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.logic.ApiCacheLogic;
import com.vallenix.truman.constant.CourseUrl;
import com.vallenix.truman.data.Episode;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class GetLectureEpisodeListApi extends AbsGetJsonArrayApi<GetLectureEpisodeListApi.EpisodeListForm, Episode> {

    public GetLectureEpisodeListApi(int courseId, int lectureId, String filter) {
        super(CourseUrl.episodeListUrl(courseId), new EpisodeListForm(lectureId, filter));
    }

    @Override
    protected String apiName() {
        return GetLectureEpisodeListApi.class.getSimpleName();
    }

    @Override
    protected Episode decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, Episode.class);
    }

    /**
     * The anonymous TypeToken keeps the generic element type, so Gson restores Episode objects
     * rather than generic maps.
     */
    public List<Episode> getCached() {
        String key = genCacheKey();
        TypeToken<List<Episode>> typeToken = new TypeToken<List<Episode>>() {};
        List<Episode> cacheLectures = ApiCacheLogic.getInstance().getList(key, typeToken, true);
        return cacheLectures;
    }

    @Override
    protected void afterDecode(List<Episode> episodes) {
        // The cache is written before the base afterDecode runs, so the stored list is exactly the
        // one just decoded.
        String key = genCacheKey();
        String content = JsonMapper.getSerializer().toJson(episodes);
        ApiCacheLogic.getInstance().set(key, content, true);
        super.afterDecode(episodes);
    }
    
    @NonNull
    private String genCacheKey() {
        return MD5Utils.md5AndHex(baseUrl + JsonMapper.getDeserializer().toJson(form));
    }

    public static class EpisodeListForm extends BaseForm {
        /**
         * Suggested filter values; the constructor accepts any string.
         */
        public static final String LIVE_FILTER = "live";
        public static final String REPLAY_FILTER = "replay";
        private static final String PARAM_FILTER = "filter";
        private static final String PARAM_LECTURE_ID = "lectureId";

        public EpisodeListForm(int lectureId, String filter) {
            addParam(PARAM_LECTURE_ID, lectureId);
            addParam(PARAM_FILTER, filter);
        }
    }
}
