/*
 * Drives the discovery page: it loads the tab list from the recommend endpoint, keeps only known
 * tab ids, and builds a ViewPager of child pages with a matching TabLayout. Once the tabs exist,
 * activity-scoped NotificationViewModel counts feed the notification badge, the fan marker and
 * per-tab red dots. The create-post button shows or hides with the selected tab and the floating
 * audio view, and leads through guest login and community joining before routing to the post
 * screen. Home-tab broadcasts, lifecycle callbacks and deep links from the home popup decide when
 * to refresh a page, switch tabs, and request or cancel the popup. The shared `tabs` list and
 * `pagerAdapter` are null until the first successful load, so later steps check for them or run
 * only after `setupViewPager`.
 */
package com.vallenix.android.module.home.discovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.business.moment.auido.FloatingAudioView;
import com.vallenix.android.business.moment.auido.FloatingAudioViewManager;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.module.home.tiku.dialog.KeApi;
import com.vallenix.android.moment.list.CommunityInfo;
import com.vallenix.android.moment.list.RecommendFragment;
import unnamed.NotificationViewModel.NotificationCount;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.fragment.article.TabInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DrawableTarget;
import unnamed.DrawableTransition;
import unnamed.UserProfileHelper;
import unnamed.LoginHelper;
import unnamed.UserSession;
import unnamed.CourseManager;
import unnamed.LocalConfig;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.EventLogger;
import unnamed.TrackerViewModel;
import unnamed.TabExposureLogger;
import unnamed.TabTrackHelper;
import unnamed.PopupManager;
import unnamed.PopupCallback;
import unnamed.ApiUrls;
import unnamed.OperationResult;
import unnamed.CommunityViewModel;
import unnamed.NotificationViewModel;
import unnamed.ResponseObserver;
import unnamed.CacheLoader;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.DiscoveryPagerAdapter;
import unnamed.ActivityValidator;
import unnamed.CollectionUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;


import unnamed.StringUtils;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.ImageLoader;

public class DiscoveryFragment extends FbFragment implements Observer<NotificationCount> {

    @BindView
    RelativeLayout mainContainer;
    @BindView
    ImageView tabAvatarView;
    @BindView
    TabLayout tabLayout;
    @BindView
    ViewPager viewPager;
    @BindView
    View createPostView;
    @BindView
    AppBarLayout appBarLayout;
    @BindView
    ConstraintLayout stickyHeader;
    @BindView
    ViewGroup contentContainer;
    @BindView
    TextView emptyView;
    @BindView
    ImageView avatarView;
    @BindView
    TextView notificationCountView;
    @BindView
    ImageView notificationFanView;
    @BindView
    ImageView notificationEntryView;
    @BindView
    FloatingAudioView floatingAudioView;
    @BindView
    Group notificationGroup;

    /**
     * Red dot views for the tabs with ids 3 and 5. Each is created at most once by updateRedDots
     * and then shown or hidden by updateNotificationViews.
     */
    private View followRedDotView;
    private View zhaokaoRedDotView;
    /**
     * Window x/y of the sticky header, filled by getLocationInWindow when the pager is set up.
     */
    private int[] stickyHeaderLocation = new int[2];

    /**
     * Supplies the cached community info and the join-community request used by the create-post
     * flow.
     */
    private CommunityViewModel communityViewModel = new CommunityViewModel();
    private DiscoveryPagerAdapter pagerAdapter;
    private List<TabInfo> tabs;
    /**
     * Handle of the pending home-popup request. It is kept so that a new request or a pause can
     * dispose of it first.
     */
    private Disposable popupDisposable;
    FloatingAudioViewManager floatingAudioManager;
    /**
     * Coordinator behavior attached in setupViewPager. It also receives each notification count
     * update.
     */
    private DiscoverTrackerBehavior trackerBehavior;

    /** The host that names the discovery tab asked for (-1 for the default). */
    public interface TabIdProvider {
        int getDiscoveryTabId();
    }

    /** Binds the page's basic-mode entry (the home screen sets it while the discovery mode is chosen). */
    public interface BasicModeEntryBinder {
        void bind(Router router, View basicModeEntry);
    }

    private BasicModeEntryBinder basicModeEntryBinder;

    /**
     * Stores the binder and binds at once. If the view does not exist yet, onActivityCreated binds
     * it later, so the setter and view creation may happen in either order.
     */
    public void setBasicModeEntryBinder(BasicModeEntryBinder binder) {
        this.basicModeEntryBinder = binder;
        bindBasicModeEntry();
    }

    /**
     * Silently does nothing until both the fragment view and a binder are present.
     */
    private void bindBasicModeEntry() {
        View entry = getView() == null ? null : getView().findViewById(com.vallenix.android.uni.R.id.home_tab_basic_mode_entry);
        if (entry != null && basicModeEntryBinder != null) {
            basicModeEntryBinder.bind(Router.getInstance(), entry);
        }
    }

    @Override
    public void onChanged(NotificationCount noticeCount) {
       onNotificationCountUpdated(noticeCount);
    }

    public void onNotificationCountUpdated(NotificationCount noticeCount) {
    }

    @Override
    public View createView(LayoutInflater inflater,
                             ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(com.vallenix.android.uni.R.layout.discovery_fragemnt, root, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Starts the first tab load with -1, which lets findTabIndex ask the host activity for the
        // tab to open. The floating audio manager is attached here because the bound views exist
        // by now.
        super.onActivityCreated(savedInstanceState);
        emptyView.setOnClickListener(this::onEmptyViewClick);
        loadTabs(-1);
        setupFloatingAudio();
        bindBasicModeEntry();
    }

    /**
     * Tapping the empty state retries the same default tab load that failed.
     */
    private void onEmptyViewClick(View v) {
        loadTabs(-1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setupFloatingAudio() {
        floatingAudioManager = new FloatingAudioViewManager();
        floatingAudioManager.attach(getFbActivity(), getLifecycle(), floatingAudioView);
        // When floating audio appears, the create-post button hides, so the two never show
        // together.
        floatingAudioManager.setOnVisibilityChangeListener(this::updateCreatePostVisibility);
    }

    /**
     * When the audio view goes away, the button is not simply made visible. It is re-evaluated
     * against the selected tab, and nothing happens while no tabs are loaded.
     */
    private void updateCreatePostVisibility(boolean noCreate) {
        if (noCreate) {
            createPostView.setVisibility(View.GONE);
        } else if (!CollectionUtils.isEmpty(tabs)) {
            updateCreatePostState(tabs.get(tabLayout.getSelectedTabPosition()));
        }
    }

    /**
     * Fetches the tab list off the main thread and handles it on the main thread. On success it
     * filters the tabs, shows the content, builds the pager and starts observing notifications. On
     * error it shows the empty view. tabId -1 means no explicit target.
     */
    private void loadTabs(int tabId) {
        CacheLoader.create(DiscoveryFragment::fetchTabList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<TabInfo>>() {
                    @Override
                    public void onNext(List<TabInfo> list) {
                        super.onNext(list);
                        // A fresh list replaces any earlier one, so reloading from a deep link
                        // does not keep stale tabs.
                        tabs = new ArrayList<>();
                        for (TabInfo info : list) {
                            // Only ids 0 through 5 are kept, and in server order. Tabs with any
                            // other id are dropped and never get a page.
                            if (info.getId() == 0 || info.getId() == 1 || info.getId() == 5 || info.getId() == 2 || info.getId() == 3 || info.getId() == 4) {
                                tabs.add(info);
                            }
                        }
                        // Resolves the target tab to an index in the filtered list. The result is
                        // -1 when no tab matches.
                        int tabIndex = findTabIndex(getActivity(), tabs, tabId);
                        showContent();
                        setupViewPager(getView(), tabIndex);
                        // Passes false so the existing counts are observed without forcing a
                        // refresh.
                        observeNotifications(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        showEmpty();
                    }
                });
    }

    /**
     * Blocking fetch run inside CacheLoader. It returns a raw List typed by the caller as
     * List<TabInfo>.
     */
    private static List fetchTabList() throws Exception {
        return CacheLoader.getList(ApiUrls.build("/recommend/tablist"), null, TabInfo.class);
    }

    /**
     * Content and empty state are mutually exclusive. The create-post button is shown here and
     * narrowed later by updateCreatePostState.
     */
    private void showContent() {
        contentContainer.setVisibility(View.VISIBLE);
        createPostView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        contentContainer.setVisibility(View.GONE);
        createPostView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These request codes belong to the child pages, so they are forwarded to the adapter when
        // it exists. 1982 is the create-post route opened in openCreatePost. Any other code goes
        // to the base class.
        switch (requestCode) {
            case 1970:
            case 1982:
            case 1991:
            case 1992:
            case 1993: {
                if (pagerAdapter != null) {
                    pagerAdapter.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            // 2002 is the code used when opening the user's own profile from the avatar. It is
            // forwarded the same way.
            case 2002: {
                if (pagerAdapter != null) {
                    pagerAdapter.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Only "home.tab.click" is handled here. Null intents and intents with an empty action return
     * early, and any other action reaches the base class.
     */
    @Override
    public void onBroadcast(Intent intent) {
        if (intent == null || StringUtils.isEmpty(intent.getAction())) {
            return;
        }

        boolean broadcastHandled = false;
        switch (intent.getAction()) {
            case "home.tab.click": {
                int tabPosition = intent.getIntExtra("home.tab.index", -1);
                boolean isSwitchTab = intent.getBooleanExtra("home.is.switch.tab", false);
                // Index 2 with isSwitchTab false means the home tab was tapped while already
                // showing this page. That tap refreshes the current pager page, expands the app
                // bar and logs the notification entry.
                if (tabPosition == 2 && !isSwitchTab) {
                    if (pagerAdapter != null) {
                        pagerAdapter.refresh(viewPager.getCurrentItem());
                    }
                    appBarLayout.setExpanded(true);
                    trackNotificationEntry();
                }
                // Tapping any other home tab while this page is visible cancels the popup request.
                if (tabPosition != 2 && !isHidden()) {
                    cancelPopupRequest();
                }
                broadcastHandled = true;
                break;
            }
        }
        if (!broadcastHandled) {
            super.onBroadcast(intent);
        }
    }

    /**
     * Always logs one event. It logs a second one only when the activity's notification count has
     * a discover count above zero, so a missing or null value logs just the first.
     */
    private void trackNotificationEntry() {
        if (getActivity() == null) {
            return;
        }
        EventLogger.log(30020015L);
        NotificationViewModel notificationViewModel = ViewModelProviders.of(getActivity()).get(NotificationViewModel.class);
        if (notificationViewModel.getNotificationCount() != null && notificationViewModel.getNotificationCount().getValue() != null && notificationViewModel.getNotificationCount().getValue().getDiscoverNotificationCount() > 0) {
            EventLogger.log(30040116L);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers for the home-tab broadcast that onBroadcast handles.
        return super.onCreateBroadcastConfig().addConfig("home.tab.click", this);
    }

    /**
     * Called once per successful tab load, after `tabs` is set. It wires the coordinator behavior,
     * adapter, page and tab listeners, app-bar offset listener and avatar image, then applies the
     * initial selection and tracking.
     */
    private void setupViewPager(View root, int tabIndex) {
        trackerBehavior = new DiscoverTrackerBehavior(getContext(), null, this::setTrackerVisible);
        View behaviorView = root.findViewById(com.vallenix.android.uni.R.id.discovery_home_behavior);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) behaviorView.getLayoutParams();
        layoutParams.setBehavior(trackerBehavior);
        stickyHeader.getLocationInWindow(stickyHeaderLocation);
        pagerAdapter = new DiscoveryPagerAdapter(getChildFragmentManager(), tabs);
        // -1 leaves the adapter's default selection in place.
        if (tabIndex != -1) {
            pagerAdapter.setSelectedPosition(tabIndex);
        }
        viewPager.setAdapter(pagerAdapter);
        // Uses the adapter's tab count as the offscreen limit, so every tab page stays attached
        // while the user switches.
        viewPager.setOffscreenPageLimit(pagerAdapter.getTabCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page change. It updates the create-post button, tracks the tab
                // show, records the position in the adapter and calls onSelected on recommend
                // pages without forcing a refresh.
                TabInfo tab = tabs.get(position);
                updateCreatePostState(tab);
                if (tab != null) {
                    TabTrackHelper.trackTabShow(tab, getActivity());
                }
                pagerAdapter.setSelectedPosition(position);
                refreshRecommendFragment(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Red dots are laid out from the tab layout callback, because tab x positions and widths
        // are only known after layout.
        tabLayout.setTabLayoutListener(this::updateRedDots);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabTracked(tab);
                Map<String, Object> data = new HashMap<>();
                // A null tab title is sent as an empty string rather than omitted.
                data.put("tab_name", tab.getText() != null ? tab.getText() : "");
                EventLogger.getInstance().trackView(tab.getView(), "feeds.tab", data);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter is created above, so it is non-null by the time this listener fires.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        // Loads the user's avatar URL and, on the main thread, puts one downloaded drawable into
        // both the header avatar and the tab-row avatar.
        CacheLoader.create(DiscoveryFragment::fetchAvatarUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onNext(String avatar) {
                        super.onNext(avatar);
                        // Skips the image load once the view's host is no longer alive.
                        if (ActivityValidator.isAlive(root)) {
                            ImageLoader.with(root).load(avatar)
                                    .into(new DrawableTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, DrawableTransition<? super Drawable> transition) {
                                            // A null resource leaves both avatars unchanged.
                                            if (resource != null) {
                                                avatarView.setImageDrawable(resource);
                                                tabAvatarView.setImageDrawable(resource);
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {
                                        }
                                    });
                        }
                    }
                });
        // Force-refreshes the first page only when a specific tab was requested. The default open
        // just marks the page selected.
        onTabsReady(tabIndex != -1);
        // onPageSelected does not fire for the initial page 0, so its tab show is tracked here
        // instead.
        if (viewPager.getCurrentItem() == 0 && CollectionUtils.isNotEmpty(tabs)) {
            TabTrackHelper.trackTabShow(tabs.get(0), getActivity());
        }

        // Logs exposure of the tab with id 5 only when it is present. getTabAt receives -1 from
        // findTabPositionById when that tab is absent.
        reportTabExposure();
    }

    /**
     * Publishes the behavior's at-top state to the activity-scoped TrackerViewModel, so other
     * components can read it.
     */
    private void setTrackerVisible(boolean visible) {
        TrackerViewModel viewModel = ViewModelProviders.of(getActivity()).get(TrackerViewModel.class);
        viewModel.getAtTopLiveData().setValue(visible);
    }

    /**
     * Adds a red dot only when the current count asks for it and that dot does not exist yet.
     * Repeated layout callbacks therefore never add duplicates. Later visibility changes happen in
     * updateNotificationViews.
     */
    private void updateRedDots(FrameLayout dotParent, LinearLayout tabsParent) {
        NotificationViewModel notificationViewModel = getNotificationViewModel();
        if (notificationViewModel == null) {
            return;
        }
        LiveData<NotificationCount> noticeCount = notificationViewModel.getNotificationCount();
        if (noticeCount != null && noticeCount.getValue() != null) {
            if (noticeCount.getValue().isShowZhaokaoTabRedDot() && zhaokaoRedDotView == null) {
                dotParent.addView(zhaokaoRedDotView = createRedDotView(5, dotParent, tabsParent));
            }
            if (noticeCount.getValue().isShowFollowTabRedDot() && followRedDotView == null) {
                dotParent.addView(followRedDotView = createRedDotView(3, dotParent, tabsParent));
            }
        }
    }

    /**
     * Offset 0 means fully expanded. Collapsing gives negative offsets, which the adapter receives
     * as false.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        pagerAdapter.setAppBarExpanded(verticalOffset >= 0);
    }

    private static String fetchAvatarUrl() throws Exception {
        return UserProfileHelper.getInstance().getAvatarUrl(false);
    }

    /**
     * Exposure for the tab with id 5 is logged once per pager setup.
     */
    private void reportTabExposure() {
        TabLayout.Tab zhaokao = tabLayout.getTabAt(findTabPositionById(5));
        if (zhaokao != null) {
            TabExposureLogger.with(getActivity()).logExposure(zhaokao.getView(), null);
        }
    }

    /**
     * Inflates a dot into the frame overlay and positions it from the tab's current layout. When
     * the tab id is missing or its view has no child yet, the dot keeps the layout's default
     * margins.
     */
    private View createRedDotView(int tabId, ViewGroup parent, LinearLayout tabsParent) {
        View result = getLayoutInflater().inflate(com.vallenix.android.uni.R.layout.discovery_tab_red_dot, parent, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) result.getLayoutParams();
        int position = findTabPositionById(tabId);
        if (position >= 0) {
            View tabView = tabsParent.getChildAt(position);
            if (tabView != null) {
                // Places the dot right of the tab's center. For example, a tab at x=200 with width
                // 120 gives 200 + 60 = 260 px, plus 18 dp converted to pixels. The top margin is a
                // fixed 12 dp.
                params.leftMargin = (int) (tabView.getX() + tabView.getWidth() / 2) + DisplayUtils.dp2px(18.0F);
                params.topMargin = DisplayUtils.dp2px(12.0F);
                result.bringToFront();
            }
        }
        return result;
    }

    /**
     * Matches the selected tab by its title against the names of known ids, not by index. Each
     * match logs its event. The tabs with ids 5 and 3 also force a notification refresh when their
     * red dot is showing, which lets the dot state be updated after a visit.
     */
    private void onTabTracked(TabLayout.Tab tbab) {
        if (StringUtils.equals(tbab.getText(), findTabNameById(4))) {
            EventLogger.log(30060001L);
        }
        if (StringUtils.equals(tbab.getText(), findTabNameById(1))) {
            EventLogger.log(30070002L);
        }
        if (StringUtils.equals(tbab.getText(), findTabNameById(5))) {
            EventLogger.log(30070001L);
            if (zhaokaoRedDotView != null && zhaokaoRedDotView.getVisibility() == View.VISIBLE) {
                observeNotifications(true);
            }
        }
        if (StringUtils.equals(tbab.getText(), findTabNameById(3))) {
            if (followRedDotView != null && followRedDotView.getVisibility() == View.VISIBLE) {
                observeNotifications(true);
                EventLogger.log(30030016L);
            }
        }
    }

    /**
     * Linear search over the filtered tabs. Returns -1 when no tab has the id.
     */
    private int findTabPositionById(int id){
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when the id is absent. A null name then matches only a tab whose text is also
     * null.
     */
    private String findTabNameById(int id) {
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo info = tabs.get(i);
            if (info.getId() == id) {
                return info.getName();
            }
        }
        return null;
    }

    /**
     * The button is visible only on tabs with id 0 or 2, and only while floating audio is not
     * visible. A null tab hides it.
     */
    private void updateCreatePostState(TabInfo tabInfo) {
        boolean show = tabInfo != null && (tabInfo.getId() == 0 || tabInfo.getId() == 2);
        createPostView.setVisibility(show && floatingAudioView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    private void onCreatePostClick(View v) {
        onCreatePostRequested();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Also installs the create-post click handler. It runs after the adapter is set, so the
     * current position refers to a real tab.
     */
    private void onTabsReady(boolean forceRefresh) {
        createPostView.setOnClickListener(this::onCreatePostClick);
        int position = pagerAdapter.getCurrentPosition(viewPager);
        updateCreatePostState(tabs.get(position));
        refreshRecommendFragment(position, forceRefresh);
    }

    /**
     * Acts only on RecommendFragment pages. autoRefresh reloads the page's content, otherwise the
     * page is told it became selected.
     */
    private void refreshRecommendFragment(int position, boolean autoRefresh) {
        FbFragment fragment = (FbFragment) pagerAdapter.getFragment(viewPager, position);
        if (fragment instanceof RecommendFragment) {
            if (autoRefresh) {
                ((RecommendFragment) fragment).refresh();
            } else {
                ((RecommendFragment) fragment).onSelected();
            }
        }
    }

    /**
     * Guests are sent to login. With cached community info the post screen opens at once.
     * Otherwise the flow waits for the first info value and then continues.
     */
    private void onCreatePostRequested() {
        if (UserSession.getInstance().isGuest()) {
            LoginHelper.toLogin(getFbActivity(), false);
            return;
        }
        CommunityInfo info = communityViewModel.getCommunityInfo();
        if (info != null) {
            openCreatePost(info);
        } else {
            communityViewModel.getCommunityInfoLiveData().observe(this, new Observer<CommunityInfo>() {
                @Override
                public void onChanged(CommunityInfo info) {
                    // The observer removes itself on its first value, so a later info update does
                    // not open the post screen again. A null value just ends the flow.
                    communityViewModel.getCommunityInfoLiveData().removeObserver(this);
                    if (info == null) {
                        return;
                    }
                    openCreatePost(info);
                }
            });
        }
    }

    /**
     * A user who has not joined is sent through ensureCommunityJoined first. Only joined users
     * reach the create-post route, which uses request code 1982.
     */
    private void openCreatePost(CommunityInfo communityInfo) {
        if (!communityInfo.isHasJoinCommunity()) {
            ensureCommunityJoined();
        } else {
            RouteRequest request = new RouteRequest.Builder()
                    .uri("/moment/post/create")
                    .requestCode(1982)
                    .addParam("communityInfo", communityInfo)
                    .build();
            Router.getInstance().open(this, request);
            EventLogger.log(30040401L);
        }
    }

    /**
     * Returns false without a join request for guests, who are sent to login, and for users whose
     * cached info already says joined. Otherwise it starts a join and returns true.
     */
    private boolean ensureCommunityJoined() {
        if (UserSession.getInstance().isGuest()) {
            LoginHelper.toLogin(getFbActivity(), false);
            return false;
        }
        CommunityInfo info = communityViewModel.getCommunityInfo();
        boolean joined = info != null && info.isHasJoinCommunity();
        if (joined) {
            return false;
        }
        // Clearing earlier observers first means repeated taps leave only one join-result handler.
        communityViewModel.getJoinResultLiveData().removeObservers(this);
        communityViewModel.getJoinResultLiveData().observe(this, this::handleJoinResult);
        communityViewModel.joinCommunity();
        return true;
    }

    /**
     * State 1 restarts the create-post flow from the top. State 2 shows a failure toast. Other
     * states are ignored.
     */
    private void handleJoinResult(OperationResult result) {
        switch (result.getState()) {
            case 1: {
                onCreatePostRequested();
                break;
            }
            case 2: {
                ToastUtils.show("加入圈子失败");
                break;
            }
        }
    }

    /**
     * Re-subscribes this fragment to the activity's notification counts. deep=true also asks the
     * view model to reload them. Nothing happens when the fragment has no activity.
     */
    private void observeNotifications(boolean deep) {
        NotificationViewModel notificationViewModel = getNotificationViewModel();
        if (notificationViewModel == null) {
            return;
        }
        // Removing before observing keeps a single observer, because this runs after every tab
        // load and every red-dot tab tap.
        notificationViewModel.getNotificationCount().removeObservers(this);
        notificationViewModel.getNotificationCount().observe(this, this::updateNotificationViews);
        if (deep) {
            notificationViewModel.refresh();
        }
    }

    /**
     * Applies one count snapshot to the behavior, the fan marker, the numeric badge and the two
     * tab dots. A null snapshot is ignored.
     */
    private void updateNotificationViews(NotificationCount noticeCount) {
        if (noticeCount == null) {
            return;
        }
       if (trackerBehavior != null) {
           trackerBehavior.updateNotificationCount(noticeCount);
       }
        notificationFanView.setVisibility(noticeCount.getFollowCount() > 0 ? View.VISIBLE : View.GONE);

        // For example, 7 gives text "7" on the small dot background, 42 uses the larger
        // notification background, 150 shows "99+", and 0 hides the whole badge group.
        int count = noticeCount.getDiscoverNotificationCount();
        int bg = count >= 10 ? com.vallenix.android.uni.R.drawable.tab_item_notification : com.vallenix.android.uni.R.drawable.tab_item_red_dot;
        notificationCountView.setBackground(getResources().getDrawable(bg));
        String text = count > 99 ? "99+" : String.valueOf(count);
        notificationCountView.setText(text);
        notificationGroup.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        // Dots that were never created are skipped. They are added by updateRedDots only when a
        // count first asks for them.
        if (zhaokaoRedDotView != null) {
            zhaokaoRedDotView.setVisibility(noticeCount.isShowZhaokaoTabRedDot() ? View.VISIBLE : View.GONE);
        }
        if (followRedDotView != null) {
            followRedDotView.setVisibility(noticeCount.isShowFollowTabRedDot() ? View.VISIBLE : View.GONE);
            if (noticeCount.isShowFollowTabRedDot()) {
                EventLogger.log(30030015L);
            }
        }
        // Tracked on every count update, whether or not anything is visible.
        TabTrackHelper.trackNotificationShow(getFbActivity());
    }

    /**
     * Shared click handler for the notification entry, the two avatar backgrounds and the two
     * search buttons. Every click is also reported to the Sensors auto-tracker.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case com.vallenix.android.uni.R.id.notification_entry:
                EventLogger.log(30010007L);
                Router.getInstance().open(getActivity(), new RouteRequest.Builder()
                        .uri("/moment/notification/list")
                        .addParam("unread", true)
                        .build());
                break;
            case com.vallenix.android.im.R.id.avatar_bg:
            case com.vallenix.android.uni.R.id.tab_avatar_bg: {
                // Guests go to login. Signed-in users open their own profile with request code
                // 2002, whose result onActivityResult forwards to the pages.
                if (UserSession.getInstance().isGuest()) {
                    LoginHelper.toLogin(getFbActivity(), false);
                } else {
                    Router.getInstance().open(this, "/moment/home/" + UserSession.getInstance().getUserId(), 2002);
                    TabTrackHelper.trackAvatarClick(getFbActivity());
                }
                break;
            }
            case com.vallenix.android.uni.R.id.tab_search_btn:
            case com.vallenix.android.uni.R.id.search_btn: {
                Router.getInstance().open(this, "/moment/search");
                EventLogger.log(30010002L);
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns null when the fragment is detached. Otherwise it returns the activity-scoped
     * instance shared with other fragments.
     */
    private NotificationViewModel getNotificationViewModel(){
        if (getActivity() == null) {
            return null;
        }
        return ViewModelProviders.of(getActivity()).get(NotificationViewModel.class);
    }

    /**
     * The popup is requested only when the page is both resumed and visible. onHiddenChanged
     * covers the case where the page becomes visible while already resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            requestHomePopup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelPopupRequest();
    }

    /**
     * Hiding cancels the request. Showing again requests it only if the fragment is resumed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            cancelPopupRequest();
        } else {
            if (isResumed()) {
                requestHomePopup();
            }
        }
    }

    /**
     * Disposes of any earlier request first, so at most one popup request is pending. The popup
     * handles deep links through handleDeepLink.
     */
    private void requestHomePopup() {
        if (popupDisposable != null && !popupDisposable.isDisposed()) {
            popupDisposable.dispose();
        }
        PopupCallback popupCallback = this::handleDeepLink;
        String course = CourseManager.getInstance().getCurrentCourse();
        int kePrefix = LocalConfig.getInstance().getQuizId();
        popupDisposable = PopupManager.getInstance().requestPopup(course, kePrefix, KeApi.HomePopupRequestType.DISCOVERY_PAGE,
                rsp -> showPopup(popupCallback, course, rsp));
    }

    /**
     * Returns true only for links starting with "/home?tab=discovery". The optional tableId
     * selects the tab. Before tabs are loaded, this triggers a load aimed at that tab. Once they
     * exist, it jumps to and refreshes that tab.
     */
    private boolean handleDeepLink(String deepLink) {
        Uri uri = Uri.parse(deepLink);
        if (CollectionUtils.isNotEmpty(deepLink) && deepLink.startsWith("/home?tab=discovery")) {
            String tableId = uri.getQueryParameter("tableId");
            // A missing or empty tableId becomes -1, which falls back to the activity's requested
            // tab.
            int tabId = CollectionUtils.isEmpty(tableId) ? -1 : Integer.parseInt(tableId);
            if (CollectionUtils.isEmpty(tabs) || pagerAdapter == null) {
                loadTabs(tabId);
            } else {
                // Reuses the loaded tabs and switches without animation.
                int tabIndex = findTabIndex(getActivity(), tabs, tabId);
                viewPager.setCurrentItem(tabIndex, false);
                pagerAdapter.refresh(tabIndex);
            }
            return true;
        }
        return false;
    }

    private void showPopup(PopupCallback popupCallback, String course, BaseRsp rsp) throws Exception {
        PopupManager.showPopup(getContext(), this, getDialogManager(), popupCallback, course, KeApi.HomePopupRequestType.DISCOVERY_PAGE, rsp);
    }

    /**
     * Safe to call repeatedly. It only disposes of a request that is still live.
     */
    private void cancelPopupRequest() {
        if (popupDisposable != null && !popupDisposable.isDisposed()) {
            popupDisposable.dispose();
        }
    }

    /**
     * Resolves the tab id to open, either the given id or, for -1, the host HomeActivity's
     * discovery tab id, and returns its first index in the list. Returns -1 when nothing matches
     * or the activity is not a HomeActivity.
     */
    private static int findTabIndex(Activity activity, List<TabInfo> tabs, int tabId) {
        int pendingTabId = -1;
        if (tabId == -1) {
            if (activity instanceof HomeActivity) {
                pendingTabId = ((HomeActivity) activity).getDiscoveryTabId();
            }
        } else {
            pendingTabId = tabId;
        }
        int tabIndex = -1;
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo item = tabs.get(i);
            if (item != null && item.getId() == pendingTabId) {
                tabIndex = i;
                break;
            }
        }
        return tabIndex;
    }

    interface TopListener {

        void atTop(boolean atTop);
    }

    /**
     * Page identifier returned to the base fragment.
     */
    @Override
    public String getPageId() {
        return "feeds";
    }

}
