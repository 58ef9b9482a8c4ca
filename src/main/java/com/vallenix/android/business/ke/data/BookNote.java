package com.vallenix.android.business.ke.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The smart-pen books of an episode and whether the user has notes in them. */
public class BookNote extends BaseData {

    public boolean hasNote;
    public List<BookInfo> books;

    /** One book: its id and the page the episode starts at. */
    public static class BookInfo extends BaseData {
        public long bookId;
        private int startPageIndex;

        public int getStartPageIndex() {
            return startPageIndex;
        }
    }
}
