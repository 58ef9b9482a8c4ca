/*
 * Full-screen screen that fetches a word tree for a training's steps and shows it as a collapsible
 * list. onCreate first sets up the window, the back button and a scroll listener that fades the
 * title bar in. It then sends one request whose result either builds a WordNodeTree and
 * FormatWordAdapter or, if an adapter already exists, reloads the existing tree. Tapping a word
 * routes to that step's training page, and the tree's state cache key is built from the current
 * user id and userTrainingId.
 */
package com.vallenix.android.module.jingpinban.training.shenlunword;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.training.shenlunword.data.FormatWord;
import com.vallenix.android.module.jingpinban.training.shenlunword.data.UserStepRequest;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.Logger;
import unnamed.DisplayUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TrainingApi;
import unnamed.UserSession;
import unnamed.WindowUtils;
import unnamed.WordNodeTree;

/**
 * The route only matches when the userTrainingId segment is all digits, so parsing it into the
 * long field cannot meet letters.
 */
@Route("/jingpinban/training/{userTrainingId:\\d+}/shenlunformatword")
public class FormatWordActivity extends BaseActivity {

    @PathVariable
    public long userTrainingId;

    @BindView
    public ImageView back;

    @BindView
    public View titleBar;

    @BindView
    public TextView title;

    @BindView
    public RecyclerView recyclerView;

    /**
     * Stays null until the first successful response. onSuccess uses this null check to decide
     * between building a new tree and reloading the existing one.
     */
    public FormatWordAdapter adapter;

    /**
     * Sent with the request as the steps whose words are fetched.
     */
    @PathVariable
    public int[] stepIds;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_shenlun_word_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is switched to a transparent, full-screen layout before anything else, so the
        // title bar draws over content and its background alpha is visible.
        WindowUtils.prepareWindow(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setFullscreenLayout(getWindow());
        back.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fade fraction over the first 50dp of scrolling. For example, an offset equal to
                // 25dp gives v = 0.5, which means a white bar with alpha 127 and a half-visible
                // title; any offset of 50dp or more clamps to 1.
                float v = Math.min(1.0F, recyclerView.computeVerticalScrollOffset() * 1.0F / DisplayUtils.dp2px(50));
                titleBar.setBackgroundColor(Color.argb((int) (v * 255),255,255,255));
                title.setAlpha(v);
                // Past half faded, the bar is mostly white, so the status bar icons switch to dark
                // and the back icon loses its white tint. Below that, the white tint keeps the
                // icon visible over the content behind it.
                if(v>0.5F) {
                    WindowUtils.setLightStatusBar(getWindow());
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        back.setImageTintList(null);
                    }
                } else {
                    WindowUtils.clearLightStatusBar(getWindow());
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        back.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    }
                }
            }
        });

        // Fires once per onCreate, and the result is delivered to the observer below.
        TrainingApi.getInstance().getFormatWord(
                new UserStepRequest(2L, stepIds)
        ).subscribe(new BaseObserver<BaseRsp<FormatWord>>() {
            @Override
            public void onSuccess(@NonNull BaseRsp<FormatWord> rsp) {
                if(adapter != null) {
                    // A later response reuses the tree and the adapter already attached, reloading
                    // the nodes and then redrawing every row.
                    adapter.getItems().load(rsp.getData().getWordNodeTree());
                    adapter.notifyDataSetChanged();
                } else {
                    // The tree is keyed by user and training so that each pair keeps its own
                    // cached expand state.
                    WordNodeTree<FormatWord.WordNode> wordTree = new WordNodeTree<>(
                            genWordTreeStateCacheKey("prime_training", userTrainingId)
                    );
                    wordTree.load(rsp.getData().getWordNodeTree());

                    adapter = new FormatWordAdapter(wordTree,
                            new FormatWordAdapter.OnWordClickListener() {
                        @Override
                        public void onWordClick(FormatWord.WordNode node) {
                            // The tapped node's id is passed as the stepId parameter to the
                            // training page for the same userTrainingId.
                            int stepId = node.getId();
                            Router router = Router.getInstance();
                            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                            builder.path(String.format("/jingpinban/training/%s", userTrainingId));
                            builder.param("stepId", stepId);
                            router.route(FormatWordActivity.this, builder.build());
                        }
                    });
                    // The layout manager is set before attachTo, which also sets the adapter.
                    recyclerView.setLayoutManager(new LinearLayoutManager(FormatWordActivity.this));
                    adapter.attachTo(recyclerView);

                    // The list starts at scroll offset 0, so the title starts hidden and the back
                    // icon starts white, matching what the scroll listener does at v = 0.
                    title.setAlpha(0.0F);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        back.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    }
                }
            }
        });
    }

    /**
     * Builds the key as prefix, "_formatword_tree_", user id and training id. For example, prefix
     * "prime_training", uid 123 and id 45 give "prime_training_formatword_tree_123_45".
     */
    public static String genWordTreeStateCacheKey(String prefix, long userTrainingId) {
        int uid = 0;
        try {
            // When there is no logged-in user, the exception is logged and uid stays 0. Every
            // logged-out user therefore shares the "_0_" form of the key.
            uid = UserSession.getInstance().requireUserId();
        } catch (NotLoginException e) {
            Logger.error("genWordTreeStateCacheKey", e);
        }
        return prefix + "_formatword_tree_" + uid + "_" + userTrainingId;
    }
}
