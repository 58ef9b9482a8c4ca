/*
 * Holds the fields of one item to add under a question: the subject id, the text, its image list
 * and the question id, which Gson maps to the JSON key userAskQuestionId.
 */
package com.vallenix.android.module.offlinejingpinban.ask.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfflineAskAddItemModel extends BaseData {
    /**
     * 科目id
     */
    public long subjectId;
    /**
     * 问答内容
     */
    public String content;
    /**
     * 图片
     */
    public List<String> images;
    /**
     * 提问id
     */
    @SerializedName("userAskQuestionId")
    public long askId;

    /**
     * Stores each argument as given, without checks.
     */
    public OfflineAskAddItemModel(long subjectId, String content, List<String> images, long askId) {
        this.subjectId = subjectId;
        this.content = content;
        this.images = images;
        this.askId = askId;
    }
}
