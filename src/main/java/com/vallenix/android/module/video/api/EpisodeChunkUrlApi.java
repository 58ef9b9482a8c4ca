/*
 * Builds the chunk request from ApiUrls.getChunkUrl with the episode and live ids, uuid, replay
 * version list and ticket value, and sends an empty form. The response arrives as a JSONObject in
 * decodeResponse, which hands it to parseResult. There JsonUtils maps it onto ApiResult, whose
 * datas list holds one ChunkData per entry with an id, a single url, a urls list and a replay
 * version.
 */
package com.vallenix.android.module.video.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import org.json.JSONObject;

import unnamed.ApiParams;
import unnamed.ApiUrls;
import unnamed.JsonUtils;
import unnamed.JsonObjectApi;

public class EpisodeChunkUrlApi extends JsonObjectApi {

    public EpisodeChunkUrlApi(String baseUrl, long episodeId, long liveId, String uuid, List<Integer> replayVersionList, int ticket) {
        super(ApiUrls.getChunkUrl(baseUrl, episodeId, liveId, uuid, replayVersionList, ticket),
                ApiParams.EMPTY_FORM_INSTANCE);
    }

    protected ApiResult parseResult(JSONObject json) throws DecodeResponseException {
        return JsonUtils.fromJson(json, ApiResult.class);
    }

    /**
     * One entry of datas. Its fields are set only by the JSON mapping, so it exposes getters and
     * no setters.
     */
    public class ChunkData extends BaseData {
        private int chunkId;
        private String url;

        private List<String> urls;

        public int getChunkId() {
            return chunkId;
        }


        public String getUrl() {
            return url;
        }

        public List<String> getUrls() {
            return urls;
        }

        private int replayVersion;

        public int getReplayVersion() {
            return replayVersion;
        }

    }

    public class ApiResult extends DataInfo {
        private List<ChunkData> datas;

        public List<ChunkData> getDatas() {
            return datas;
        }

        public void setDatas(List<ChunkData> datas) {
            this.datas = datas;
        }
    }

    @Override
    public Object decodeResponse(JSONObject jsonObject) throws DecodeResponseException {
        return parseResult(jsonObject);
    }
}
