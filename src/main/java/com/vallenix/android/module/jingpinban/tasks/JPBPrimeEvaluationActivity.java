/*
 * Shows one prime evaluation, identified by the routed evaluationId, in a pull-to-refresh
 * RecyclerView under a title bar that fades in as the list scrolls. onCreate makes the status bar
 * transparent, puts the load state straight into success, wires the title bar and its scroll
 * listener, then fetches the evaluation. A successful fetch either creates the list adapter or
 * hands the new data to the existing one. A result for request code 526 with RESULT_OK repeats the
 * same fetch, so the screen reloads after that child screen reports success.
 */
package com.vallenix.android.module.jingpinban.tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.module.jingpinban.common.PrimeEvaluation;
import com.vallenix.android.paging.LoadState;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.google.android.material.animation.ArgbEvaluatorCompat;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import com.vallenix.android.servant.R;
import unnamed.LoadStateView;
import unnamed.PrimeEvaluationAdapter;
import unnamed.WindowUtils;
import unnamed.TitleBarHelper;

public class JPBPrimeEvaluationActivity extends BaseActivity {

    /**
     * Filled in by the router from the path; it is the only input to both the first fetch and
     * every reload.
     */
    @PathVariable
    private long evaluationId;

    @BindView(R.id.pull_refresh_container)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.setTransparentStatusBar(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);

        // The state view goes into INIT_LOAD_SUCCESS before any data has arrived, and nothing in
        // this class changes it later; ptrFrameLayout and recyclerView are read here, so they must
        // already be bound when super.onCreate returns.
        LoadStateView loadStateView = new LoadStateView(ptrFrameLayout, findViewById(R.id.loading), findViewById(R.id.hint));
        loadStateView.setLoadState(LoadState.INIT_LOAD_SUCCESS);

        initTitleBar();

        loadPrimeEvaluation(recyclerView, evaluationId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 526 is handled here: every other code goes to the superclass, and a
        // 526 result that is not RESULT_OK is dropped without reloading.
        switch (requestCode) {
            case 526:
                if (resultCode == Activity.RESULT_OK) {
                    loadPrimeEvaluation(recyclerView, evaluationId);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each call starts a new request; the adapter check below makes repeated calls update the list
     * in place instead of attaching a second adapter.
     */
    private void loadPrimeEvaluation(RecyclerView listView, long evaluationId) {
        JPBKeApi.getInstance().getPrimeEvaluation(evaluationId).subscribe(new RspObserver(this) {
            @Override
            public void onSuccess(Object data) {
                showEvaluation((PrimeEvaluation) data);
            }

            public void showEvaluation(PrimeEvaluation evaluation) {
                // The first success finds no adapter, so it configures the RecyclerView once and
                // attaches a new adapter; later successes, such as the reload after request 526,
                // only pass the new evaluation to updateEvaluation.
                PrimeEvaluationAdapter adapter = (PrimeEvaluationAdapter) listView.getAdapter();
                if (adapter == null) {
                    PrimeEvaluationAdapter.setupRecyclerView(listView);
                    adapter = new PrimeEvaluationAdapter(evaluation);
                    listView.setAdapter(adapter);
                } else {
                    adapter.updateEvaluation(evaluation);
                }
            }
        });
    }

    private void initTitleBar() {
        View titleBar = findViewById(R.id.title_bar);
        TitleBarHelper titleBarHelper = new TitleBarHelper(titleBar);

        titleBarHelper
                .setClickListener(R.id.back, this::onBackClicked)
                .setVisibility(R.id.title_bar_right_title, View.GONE);

        // Over the first 50dp of scroll the title bar blends from a transparent background with
        // white tint to a white background with black tint.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll callbacks can still arrive while the activity is being torn down;
                // returning early avoids touching its window then.
                if (isDestroyed()) {
                    return;
                }
                // Example: if dp2px(50) is 150 px, an offset of 75 px gives 0.5 and 300 px gives
                // 2.0, which the next line clamps to 1, so the colors stop changing past 50dp.
                float fractionShownTop = recyclerView.computeVerticalScrollOffset() * 1.0f / DisplayUtils.dp2px(50.0f);
                float fractionShownBottom = Math.min(1f, fractionShownTop);

                Integer color = ArgbEvaluatorCompat.getInstance().evaluate(fractionShownBottom, Color.WHITE, Color.BLACK);
                ColorUtils.setTint(titleBar, color);
                titleBar.setBackgroundColor(ArgbEvaluatorCompat.getInstance().evaluate(fractionShownBottom, Color.TRANSPARENT, Color.WHITE));

                // The status bar switches to light mode once the bar is more than half white; at
                // exactly 0.5 it stays dark.
                if (fractionShownBottom > 0.5f) {
                    WindowUtils.setLightStatusBar(getWindow());
                } else {
                    WindowUtils.setDarkStatusBar(getWindow());
                }
            }
        });
    }

    private void onBackClicked(View v) {
        // finishAfterTransition exists only from API 21, so older devices fall back to a plain
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jpb_tasks_activity;
    }
}
