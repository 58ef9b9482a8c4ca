/*
 * Fetches a single paper of a course with a GET request and maps the JSON object in the response
 * onto a Paper. The course and paper ids are both built into the URL, and the request carries the
 * shared empty form.
 */
package com.vallenix.android.servant.api.paper;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.paper.Paper;

import org.json.JSONObject;

public class GetPaperApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Paper> implements ICourseApi {

    private final int courseId;

    /**
     * Protected, so only subclasses or classes in this package can build the request. paperId goes
     * only into the URL and is not kept, while courseId is stored so getCourseId can return it.
     */
    protected GetPaperApi(int courseId, int paperId) {
        super(CourseUrl.getPaperUrl(courseId, paperId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return this.courseId;
    }

    @Override
    protected Paper decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, Paper.class);
    }

    @Override
    protected String apiName() {
        return GetPaperApi.class.getSimpleName();
    }

}
