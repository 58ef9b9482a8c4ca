/*
 * Turns an OfflineAskDetail into what the detail screen needs: a flat, ordered list of chat rows
 * plus flags for whether the question is finished, can take a follow-up, can be rated and has a
 * linked question. mapFrom does all the work once, and the constructor and getters only hold and
 * return the results.
 */
package com.vallenix.android.module.offlinejingpinban.ask.detail;

import android.text.TextUtils;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskDetail;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class AskDetailUiData extends BaseData {

    /**
     * 好评
     */
    public static final int STAR_GOOD = 1;

    /**
     * 中评
     */
    public static final int STAR_NORMAL = 2;

    /**
     * 差评
     */
    public static final int STAR_BAD = 3;

    public final List<AskContentUiData> contentList;
    public final boolean finished;
    public final boolean canAppend;
    public final boolean canComment;
    public final boolean hasQuestion;

    public static AskDetailUiData mapFrom(OfflineAskDetail detail) {
        boolean finished = detail.getStatus() == OfflineAskDetail.STATUS_FINISHED;
        boolean canAppend = detail.getStatus() == OfflineAskDetail.STATUS_ANSWERED;
        boolean hasComment = detail.getComment() != null;
        // Rating is open after a teacher answer or when the question ended by timeout; a question
        // closed by the user (finish type 1) cannot be rated.
        boolean canComment = detail.getStatus() == OfflineAskDetail.STATUS_ANSWERED ||
                (detail.getStatus() == OfflineAskDetail.STATUS_FINISHED && detail.getFinishType() == OfflineAskDetail.FINISHED_TYPE_OVER_TIME);
        // An existing comment overrides both cases; for example, an answered question that already
        // has a Comment gives false.
        canComment = !hasComment && canComment;
        // The string check also treats a JSON null element, whose text is "null", as no linked
        // question.
        boolean hasQuestion = detail.getRelatedQuestion() != null &&
                !TextUtils.equals(detail.getRelatedQuestion().toString(), "null");
        List<AskContentUiData> contentList = new ArrayList<>();
        // Each item expands in a fixed order: the user's message, its hint, the teacher's answer,
        // then the answer's hint; an item with an answer and only an answer hint gives three rows.
        for (OfflineAskDetail.AskItem item: detail.getItems()) {
            contentList.add(new AskContentUiData(AskContentUiData.TYPE_MINE, item.getCreatedTime(), item.getContent(), item.getImages()));
            if (!StringUtils.isEmpty(item.getAppendNotice())) {
                // Notification rows reuse the message's time and carry no images.
                contentList.add(new AskContentUiData(AskContentUiData.TYPE_NOTIFICATION, item.getCreatedTime(), item.getAppendNotice(), null));
            }
            if (item.getAnswer() != null) {
                OfflineAskDetail.AskAnswer answer = item.getAnswer();
                contentList.add(new AskContentUiData(AskContentUiData.TYPE_TEACHER, answer.getCreatedTime(), answer.getContent(), answer.getImages()));
                if (!StringUtils.isEmpty(answer.getAppendNotice())) {
                    contentList.add(new AskContentUiData(AskContentUiData.TYPE_NOTIFICATION, answer.getCreatedTime(), answer.getAppendNotice(), null));
                }
            }
        }
        // A finished question ends with a single end row whose time is 0 and whose text depends on
        // whether the finish was by timeout.
        if (detail.getStatus() == OfflineAskDetail.STATUS_FINISHED) {
            String hint = detail.getFinishType() == OfflineAskDetail.FINISHED_TYPE_OVER_TIME ? "本次提问服务由于超时已结束" : "本次提问服务已结束";
            contentList.add(new AskContentUiData(AskContentUiData.TYPE_CHAT_END, 0, hint, null));
        } else if (detail.getStatus() == OfflineAskDetail.STATUS_RETURN && !TextUtils.isEmpty(detail.getReturnHint())) {
            String returnContent = detail.getReturnHint();
            long returnTime = detail.getReturnTime();
            // A returned question with a non-empty hint shows that hint as a teacher row at the
            // return time; without a hint, nothing is added.
            contentList.add(new AskContentUiData(AskContentUiData.TYPE_TEACHER, returnTime, returnContent, null));
        }
        return new AskDetailUiData(finished, canAppend, canComment, hasQuestion, contentList);
    }

    public AskDetailUiData(boolean finished, boolean canAppend, boolean canComment, boolean hasQuestion, List<AskContentUiData> contentList) {
        this.finished = finished;
        this.canAppend = canAppend;
        this.canComment = canComment;
        this.hasQuestion = hasQuestion;
        this.contentList = contentList;
    }

    public List<AskContentUiData> getContentList() {
        return contentList;
    }

    public boolean isCanAppend() {
        return canAppend;
    }

    public boolean isCanComment() {
        return canComment;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isHasQuestion() {
        return hasQuestion;
    }
}
