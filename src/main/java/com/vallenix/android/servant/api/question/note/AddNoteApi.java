/*
 * Sends a note as JSON in a POST to one course's add-note URL and decodes the JSON reply into a
 * Note for the callback. The constructor builds the URL from the course id. It also keeps that id
 * so getCourseId can report it.
 */
package com.vallenix.android.servant.api.question.note;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostJsonGetJsonApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.note.Note;

import org.json.JSONObject;

/**
 *
 * Api for adding question note.
 */
public class AddNoteApi extends AbsPostJsonGetJsonApi<Note, Note> implements ICourseApi {
    /**
     * Same course id that was used to build the URL, stored so the request can be tied to its
     * course through ICourseApi.
     */
    private final int courseId;

    public AddNoteApi(int courseId, Note note, ApiCallback<Note> callback) {
        super(CourseUrl.addNoteUrl(courseId), note, callback);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Note decodeJson(JSONObject json) throws DecodeResponseException {
        // The whole reply object is mapped onto a Note by JsonMapper.
        return JsonMapper.parseJsonObject(json, Note.class);
    }

    @Override
    protected String apiName() {
        return AddNoteApi.class.getSimpleName();
    }

}
