/*
 * Holds a user's question quota under one userPrimeLectureId: how many questions remain out of a
 * total, whether the service is active and which subjects accept questions. The detail and list
 * models extend it, so each question also carries these fields.
 */
package com.vallenix.android.module.offlinejingpinban.ask.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * 提问概要
 */
public class OfflineAskSummary extends BaseData {
    /**
     * 剩余可用提问次数
     */
    public int  remainAskQuestionCount;

    public boolean inService;
    /**
     * 支持提问的科目
     */
    public List<OfflineAskSubject> supportSubjects;
    /**
     * 总可用提问次数
     */
    public int  totalAskQuestionCount;
    /**
     * 购买服务id
     */
    public long userPrimeLectureId;

    public int getRemainAskQuestionCount() {
        return remainAskQuestionCount;
    }

    public List<OfflineAskSubject> getSupportSubjects() {
        return supportSubjects;
    }

    public int getTotalAskQuestionCount() {
        return totalAskQuestionCount;
    }

    public long getUserPrimeLectureId() {
        return userPrimeLectureId;
    }

    public boolean isInService() {
        return inService;
    }

    /**
     * The only setter, letting the remaining count change in place; nothing bounds it by the
     * total.
     */
    public void setRemainAskQuestionCount(int remainAskQuestionCount) {
        this.remainAskQuestionCount = remainAskQuestionCount;
    }
}
