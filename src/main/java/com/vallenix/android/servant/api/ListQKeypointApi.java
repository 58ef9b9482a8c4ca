package com.vallenix.android.servant.api;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.uni.constant.CourseUrl;

import org.json.JSONObject;

/**
 * The keypoint tree of the user's wrong, favourite or noted questions of a course (the filter picks
 * which), each keypoint with the ids of its questions.
 */
public class ListQKeypointApi extends AbsGetJsonArrayApi<BaseForm, QKeypoint> implements ICourseApi {

    private final int courseId;

    public ListQKeypointApi(int courseId, ListCategoriesApi.Filter filter) {
        super(qKeypointUrl(courseId, filter), new BaseForm());
        this.courseId = courseId;
    }

    /** ERROR, COLLECT and NOTES have a tree; other filters have none. */
    public static String qKeypointUrl(int courseId, ListCategoriesApi.Filter filter) {
        switch (filter) {
            case ERROR:
                return CourseUrl.listErrorQKeypointUrl(courseId);
            case COLLECT:
                return CourseUrl.listCollectQKeypointUrl(courseId);
            case NOTES:
                return CourseUrl.listNoteQKeypointUrl(courseId);
            default:
                throw new IllegalArgumentException(filter.name);
        }
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected QKeypoint decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, QKeypoint.class);
    }

    @Override
    protected String apiName() {
        return ListQKeypointApi.class.getSimpleName();
    }
}
