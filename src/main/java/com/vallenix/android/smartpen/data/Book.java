package com.vallenix.android.smartpen.data;

/** A smart-pen book of the user: a notebook, an essay answer card or a book of questions to recognise. */
public class Book {
    public long id;
    public String title;
    public String coverUrl;
    public int type;
    /** The pen page id of the book's first page, its paper type and how many pages it has. */
    public long startSmartpenPageId;
    public int paperType;
    public int pageCount;
    /** The book's printed pages, a PDF. */
    public String pdfUrl;

    public enum TYPE {
        TYPE_NOTEBOOK(1),
        TYPE_SHENLUN_ANSWER_CARD(2),
        TYPE_QUESTION_RECOGNITION(3);

        public final int type;

        TYPE(int type) {
            this.type = type;
        }
    }

    /** Whether a pen page of this paper type is one of this book's pages. */
    public boolean isMinePage(long smartpenPageId, int paperType) {
        return paperType == this.paperType && smartpenPageId >= startSmartpenPageId
                && smartpenPageId < startSmartpenPageId + pageCount;
    }

    public boolean isNoteType() {
        return type == TYPE.TYPE_NOTEBOOK.type;
    }
}
