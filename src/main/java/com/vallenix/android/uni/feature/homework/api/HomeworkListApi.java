/*
 * Requests one page of homework for the given user ids and decodes each array element into a
 * UserHomework. When publishTime is 0 (INIT_PUBLISH_TIME), the decoded page is serialized back to
 * JSON and stored in ApiCacheLogic. The cache key is derived from the course set prefix taken when
 * the request was built.
 */
package com.vallenix.android.uni.feature.homework.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.feature.homework.activity.HomeworkListActivity;
import com.vallenix.android.uni.feature.homework.data.UserHomework;
import com.vallenix.android.uni.logic.ApiCacheLogic;
import com.vallenix.android.uni.logic.CourseSetManager;

import java.util.List;

import okhttp3.Response;

public class HomeworkListApi extends AbsGetArrayApi<FbEmptyConst.EMPTY_FORM, UserHomework> {
    public static final long INIT_PUBLISH_TIME = 0;

    private long publishTime;
    private String prefix;

    protected HomeworkListApi(List<Long> userIds, long publishTime, int num) {
        super(CourseUrl.homeworkListUrl(userIds, publishTime, num), FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.publishTime = publishTime;
        // The prefix is captured at construction, so a course set switch before the response
        // arrives still caches under the original key.
        prefix = CourseSetManager.getInstance().getCurrCourseSetPrefix();
    }

    @Override
    protected String apiName() {
        return HomeworkListApi.class.getName();
    }

    @Override
    protected UserHomework decode(Object obj) throws DecodeResponseException {
        // Each element is turned back into its string form and deserialized on its own.
        return JsonMapper.getDeserializer().fromJson(obj.toString(), UserHomework.class);
    }

    @Override
    protected void onPostProcess(Response response, List<UserHomework> results) {
        // The superclass processing runs before the first page is cached.
        super.onPostProcess(response, results);
        // 只缓存第一页
        if (publishTime == 0) {
            ApiCacheLogic.getInstance().set(HomeworkListActivity.apiCacheKey(prefix),
                    JsonMapper.getSerializer().toJson(results), true);
        }
    }
}
