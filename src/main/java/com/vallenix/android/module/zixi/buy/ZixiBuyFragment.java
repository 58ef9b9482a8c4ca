/*
 * One page of the study-room buy screen, showing a single content set. newInstance stores the set
 * as JSON in the arguments; once the activity is ready, the arguments are injected back into the
 * fields. The set's sales layout is then drawn, and a loop refreshes the price, sale status and
 * buy button every second. Scrolling the list restyles the activity's title bar and status bar,
 * and hiding the page pauses its videos.
 */
package com.vallenix.android.module.zixi.buy;

import android.graphics.Color;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.business.sales_view.SalesLayoutView;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.concurrent.TimeUnit;

import unnamed.JsonUtils;
import unnamed.PriceFormatter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SalesStatusFormatter;
import unnamed.WindowUtils;
import unnamed.ViewHelper;
import unnamed.DisplayUtils;
import com.vallenix.android.servant.R;

public class ZixiBuyFragment extends FbFragment {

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

    @RequestParam
    private String entrySource;
    /**
     * Filled from the "contentSet" argument when Router injects the arguments in
     * onActivityCreated.
     */
    @RequestParam
    private ZixiContentSet contentSet;

    static ZixiBuyFragment newInstance(ZixiContentSet contentSet) {
        Bundle args = new Bundle();
        // The key is the same as the contentSet field's name.
        args.putString("contentSet", JsonUtils.toJson(contentSet));
        ZixiBuyFragment fragment = new ZixiBuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zixi_buy_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Without an attached activity there is no title bar or window to style, so set-up is
        // skipped.
        if (activity == null) {
            return;
        }

        // Injection must run before setupContent, which reads contentSet.
        Router.getInstance().inject(getArguments(), this);
        ZixiContentSet set = contentSet;
        setupContent(set);

        // The title bar belongs to the activity, so each page restyles the same bar as its list
        // scrolls.
        View title = activity.findViewById(R.id.title_bar);
        Window window = activity.getWindow();
        ViewHelper.observeScrollY(activity, recyclerView,
                verticalOffset -> updateBarStyle(title, window, verticalOffset));
    }

    private static void updateBarStyle(View title, Window window, Integer verticalOffset) {
        // Past 150dp of scroll, the title bar's children other than the tab layout are tinted
        // 0x26000000 and the status bar turns dark; at 150dp or less they are white with a light
        // status bar.
        boolean scrolled = verticalOffset > DisplayUtils.dp2px(150.0F);
        int color = scrolled ? 0x26000000 : Color.WHITE;
        ViewHelper.tintChildren(title, color, view -> !(view instanceof TabLayout));
        if (scrolled) {
            WindowUtils.setDarkStatusBar(window);
        } else {
            WindowUtils.setLightStatusBar(window);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding is handled: videos in the list are paused when the page leaves view, and
        // nothing here resumes them.
        if (!isVisibleToUser) {
            SalesLayoutView.pauseVideos(recyclerView);
        }
    }

    private void setupContent(ZixiContentSet set) {
        showElements(set);
        // The Runnable reposts itself every second, and the loop stops only once isDetached
        // returns true.
        saleInfoView.post(new Runnable() {

            @Override
            public void run() {
                if (isDetached()) {
                    return;
                }

                // Each tick refreshes with the current time, so time-based sale text stays
                // current.
                refreshSaleInfo(set);
                saleInfoView.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
            }
        });
    }

    private void showElements(ZixiContentSet set) {
        SalesLayoutView.setup(recyclerView, set.getElements());
    }

    private void refreshSaleInfo(ZixiContentSet set) {
        priceView.setText(PriceFormatter.formatRange(set.getFloorPrice(), set.getTopPrice()));
        if (TextUtils.isEmpty(set.getPromotionSlogan())) {
            promotionSloganView.setVisibility(View.GONE);
        } else {
            promotionSloganView.setText(set.getPromotionSlogan());
            promotionSloganView.setVisibility(View.VISIBLE);
        }
        // The sale text is built from the set's status, limit, sales and sale window, measured
        // against the current time.
        saleInfoView.setText(SalesStatusFormatter.formatSaleInfo(
                set.getSaleStatus(), set.getSalesLimit(), set.getSales(),
                System.currentTimeMillis(), set.getStartSaleTime(), set.getStopSaleTime(),
                7, "\n"));
        SalesStatusFormatter.updateBuyView(set.getSalesLimit(), set.getSales(), set.getStartSaleTime(),
                set.getStopSaleTime(), buyView);
        // The click listener is replaced on each tick, and it opens payment for this fragment's
        // set.
        buyView.setOnClickListener(view -> openPay(set, view));
    }

    /**
     * Opens the payment screen with the set attached, using the bottom-up enter animation.
     */
    private void openPay(ZixiContentSet set, View view) {
        RouteRequest route = new RouteRequest.Builder()
                .path("/studyroom/pay")
                .extra("contentSet", set)
                .transition(R.anim.activity_in_bottom_up, 0)
                .build();
        Router.getInstance().open(this, route);
    }
}
