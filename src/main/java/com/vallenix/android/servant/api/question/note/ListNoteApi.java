/*
 * Fetches, with a GET, a course's notes for a given set of question ids and decodes each returned
 * JSON object into a Note. The nested form packs the ids into one questionIds query parameter. The
 * course id is built into the URL and also kept for getCourseId.
 */
package com.vallenix.android.servant.api.question.note;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MiscUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.note.Note;

import org.json.JSONObject;

/**
 *
 * list the note by id.
 */
public class ListNoteApi extends AbsGetJsonArrayApi<ListNoteApi.ListNoteForm, Note> implements ICourseApi {
    private final int courseId;

    public ListNoteApi(int courseId, int[] questionIds) {
        // The form is built here, before the superclass receives it, so the ids are converted at
        // construction time.
        super(CourseUrl.listNoteUrl(courseId), new ListNoteForm(questionIds));
        this.courseId = courseId;
    }

    @Override
    protected Note decodeJson(JSONObject obj) throws DecodeResponseException {
        // Called for one JSON object at a time, yielding one Note each.
        return JsonMapper.parseJsonObject(obj, Note.class);
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return ListNoteApi.class.getSimpleName();
    }

    protected static class ListNoteForm extends BaseForm {

        private static final String PARAM_QUESTION_IDS = "questionIds";

        public ListNoteForm(int[] questionIds) {
            // All ids travel as a single string value under questionIds, in the format
            // MiscUtils.idsToString produces.
            addParam(PARAM_QUESTION_IDS, MiscUtils.idsToString(questionIds));
        }

    }

}
