/*
 * Shows a tabbed one-to-one course home screen. onCreate requests the content sets for a course,
 * pushes the result through a live data holder, and builds one pager page per set once the data
 * arrives. A set of type 2 becomes a One2OneHomeFragment with a sales list, price, sale info
 * refreshed each second and a quota banner; every other type becomes a lecture home fragment. The
 * title bar's right action opens either an entries popup or the mine route, and the tab listener
 * rewires the QA button and logs events for the selected set. The fragment reloads its quota after
 * the pay route returns OK with request code 6789, or after the subject selector calls back.
 */
package com.vallenix.android.one_to_one.reservation.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.sales_view.SalesLayoutView;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.one_to_one.One2OneKeApis;
import com.vallenix.android.one_to_one.R;
import com.vallenix.android.one_to_one.lecture.home.One2OneLectureHomeFragment;
import com.vallenix.android.one_to_one.quota.TotalQuota;
import com.vallenix.android.module.pay.contentset.ContentSet;
import com.vallenix.android.one_to_one.reservation.data.O2OContentSets;
import com.vallenix.android.module.pay.contentset.SubjectContent;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ContentSetsLiveData;
import unnamed.ApiHost;
import unnamed.ViewHelper;
import unnamed.TitleBarScrollBinder;
import unnamed.EventLogger;
import unnamed.SubjectPaySelector;
import unnamed.PriceFormatter;
import unnamed.ClickBinder;
import unnamed.SalesStatusFormatter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TitleBarRightClickListener;
import unnamed.WindowUtils;
import unnamed.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.MainSchedulers;
import unnamed.IoSchedulers;


import unnamed.StringUtils;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import androidx.fragment.app.FragmentPagerAdapter;

public class HomeActivity extends BaseActivity {

    /**
     * Filled by router injection from the route path. onCreate falls back to "xingce" when it is
     * empty, so the route strings built later get a non-empty course segment.
     */
    @PathVariable
    protected String tiCourse;
    /**
     * Read from the "entrySource" parameter or, failing that, from "fb_source". It is passed on to
     * the mine and lecture routes and to every page fragment.
     */
    @RequestParam(value = "entrySource", alternate = "fb_source")
    protected String entrySource;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty course falls back to xingce before any request, event or route uses it.
        if (CollectionUtils.isEmpty(tiCourse)) {
            tiCourse = "xingce";
        }
        WindowUtils.immersive(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to three pages on each side of the current one alive, so nearby fragments keep
        // their views when they are swiped away.
        viewPager.setOffscreenPageLimit(3);

        ViewHelper.fitStatusBar(findViewById(R.id.qa));

        // The response goes through live data observed with this activity as lifecycle owner, so
        // onSetsReady follows the activity's lifecycle rather than running straight from the
        // network callback.
        ContentSetsLiveData<List<ContentSet>> liveData = new ContentSetsLiveData<>();
        liveData.observe(this, this::onSetsReady);
        // A failure response only shows a toast and keeps the screen open. A thrown error shows a
        // toast and also finishes the activity.
        One2OneKeApis.getInstance().getContentSets(tiCourse).subscribe(new RspObserver<O2OContentSets>() {
            @Override
            public void onSuccess(O2OContentSets contentSets) {
                liveData.setValue(contentSets.getContentSets());
            }

            @Override
            public void onFailed(BaseRsp baseRsp) {
                super.onFailed(baseRsp);
                // Uses the generic network error text when the server gives no message.
                ToastUtils.show(TextUtils.isEmpty(baseRsp.getMsg()) ? getString(R.string.network_error) :baseRsp.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(R.string.network_error);
                // Unlike onFailed, an exception closes the screen, because no content sets are
                // available to build pages from.
                finish();
            }
        });

        // Logged once per creation, whether or not the content set request succeeds.
        trackCourseEntry(tiCourse);
    }

    /**
     * An empty or null list closes the activity, because there is no page to show. Otherwise the
     * title bar, tabs and pager are all set up from the list.
     */
    private void onSetsReady(List<ContentSet> contentSets) {
        if (CollectionUtils.isEmpty(contentSets)) {
            finish();
            return;
        }

        setupContentSets(contentSets);
    }

    /**
     * Picks one of three entry events by course: sydw and syzc share one event, gwyms and sydwms
     * share another, and any other course, including the default xingce, logs the third.
     */
    private void trackCourseEntry(String tiCourse) {
        if (TextUtils.equals(tiCourse, "sydw") || TextUtils.equals(tiCourse, "syzc")) {
            EventLogger.track(20017070L);
        } else if (TextUtils.equals(tiCourse, "gwyms") || TextUtils.equals(tiCourse, "sydwms")){
            EventLogger.track(20017074L);
        } else {
            EventLogger.track(20017001L);
        }
    }

    /**
     * Reached only when more than one content set exists. The popup drops below the title bar's
     * right image, shifted 70 dp to the left. Being focusable with a transparent background lets
     * it close on outside touches.
     */
    private void showEntriesPopup() {
        PopupWindow popupWindow = new PopupWindow(this);

        View content = getLayoutInflater().inflate(R.layout.o2o_courses_entries, null);
        popupWindow.setContentView(content);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        int offset = -DisplayUtils.dp2px(70.0F);
        popupWindow.showAsDropDown(titleBar.getRightImgageView(), offset, 0);

        // Both entries dismiss the popup before routing, so it does not stay over the next screen.
        new ClickBinder(content)
                .bindClick(R.id.o2o, v -> onMineEntryClick(popupWindow, v))
                .bindClick(R.id.o2o_lecture, v -> onLectureEntryClick(popupWindow, v));
    }

    /**
     * Routes to /{course}/one2one/home/mine; with course xingce the uri becomes
     * /xingce/one2one/home/mine.
     */
    private void onMineEntryClick(PopupWindow popupWindow, View target) {
        popupWindow.dismiss();
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .uri(String.format("/%s/one2one/home/mine", tiCourse))
                .addParam("entrySource", entrySource)
                .build();
        Router.getInstance().route(this, request);
        EventLogger.track(20017002L);
        SensorsDataAutoTrackHelper.trackViewOnClick(target);
    }

    /**
     * Unlike the mine entry, the lecture list also gets the course as an explicit tiCourse
     * parameter, and no custom event is logged.
     */
    private void onLectureEntryClick(PopupWindow popupWindow, View target) {
        popupWindow.dismiss();
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .uri(String.format("/%s/one2one/lecture/list", tiCourse))
                .addParam("tiCourse", tiCourse)
                .addParam("entrySource", entrySource)
                .build();
        Router.getInstance().route(this, request);
        SensorsDataAutoTrackHelper.trackViewOnClick(target);
    }

    /**
     * Wires all per-set behaviour: the title bar action, the tab listener, the pager adapter and,
     * for more than one set, the tab visibility and scroll coupling. The listeners capture
     * contentSets and index it by tab position. The adapter builds its pages from the same list in
     * the same order, so positions line up.
     */
    private void setupContentSets(final List<ContentSet> contentSets) {
        if (contentSets == null) {
            return;
        }

        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                // With several sets the user picks between the mine and lecture entries. With a
                // single set the mine page opens directly and logs the same event as the popup's
                // mine entry.
                if (contentSets.size() > 1) {
                    showEntriesPopup();
                } else {
                    RouteRequest request = new RouteRequest.RouteRequestBuilder()
                            .uri(String.format("/%s/one2one/home/mine", tiCourse))
                            .addParam("entrySource", entrySource)
                            .build();
                    Router.getInstance().route(getActivity(), request);
                    EventLogger.track(20017002L);
                }
            }
        });
        ClickBinder.bind(new TitleBarRightClickListener(this), titleBar.getRightImgageView());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on tab positions matching list indices; a tab beyond the list size would
                // throw here.
                ContentSet set = contentSets.get(tab.getPosition());
                // The QA button's handler is replaced on each selection, so it opens the help page
                // for the set selected most recently.
                findViewById(R.id.qa).setOnClickListener(v -> openQaCenter(set, v));

                // Only types 3 and 4 log a selection event; every other type, including 2, logs
                // nothing.
                switch (set.getType()) {
                    case 3:
                        EventLogger.track(20017063L);
                        break;
                    case 4:
                        EventLogger.track(20017064L);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            private void openQaCenter(ContentSet set, View target) {

                // Type 2 maps to one2one and every other type maps to one2oneSystem. For example,
                // type 3 with course xingce yields "...?type=one2oneSystem&prefix=xingce" after
                // the API host.
                boolean isO2O = set.getType() == 2;
                String url = String.format("%s/depot/vallenix-qa-center/index.html?type=%s&prefix=%s",
                        ApiHost.getHost(),
                        isO2O ? "one2one" : "one2oneSystem",
                        tiCourse
                );

                // Opens the built url through the /browser route with a fixed title.
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .uri("/browser")
                        .addParam("title", "常见问题")
                        .addParam("url", url)
                        .build();
                Router.getInstance().route(HomeActivity.this, request);
                EventLogger.track(20018009L);
                SensorsDataAutoTrackHelper.trackViewOnClick(target);
            }
        });

        // The adapter creates all fragments up front, one per set, in list order.
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager(), contentSets, tiCourse, entrySource);
        viewPager.setAdapter(adapter);

        // With one set or none, the tab strip is hidden but still takes layout space (INVISIBLE,
        // not GONE), and no scroll binding is installed.
        if (contentSets.size() <= 1) {
            tabLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            // Passes a lookup rather than a fixed view, so the recycler view of the page at a
            // position is found when it is needed. The lookup returns null if that page has no
            // view yet.
            TitleBarScrollBinder.bind(getWindow(), tabLayout, findViewById(R.id.title_bar),
                    position -> findRecyclerViewAt(adapter, position));
        }
    }

    /**
     * instantiateItem returns the fragment already stored for that position, or adds it. The
     * result is null while that fragment has no view, and also when its layout lacks
     * recycler_view.
     */
    private RecyclerView findRecyclerViewAt(HomeFragmentAdapter adapter, Integer index) {
        Fragment fragment = (Fragment) adapter.instantiateItem(viewPager, index);
        if (fragment.getView() != null) {
            return fragment.getView().findViewById(R.id.recycler_view);
        }

        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.o2o_lecture_home_activity;
    }

    /**
     * Holds one prebuilt fragment per content set and hands them to the pager by position. Titles
     * come from the same list, so each page's title matches its fragment.
     */
    static class HomeFragmentAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new LinkedList<>();
        private final List<ContentSet> contentSets;

        @Override
        public CharSequence getPageTitle(int position) {
            return getContentSetTitle(position);
        }

        HomeFragmentAdapter(FragmentManager fm, List<ContentSet> contentSets, String tiCourse, String entrySource) {
            super(fm);
            this.contentSets = contentSets;

            // Each fragment receives its set serialized as JSON under "contentSet", plus the
            // course and entry source. One2OneHomeFragment later injects these into its annotated
            // fields.
            for (int i = 0; i < contentSets.size(); i++) {
                Bundle args = new Bundle();
                args.putString("entrySource", entrySource);
                args.putString("contentSet", JsonUtils.toJson(contentSets.get(i)));
                args.putString("tiCourse", tiCourse);

                Fragment fragment;
                // Type 2 sets get the reservation home page; all other types get the lecture home
                // page.
                if (contentSets.get(i).getType() == 2) {
                    fragment = new One2OneHomeFragment();
                } else {
                    fragment = new One2OneLectureHomeFragment();
                }
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }

        public String getContentSetTitle(int position) {
            return contentSets.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance. FragmentPagerAdapter asks for it only when no
            // fragment is stored yet for that position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return !CollectionUtils.isEmpty(fragments) ? fragments.size() : 0;
        }

    }

    /**
     * Page for a type-2 content set: the set's sales elements, price, slogan and sale info, a buy
     * button, and a quota banner that moves with the list's scroll.
     */
    public static class One2OneHomeFragment extends FbFragment {

        @BindView(R.id.quota_container)
        ViewGroup quotaContainer;
        @BindView(R.id.quota)
        TextView quotaView;
        @BindView(R.id.reservation)
        TextView reservationView;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.price)
        TextView priceView;
        @BindView(R.id.promotion_slogan)
        TextView promotionSloganView;
        @BindView(R.id.sale_info)
        TextView saleInfoView;
        @BindView(R.id.buy)
        TextView buyView;
        /**
         * Injected from the JSON "contentSet" argument in onActivityCreated. bindSalesElements and
         * the refresh loop both read it, so injection must come first.
         */
        @RequestParam
        private ContentSet contentSet;

        @PathVariable
        protected String tiCourse;

        @RequestParam(value = "entrySource", alternate = "fb_source")
        protected String entrySource;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.o2o_home_fragment, container, false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Must run first, because contentSet, tiCourse and entrySource stay null until the
            // arguments are applied.
            Router.getInstance().inject(getArguments(), this);
            FragmentActivity hostActivity = getActivity();

            bindSalesElements(contentSet);
            // Refreshes the sale info every second until the fragment is detached.
            saleInfoView.post(new Runnable() {
                @Override
                public void run() {
                    // Returning without reposting ends the loop once isDetached reports true.
                    if (isDetached()) {
                        return;
                    }
                    // Each run re-binds the price, slogan, sale text, buy state and click listener
                    // against the current time, then reschedules itself one second later.
                    bindContentSet(contentSet);
                    saleInfoView.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
                }
            });

            // The title bar and window belong to the host activity, so scrolling this page
            // restyles the shared header.
            View titleBarView = hostActivity.findViewById(R.id.title_bar);
            Window window = hostActivity.getWindow();
            ViewHelper.observeScroll(hostActivity, recyclerView, x -> updateHeaderScroll(titleBarView, window, x));

            // bindQuota makes the banner visible only once this request succeeds.
            loadTotalQuota(tiCourse);
        }

        /**
         * Beyond 150 dp of scroll, the title bar gets the dark translucent colour and the window
         * its scrolled style; otherwise it gets white and the default style, with isNotTabLayout
         * passed as the view filter. The banner moves up by the full scroll amount; for example, x
         * = 40 gives translationY -40.
         */
        private void updateHeaderScroll(View titleBarView, Window window, Integer x) {
            boolean changed = x > DisplayUtils.dp2px(150.0F);
            ViewHelper.setBackgroundColor(titleBarView, changed ? 0x26000000 : Color.WHITE, One2OneHomeFragment::isNotTabLayout);
            if (changed) {
                WindowUtils.applyScrolledStyle(window);
            } else {
                WindowUtils.applyDefaultStyle(window);
            }

            quotaContainer.setTranslationY(-x);
        }

        private static Boolean isNotTabLayout(View view) {
            return !(view instanceof TabLayout);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // 6789 is the request code goToPay attaches to the pay route, so a successful payment
            // reloads the quota banner. Any other result is ignored.
            if (requestCode == 6789) {
                loadTotalQuota(tiCourse);
            }
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Pauses videos in the sales list when the page stops being visible. Nothing here
            // resumes them when it becomes visible again.
            if (!isVisibleToUser) {
                SalesLayoutView.pauseVideos(recyclerView);
            }
        }

        private void loadTotalQuota(String tiCourse) {
            fetchQuota(tiCourse, false);
        }

        /**
         * Runs the request on the IO scheduler and delivers the result on the main thread, because
         * bindQuota updates views. Only success is overridden; failures get RspObserver's default
         * handling. When shouldNavigate is true, the quota page opens after the banner is
         * refreshed.
         */
        private void fetchQuota(String tiCourse, boolean shouldNavigate) {
            One2OneKeApis.getInstance().getTotalQuota(tiCourse)
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe(new RspObserver<TotalQuota>() {
                        @Override
                        public void onSuccess(TotalQuota totalQuota) {
                            bindQuota(totalQuota);
                            if (shouldNavigate) {
                                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                                        .uri(String.format("/%s/one2one/quota/mine", tiCourse))
                                        .addParam("entrySource", entrySource)
                                        .addParam("tiCourse", tiCourse)
                                        .build();
                                Router.getInstance().route(getActivity(), request);
                            }
                        }
                    });
        }

        private void bindSalesElements(ContentSet contentSet) {
            // Sets up the sales list once, while price and sale texts are re-bound every second by
            // the refresh loop.
            SalesLayoutView.setup(recyclerView, contentSet.getElements());
        }

        private void bindContentSet(ContentSet contentSet) {
            priceView.setText(
                    PriceFormatter.formatRange(
                            contentSet.getFloorPrice(),
                            contentSet.getTopPrice()
                    )
            );

            // The slogan view is hidden when the slogan is empty and shown with its text
            // otherwise.
            if (StringUtils.isEmpty(contentSet.getPromotionSlogan())) {
                promotionSloganView.setVisibility(View.GONE);
            } else {
                promotionSloganView.setText(contentSet.getPromotionSlogan());
                promotionSloganView.setVisibility(View.VISIBLE);
            }

            // Computed from the status, limit, sales count and sale window against the current
            // time, which is why the refresh loop calls this every second. The 7 and the newline
            // separator are passed through as given.
            saleInfoView.setText(
                    SalesStatusFormatter.formatSaleInfo(
                            contentSet.getSaleStatus(),
                            contentSet.getSalesLimit(),
                            contentSet.getSales(),
                            System.currentTimeMillis(),
                            contentSet.getStartSaleTime(),
                            contentSet.getStopSaleTime(),
                            7,
                            "\n"
                    )
            );

            SalesStatusFormatter.updateBuyView(
                    contentSet.getSalesLimit(),
                    contentSet.getSales(),
                    contentSet.getStartSaleTime(),
                    contentSet.getStopSaleTime(),
                    buyView
            );

            // Replaced on each refresh; every listener captures the same contentSet object.
            buyView.setOnClickListener(v -> onBuyClick(contentSet, v));
        }

        private void onBuyClick(ContentSet contentSet, View source) {
            List<SubjectContent> contents = contentSet.getSubjectContents();
            goToPay(contents);
            SensorsDataAutoTrackHelper.trackViewOnClick(source);
        }

        /**
         * The container is shown in both branches, and a null quota is treated like zero. A
         * positive quota gets left-aligned text and a clickable reservation link. Otherwise the
         * text is centred and the link is hidden.
         */
        private void bindQuota(TotalQuota totalQuota) {
            quotaContainer.setVisibility(View.VISIBLE);
            if (totalQuota != null && totalQuota.getTotalQuota() > 0) {
                quotaView.setText(String.format("你有%s的时长可用", PriceFormatter.formatDuration(totalQuota.getTotalQuota())));
                quotaView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                reservationView.setOnClickListener(this::onReservationClick);
                reservationView.setVisibility(View.VISIBLE);
            } else {
                quotaView.setGravity(Gravity.CENTER);
                quotaView.setText("您暂无时长可用，请先购买再预约");
                reservationView.setVisibility(View.GONE);
            }

        }

        private void onReservationClick(View source) {
            RouteRequest request = new RouteRequest.RouteRequestBuilder()
                    .uri(String.format("/%s/one2one/quota/mine", tiCourse))
                    .addParam("entrySource", entrySource)
                    .addParam("tiCourse", tiCourse)
                    .build();
            Router.getInstance().route(getActivity(), request);
            SensorsDataAutoTrackHelper.trackViewOnClick(source);
        }

        private void goToPay(List<SubjectContent> contents) {
            // Courses other than gwyms and sydwms go to the pay route with request code 6789,
            // which onActivityResult checks. Those two open a SubjectPaySelector for the first
            // subject content instead, which needs a non-empty list. The selector's callback
            // reloads the quota and then opens the quota page.
            if (!TextUtils.equals(tiCourse, "gwyms") && !TextUtils.equals(tiCourse, "sydwms")) {
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .uri("/one2one/pay")
                        .addParam("subjectContents", contents)
                        .addParam("source", entrySource)
                        .transition(R.anim.pay_anim_empty, R.anim.pay_anim_empty)
                        .requestCode(6789)
                        .build();
                Router.getInstance().route(this, request);
                EventLogger.track(20017054L);
            } else {
                EventLogger.track(20017075L);
                new SubjectPaySelector((BaseActivity) getActivity(), tiCourse, contents.get(0), this::reloadQuotaAndNavigate)
                        .show(getActivity(), false);
            }
        }

        private void reloadQuotaAndNavigate(String tiCourse) {
            fetchQuota(tiCourse, true);
        }
    }
}
