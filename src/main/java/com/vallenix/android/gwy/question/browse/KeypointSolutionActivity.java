/*
 * Browses the solutions of one keypoint, taking the course and the keypoint id from the route path
 * and fetching the question ids from KeypointQuestionApi. The tag "keypoint_" plus the id keeps
 * the saved position per keypoint.
 */
package com.vallenix.android.gwy.question.browse;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import unnamed.ApiProvider;
import unnamed.KeypointQuestionApi;
import unnamed.KeypointApiPath;
import io.reactivex.Observable;

@Route(value = {"/{tiCourse}/keypoint/{keypointId}/solution"})
public class KeypointSolutionActivity extends BaseBrowseActivity {

    @PathVariable
    public String tiCourse;

    @RequestParam
    public String title;

    @PathVariable
    public long keypointId;

    @Override
    public String getBrowseTag() {
        // For keypoint 12 this gives "keypoint_12", which is distinct from favorite and note tags
        // for the same keypoint.
        return "keypoint_" + keypointId;
    }

    @Override
    public Observable<List<Long>> createQuestionIdsObservable() {
        // The service is looked up for a path built from the course, and loadQuestionIds
        // subscribes to it on the io scheduler.
        return ApiProvider.getInstance()
                .getService(KeypointApiPath.buildPath(tiCourse), KeypointQuestionApi.class)
                .getQuestionIds(keypointId);
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public String getTiCourse() {
        return tiCourse;
    }

}
