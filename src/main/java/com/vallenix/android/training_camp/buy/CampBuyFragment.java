/*
 * Shows a training camp's sales page from the camp passed in the fragment arguments. That camp
 * feeds a view model whose live data, on each emission, fills the list with sales elements and
 * wires the bottom buy panel. The panel runs a once-per-second countdown posted on the list. It
 * offers a calendar reminder only before the sale opens and only once calendar permission is
 * granted. On pay, it fetches the product sets once and routes to the pay page with them. The view
 * fields are set by the generated ButterKnife binding and cleared when it unbinds.
 */
package com.vallenix.android.training_camp.buy;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.business.sales_view.SalesLayoutView;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.buy.data.CampSet;
import com.vallenix.android.training_camp.buy.data.ProductSet;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ButtonTracker;
import unnamed.CampBuyViewModel;
import unnamed.CountdownUpdater;
import unnamed.PermissionRequester;
import unnamed.PriceFormatter;
import unnamed.ReminderDialogHelper;
import unnamed.RecyclerViewSetup;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SalesClickListener;
import unnamed.EventLogger;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class CampBuyFragment extends FbFragment {

    /**
     * The countdown runnable now in use. A runnable that no longer finds itself stored here stops
     * rescheduling, which is how rebuilding the buy panel retires the previous countdown.
     */
    private Runnable countdownTask;

    /**
     * Kept so that a rebuild can remove the old listener before it may add a new one, so
     * help-entry callbacks never stack up.
     */
    private RecyclerView.OnScrollListener helpEntryScrollListener;

    private CampBuyViewModel viewModel;

    @BindView
    SVGAImageView bell;
    @BindView
    RecyclerView recyclerView;
    @BindView
    View remindDesc;
    @BindView
    View remindNow;
    @BindView
    View remindSuccessDesc;
    @BindView
    View reminderPanel;

    @Override
    public View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camp_buy_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the camp stored under the CampSet class name as its key; if getArguments()
        // returned null this line would throw.
        CampSet campSet = (CampSet) getArguments().getSerializable(CampSet.class.getName());
        viewModel = new CampBuyViewModel(campSet);
        // The fragment is the lifecycle owner, so every new camp value rebuilds the sales list and
        // the buy panel, not just the first value.
        viewModel.campSetLiveData().observe(this, this::onCampSetChanged);
        RecyclerViewSetup.setup(getActivity(), recyclerView);
    }

    private void onCampSetChanged(CampSet campSet) {
        setupSalesElements(viewModel, campSet);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Videos are paused when the page is hidden; nothing here resumes them when it becomes
        // visible again.
        if (!isVisibleToUser) {
            SalesLayoutView.pauseVideos(recyclerView);
        }
    }

    private void setupSalesElements(CampBuyViewModel viewModel, CampSet campSet) {
        if (campSet == null) {
            return;
        }

        // Both callbacks log the coursePrefix extra from the host activity's intent, or null when
        // the activity or its intent is absent.
        SalesLayoutView.setup(recyclerView, campSet.getSalesElements(), new SalesClickListener() {
            @Override
            public void onElementShow(SalesLayoutView.Element element) {
                EventLogger.log(10030012,
                        "course", getActivity() == null || getActivity().getIntent() ==
                                null ? null : getActivity().getIntent().getStringExtra("coursePrefix"));
            }

            @Override
            public void onElementClick(SalesLayoutView.Element element) {
                EventLogger.log(10030013,
                        "course", getActivity() == null || getActivity().getIntent() ==
                                null ? null : getActivity().getIntent().getStringExtra("coursePrefix"));
            }
        });
        setupBuyPanel(viewModel, campSet);
    }

    private void setupBuyPanel(CampBuyViewModel viewModel, CampSet campSet) {

        if (campSet == null) {
            return;
        }

        // Calendar permission is asked only when the user has not enrolled in shuati and the start
        // time is still ahead. In any other case this code never makes the reminder panel visible.
        if (isBeforeSale(campSet)) {
            new PermissionRequester(this)
                    .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                    .subscribe(isGranted -> {
                        onRemindPermissionResult(campSet, isGranted);
                    });
        }

        // The click listener is attached whether or not the panel is shown.
        reminderPanel.setOnClickListener(v -> {
            onRemindClick(campSet, v);
        });

        ((View) findViewOf(R.id.buy)).setVisibility(View.VISIBLE);
        TextView payButton = findViewOf(R.id.pay_btn);
        payButton.setOnClickListener(v -> {
            onPayClick(viewModel, campSet, v);
        });
        ButtonTracker.track(payButton, "buy");

        TextView totalMoneyBelowShuatiText = findViewOf(R.id.pay_total_money);
        // The total shows the camp's floor-to-top price range as PriceFormatter renders it.
        totalMoneyBelowShuatiText.setText(PriceFormatter.formatRange(campSet.getFloorPrice(), campSet.getTopPrice()));

        TextView saleTimeOrProgressText = findViewOf(R.id.sale_time);
        TextView progressText = findViewOf(R.id.sale_limit);
        // 每秒刷新售卖状态，任务被替换或页面销毁后停止
        countdownTask = new Runnable() {

            @Override
            public void run() {
                // Stops when a newer panel build has replaced this runnable, or when the activity
                // is gone or destroyed. Without this check, each camp update would leave one more
                // loop ticking.
                if (countdownTask != this || getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                CountdownUpdater.update(
                        campSet.getStartSaleTime(), campSet.getStopSaleTime(),
                        campSet.getStudentLimit(), campSet.getStudentCount(),
                        saleTimeOrProgressText, progressText, payButton);
                // Reposts itself on the list's handler, so the sale time, seat progress and pay
                // button are refreshed about every 1000 ms.
                recyclerView.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
            }
        };

        recyclerView.post(countdownTask);

        // Drop the listener from the previous build first, so a camp that has lost online chat
        // gets none.
        if (helpEntryScrollListener != null) {
            recyclerView.removeOnScrollListener(helpEntryScrollListener);
            helpEntryScrollListener = null;
        }
        // The help entry is tracked only when the support config enables online chat. It forwards
        // each scroll state change to the host, and only when the host is a CampBuyActivity.
        if (campSet.getKeFuConfig() != null && campSet.getKeFuConfig().hasOnlineChat) {
            helpEntryScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (getActivity() instanceof CampBuyActivity) {
                        ((CampBuyActivity) getActivity()).updateHelpEntryVisibility(recyclerView, newState);
                    }
                }
            };
            recyclerView.addOnScrollListener(helpEntryScrollListener);
        }


    }

    private void onRemindPermissionResult(CampSet campSet, Boolean isGranted) throws Exception {
        // A denied permission, or a reminder already scheduled for the same sale window, leaves
        // the panel hidden and the bell idle.
        if (!isGranted) {
            return;
        }
        if (ReminderDialogHelper.isReminderScheduled(getActivity(),
                campSet.getStartSaleTime(), campSet.getStopSaleTime())) {
            return;
        }

        //已有权限，显示备忘提醒按钮
        reminderPanel.setVisibility(View.VISIBLE);
        showRemindBell();
        EventLogger.log(10013249,
                "course", campSet.getTikuPrefix());
    }

    /**
     * Schedules the reminder through the helper for the camp's sale window. It then hides the
     * prompt, the button and the bell, stopping the bell's animation as well, and shows the
     * success text. The click is also reported to the auto-track helper.
     */
    private void onRemindClick(CampSet campSet, View buyButton) {
        ReminderDialogHelper.show(getActivity(),
                "特训营抢购提醒",
                "突破 70分新手特训营售卖已开售，打开示例 app 抢购吧",
                campSet.getStartSaleTime(),
                campSet.getStopSaleTime(),
                0);
        remindDesc.setVisibility(View.GONE);
        remindNow.setVisibility(View.GONE);
        bell.setVisibility(View.GONE);
        bell.stopAnimation();
        remindSuccessDesc.setVisibility(View.VISIBLE);
        EventLogger.log(10013250,
                "course", campSet.getTikuPrefix());
        SensorsDataAutoTrackHelper.trackViewOnClick(buyButton);
    }

    /**
     * Each tap adds a fresh products observer; onProductsChanged removes it on its first value.
     */
    private void onPayClick(CampBuyViewModel viewModel, CampSet campSet, View view) {
        observeProducts(viewModel, campSet);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * An unchecked cast, so the type the caller assigns to decides the result. A mismatch throws
     * ClassCastException at that assignment. getView() is non-null only while the fragment's view
     * exists.
     */
    private <T> T findViewOf(int viewId) {
        View root = getView();
        return (T) root.findViewById(viewId);
    }

    public boolean isEnabled() {
        return true;
    }

    private void observeProducts(CampBuyViewModel viewModel, CampSet campSet) {
        // Products are fetched by the camp's id, and the callback handles only the first emission.
        viewModel.productsOf(campSet.id).observe(this, productSets -> {
            onProductsChanged(viewModel, campSet, productSets);
        });
    }

    private void onProductsChanged(CampBuyViewModel viewModel, CampSet campSet, List<ProductSet> productSets) {
        // Observers are removed before anything else, so later values on the same live data cannot
        // navigate again. A null list ends here, and the user must tap pay again.
        viewModel.productsOf(campSet.id).removeObservers(this);
        if (productSets == null) {
            return;
        }
        // The course comes from the view model's latest camp, or an empty string if none. The
        // logged event uses the camp captured at panel setup.
        String tiCourse = viewModel.campSetLiveData().getValue() != null ?
                viewModel.campSetLiveData().getValue().getTikuPrefix() : "";
        RouteRequest pageRequest = new RouteRequest.Builder()
                .path("/camp/pay")
                .param("tiCourse", tiCourse)
                .param("productSetList", productSets)
                .requestCode(1991)
                .build();
        Router.getInstance().navigate(getActivity(), pageRequest);
        EventLogger.log(10013243,
                "course", campSet.getTikuPrefix());
    }

    private void showRemindBell() {
        // The bell asset is parsed asynchronously. On error nothing happens and the bell keeps
        // whatever drawable it had.
        SVGAParser parser = new SVGAParser(requireContext());
        parser.parse("camp_buy_remind_bell.svga", new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                SVGADrawable drawable = new SVGADrawable(videoEntity);
                bell.setImageDrawable(drawable);
                bell.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    private boolean isBeforeSale(CampSet campSet) {
        // A user who has enrolled in shuati is never treated as before sale, so the reminder flow
        // is skipped.
        if (campSet.isUserHasShuati()) {
            return false;
        }
        long now = System.currentTimeMillis();
        long startSaleTime = campSet.getStartSaleTime();
        // The start time is compared with System.currentTimeMillis(), so it is read as epoch
        // milliseconds. For example, with a start 5000 ms after now this returns true.
        return now < startSaleTime;
    }

}
