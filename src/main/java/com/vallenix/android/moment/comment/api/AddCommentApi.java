/*
 * Sends a new comment to a moment endpoint and decodes the reply. The constructor builds the URL
 * from a prefix and a target id, and uses the comment's JSON as the request body. decodeResponse
 * turns the raw reply into a CommentResult with Gson. onSuccess casts its argument back to that
 * type, passes it to the base success handling and then logs an event.
 */
package com.vallenix.android.moment.comment.api;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.comment.data.Comment;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.ApiUrl;
import unnamed.BaseMomentApi;
import unnamed.EventLogger;
import unnamed.JsonUtils;

public class AddCommentApi extends BaseMomentApi {
    @Override
    public Object decodeResponse(String rawData) throws DecodeResponseException {
        return parseCommentResult(rawData);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes data is the CommentResult from decodeResponse. Any other type throws
        // ClassCastException.
        handleCommentResult((CommentResult) data);
    }

    public AddCommentApi(CommentToPublish comment, String urlPrefix, long targetId) {
        super(ApiUrl.build(urlPrefix, targetId), comment.writeJson());
    }

    /**
     * Gson fills fields by name, so the reply keys code, msg and data map onto CommentResult, and
     * a missing key leaves 0 or null. Malformed JSON raises Gson's unchecked JsonSyntaxException,
     * not DecodeResponseException.
     */
    public AddCommentApi.CommentResult parseCommentResult(String rawData) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(rawData, AddCommentApi.CommentResult.class);
    }

    protected void handleCommentResult(AddCommentApi.CommentResult commentResult) {
        // Base success handling runs before the event is logged.
        super.onSuccess(commentResult);
        EventLogger.getInstance().logEvent(Utils.getApp(), "30020005");
    }

    /**
     * Adds the id of the comment being replied to. The inherited fields are assigned directly,
     * because the parent has only a no-argument constructor and a three-field one.
     */
    public static class CommentWithReferToPublish extends CommentToPublish {
        private long referCommentId;

        public CommentWithReferToPublish(long targetId, int targetType, long referCommentId, String comment){
            super();
            this.targetId = targetId;
            this.targetType = targetType;
            this.comment = comment;
            this.referCommentId = referCommentId;
        }
    }

    public static class CommentToPublish extends BaseData {
        protected long targetId;
        protected int targetType;
        protected String comment;

        public CommentToPublish() {}

        public CommentToPublish(long targetId, int targetType, String comment) {
            this.targetId = targetId;
            this.targetType = targetType;
            this.comment = comment;
        }
    }

    /**
     * Reply envelope: code and msg carry the server status, and data holds the comment. data is
     * null when the reply has no data key.
     */
    public static class CommentResult extends BaseData {
        private int code;
        private String msg;
        private Comment data;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public Comment getData() {
            return data;
        }
    }
}
