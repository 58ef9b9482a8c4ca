/*
 * Lists "shenlun" categories as keypoints and opens a category's question list when one is
 * practiced. Loading makes a blocking call to the essay API on the io scheduler and wraps each
 * category in an EssayKeypoint. Back on the main thread it builds a tree data source and a
 * HomePageAdapter and attaches them to the RecyclerView. Continue is never offered, and continuing
 * acts the same as practicing. A result for request code 18 with RESULT_OK and non-null data
 * reloads the list.
 */
package com.vallenix.android.module.home.tiku.keypoint.essay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.module.home.tiku.HomePageAdapter;
import com.vallenix.android.module.shenlun.questions.ShenlunCategory;
import com.vallenix.android.uni.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.CacheLoader;
import unnamed.CollectionUtils;
import unnamed.ResponseObserver;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.TreeDataSource;
import unnamed.TreeNode;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class EssaySingleKeyPointActivity extends BaseActivity {

    @BindView
    TitleBar titleBar;
    @BindView
    RecyclerView treeViewList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("单题批改");
        loadKeypoints();
    }

    /**
     * Each call builds a new data source and adapter and sets a new layout manager, so a reload
     * replaces the previous tree.
     */
    private void loadKeypoints() {
        fetchKeypoints().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<Keypoint>>() {

                    @Override
                    public void onNext(List<Keypoint> keypoints) {
                        super.onNext(keypoints);
                        TreeDataSource<Keypoint> treeDataSource = new TreeDataSource<Keypoint>();
                        List<TreeNode<Keypoint>> nodes = new ArrayList<>();
                        // Every keypoint becomes a node with the same second argument, 0.
                        for (Keypoint keypoint : keypoints) {
                            nodes.add(new TreeNode<>(keypoint, 0));
                        }
                        treeDataSource.setItems(nodes);

                        HomePageAdapter treeViewController =
                                new HomePageAdapter(treeDataSource, null, null,
                                        new HomePageAdapter.KeyPointListener() {
                                            @Override
                                            public boolean isContinueAvailable(Keypoint keypoint) {
                                                return false;
                                            }

                                            @Override
                                            public void onPractice(Keypoint keypoint, boolean empty) {
                                                // Only an EssayKeypoint carries a category, so other
                                                // keypoints do nothing here.
                                                if (!(keypoint instanceof EssayKeypoint)) {
                                                    return;
                                                }
                                                EssayKeypoint essayKeypoint = (EssayKeypoint) keypoint;
                                                ShenlunCategory shenlunCategory = essayKeypoint.getShenlunCategory();
                                                // Without a category, no route opens.
                                                if (shenlunCategory != null) {
                                                    RouteRequest routeRequest = new RouteRequest.Builder()
                                                            .uri("/shenlun/question/list")
                                                            .addParam("shenlunCategory", shenlunCategory)
                                                            .build();
                                                    Router.getInstance().open(EssaySingleKeyPointActivity.this.getActivity(), routeRequest);
                                                }

                                            }

                                            @Override
                                            public void onContinue(Keypoint keypoint, boolean isEmpty) {
                                                onPractice(keypoint, isEmpty);
                                            }
                                        });
                        treeViewList.setLayoutManager(new LinearLayoutManager(EssaySingleKeyPointActivity.this));
                        treeViewController.attachTo(treeViewList);
                    }
                });
    }

    /**
     * Wraps fetchShenlunKeypoints so that it runs on the scheduler chosen by subscribeOn, which is
     * the io scheduler here.
     */
    private Observable<List<Keypoint>> fetchKeypoints() {
        return CacheLoader.fromCallable(this::fetchShenlunKeypoints);
    }

    /**
     * blockingFirst holds the calling thread, an io thread here, until the API call emits. It
     * returns null when there are no categories; otherwise it returns one EssayKeypoint per
     * category, in response order.
     */
    private List fetchShenlunKeypoints() throws Exception {
        List<ShenlunCategory> shenlunCategories = EssayTikuApis.getInstance().getPrimeKeyPoint(new HashMap<>()).blockingFirst();
        if (CollectionUtils.isEmpty(shenlunCategories)) {
            return null;
        }
        List<Keypoint> result = new LinkedList<>();
        for (ShenlunCategory shenlunCategory : shenlunCategories) {
            result.add(new EssayKeypoint(shenlunCategory));
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every other result goes to the base class.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK && data != null) {
            loadKeypoints();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        // Shares its layout with EssayPdpgKeyPointActivity, which binds the same title bar and
        // tree list ids.
        return R.layout.essay_pdpg_keypoint_activity;
    }
}
