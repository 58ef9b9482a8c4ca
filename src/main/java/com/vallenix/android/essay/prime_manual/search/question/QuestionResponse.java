/*
 * Response body for question search, with the item count, the page of SearchQuestionItem entries,
 * the offset and the total count at top level rather than inside a message wrapper.
 */
package com.vallenix.android.essay.prime_manual.search.question;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.prime_manual.search.base.SearchQuestionItem;

import java.util.List;

public class QuestionResponse extends BaseData {
    private int itemSize;
    private List<SearchQuestionItem> items;
    private int offset;
    private int totalCount;

    public int getItemSize() {
        return itemSize;
    }

    public List<SearchQuestionItem> getItems() {
        return items;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
