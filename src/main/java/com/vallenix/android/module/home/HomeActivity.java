/*
 * Hosts the home screen: on creation it makes the window edge-to-edge, builds a HomeTabManager
 * over the tab container using the current privacy agreement and the requested tab, and attaches
 * the helpers that drive tab selection. Route parameters are injected into the public fields and
 * injected again in onNewIntent, so a new intent can switch tabs on the running instance. Two
 * ViewModels feed the tab bar: the discovery scroll state swaps the discovery icon, and the
 * notification count refreshes the discovery badge on each resume. Each resume also lets the tab
 * manager react to a privacy agreement given after launch.
 */
package com.vallenix.android.module.home;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.TaskMovedOnBack;
import com.vallenix.android.home.liveremind.HomeEpisodeRemindLogic;
import com.vallenix.android.module.home.discovery.DiscoveryFragment;
import com.vallenix.android.log.logback.ExternalMarker;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.UUID;

import unnamed.ActivityDelegate;
import unnamed.ActivityLifecycleTracker;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.DiscoveryScrollViewModel;
import unnamed.HomeStartupHelper;
import unnamed.HomeTabController;
import unnamed.HomeTabSelector;
import androidx.lifecycle.LifecycleOwner;
import unnamed.LogManager;
import unnamed.NotificationViewModel;
import unnamed.ModulePreferences;
import unnamed.Router;

import unnamed.SystemProps;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WindowUtils;

@Route({"/home"})
@SensorsDataIgnoreTrackAppViewScreen
@TaskMovedOnBack
public class HomeActivity extends BaseActivity implements HomeTabSelector, ActivityDelegate.Callback, LifecycleOwner, DiscoveryFragment.TabIdProvider {
    // Requested tab name; a null or empty value becomes the exercise tab inside
    // HomeTabManager.switchTab.
    @RequestParam
    public String tab;

    // Stays -1 when the route carries no tableId; DiscoveryFragment reads it through
    // getDiscoveryTabId.
    @RequestParam("tableId")
    public int discoveryTabId = -1;

    @RequestParam
    public String entrySource;

    // Assigned in onCreate; the null checks elsewhere cover calls that can arrive before that.
    public HomeTabManager tabManager;

    public HomeActivity() {
        // The tracker is built with this activity but not kept in a field.
        new ActivityLifecycleTracker(this);
    }

    // Prefers the "screen_px" system property, in the form WIDTHxHEIGHT, over the DisplayUtils
    // values, and any parse exception keeps the DisplayUtils values. For example "2400x1080" logs
    // width_px 1080 and height_px 2400, because the shorter side is always reported as width.
    public static void logScreenInfo() {
        int width = DisplayUtils.getScreenWidth();
        int height = DisplayUtils.getScreenHeight();
        try {
            String pxStr = SystemProps.get("screen_px");
            if (pxStr != null) {
                String[] arr = pxStr.split("x");
                // Only a value with exactly two parts is used, so "1080x2400x1" is ignored.
                if (arr.length == 2) {
                    width = Integer.parseInt(arr[0]);
                    height = Integer.parseInt(arr[1]);
                }
            }
        } catch (Exception e) {}
        // Sorting the sides makes portrait and landscape produce the same record.
        int widthPx = Math.min(width, height);
        int heightPx = Math.max(width, height);
        float density = Resources.getSystem().getDisplayMetrics().density;
        int widthDp = DisplayUtils.px2dp(widthPx);
        int heightDp = DisplayUtils.px2dp(heightPx);

        ExternalMarker marker = ExternalMarker.create("screen_dp",
                "width_px", String.valueOf(widthPx),
                "height_px", String.valueOf(heightPx),
                "density", String.valueOf(density),
                "width_dp", String.valueOf(widthDp),
                "height_dp", String.valueOf(heightDp));
        // The message is empty; all the data travels in the marker's key/value pairs.
        LogManager.logger.info(marker, "");
    }

    // The content view's own inset handling runs first; if it does not consume the insets, one
    // copy is dispatched to every child in turn, so each tab fragment's view receives the full
    // insets. The listener returns the original insets unchanged.
    public final void applyInsetsToChildren(ViewGroup contentView) {
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (view, windowInsets) -> {
            if (!ViewCompat.onApplyWindowInsets(view, windowInsets).isConsumed()) {
                WindowInsetsCompat insets = WindowInsetsCompat
                        .toWindowInsetsCompat(new WindowInsets(windowInsets.toWindowInsets()));
                int cnt = contentView.getChildCount();
                for (int i = 0; i < cnt; i++) {
                    View child = contentView
                            .getChildAt(i);
                    ViewCompat.dispatchApplyWindowInsets(child, insets);
                }
            }
            return windowInsets;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Draws behind the system bars with a fully transparent status bar (color 0) and dark
        // status bar icons.
        WindowUtils.enableEdgeToEdge(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.setLightStatusBar(getWindow());

        ViewGroup tabContainer = findViewById(android.R.id.tabs);
        // The privacy flag read here picks which manager variant is built, and tab is the initial
        // selection.
        tabManager = HomeTabManager.create(
                tabContainer,
                getSupportFragmentManager(),
                PrivacyManager.isPrivacyAgreed(),
                tab);

        HomeStartupHelper.attach(this, getDialogManager());
        new HomeTabController(this, this, tabManager);

        ViewGroup contentView = findViewById(android.R.id.tabcontent);
        applyInsetsToChildren(contentView);

        // initTabs adds the profile tab last, so the last child is that tab; the guard avoids
        // getChildAt(-1) on an empty bar.
        if (tabContainer.getChildCount() >= 1) {
            View mineTab = tabContainer.getChildAt(tabContainer.getChildCount() - 1);
            new HomeEpisodeRemindLogic(this, this, (t) -> tabManager.selectTab(t), contentView, mineTab);
        }

        DiscoveryScrollViewModel scrollViewModel = new ViewModelProvider(this).get(DiscoveryScrollViewModel.class);
        // At the top of the list the icon becomes 1 (normal discovery icon and label), otherwise 2
        // (back-to-top). When discovery is not the selected tab the state is only remembered, and
        // switchTab applies it on the next visit.
        scrollViewModel.getAtTop().observe(this, enabled -> {
            int icon = enabled ? 1 : 2;
            if (tabManager.isDiscoverySelected()) {
                tabManager.setDiscoveryIcon(icon);
            } else {
                tabManager.setSavedDiscoveryIconState(icon);
            }
        });

        ensureUuid();
        logScreenInfo();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent returned by getIntent, so later reads of it see the new extras.
        setIntent(intent);
        Router.getInstance().inject(this);
        if (tabManager != null) {
            // Selecting the current tab again, with its fragment still present, only fires the
            // reselect path.
            tabManager.selectTab(tab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkTabManager();
        // Runs on every resume; removing existing observers first keeps repeated resumes from
        // stacking duplicate observers before the count is reloaded.
        observeNotificationCount();
        HomeStartupHelper.onResume(getBaseActivity());
        // A no-op in the base manager; the no-privacy variant swaps in the full fragments once
        // agreement exists.
        tabManager.onPrivacyAgreed();
    }

    public final void checkTabManager() {
        if (tabManager == null) return;
    }

    public final void observeNotificationCount() {
        NotificationViewModel viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        viewModel.getNotificationCount().removeObservers(this);
        viewModel.getNotificationCount().observe(this, notificationCount -> {
            if (tabManager == null || notificationCount == null) return;
            boolean hasDiscoverModule = notificationCount.isExploreShow();
            // The count drives the numeric badge, and isExploreShow drives the separate red dot
            // when there is no count.
            tabManager.updateBadge(HomeTabManager.TAB_DISCOVERY,
                    notificationCount.getDiscoverNotificationCount(),
                    hasDiscoverModule);
        });
        viewModel.loadNotificationCount();
    }

    // Generated once and stored under "preference.common"/"uuid", so later launches reuse the same
    // value; it is logged at debug level on every create.
    public final void ensureUuid() {
        String uuid = ModulePreferences.getString("preference.common", "uuid", "");
        if (CollectionUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            ModulePreferences.putString("preference.common", "uuid", uuid);
        }
        ExternalMarker marker = ExternalMarker.create("uuid", "uuid", uuid);
        LogManager.logger.debug(marker, "uuid test");
    }

    @Override
    public String getPageName() {
        // Falls back to "home" before onCreate has built the manager.
        return tabManager == null ? "home" : tabManager.getPageName();
    }

    @Override
    public int getDiscoveryTabId() {
        return discoveryTabId;
    }

    /** The notification counts this home and the pages in it share. */
    public NotificationViewModel getNotificationViewModel() {
        // The activity-scoped provider returns the same instance that observeNotificationCount
        // observes.
        return new ViewModelProvider(this).get(NotificationViewModel.class);
    }
}
