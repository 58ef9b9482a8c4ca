/*
 * Posts a score and comment for an episode. The payload object is written as JSON for the request
 * body, against a URL built from the course and the episode id. Optional business type and id are
 * added as query parameters when the request builder is created. The response is decoded with Gson
 * into DataInfo.
 */
package com.vallenix.android.ke.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import okhttp3.Request;

import unnamed.ApiParams;
import unnamed.ApiUrls;
import unnamed.JsonUtils;
import unnamed.PostApi;
import unnamed.UrlParamsBuilder;

public class EpisodeCommentPostApi extends PostApi {

    /**
     * Query values; zero or negative means the parameter is left out.
     */
    private final int bizType;
    private final int bizId;

    @Override
    public Object decodeResponse(String rsp) throws DecodeResponseException {
        return parseData(rsp);
    }

    /**
     * Convenience form that wraps the episode id, comment and score in a new EpisodeCommentPost.
     */
    public EpisodeCommentPostApi(String tiCourse, long episodeId, String comment, float score, int bizType, int bizId) {
        this(tiCourse, new EpisodeCommentPost(episodeId, comment, score), bizType, bizId);
    }

    /**
     * The URL uses the payload's own episode id, so the path and the body always name the same
     * episode.
     */
    public EpisodeCommentPostApi(String tiCourse, EpisodeCommentPost episodeCommentPost, int bizType, int bizId) {
        super(ApiUrls.getEpisodeCommentUrl(tiCourse, episodeCommentPost.getEpisodeId()),
                episodeCommentPost.writeJson());
        this.bizType = bizType;
        this.bizId = bizId;
    }

    protected DataInfo parseData(String rsp) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(rsp, DataInfo.class);
    }

    @Override
    public Request.Builder createRequestBuilder() {
        ApiParams params = new ApiParams();
        // Example: bizType 3 and bizId 0 append only biz_type=3.
        if (bizType > 0) {
            params.addParam("biz_type", bizType);
        }
        if (bizId > 0) {
            params.addParam("biz_id", bizId);
        }
        // The params are appended to url and then passed through processUrl; Request.Builder.url
        // replaces the URL the super builder held.
        return super.createRequestBuilder().url(processUrl(UrlParamsBuilder.appendParams(url, params)));
    }

    /**
     * Request payload; its fields are what writeJson turns into the body.
     */
    public static class EpisodeCommentPost extends BaseData {
        private long episodeId;

        private String comment;

        /**
         * Held as a double although the constructor takes a float, so the widened float is stored;
         * for example 4.5f stays 4.5.
         */
        private double score;

        public EpisodeCommentPost(long episodeId, String comment, float score) {
            this.episodeId = episodeId;
            this.comment = comment;
            this.score = score;
        }

        public long getEpisodeId() {
            return episodeId;
        }

        public void setEpisodeId(long episodeId) {
            this.episodeId = episodeId;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
