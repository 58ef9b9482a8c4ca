/*
 * Sends a GET for one batch of EpisodeUserNames for an episode, decoded from a single JSON object.
 * The episode ID and the paging values firstId and countPerFetch are built into the URL. So is a
 * source value that has first been converted by GetEpisodeApi.convertFrom.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.TrumanUrl;
import com.vallenix.truman.data.EpisodeUserNames;

import org.json.JSONObject;

/**
 * 某课时的报名学生列表
 */
public class EpisodeStudentsList extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, EpisodeUserNames> {

    public EpisodeStudentsList(int episodeId, int firstId, int countPerFetch, String from) {
        // from does not reach the URL as given: GetEpisodeApi.convertFrom maps it first, so
        // changing that mapping changes this request as well.
        super(TrumanUrl.episodeStudentInfos(
                episodeId, firstId, countPerFetch, GetEpisodeApi.convertFrom(from)), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected EpisodeUserNames decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, EpisodeUserNames.class);
    }

    @Override
    protected String apiName() {
        return EpisodeStudentsList.class.getName();
    }
}
