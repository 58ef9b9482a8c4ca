/*
 * Sends an edited note as JSON in a PUT to the URL of one note in one course and decodes the reply
 * into a Note. There are two constructors: one takes a callback, and the other delegates to it
 * with a null callback.
 */
package com.vallenix.android.servant.api.question.note;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPutJsonGetJsonApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.note.Note;

import org.json.JSONObject;

/**
 *
 * edit question note.
 */
public class EditNoteApi extends AbsPutJsonGetJsonApi<Note, Note> implements ICourseApi {
    private final int courseId;
    public EditNoteApi(int courseId, int noteId, Note note) {
        // Passes null as the callback, so only the four-argument constructor wires a callback in.
        this(courseId, noteId, note, null);
    }

    public EditNoteApi(int courseId, int noteId, Note note, ApiCallback<Note> callback) {
        super(CourseUrl.editNoteUrl(courseId, noteId), note, callback);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Note decodeJson(JSONObject json) throws DecodeResponseException {
        // The reply object is mapped onto a Note by JsonMapper, so the result carries whichever
        // fields the reply contains.
        return JsonMapper.parseJsonObject(json, Note.class);
    }

    @Override
    protected String apiName() {
        return EditNoteApi.class.getSimpleName();
    }

}
