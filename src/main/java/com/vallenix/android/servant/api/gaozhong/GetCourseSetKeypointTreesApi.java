/*
 * Fetches the keypoint trees for a set of courses and keeps one copy per course in the PrefStore.
 * A cached answer is assembled from those stored copies, one per course given to the constructor.
 * After a successful decode, each returned tree is written back under its own course id, so later
 * calls can be served from storage. The request URL does not depend on the courses; they are used
 * only for the cache lookup.
 */
package com.vallenix.android.servant.api.gaozhong;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCourseSetKeypointTreesApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, KeypointTreeInfo> {

    private CourseWithConfig[] courses;

    public GetCourseSetKeypointTreesApi(CourseWithConfig[] courses) {
        super(CourseSetUrl.getCourseSetKeypointTreesUrl(), null);

        this.courses = courses;
    }

    @Override
    public List<KeypointTreeInfo> getCachedResult() {
        // All-or-nothing: if any course has no stored tree, null is returned so the caller fetches
        // fresh data instead of getting a partial list; an empty courses array yields an empty
        // list.
        List<KeypointTreeInfo> trees = new ArrayList<>(courses.length);
        for (CourseWithConfig course : courses) {
            KeypointTreeInfo info = getPrefStore().getCourseKeypointTree(course.getId());
            if (info == null) {
                return null;
            }

            trees.add(info);
        }
        return trees;
    }

    @Override
    protected KeypointTreeInfo decodeJson(JSONObject json_keypointTrees)
            throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json_keypointTrees, KeypointTreeInfo.class);
    }

    @Override
    protected void afterDecode(List<KeypointTreeInfo> keypointTreeInfos) {
        super.afterDecode(keypointTreeInfos);

        for (KeypointTreeInfo info : keypointTreeInfos) {
            getPrefStore().setCourseKeypointTree(info.getCourseId(), info);
        }
    }

    @Override
    protected String apiName() {
        return GetCourseSetKeypointTreesApi.class.getSimpleName();
    }

    protected PrefStore getPrefStore() {
        return DataSource.getInstance().getPrefStore();
    }
}
