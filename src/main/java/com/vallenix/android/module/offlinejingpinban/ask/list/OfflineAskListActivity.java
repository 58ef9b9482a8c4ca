/*
 * Shows the question-and-answer screen for one lecture, which is identified by the
 * userPrimeLectureId path variable. onCreate fetches the ask summary. On failure the activity
 * finishes; on success the summary is stored and refreshSummary fills in the header, then builds
 * the two-tab pager. The new-question button and the list items open other screens with the two
 * request codes. onActivityResult then updates the remaining count locally and reloads the
 * affected pages. The summary and adapter fields stay null until the fetch succeeds, so every
 * later use checks them first.
 */
package com.vallenix.android.module.offlinejingpinban.ask.list;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskListActivityBinding;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskSummary;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.OfflineAskApi;
import unnamed.OfflineAskPagerAdapter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WindowUtils;
import com.google.android.material.tabs.TabLayoutMediator;

@Route("/offline/jingpinban/askList/{userPrimeLectureId}")
public class OfflineAskListActivity extends BaseActivity {

    /**
     * The two request codes let onActivityResult tell a finished create-ask screen apart from a
     * finished detail screen.
     */
    private static final int REQ_CODE_CREATE_ASK = 1997;
    private static final int REQ_CODE_ASK_DETAIL = 1998;

    @ViewBinding
    public JpbOfflineAskListActivityBinding binding;
    @PathVariable
    public long userPrimeLectureId;

    /**
     * This is null until getAskSummary succeeds. onActivityResult changes its remaining count in
     * place rather than fetching it again.
     */
    public OfflineAskSummary summary;
    /**
     * This is assigned only in setupViewPager, so it is null until the summary has loaded.
     */
    public OfflineAskPagerAdapter adapter;

    @Override
    public void setupStatusBar() {
        WindowUtils.setImmersive(getWindow());
    }

    /**
     * This returns without doing anything while no summary has arrived. Otherwise the header is
     * filled first and the pager is built second.
     */
    public final void refreshSummary() {
        if (summary == null) {
            return;
        }
        showSummary(summary);
        setupViewPager();
    }

    public final void showSummary(OfflineAskSummary summary) {
        binding.headerDesc.setText(String.format("服务期内共有%s次免费问答服务，资深老师为你线上答疑", summary.getTotalAskQuestionCount()));
        CharSequence chatButtonText;
        // Only one of three texts is chosen. Out of service gives the course-ended text, whatever
        // the count. In service with a count of 0 or less gives the used-up text. In service with
        // a count of 3 gives the spanned text, with "3" in orange between grey parts.
        if (!summary.isInService()) {
            chatButtonText = "课程已结束";
        } else if (summary.getRemainAskQuestionCount() <= 0) {
            chatButtonText = "你的提问次数已用完";
        } else {
            chatButtonText = new SpanUtils().append("你的提问剩余").setForegroundColor(0xff3c464f)
                    .append(summary.getRemainAskQuestionCount() + "").setForegroundColor(0xffff6600)
                    .append("次").setForegroundColor(0xff3c464f)
                    .create();
        }
        binding.leftCount.setText(chatButtonText);
        // The button shows only in the same case as the third branch above: in service with at
        // least one question left.
        binding.newQuestion.setVisibility(summary.isInService() && summary.getRemainAskQuestionCount() > 0 ? View.VISIBLE : View.GONE);
        // The click listener is set again on each showSummary call. It passes the summary as a
        // route parameter and uses the create request code, so the result comes back to
        // onActivityResult.
        binding.newQuestion.setOnClickListener(v -> {
            Router router = Router.getInstance();
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
            builder.setUrl(String.format("/offline/jingpinban/createAsk/%s", userPrimeLectureId));
            builder.addParam("summary", summary);
            builder.setRequestCode(REQ_CODE_CREATE_ASK);
            router.open(OfflineAskListActivity.this, builder.build());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public final void setupViewPager() {
        // The adapter receives the lecture id and a callback. The callback opens the detail route
        // for the clicked item's id with the detail request code.
        adapter = new OfflineAskPagerAdapter(this, userPrimeLectureId, id -> {
            Router router = Router.getInstance();
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
            builder.setUrl(String.format("/offline/jingpinban/askDetail/%s", id));
            builder.setRequestCode(REQ_CODE_ASK_DETAIL);
            router.open(OfflineAskListActivity.this, builder.build());
        });
        // A limit of 2 keeps both tab pages alive, so the refresh calls on the adapter can reach
        // the page that is not on screen.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(adapter);
        binding.topBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // AppBarLayout reports an offset of 0 when fully expanded and negative values while
            // collapsing, so only the fully expanded state counts as expanded.
            boolean isExpand = verticalOffset >= 0;
            adapter.setAppBarExpanded(isExpand);
        });
        // Each tab gets a custom 15sp TextView. Position 0 starts bold because it is the tab
        // selected when the mediator attaches.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            TextView view = new TextView(this);
            view.setText(position == 0 ? "已答复": "未答复");
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setTypeface(position == 0 ? Typeface.DEFAULT_BOLD: Typeface.DEFAULT);
            view.setTextColor(0xff1b2126);
            tab.setCustomView(view);
        }).attach();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view instanceof TextView) {
                    // Scaling by 17/15 makes the 15sp label look like 17sp without a new layout
                    // pass. The unselected handler sets the scale back to 1.
                    view.setScaleX(17f / 15f);
                    view.setScaleY(17f / 15f);
                    ((TextView) view).getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    view.postInvalidate();
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view instanceof TextView) {
                    view.setScaleX(1);
                    view.setScaleY(1);
                    ((TextView) view).getPaint().setTypeface(Typeface.DEFAULT);
                    view.postInvalidate();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK from either screen is ignored.
        if (requestCode == REQ_CODE_CREATE_ASK && resultCode == RESULT_OK) {
            // 提问
            if (summary != null) {
                // The count is lowered locally instead of being fetched again. For example, with 1
                // left it becomes 0, and showSummary then shows the used-up text and hides the
                // button.
                summary.setRemainAskQuestionCount(summary.getRemainAskQuestionCount() - 1);
                showSummary(summary);
                if (adapter != null) {
                    adapter.refreshUnanswered();
                }
            }
        } else if (requestCode == REQ_CODE_ASK_DETAIL && resultCode == RESULT_OK) {
            // A change made on the detail screen can move a question between the lists, so both
            // pages are reloaded.
            if (adapter != null) {
                adapter.refreshAnswered();
                adapter.refreshUnanswered();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.back.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The summary request is the only thing that starts the rest of the screen. A failure
        // closes the activity instead of leaving it empty.
        OfflineAskApi.getInstance().getAskSummary(userPrimeLectureId).subscribe(new BaseRspObserver<OfflineAskSummary>(this) {
            @Override
            public void onFailed(int type, Throwable error) {
                super.onFailed(type, error);
                finish();
            }

            @Override
            public void onSuccess(@NonNull OfflineAskSummary rsp) {
                summary = rsp;
                refreshSummary();
            }
        });
    }
}
