/*
 * Renders one content set as a page of the lecture home pager: a scrolling list of sale elements
 * plus a price, slogan, sale status and buy button. Arguments are injected once the activity
 * exists. Elements are bound once, while price and status are redrawn every second from the
 * current time. Scrolling the list past 150 dp restyles the activity's title bar and window.
 * Hiding the page pauses the list's videos, and the buy button opens subject selection with this
 * set's subjects.
 */
package com.vallenix.android.one_to_one.lecture.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.business.sales_view.SalesLayoutView;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.one_to_one.R;
import com.vallenix.android.module.pay.contentset.ContentSet;
import com.vallenix.android.one_to_one.reservation.data.O2ORenewalInfo;
import com.vallenix.android.module.pay.contentset.SubjectContent;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DisplayUtils;
import unnamed.PriceFormatter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SalesStatusFormatter;
import unnamed.StringUtils;
import unnamed.ViewHelper;
import unnamed.WindowUtils;

public class One2OneLectureHomeFragment extends FbFragment {

    /**
     * These three fields are set by Router.inject from the fragment arguments in
     * onActivityCreated, so they are null before that call.
     */
    @RequestParam
    private ContentSet contentSet;
    @RequestParam
    private O2ORenewalInfo renewalInfo;
    @RequestParam
    private String entrySource;

    @BindView
    TextView priceView;
    @BindView
    TextView promotionSloganView;
    @BindView
    TextView saleInfoView;
    @BindView
    TextView buyView;
    @BindView
    RecyclerView recyclerView;
    @BindView
    ConstraintLayout tipsContainer;
    @BindView
    TextView tipsView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        return inflater.inflate(R.layout.o2o_lecture_home_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Without an activity nothing is injected or bound, and the page stays empty.
        if (activity == null) {
            return;
        }
        // Injection must come before bindSaleInfo, which dereferences contentSet.
        Router.getInstance().inject(this.getArguments(), this);
        bindSaleInfo(contentSet, renewalInfo);

        View titleBar = activity.findViewById(R.id.title_bar);
        Window window = activity.getWindow();
        // Each scroll offset reported for this page's list restyles the title bar and window of
        // the hosting activity.
        ViewHelper.observeScrollY(
                activity, recyclerView, scrolled -> updateTitleBarStyle(titleBar, window, scrolled)
        );
    }

    private static void updateTitleBarStyle(View titleBar, Window window, Integer scrolled) {
        // The threshold is 150 dp converted to pixels, for example 300 px at density 2. An offset
        // equal to or below it counts as the top.
        boolean isScrolled = scrolled > DisplayUtils.dp2px(150);
        // Children other than the TabLayout are tinted translucent black once scrolled and opaque
        // white at the top.
        ViewHelper.tintChildren(titleBar, isScrolled ? 0x26000000 : 0xFFFFFFFF,
                v -> !(v instanceof TabLayout)
        );
        if (isScrolled) {
            WindowUtils.applyScrolledStyle(window);
        } else {
            WindowUtils.applyTopStyle(window);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to hidden is handled here; becoming visible again does not resume
        // videos.
        if (!isVisibleToUser) {
            SalesLayoutView.pauseVideos(recyclerView);
        }
    }

    private void bindSaleInfo(ContentSet contentSet, O2ORenewalInfo renewalInfo) {
        bindSaleElements(contentSet);
        // The runnable reposts itself every second until the fragment is detached. Text derived
        // from System.currentTimeMillis against the start and stop times therefore stays current.
        // The first run waits for saleInfoView's message queue.
        saleInfoView.post(new Runnable() {
            @Override
            public void run() {
                if (isDetached()) {
                    return;
                }
                bindPriceAndStatus(contentSet, renewalInfo);
                saleInfoView.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
            }
        });
    }

    private void bindSaleElements(ContentSet contentSet) {
        SalesLayoutView.setup(recyclerView, contentSet.getElements());
    }

    /**
     * The price is shown as a range from the floor price to the top price.
     */
    private void bindPriceAndStatus(ContentSet contentSet, O2ORenewalInfo renewalInfo) {
        priceView.setText(PriceFormatter
                .formatRange(contentSet.getFloorPrice(), contentSet.getTopPrice()));

        if (StringUtils.isEmpty(contentSet.getPromotionSlogan())) {
            promotionSloganView.setVisibility(View.GONE);
        } else {
            promotionSloganView.setText(contentSet.getPromotionSlogan());
            promotionSloganView.setVisibility(View.VISIBLE);
        }

        // A renewal whose teacher has a positive id hides the sale info. When a short teacher hint
        // exists, it is shown in the tips area instead.
        if (renewalInfo != null && renewalInfo.getTeacher() != null && renewalInfo.getTeacher().getId() > 0) {
            saleInfoView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(renewalInfo.getTeacherStatusShortHint())) {
                tipsContainer.setVisibility(View.VISIBLE);
                tipsView.setText(renewalInfo.getTeacherStatusShortHint());
            }
        } else {
            // Otherwise the sale info text is built from the status, limit, sales, current time
            // and sale window, with 7 and a line break as the last two arguments.
            saleInfoView.setText(SalesStatusFormatter.formatSaleInfo(contentSet.getSaleStatus(),
                    contentSet.getSalesLimit(),
                    contentSet.getSales(),
                    System.currentTimeMillis(),
                    contentSet.getStartSaleTime(),
                    contentSet.getStopSaleTime(),
                    7, "\n"));
        }
        // The buy button is rebound on every tick, in the renewal case as well.
        SalesStatusFormatter.bindBuyButton(contentSet.getSalesLimit(),
                contentSet.getSales(),
                contentSet.getStartSaleTime(),
                contentSet.getStopSaleTime(),
                buyView);
        // The click listener is replaced each second, capturing the same content set each time.
        buyView.setOnClickListener(v -> onBuyClick(contentSet, v));
    }

    private void onBuyClick(ContentSet contentSet, View view) {
        openSubjectSelect(contentSet.getSubjectContents());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Passes the subjects, the injected renewal info and the entry source under the names
     * One2OneLectureProductsActivity reads, with empty enter and exit animations.
     */
    private void openSubjectSelect(List<SubjectContent> subjectContents) {
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path("/one2one/lecture/select")
                .param("subjectContents", subjectContents)
                .param("renewalInfo", renewalInfo)
                .param("entrySource", entrySource)
                .transition(R.anim.pay_anim_empty, R.anim.pay_anim_empty)
                .build();
        Router.getInstance().open(getActivity(), request);
    }

}
