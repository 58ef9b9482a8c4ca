package com.vallenix.android.smartpen.data;

/** A smart-pen book of the user: a notebook, an essay answer card or a book of questions to recognise. */
public class Book {
    public long id;
    public String title;
    public String coverUrl;
    public int type;

    public enum TYPE {
        TYPE_NOTEBOOK(1),
        TYPE_SHENLUN_ANSWER_CARD(2),
        TYPE_QUESTION_RECOGNITION(3);

        public final int type;

        TYPE(int type) {
            this.type = type;
        }
    }
}
