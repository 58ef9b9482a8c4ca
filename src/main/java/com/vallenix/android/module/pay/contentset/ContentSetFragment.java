/*
 * Shows one content set as a pager page: sales elements in a RecyclerView, plus a price, promotion
 * slogan and sale info refreshed once a second. Arguments built by newInstance are injected into
 * the @RequestParam fields once the activity is created, and then bound to the views. Scrolling
 * the list recolours the host's title bar, and the buy button routes to buyUrl with the set and
 * successUrl as parameters.
 */
package com.vallenix.android.module.pay.contentset;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import unnamed.ViewHelper;
import com.vallenix.android.servant.R;
import unnamed.SalesStatusFormatter;
import unnamed.PriceFormatter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WindowUtils;
import unnamed.JsonUtils;
import unnamed.DisplayUtils;

public class ContentSetFragment extends FbFragment {
    @RequestParam
    private String buyUrl;
    @RequestParam
    private String successUrl;

    @RequestParam
    private ContentSet contentSet;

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

    static ContentSetFragment newInstance(ContentSet contentSet, String buyUrl, String successUrl) {
        Bundle args = new Bundle();
        args.putString("contentSet", JsonUtils.toJson(contentSet));
        args.putString("buyUrl", buyUrl);
        args.putString("successUrl", successUrl);
        ContentSetFragment fragment = new ContentSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_set_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Without a host activity nothing is injected or bound, so the fields stay null.
        if (activity == null) {
            return;
        }

        // Must run before bindContentSet, which reads the injected contentSet.
        Router.getInstance().inject(getArguments(), this);
        bindContentSet(contentSet);

        // The title bar belongs to the host activity, not to this fragment's layout.
        View statusBar = activity.findViewById(R.id.title_bar);
        Window window = activity.getWindow();
        ViewHelper.observeScrollY(activity, recyclerView, integer -> updateStatusBar(statusBar, window, integer));
    }

    // Switches the title bar style once the list is scrolled past 150dp
    private static void updateStatusBar(View statusBar, Window window, Integer offset) {
        // For example, if dp2px(150) gives 450 px, an offset of 450 keeps a white bar and
        // setDarkMode, while 451 applies 0x26000000 and setLightMode.
        boolean shouldDark = offset > DisplayUtils.dp2px(150.0F);
        // The predicate leaves TabLayout views out of the recolouring.
        ViewHelper.setBackgroundColor(statusBar, shouldDark ? 0x26000000 : Color.WHITE, view ->
             isNotTabLayout(view)
        );

        if (shouldDark) {
            WindowUtils.setLightMode(window);
        } else {
            WindowUtils.setDarkMode(window);
        }
    }

    private static Boolean isNotTabLayout(View v) {
        return !(v instanceof TabLayout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only hiding is handled; videos are not resumed here when the page becomes visible again.
        if (!isVisibleToUser) {
            SalesLayoutView.pauseVideos(recyclerView);
        }
    }

    private void bindContentSet(final ContentSet contentSet) {
        bindElements(contentSet);
        // Captured once so the refresh loop can tell when the view has been recreated.
        final View root = getView();
        // Refreshes price and sale info every second while attached
        saleInfoView.post(new Runnable() {
            @Override
            public void run() {
                // The Runnable reposts itself, so the loop stops only once the fragment is
                // detached or the view it was started for is gone.
                if (isDetached() || getView() != root) {
                    return;
                }
                // Re-rendered on each tick because the sale text depends on the current time.
                bindPriceAndSale(contentSet);
                saleInfoView.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
            }
        });
    }

    private void bindElements(ContentSet contentSet) {
        // Set up once per bind; the loop refreshes only the price and sale info.
        SalesLayoutView.setup(recyclerView, contentSet.getElements());
    }

    private void bindPriceAndSale(ContentSet contentSet) {
        priceView.setText(PriceFormatter.formatRange(contentSet.getFloorPrice(), contentSet.getTopPrice()));
        // Hidden when the slogan is null or empty, and shown otherwise.
        if (TextUtils.isEmpty(contentSet.getPromotionSlogan())) {
            promotionSloganView.setVisibility(View.GONE);
        } else {
            promotionSloganView.setText(contentSet.getPromotionSlogan());
            promotionSloganView.setVisibility(View.VISIBLE);
        }
        // The current time is passed on every call, so each one-second tick can produce different
        // text as the sale start or stop time is reached.
        saleInfoView.setText(SalesStatusFormatter.formatSaleInfo(contentSet.getSaleStatus(),
                contentSet.getSalesLimit(),
                contentSet.getSales(),
                System.currentTimeMillis(),
                contentSet.getStartSaleTime(),
                contentSet.getStopSaleTime(), 7, "\n"));
        SalesStatusFormatter.updateBuyView(contentSet.getSalesLimit(), contentSet.getSales(), contentSet.getStartSaleTime(), contentSet.getStopSaleTime(), buyView);
        // Re-assigned on each tick; only the latest listener stays on the view.
        buyView.setOnClickListener(view -> onBuyClick(contentSet, view));
    }

    private void onBuyClick(ContentSet contentSet, View view) {
        // The parameter names successUrl and contentSet match the @RequestParam fields of
        // BuyContentSetActivity.
        RouteRequest request = new RouteRequest.Builder()
                .uri(buyUrl)
                .addParam("successUrl", successUrl)
                .addParam("contentSet", contentSet)
                .transition(R.anim.activity_in_bottom_up, 0)
                .build();

        Router.getInstance().open(this, request);
    }
}
