/*
 * Pairs a question id with a star rating in one Gson-mapped object.
 */
package com.vallenix.android.module.offlinejingpinban.ask.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 星评对象
 */
public class OfflineAskCommentModel extends BaseData {
    /**
     * Uses the same JSON key, userAskQuestionId, as the add-item model uses for its question id.
     */
    @SerializedName("userAskQuestionId") public long askId;
    /**
     * 星级
     */
    public int star;

    public OfflineAskCommentModel(long askId, int star) {
        this.askId = askId;
        this.star = star;
    }
}
