/*
 * Fetches the list of course sets as a JSON array, maps each element to a CourseSet, and stores
 * the list in the CourseSetManager singleton after the request completes. A 404 is treated as
 * having no courses: the manager's list is set to null and the error counts as handled. Other HTTP
 * errors are reported to Statistics and then passed to the base class.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsGetArrayApi;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.uni.data.course.CourseSet;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.logic.CourseSetManager;

import java.util.List;

import okhttp3.Response;

/**
 * 获取课程套餐信息列表
 */
public class CourseSetListApi extends AbsGetArrayApi<FbEmptyConst.EMPTY_FORM, CourseSet> {
    private static final String LOG_TAG = CourseSetListApi.class.getName();

    public CourseSetListApi() {
        super(CourseSetUrl.courseSetListUrl(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected CourseSet decode(Object item) throws DecodeResponseException {
        // Each array element is turned back into a string with toString and deserialized on its
        // own into a CourseSet.
        return JsonMapper.getDeserializer().fromJson(item.toString(), CourseSet.class);
    }

    @Override
    protected void onPostProcess(Response response, List<CourseSet> courseSets) {
        // The base post-processing runs first, then the decoded list replaces whatever the manager
        // held.
        super.onPostProcess(response, courseSets);
        CourseSetManager.getInstance().setCourseSets(courseSets);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        boolean handled = true;
        if (e.getStatusCode() == 404) {// 表示没有课程
            L.e(LOG_TAG, "onHttpStatusException 404");
            CourseSetManager.getInstance().setCourseSets(null);
        } else {
            Statistics.getInstance().onApiFail(getActivity(), "course_set_list_fail", e);
            // For non-404 errors, the base class's return value decides whether the error counts
            // as handled.
            handled = super.onHttpStatusException(e);
        }
        return handled;
    }

    @Override
    protected String apiName() {
        return CourseSetListApi.class.getName();
    }
}
