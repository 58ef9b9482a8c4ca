/*
 * Requests a course's paper count with a GET on a URL built from the course id, sending the shared
 * empty form, and maps the JSON response object onto PaperCount.
 */
package com.vallenix.android.servant.api.paper;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.paper.PaperCount;

import org.json.JSONObject;

public class GetPaperCountApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, PaperCount>
        implements ICourseApi {

    private int courseId;

    /**
     * The course id is used twice: once to build the URL and once stored, so getCourseId can
     * report which course the request belongs to.
     */
    public GetPaperCountApi(int courseId) {
        super(CourseUrl.getPaperCountUrl(courseId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    protected PaperCount decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, PaperCount.class);
    }

    @Override
    protected String apiName() {
        return GetPaperCountApi.class.getSimpleName();
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

}
