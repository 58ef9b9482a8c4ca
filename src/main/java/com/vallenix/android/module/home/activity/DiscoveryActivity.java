/*
 * Runs the discovery tab screen. loadTabs fetches the tab list in the background, keeps only tabs
 * with ids 0 to 3, and on success shows the content, builds the pager and adapter, updates the
 * interest entry and starts watching notification counts. On failure it shows an empty view, and
 * tapping that view retries the same path. Broadcasts, activity results, page changes and app-bar
 * offsets are then passed on to the shared tabAdapter. Because tabAdapter, tabs and
 * trackerBehavior exist only after a successful load, some callers check tabAdapter for null
 * first.
 */
package com.vallenix.android.module.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.module.account.info.UserInfoActivity;
import com.vallenix.android.moment.article.activity.BaseAudioActivity;
import unnamed.NotificationViewModel.NotificationCount;
import com.vallenix.android.module.home.discovery.DiscoverTrackerBehavior;
import com.vallenix.android.moment.statistics.FeedShowStatisticLogic;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.fragment.article.TabInfo;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.servant.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheLoader;
import unnamed.ResponseObserver;
import unnamed.ApiUrls;
import unnamed.AvatarManager;
import unnamed.BackgroundSchedulers;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.DiscoveryEventHelper;
import unnamed.DiscoveryTabAdapter;
import unnamed.DisplayUtils;
import unnamed.EventLogger;
import unnamed.InterestLauncher;
import androidx.lifecycle.LifecycleOwner;
import unnamed.LoginRouter;
import unnamed.MomentCreateHelper;
import unnamed.NotificationViewModel;
import androidx.lifecycle.Observer;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.RxUtils;
import unnamed.StringUtils;
import unnamed.TabAdapterFactory;
import unnamed.UiSchedulers;
import unnamed.UserSession;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

/**
 * <pre>
 * 「发现」Tab Activity
 * <p/>
 * </pre>
 */
public class DiscoveryActivity extends BaseAudioActivity
        implements Observer<NotificationCount> {

    /**
     * The view fields below are set by DiscoveryActivity_ViewBinding from layout ids and become
     * null again after its unbind.
     */
    @BindView
    RelativeLayout mainContainer;
    @BindView
    AppBarLayout appBarLayout;
    @BindView
    ConstraintLayout stickyHeader;
    @BindView
    ImageView notificationEntryView;
    @BindView
    ImageView interestEntryView;
    @BindView
    ImageView notificationFanView;
    @BindView
    ImageView avatarView;
    @BindView
    ImageView tabAvatarView;
    @BindView
    TabLayout tabLayout;
    @BindView
    ViewPager viewPager;
    @BindView
    ViewGroup contentContainer;
    @BindView
    TextView emptyView;
    @BindView
    FrameLayout momentHomeActionArea;
    @BindView
    View momentHomeActionMaskView;

    /**
     * Created in setupViewPager, so it stays null until a tab list has loaded; onActivityResult
     * and onBroadcast check for that.
     */
    private DiscoveryTabAdapter tabAdapter;

    /**
     * Replaced on every setupViewPager call and installed as the coordinator layout's behavior;
     * onNotificationCount forwards counts to it.
     */
    private DiscoverTrackerBehavior trackerBehavior;

    /**
     * Receives the sticky header's x and y in window coordinates from getLocationInWindow.
     */
    private int[] stickyHeaderLocation = new int[2];

    /**
     * The filtered tab list; pager positions index into it directly because the adapter is built
     * from this same list.
     */
    private List<TabInfo> tabs;


    @Override
    public void onChanged(@Nullable NotificationCount notificationCount) {
        onNotificationChanged(notificationCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping the empty view reruns the whole load, which is the retry path after showEmpty.
        emptyView.setOnClickListener(this::onEmptyViewClick);

        loadTabs();
    }

    private void onEmptyViewClick(View o) {
        loadTabs();
    }

    private void loadTabs() {
        // Reads the tab list on the IO scheduler and delivers it on the main thread, so every view
        // change below happens on the UI thread.
        RxUtils.create(
                () -> {
                    List<TabInfo> received = CacheLoader.getList(ApiUrls.getUrl("/recommend/tablist"), null,
                            TabInfo.class);
                    return received;
                })
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<TabInfo>>() {
                    @Override
                    public void onNext(List<TabInfo> tabInfos) {
                        super.onNext(tabInfos);
                        // A new list is built on every load, so a retry replaces the earlier tabs
                        // instead of adding to them; for example, ids 0, 4, 2, 1 become 0, 2, 1 in
                        // the order received.
                        tabs = new ArrayList<>();
                        // 只保留 id 为 0~3 的栏目
                        for (TabInfo tab : tabInfos) {
                            if (tab.getId() != 0
                                    && tab.getId() != 1
                                    && tab.getId() != 2
                                    && tab.getId() != 3
                            ) continue;
                            tabs.add(tab);
                        }
                        // setupViewPager needs the filtered tabs, and observeNotifications runs
                        // after it so counts reach the newly created trackerBehavior.
                        showContent();
                        setupViewPager();
                        updateInterestEntry();
                        observeNotifications();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any load error hides the content and the action area and shows the empty
                        // view, whose click retries.
                        showEmpty();
                    }
                });
    }

    private void showContent() {
        contentContainer.setVisibility(View.VISIBLE);
        momentHomeActionArea.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        contentContainer.setVisibility(View.GONE);
        momentHomeActionArea.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics resume here and pause in onPause, so feed exposure is tracked only while the
        // screen is in the foreground.
        updateAudioView();
        FeedShowStatisticLogic.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        FeedShowStatisticLogic.getInstance().pause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 10003, only RESULT_OK rechecks the interest entry, and other results are not passed
        // to super; 4858 goes to the adapter when it exists; all other codes go to super.
        if (requestCode == 10003) {
            if (resultCode == RESULT_OK) {
                updateInterestEntry();
            }
        } else if (requestCode == 4858) {
            if (tabAdapter != null) {
                tabAdapter.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        // A null intent or an empty action is dropped here and never reaches super.
        if (intent == null || StringUtils.isEmpty((CharSequence) intent.getAction())) {
            return;
        }
        // Only the two actions registered in onCreateBroadcastConfig are consumed here; any other
        // action falls through to super.
        boolean broadcastHandled = true;
        switch (intent.getAction()) {
            case "article.action.read":
                if (tabAdapter != null) {
                    tabAdapter.onArticleRead(intent);
                }
                break;
            case "home.tab.click":
                // 点击了tab
                int index = intent.getIntExtra("home.tab.index", -1);
                boolean isSwitch = intent.getBooleanExtra("home.is.switch.tab", false);
                // Acts only when the index is 2 and the switch flag is false; a missing index
                // defaults to -1 and a missing flag to false, so an intent without extras is
                // ignored.
                if (index == 2 && isSwitch == false) {
                    EventLogger.getInstance().logEvent(getApplicationContext(), "30020015");
                    if (tabAdapter != null) {
                        tabAdapter.onHomeTabClick(viewPager.getCurrentItem());
                    }
                }
                break;
            default:
                broadcastHandled = false;
                break;
        }
        if (!broadcastHandled) {
            super.onBroadcast(intent);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers this activity as the receiver for the two actions handled in onBroadcast.
        return super.onCreateBroadcastConfig()
                .addConfig("article.action.read", this)
                .addConfig("home.tab.click", this);
    }

    private void setupViewPager() {
        // reset
        trackerBehavior = new DiscoverTrackerBehavior(this, null);
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.coordinator_layout)
                .getLayoutParams()).setBehavior(trackerBehavior);
        stickyHeader.getLocationInWindow(stickyHeaderLocation);
        // setup
        tabAdapter = TabAdapterFactory.getInstance().createTabAdapter(getSupportFragmentManager(), tabs);
        tabAdapter.setAudioHelper(audioHelper);
        viewPager.setAdapter(tabAdapter);
        // The offscreen limit equals the tab count, so every page stays attached once it is
        // created; with 4 tabs, none is ever destroyed while paging.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // The tab is looked up by pager position, then the action area, event helper and
                // adapter are told about the selection.
                TabInfo tab = tabs.get(position);
                updateActionArea(tab);
                if (tab != null) {
                    DiscoveryEventHelper.onTabSelected(tab.getId(), DiscoveryActivity.this);
                }
                tabAdapter.onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // The adapter picks and returns the starting page; with an empty tab list, null is passed
        // so the action area is hidden.
        int initItem = tabAdapter.initCurrentItem(viewPager);
        updateActionArea(tabs.isEmpty() ? null : tabs.get(initItem));
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        // Loads a 24dp avatar bitmap off the main thread and shows it in both the header and the
        // tab-bar avatar views.
        RxUtils.create(
                () -> {
                    return AvatarManager.getInstance().getAvatar(DisplayUtils.dp2px(24.0f));
                }).subscribeOn(BackgroundSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new ResponseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        super.onNext(bitmap);
                        avatarView.setImageBitmap(bitmap);
                        tabAvatarView.setImageBitmap(bitmap);
                    }
                });
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so
        // refresh is enabled only at full expansion.
        tabAdapter.setRefreshEnabled(offset >= 0);
    }

    private void updateActionArea(TabInfo tab) {
        // Only tab ids 0 and 2 get the create button; any other id or null hides the area as
        // INVISIBLE, keeping its space, and removes the mask with GONE.
        boolean published = tab != null && (tab.getId() == 0 || tab.getId() == 2);
        if (published) {
            MomentCreateHelper.getInstance().configCreateButton(momentHomeActionArea);
        } else {
            momentHomeActionArea.setVisibility(View.INVISIBLE);
            momentHomeActionMaskView.setVisibility(View.GONE);
        }
    }

    public void onNotificationChanged(@Nullable NotificationCount notificationCount) {

    }

    private void updateInterestEntry() {
        // The interest entry shows only while the user has no interests, and it is rechecked after
        // a successful 10003 result.
        interestEntryView.setVisibility(UserInfoActivity.hasInterests() ? View.GONE : View.VISIBLE);
    }

    private void observeNotifications() {
        LiveData<NotificationCount> liveData = getNotificationViewModel().getNotificationCount();
        // Observers for this owner are cleared first, so repeated loads such as retries do not
        // stack duplicate callbacks.
        liveData.removeObservers(((LifecycleOwner) this));
        liveData.observe(this, this::onNotificationCount);
    }

    private void onNotificationCount(@Nullable NotificationCount notificationCount) {
        if (notificationCount == null) {
            return;
        }
        if (trackerBehavior != null) {
            trackerBehavior.updateNotificationCount(notificationCount);
        }
        // The fan badge depends only on fans; the entry badge sums the other counts, so comments
        // 0, forwards 1 and likes 2 give 3 and show it.
        notificationFanView.setVisibility(notificationCount.getFanCount() > 0 ? View.VISIBLE
                : View.GONE);
        int entryCount = notificationCount.getCommentCount() + notificationCount.getForwardCount() +
                notificationCount.getLikeCount();
        notificationEntryView.setVisibility(entryCount > 0 ? View.VISIBLE : View.GONE);
        DiscoveryEventHelper.onNotificationUpdated(this);
    }

    @OnClick
    public void onClick(View v) {
        // The two search ids and the two avatar ids each share one action; anonymous users tapping
        // an avatar are sent to login instead of their home page.
        switch (v.getId()) {
            case R.id.search:
            case R.id.tab_search:
                Router.getInstance().open(getBaseContext(), "/moment/search");
                EventLogger.logEvent(30010002L, new Object[0]);
                break;
            case R.id.notification_entry:
                EventLogger.logEvent(30010007L, new Object[0]);
                Router.getInstance().openRequest(getActivity(), new RouteRequest.RouteRequestBuilder()
                        .path("/moment/notification/list")
                        .param("unread", true)
                        .build());
                break;
            case R.id.interest_entry:
                InterestLauncher.launch(getActivity(), false, true);
                break;
            case R.id.avatar:
            case R.id.tab_avatar:
                if (UserSession.getInstance().isAnonymous()) {
                    LoginRouter.toLogin(getActivity(), false);
                } else {
                    Router.getInstance().open(getActivity(), "/moment/home/" + UserSession.getInstance().getUserId());
                    DiscoveryEventHelper.onAvatarClick(this);
                }
                break;
            default:
                break;
        }
    }

    private NotificationViewModel getNotificationViewModel() {
        // The factory returns the parent HomeActivity's view model, so this screen sees the same
        // counts as its host; ViewModelProviders caches the result per activity, so the factory
        // runs only on the first get.
        NotificationViewModel noti = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass == NotificationViewModel.class) {
                    return (T) ((HomeActivity) getParent()).getNotificationViewModel();
                }
                return (T) new NotificationViewModel();
            }
        }).get(NotificationViewModel.class);
        return noti;
    }

    @Override
    public void refresh() {
        // Delegates to the adapter, which exists only after a tab list has loaded.
        tabAdapter.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_home_activity;
    }

    /**
     * With an empty body, the base class's status bar setup does not run for this screen.
     */
    @Override
    public void setStatusBar() {

    }

    @Override
    public boolean shouldSetNightMode() {
        return false;
    }

    @Override
    public RelativeLayout getMainContainer() {
        return mainContainer;
    }


}
