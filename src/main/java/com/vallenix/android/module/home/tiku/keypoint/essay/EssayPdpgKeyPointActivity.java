/*
 * Shows a keypoint tree for the "shenlun" course. onCreate sets up a KeypointConverter with an
 * empty Card. loadData then fetches the latest unfinished exercise, the keypoints and the const
 * data together, packs them into a Card whose current-course prefix resolves to "shenlun", and
 * hands that Card to the converter. A result for request code 18 with RESULT_OK and non-null data
 * runs the load again.
 */
package com.vallenix.android.module.home.tiku.keypoint.essay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.feature.exercise.latest.api.LatestUnfinishedExerciseApi;
import com.vallenix.android.uni.feature.exercise.latest.data.BriefExerciseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CacheLoader;
import unnamed.CourseConfig;
import unnamed.KeypointConverter;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class EssayPdpgKeyPointActivity extends BaseActivity {

    @BindView
    TitleBar titleBar;
    @BindView
    RecyclerView treeViewList;

    KeypointConverter treeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("片段批改");
        // The empty Card is a placeholder until loadData supplies the filled one.
        treeAdapter = KeypointConverter.create(this, new Card(), treeViewList, null, null);
        treeAdapter.attach(null);
        loadData();
    }

    private void loadData() {
        // zip emits once, after each of the three sources has emitted, and fails as soon as any
        // one of them fails.
        Observable.zip(
                        fetchBriefExerciseInfo(),
                        fetchKeypoints(),
                        fetchConstData(),
                        (rsp, keypoints, constData) -> {
                            // These map keys must match the ones onSuccess reads back; a
                            // mismatched key yields null for that entry.
                            Map<String, Object> result = new HashMap<>();
                            result.put("briefExerciseInfo", rsp.getData());
                            result.put("keypoints", keypoints);
                            result.put("constData", constData);
                            return result;
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiObserver<Map<String, Object>>(this) {
                            @Override
                            public void onSuccess(Map<String, Object> result) {
                                // courseList stays null, so getCurrentCoursePrefix falls back to
                                // the course set prefix, and both map entries below are keyed
                                // "shenlun".
                                Card card = new Card();
                                CourseSet courseSet = new CourseSet();
                                courseSet.setPrefix("shenlun");
                                card.favoriteQuiz = new FavoriteQuiz(courseSet, new Quiz(), null, null);
                                card.coursePrefixToLastUnfinishedExercise.put(
                                        card.getCurrentCoursePrefix(), (BriefExerciseInfo) result.get("briefExerciseInfo"));
                                card.essayPdpgConstData = (EssayPdpgConstData) result.get("constData");
                                card.coursePrefixToKeyPoints.put(card.getCurrentCoursePrefix(), (List<Keypoint>) result.get("keypoints"));
                                treeAdapter.show(card, true);
                            }
                        });
    }

    private Observable<List<Keypoint>> fetchKeypoints() {
        // The "shenlun" keypoint tree, as the home card loads a course's keypoints.
        return RetrofitFactory.getInstance().create(CourseConfig.getTikuBaseUrl(), ListCategoriesApi.class)
                .getKeypoints("shenlun", null, ListCategoriesApi.buildCacheKey("shenlun", 0), null)
                .map(TiRsp::getData);
    }

    /**
     * The cache id is built from "shenlun" and 0, the same pair the keypoint cache key uses.
     */
    private Observable<TiRsp<BriefExerciseInfo>> fetchBriefExerciseInfo() {
        return LatestUnfinishedExerciseApi.create().getBriefExerciseInfo("shenlun", LatestUnfinishedExerciseApi.buildCacheId("shenlun", 0));
    }

    /**
     * Public and static, so the const data can be fetched without an activity instance.
     */
    public static Observable<EssayPdpgConstData> fetchConstData() {
        return CacheLoader.fromCallable(EssayPdpgKeyPointActivity::loadCachedConstData);
    }

    /**
     * Loads from the tiku base URL plus the shenlun pdpg const path and casts the result to
     * EssayPdpgConstData.
     */
    private static EssayPdpgConstData loadCachedConstData() throws Exception {
        return (EssayPdpgConstData) CacheLoader.load(CourseConfig.getTikuBaseUrl() + "/android/shenlun/pdpg/const", null, EssayPdpgConstData.class, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every other result goes to the base class.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK && data != null) {
            loadData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.essay_pdpg_keypoint_activity;
    }
}
