/*
 * Flattens ask list entries from the API into display rows for the question and answer lists. It
 * makes one row per entry, in input order, with the id, the question text and time, the subject
 * title, and either the answer or the return notice. Lombok's @Getter supplies the getters the
 * list view holders read, with isX names for the boolean flags.
 */
package com.vallenix.android.module.offlinejingpinban.ask.list;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskDetail;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskListItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class AskListItemUiData extends BaseData {
    public long id;
    public String answerContent;
    public long answerTime;
    public String questionContent;
    public long questionTime;
    public String subject;
    public boolean returnedQuestion;
    public boolean appendedQuestion;

    public static List<AskListItemUiData> mapFrom(List<OfflineAskListItem> list) {
        List<AskListItemUiData> result = new ArrayList<>();
        for (OfflineAskListItem offlineAskListItem : list) {
            AskListItemUiData data = new AskListItemUiData();
            data.id = offlineAskListItem.getAskId();

            // For a returned ask, the return hint fills the answer slot. If the item also carries
            // an answer, the later block overwrites that slot with the answer.
            if (offlineAskListItem.getStatus() == -10) {
                // 已退问
                data.answerContent = offlineAskListItem.getReturnHint();
                data.answerTime = offlineAskListItem.getReturnTime();
                data.returnedQuestion = true;
            }

            if (offlineAskListItem.getItem() != null) {
                OfflineAskDetail.AskItem askDetail = offlineAskListItem.getItem();
                data.questionContent = askDetail.getContent();
                data.questionTime = askDetail.getCreatedTime();
                // Type 2 marks a follow-up. The question list gives such rows a different label
                // and a wider indent.
                data.appendedQuestion = askDetail.getType() == 2;
                if (askDetail.getAnswer() != null) {
                    data.answerContent = askDetail.getAnswer().getContent();
                    data.answerTime = askDetail.getAnswer().getCreatedTime();
                }
            }

            // Without a subject object, subject stays null, and the answer list then hides its
            // subject line.
            if (offlineAskListItem.getSubject() != null) {
                data.subject = offlineAskListItem.getSubject().getTitle();
            }
            result.add(data);
        }
        return result;
    }
}
