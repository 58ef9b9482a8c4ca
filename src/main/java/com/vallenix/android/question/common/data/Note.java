package com.vallenix.android.question.common.data;

import android.text.TextUtils;

import com.vallenix.android.common.data.BaseData;

/**
 * A user's note on a question: its text and the images attached to it. A question without a note
 * gets an empty one ({@link #emptyNote}, id -1) that is filled and saved as a new note.
 */
public class Note extends BaseData {

    /** The id of a note that is not saved yet. */
    public static final int NO_ID = -1;

    private int id = NO_ID;
    private int questionId;
    private int userId;
    private String content;
    private ImageAccessary[] accessories;

    /** An image attached to a note (an accessory of type image). */
    public static class ImageAccessary extends NoteAccessary.ImageAccessary {
    }

    /** A new, empty note on the question. */
    public static Note emptyNote(int questionId) {
        Note note = new Note();
        note.setQuestionId(questionId);
        return note;
    }

    public int getId() {
        return id;
    }

    /** The user whose note this is. */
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

    public ImageAccessary[] getAccessories() {
        return accessories;
    }

    public void setAccessories(ImageAccessary[] accessories) {
        this.accessories = accessories;
    }

    /** No text (blank counts as none) and no image. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(content == null ? null : content.trim())
                && (accessories == null || accessories.length == 0);
    }
}
