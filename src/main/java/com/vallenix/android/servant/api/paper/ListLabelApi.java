/*
 * Lists the labels of a course. It sends a JSON-array GET to the course's label URL with the empty
 * form, and decodeJson maps each JSON object onto a Label.
 */
package com.vallenix.android.servant.api.paper;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.paper.Label;

import org.json.JSONObject;

public class ListLabelApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, Label> implements
        ICourseApi {

    private final int courseId;

    /**
     * Public, unlike GetPaperApi's constructor, so any caller can build it. The course id both
     * selects the URL and is what getCourseId returns.
     */
    public ListLabelApi(int courseId) {
        super(CourseUrl.listLabelUrl(courseId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return this.courseId;
    }

    @Override
    protected Label decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, Label.class);
    }

    @Override
    protected String apiName() {
        return ListLabelApi.class.getSimpleName();
    }

}
