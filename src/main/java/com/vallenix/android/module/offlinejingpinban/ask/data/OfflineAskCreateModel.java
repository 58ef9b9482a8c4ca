/*
 * Holds the fields needed to create a question: the userPrimeLectureId it belongs to and an
 * optional link to one tiku question.
 */
package com.vallenix.android.module.offlinejingpinban.ask.data;

import com.vallenix.android.common.data.BaseData;

public class OfflineAskCreateModel extends BaseData {
    /**
     * 用户购买服务id
     */
    public long userPrimeLectureId;
    /**
     * 问答关联题目所在题库
     */
    public String tikuPrefix;
    /**
     * 关联题目所在内容id
     */
    public Long tikuId;
    /**
     * 关联题目所在内容id的类型
     */
    public Integer tikuIdType;
    /**
     * 关联题目id
     */
    public Long questionId;

    /**
     * Only userPrimeLectureId is primitive; tikuPrefix is a String and the other three are boxed,
     * so callers may pass null for each when nothing is linked.
     */
    public OfflineAskCreateModel(long userPrimeLectureId, String tikuPrefix, Long tikuId, Integer tikuIdType, Long questionId) {
        this.userPrimeLectureId = userPrimeLectureId;
        this.tikuPrefix = tikuPrefix;
        this.tikuId = tikuId;
        this.tikuIdType = tikuIdType;
        this.questionId = questionId;
    }
}
