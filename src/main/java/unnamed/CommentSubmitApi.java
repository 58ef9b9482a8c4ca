package unnamed;

import com.vallenix.android.common.network.api.AbsPostApi;

/**
 * Writes the user's comment on an in-person lecture with its score (out of 10):
 * {@code POST /android/{kePrefix}/lectures/{lectureId}/offline_comment} (content, score).
 */
public class CommentSubmitApi extends AbsPostApi<ApiParams, Object> {

    public CommentSubmitApi(String kePrefix, long lectureId, String content, float score) {
        super(UrlBuilder.build(kePrefix, lectureId), form(content, score));
    }

    private static ApiParams form(String content, float score) {
        ApiParams params = new ApiParams();
        params.addParam("content", content);
        params.addParam("score", score);
        return params;
    }

    @Override
    protected Object decodeResponse(String body) {
        return null;
    }
}
