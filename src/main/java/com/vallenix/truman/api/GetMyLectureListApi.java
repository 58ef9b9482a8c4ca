/*
 * Loads one page of lectures from CourseUrl.myLectureListUrl, filtered by status, four per page.
 * PageForm carries the page and size, and a status parameter is added to it. Each JSON object
 * becomes a Lecture. When caching is on, only page 0 is stored, so later pages never overwrite the
 * cached first page.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPageApi;
import com.vallenix.android.common.network.form.PageForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.logic.ApiCacheLogic;
import com.vallenix.truman.constant.CourseUrl;
import com.vallenix.truman.data.Lecture;

import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class GetMyLectureListApi extends AbsPageApi<GetMyLectureListApi.MyLectureListForm, Lecture> {

    //  课程状态：1.播放中；2.未开课；3.已完成；
    public static final int STATUS_ALL = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_NOT_READY = 2;
    public static final int STATUS_FINISHED = 3;

    /**
     * A copy of the page kept only for the caching decision; the form holds its own page value for
     * the request.
     */
    private int page = 0;
    private boolean shouldCache = false;

    public GetMyLectureListApi(int courseId, int status, int page, boolean isCache) {
        // The page size is fixed at 4.
        super(CourseUrl.myLectureListUrl(courseId), new MyLectureListForm(status, page, 4));
        this.page = page;
        this.shouldCache = isCache;
    }

    public GetMyLectureListApi(int courseId, int status, int page) {
        // The three-argument form caches by default.
        this(courseId, status, page, true);
    }

    @Override
    protected Lecture decodeJsonObj(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, Lecture.class);
    }

    @Override
    protected void onPostProcess(Response response, List<Lecture> data) {
        // The base post-processing runs first, and only then is the cache written.
        super.onPostProcess(response, data);
        // Example: page 0 with isCache true stores the list under "lecture.mine"; page 1, or
        // isCache false, skips the write. The key includes neither courseId nor status, so each
        // cached first page replaces the previous one.
        if (shouldCache && page == 0)
            ApiCacheLogic.getInstance().set("lecture.mine", JsonMapper.getDeserializer().toJson(data), true);
    }

    @Override
    protected String apiName() {
        return GetMyLectureListApi.class.getSimpleName();
    }

    protected static class MyLectureListForm extends PageForm {
        private static final String PARAM_STATUS = "status";

        public MyLectureListForm(int status, int page, int pageSize) {
            super(page, pageSize);
            addParam(PARAM_STATUS, status);
        }
    }
}
