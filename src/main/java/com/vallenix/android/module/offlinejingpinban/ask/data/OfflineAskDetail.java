/*
 * Models one question as read from JSON. To the summary's quota fields it adds a status, a finish
 * type, an ordered list of asked items with optional teacher answers, an optional linked question
 * and a return hint. The nested AskItem and AskAnswer carry each message's text, images, time and
 * optional hint, and Comment only marks that a rating exists. AskDetailUiData.mapFrom reads the
 * status and finish-type constants here to decide what the chat shows and which actions are open.
 */
package com.vallenix.android.module.offlinejingpinban.ask.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提问详情
 */
public class OfflineAskDetail extends OfflineAskSummary {
    /**
     * 已提问
     */
    public static final int STATUS_ASKED = 2;

    /**
     * 老师已回复
     */
    public static final int STATUS_ANSWERED = 3;

    /**
     * 该提问已关闭
     */
    public static final int STATUS_FINISHED = 10;

    /**
     * 该提问已退回
     */
    public static final int STATUS_RETURN = -10;

    /**
     * 完结方式，用户主动
     */
    public static final int FINISHED_TYPE_BY_USER = 1;

    /**
     * 完结方式，超时
     */
    public static final int FINISHED_TYPE_OVER_TIME = 2;

    /**
     * 提问id
     */
    @SerializedName("id") public long askId;

    /**
     * Non-null means the question was already rated, and mapFrom then turns rating off whatever
     * the status is.
     */
    public Comment comment;
    /**
     * Compared with the FINISHED_TYPE constants; mapFrom reads it only when status is
     * STATUS_FINISHED.
     */
    public int  finishType;
    /**
     * Kept in JSON order, and mapFrom walks it front to back, so this order becomes the chat
     * order.
     */
    public List<AskItem> items;
    /**
     * Left as a raw JsonElement read from tikuInfo; mapFrom treats both a null field and a value
     * whose toString is "null" as no linked question.
     */
    @SerializedName("tikuInfo") public JsonElement relatedQuestion;
    /**
     * 退回时的提示
     */
    public String returnHint;
    /**
     * 退回的时间
     */
    public long returnTime;
    /**
     * 提问状态
     */
    public int  status;

    public OfflineAskSubject subject;

    public long getAskId() {
        return askId;
    }

    public Comment getComment() {
        return comment;
    }

    public int getFinishType() {
        return finishType;
    }

    public List<AskItem> getItems() {
        return items;
    }

    public JsonElement getRelatedQuestion() {
        return relatedQuestion;
    }

    public String getReturnHint() {
        return returnHint;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public int getStatus() {
        return status;
    }

    public OfflineAskSubject getSubject() {
        return subject;
    }

    /**
     * One message the user sent; mapFrom shows it as a user row whatever its type value is.
     */
    public static class AskItem extends BaseData {
        /**
         * 提问
         */
        public static final int TYPE_ASK = 1;
        /**
         * 追问
         */
        public static final int TYPE_APPEND = 2;

        public AskAnswer answer;
        /**
         * Read from the JSON key hint; when not empty, it becomes a separate notification row
         * after the message.
         */
        @SerializedName("hint") public String appendNotice;
        public String content;
        public long createdTime;
        public List<String> images;

        public int type;

        public AskAnswer getAnswer() {
            return answer;
        }

        public String getAppendNotice() {
            return appendNotice;
        }

        public String getContent() {
            return content;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public List<String> getImages() {
            return images;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The teacher's reply to one AskItem; when the item holds null here, mapFrom adds no teacher
     * row.
     */
    public static class AskAnswer extends BaseData {
        public String content;
        public long createdTime;
        public List<String> images;
        @SerializedName("hint") public String appendNotice;

        public String getAppendNotice() {
            return appendNotice;
        }

        public String getContent() {
            return content;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public List<String> getImages() {
            return images;
        }
    }

    /**
     * mapFrom checks only whether this object is present.
     */
    public static class Comment extends BaseData {
        public long id;
    }
}
