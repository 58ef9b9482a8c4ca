package com.vallenix.android.servant.data.question.note;

import com.vallenix.android.common.data.BaseData;

/**
 * The user's note on a question: its text and attached images.
 */
public class Note extends BaseData {

    private int id;
    private int userId;
    private int questionId;
    private String content;
    private NoteAccessary[] accessories;

    /** A note on {@code questionId} with nothing in it. */
    public static Note emptyNote(int questionId) {
        Note note = new Note();
        note.setQuestionId(questionId);
        return note;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public NoteAccessary[] getAccessories() {
        return accessories;
    }

    public void setAccessories(NoteAccessary[] accessories) {
        this.accessories = accessories;
    }

    /** Neither text (blank text counts as none) nor images. */
    public boolean isEmpty() {
        return (content == null || content.trim().isEmpty())
                && (accessories == null || accessories.length == 0);
    }
}
