/*
 * Response body for paper search, with the page of SearchPaperItem entries, the item count, the
 * offset and the overall total count nested inside a Message.
 */
package com.vallenix.android.essay.prime_manual.search.paper;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.prime_manual.search.base.SearchPaperItem;

import java.util.List;

public class PaperResponse extends BaseData {
    private Message message;

    public Message getMessage() {
        return message;
    }

    /**
     * Static, so Message instances need no enclosing PaperResponse instance.
     */
    public static class Message extends BaseData {
        private int itemSize;
        private List<SearchPaperItem> items;
        private int offset;
        private int totalCount;

        public int getItemSize() {
            return itemSize;
        }

        public List<SearchPaperItem> getItems() {
            return items;
        }

        public int getOffset() {
            return offset;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
