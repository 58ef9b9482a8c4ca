/*
 * Builds a four-tab bottom bar and switches tab fragments inside android.R.id.tabcontent. Each tab
 * name serves as the tab view's tag and the fragment's tag, and fragmentClasses maps it to the
 * fragment class to show. Clicks, the initial tab and selectTab all go through switchTab, which
 * asks tabInterceptor first, broadcasts the click locally, and then either reports a reselect or
 * updates selection, the discovery icon, fragment visibility and tracking. NoPrivacyHomeTabManager
 * starts with fragments usable before privacy agreement, then rewrites the map and reselects once
 * agreement is given or a discovery mode is chosen.
 */
package com.vallenix.android.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.home.discovery.DiscoveryFragment;
import com.vallenix.android.home.moment.noprivacy.DiscoveryNoPrivacyFragment;
import com.vallenix.android.module.home.profile.ProfileFragment;
import com.vallenix.android.module.home.tiku.TikuHomeFragment;
import com.vallenix.android.ke.home.LectureHomeFragment;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.servant.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.CollectionUtils;
import unnamed.DiscoveryMode;
import unnamed.DiscoveryModeDialog;
import unnamed.FragmentHelper;
import unnamed.LongPairFunction;
import unnamed.PageNameProvider;
import unnamed.RedDotManager;
import unnamed.RouteRequest;
import unnamed.EventLogger;
import unnamed.TabItemHelper;
import unnamed.ViewTracker;

public class HomeTabManager {
    public final ViewGroup tabContainer;
    public final FragmentManager fragmentManager;
    /**
     * Mutable: when an entry changes, needsFragmentSwitch and showFragment replace the fragment
     * already shown under that tag.
     */
    public final Map<String, Class<? extends Fragment>> fragmentClasses;
    /**
     * Returning true stops switchTab before anything changes; the base manager's interceptor
     * always returns false.
     */
    public final LongPairFunction<HomeTabManager, String, Boolean> tabInterceptor;
    /**
     * Starts empty so the first switchTab always counts as a switch.
     */
    public String currentTab = "";
    /**
     * 1 shows the normal discovery icon and label; any other value shows the back-to-top variant
     * (see setDiscoveryIcon).
     */
    public int discoveryIconState = 1;
    public int savedDiscoveryIconState = 1;

    public static HomeTabManager create(ViewGroup tabContainer, FragmentManager fm, boolean isPrivacyAgreed, String initialTab) {
        HomeTabManager manager;
        if (isPrivacyAgreed) {
            manager = new HomeTabManager(tabContainer, fm, new HashMap<String, Class<? extends Fragment>>() {{
                put(TAB_EXERCISE, TikuHomeFragment.class);
                put(TAB_LECTURE, LectureHomeFragment.class);
                put(TAB_DISCOVERY, DiscoveryFragment.class);
                put(TAB_PROFILE, ProfileFragment.class);
            }}, (m, tab) -> false);
        } else {
            manager = new NoPrivacyHomeTabManager(tabContainer, fm);
        }
        // Runs after construction so subclass fields are set; it also selects initialTab.
        manager.initTabs(LayoutInflater.from(tabContainer.getContext()), initialTab);
        return manager;
    }

    private HomeTabManager(ViewGroup tabContainer,
                           FragmentManager fragmentManager,
                           Map<String, Class<? extends Fragment>> fragmentClasses,
                           LongPairFunction<HomeTabManager, String, Boolean> tabInterceptor) {
        this.tabContainer = tabContainer;
        this.fragmentManager = fragmentManager;
        this.fragmentClasses = fragmentClasses;
        this.tabInterceptor = tabInterceptor;
    }


    /**
     * True when the tab changes, when no fragment carries the tab's tag, or when that fragment's
     * class no longer matches the map. For example, after onPrivacyAgreed maps exercise to
     * TikuHomeFragment, reselecting exercise while the web fragment is showing returns true.
     */
    public final boolean needsFragmentSwitch(String currentTab, String newTab) {
        if (!TextUtils.equals(currentTab, newTab)) {
            return true;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(currentTab);
        if (fragment == null) {
            return true;
        }
        Class<? extends Fragment> expectedClass = getFragmentClass(newTab);
        return fragment.getClass() != expectedClass;
    }

    /**
     * Returns "home" for a tab missing from the map and for a fragment that does not implement
     * PageNameProvider.
     */
    public String getPageName() {
        Class<? extends Fragment> clazz = getFragmentClass(currentTab);
        if (clazz == null) {
            return "home";
        }
        // Tab fragments are added with the tab name as their tag
        Fragment fs = fragmentManager.findFragmentByTag(currentTab);
        if (fs instanceof PageNameProvider) {
            return ((PageNameProvider) fs).getPageName();
        }
        return "home";
    }

    public Class<? extends Fragment> getFragmentClass(String tabTag) {
        return fragmentClasses.get(tabTag);
    }

    public View findTabView(String tag) {
        if (tabContainer == null || tabContainer.getChildCount() == 0) {
            return null;
        }

        // An empty tag means the exercise tab, matching the default in switchTab.
        String searchTag = TextUtils.isEmpty(tag) ? HomeTabManager.TAB_EXERCISE : tag;

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tabView = tabContainer.getChildAt(i);
            Object tabTag = tabView.getTag();
            if (tabTag.equals(searchTag)) {
                return tabView;
            }
        }
        return null;
    }


    /**
     * Tabs are added in the order exercise, lecture, discovery, profile; HomeActivity relies on
     * profile being last. Inflating with a null parent ignores the item root's layout attributes,
     * so addView gives each tab the container's default layout params.
     */
    public void initTabs(LayoutInflater inflater, String initialTab) {
        View tabExercise = inflater.inflate(R.layout.tab_item_view, null);
        TabItemHelper.bindTab(tabExercise, R.string.home_tab_question, R.drawable.tab_home);
        tabExercise.setTag(HomeTabManager.TAB_EXERCISE);
        tabContainer.addView(tabExercise);

        View tabLecture = inflater.inflate(R.layout.tab_item_view, null);
        TabItemHelper.bindTab(tabLecture, R.string.home_tab_live, R.drawable.tab_lecture);
        tabLecture.setTag(HomeTabManager.TAB_LECTURE);
        tabContainer.addView(tabLecture);

        View tabDiscovery = inflater.inflate(R.layout.tab_item_view, null);
        TabItemHelper.bindTab(tabDiscovery, R.string.home_tab_discovery, R.drawable.tab_discovery);
        tabDiscovery.setTag(HomeTabManager.TAB_DISCOVERY);
        tabContainer.addView(tabDiscovery);

        View tabSelf = inflater.inflate(R.layout.tab_item_view, null);
        TabItemHelper.bindTab(tabSelf, R.string.home_tab_self, R.drawable.tab_settings);
        tabSelf.setTag(HomeTabManager.TAB_PROFILE);
        tabContainer.addView(tabSelf);

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setOnClickListener(v -> {
                // Each click reads the tab name back from the view's tag set above.
                switchTab((String) v.getTag(), tabContainer);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // Selects the initial tab; null or empty falls back to exercise inside switchTab.
        switchTab(initialTab, tabContainer);
    }

    /**
     * Shows the fragment for tag and hides every other tab fragment in one synchronous
     * transaction. A tag that is not in the map is ignored.
     */
    public final void showFragment(FragmentManager fm, String tag) {
        Class<? extends Fragment> clazz = getFragmentClass(tag);
        if (clazz == null) {
            return;
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        // A fragment under this tag with a different class is left over from a previous map; it is
        // removed synchronously so a new instance can be added under the same tag.
        if (fragment != null && fragment.getClass() != clazz) {
            FragmentTransaction tx = fm.beginTransaction();
            tx.remove(fragment);
            tx.commitNow();
            fragment = null;
        }
        if (fragment == null) {
            try {
                // Reflection needs a public no-argument constructor; if creation fails the trace
                // is printed and nothing changes.
                fragment = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fragment == null) {
            return;
        }

        boolean alreadyInTransaction = false;
        List<Fragment> fragments = fm.getFragments();
        FragmentTransaction tx = fm.beginTransaction();
        if (!CollectionUtils.isEmpty(fragments)) {
            for (Fragment fs : fragments) {
                // Only fragments whose class is in the map are hidden, so other fragments in the
                // manager keep their visibility.
                if (isTabFragment(fs) && fs != fragment) {
                    tx.hide(fs);
                }
                // Marks that the fragment is already in the manager, so it is shown rather than
                // added a second time.
                if (fs == fragment) {
                    alreadyInTransaction = true;
                }
            }
        }

        if (!alreadyInTransaction) {
            // The tab name becomes the fragment tag, which findFragmentByTag relies on in later
            // switches.
            tx.add(android.R.id.tabcontent, fragment, tag);
        }
        tx.show(fragment);
        // Committing now means the fragment is shown before FragmentHelper is notified.
        tx.commitNow();

        FragmentHelper.notifyFragmentShown(fragment);
    }

    public final boolean isTabFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        // Matched by class against the current map values, not by tag.
        return fragmentClasses.containsValue(fragment.getClass());
    }

    public static final String TAB_EXERCISE = "exercise";
    public static final String TAB_LECTURE = "lecture";
    public static final String TAB_DISCOVERY = "discovery";
    public static final String TAB_PROFILE = "profile";

    /**
     * Examples: count 5 gets the red-dot background and the text "5"; count 12 gets the
     * notification background; count 150 shows "99+"; count 0 hides the badge. The separate red
     * dot shows only when isExploreShow is true and there is no count. Returns false when no tab
     * view matches.
     */
    public boolean updateBadge(String tab, int count, boolean isExploreShow) {
        View tabView = findTabView(tab);
        if (tabView == null) {
            return false;
        }
        TextView badge = tabView.findViewById(R.id.tab_item_notification);
        boolean hasRedDot = count > 0;
        if (badge != null) {
            int backgroundResource = count >= 10 ? R.drawable.tab_item_notification : R.drawable.tab_item_red_dot;
            badge.setBackground(tabView.getContext().getResources().getDrawable(backgroundResource));
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(hasRedDot ? View.VISIBLE : View.GONE);
        }
        View redDot = tabView.findViewById(R.id.tab_item_red_dot);
        if (redDot != null) {
            redDot.setVisibility(isExploreShow && !hasRedDot ? View.VISIBLE : View.GONE);
        }
        // Visibility is read after the update, so tracking reports what is now on screen.
        boolean isShowRedDot = redDot != null && redDot.getVisibility() == View.VISIBLE;
        // Track discovery tab badge exposure
        trackDiscoveryBadge(tab, badge != null && badge.getVisibility() == View.VISIBLE, isShowRedDot);
        return true;
    }

    public void setDiscoveryIcon(int type) {
        // Repeating the current state does nothing, so the scroll observer can fire often without
        // reloading resources.
        if (type == discoveryIconState) {
            return;
        }
        this.discoveryIconState = type;
        View discoveryTab = findTabView(HomeTabManager.TAB_DISCOVERY);
        ImageView iconView = discoveryTab.findViewById(R.id.tab_item_icon);
        TextView textView = discoveryTab.findViewById(R.id.tab_item_text);
        if (type == 1) {
            iconView.setImageResource(R.drawable.tab_discovery);
            textView.setText(R.string.home_tab_discovery);
        } else {
            iconView.setImageResource(R.drawable.tab_discovery_to_top);
            textView.setText(R.string.home_tab_to_top);
        }
    }

    /**
     * Only remembered here; switchTab applies it when discovery is entered again.
     */
    public void setSavedDiscoveryIconState(int iconState) {
        this.savedDiscoveryIconState = iconState;
    }

    public void selectTab(String tab) {
        switchTab(tab, tabContainer);
    }

    public final void switchTab(String tab, ViewGroup tabsLayout) {
        // The interceptor sees the raw tab name, before the empty-name default is applied.
        if (tabInterceptor.apply(this, tab)) {
            return;
        }
        if (TextUtils.isEmpty(tab)) {
            tab = TAB_EXERCISE;
        }
        boolean switchFragment = needsFragmentSwitch(currentTab, tab);
        // Broadcast even on a reselect; the "home.is.switch.tab" extra tells receivers which case
        // it was.
        broadcastTabClick(tab, switchFragment);
        if (!switchFragment) {
            TabItemHelper.onTabReselected(tabsLayout, tab);
            return;
        }
        // Leaving discovery saves its live icon state and resets the icon to normal; entering
        // discovery restores it. Example: scrolled down in discovery (state 2), switching to
        // lecture saves 2 and shows 1, and returning to discovery shows 2 again.
        if (HomeTabManager.TAB_DISCOVERY.equals(currentTab)) {
            savedDiscoveryIconState = discoveryIconState;
            setDiscoveryIcon(1);
        } else if (HomeTabManager.TAB_DISCOVERY.equals(tab)) {
            setDiscoveryIcon(savedDiscoveryIconState);
        }
        // currentTab changes before showFragment, so getPageName and isDiscoverySelected already
        // report the new tab.
        currentTab = tab;
        TabItemHelper.onTabSelected(tabsLayout, tab);
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            View child = tabsLayout.getChildAt(i);
            child.setSelected(i == TabItemHelper.indexOfTab(tab, tabsLayout));
        }
        showFragment(fragmentManager, tab);
        trackTabClick(tab);
    }

    /**
     * Sent through LocalBroadcastManager with action "home.tab.click", carrying the tab name, the
     * switch flag and the tab's index in the bar.
     */
    public final void broadcastTabClick(String tab, boolean switchFragment) {
        Intent intent = new Intent("home.tab.click");
        intent.putExtra("home.tab.name", tab);
        intent.putExtra("home.is.switch.tab", switchFragment);
        intent.putExtra("home.tab.index", TabItemHelper.indexOfTab(tab, tabContainer));
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    /**
     * Logs one event per tab and adds a channel label to the click extras. For discovery it also
     * logs whether the badge or the red dot was visible at the moment of the click; for profile it
     * marks the "tip.mine.new.red" red dot as seen. An unknown tab logs only the generic click.
     */
    public final void trackTabClick(String tab) {
        Map<String, Object> extra = new HashMap<>();
        if (TAB_EXERCISE.equals(tab)) {
            EventLogger.logEvent(10010100L, "目标考试类别", TabItemHelper.getExamCategory());
            extra.put("channel", "练习");
        } else if (TAB_LECTURE.equals(tab)) {
            EventLogger.logEvent(20010001L);
            extra.put("channel", "课程");
        } else if (TAB_DISCOVERY.equals(tab)) {
            EventLogger.logEvent(30010001L);
            extra.put("channel", "发现");
            View tabView = findTabView(tab);
            if (tabView != null) {
                boolean hasMessage = isViewVisible(tabView.findViewById(R.id.tab_item_notification));
                if (hasMessage) {
                    EventLogger.logEvent(30030013L);
                }
                boolean hasRedDot = isViewVisible(tabView.findViewById(R.id.tab_item_red_dot));
                if (hasRedDot) {
                    EventLogger.logEvent(30030014L);
                }
            }
        } else if (TAB_PROFILE.equals(tab)) {
            EventLogger.logEvent(40010100L);
            extra.put("channel", "我");
            RedDotManager.getInstance().markSeen("tip.mine.new.red");
        }
        ViewTracker.getInstance().trackClick(findTabView(tab), "bar.click", extra);
    }

    public final boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Ignored for tabs other than discovery; called by updateBadge with the visibility just
     * applied.
     */
    public final void trackDiscoveryBadge(String tab, boolean hasMessage, boolean hasRedDot) {
        if (!HomeTabManager.TAB_DISCOVERY.equals(tab)) {
            return;
        }
        if (hasRedDot) {
            EventLogger.logEvent(30030011L);
        }
        if (hasMessage) {
            EventLogger.logEvent(30030012L);
        }
    }

    /**
     * Hook called from HomeActivity.onResume; the base manager already starts with the full
     * fragments, so it does nothing.
     */
    public void onPrivacyAgreed() {
    }

    public boolean isDiscoverySelected() {
        return HomeTabManager.TAB_DISCOVERY.equals(currentTab);
    }

    /**
     * Used before privacy agreement: exercise starts as the web-based TikuNoPrivacyFragment, and
     * discovery depends on the discovery mode stored by DiscoveryMode.
     */
    public static class NoPrivacyHomeTabManager extends HomeTabManager {
        public final FragmentManager hostFragmentManager;

        /**
         * A new-discovery choice sets mode 2 and maps DiscoveryFragment; any other choice sets
         * mode 3 and maps DiscoveryNoPrivacyFragment. selectTab then finds a class mismatch
         * through needsFragmentSwitch, so the new class is shown even when discovery is already
         * current.
         */
        public static void onDiscoveryModeChosen(HomeTabManager tabManager, boolean isNewDiscovery) {
            if (isNewDiscovery) {
                DiscoveryMode.setMode(2);
                tabManager.fragmentClasses.put(HomeTabManager.TAB_DISCOVERY, DiscoveryFragment.class);
            } else {
                DiscoveryMode.setMode(3);
                tabManager.fragmentClasses.put(HomeTabManager.TAB_DISCOVERY, DiscoveryNoPrivacyFragment.class);
            }
            tabManager.selectTab(HomeTabManager.TAB_DISCOVERY);
        }

        private NoPrivacyHomeTabManager(ViewGroup tabContainer,
                                        FragmentManager fragmentManager) {
            super(tabContainer, fragmentManager, new HashMap<String, Class<? extends Fragment>>() {{
                put(TAB_EXERCISE, TikuNoPrivacyFragment.class);
                put(TAB_LECTURE, LectureHomeFragment.class);
                // The initial discovery class follows the starting mode: 2 uses DiscoveryFragment,
                // any other value uses the no-privacy fragment.
                put(TAB_DISCOVERY, DiscoveryMode.getInitialMode() == 2
                        ? DiscoveryFragment.class : DiscoveryNoPrivacyFragment.class);
                put(TAB_PROFILE, ProfileFragment.class);
            }}, (manager, tab) -> {
                // Once privacy is agreed the interceptor never intervenes.
                if (PrivacyManager.isPrivacyAgreed()) {
                    return false;
                }
                // While the mode is 1, tapping discovery opens the mode dialog, but the switch
                // still goes ahead because false is returned; the choice arrives later through
                // onDiscoveryModeChosen. The tab container's context must be a BaseActivity for
                // the cast.
                if (TextUtils.equals(tab, TAB_DISCOVERY) && DiscoveryMode.getMode() == 1) {
                    DiscoveryModeDialog dialog = new DiscoveryModeDialog((BaseActivity) tabContainer.getContext(),
                            isNewDiscovery -> onDiscoveryModeChosen(manager, isNewDiscovery));
                    dialog.show();
                }
                return false;
            });
            // Hooks each discovery fragment as it attaches. A no-privacy fragment reports the
            // chosen mode. A DiscoveryFragment gets a basic-mode entry, visible only in modes 1
            // and 2, that opens "/discovery/basic/mode"; a RESULT_OK result selects the new
            // discovery and any other result selects the no-privacy one.
            fragmentManager.addFragmentOnAttachListener((fm, f) -> {
                if (f instanceof DiscoveryNoPrivacyFragment) {
                    ((DiscoveryNoPrivacyFragment) f).setOnModeChosenListener(isNewDiscovery ->
                            onDiscoveryModeChosen(this, isNewDiscovery));
                } else if (f instanceof DiscoveryFragment) {
                    ((DiscoveryFragment) f).setBasicModeEntryBinder((router, discoveryEntry) -> {
                        boolean t = DiscoveryMode.getMode() == 2
                                || DiscoveryMode.getMode() == 1;
                        if (t) {
                            discoveryEntry.setVisibility(View.VISIBLE);
                            discoveryEntry.setOnClickListener(v -> {
                                Context context = v.getContext();
                                RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                                builder.path("/discovery/basic/mode");
                                builder.param("useBasicMode", Boolean.TRUE);
                                router.startForResult(context,
                                        builder.build(),
                                        (ActivityResult result) ->
                                                onDiscoveryModeChosen(this,
                                                        result.getResultCode() == Activity.RESULT_OK));
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                        } else {
                            discoveryEntry.setVisibility(View.GONE);
                        }
                    });
                }
            });
            this.hostFragmentManager = fragmentManager;
        }

        @Override
        public void onPrivacyAgreed() {
            // Called on every resume. Nothing happens until agreement exists, or once the map has
            // already been rewritten.
            if (!PrivacyManager.isPrivacyAgreed()
                    || fragmentClasses.get(TAB_EXERCISE) == TikuHomeFragment.class) {
                return;
            }
            // Mode 4 plus the full map; the guard above then returns early on every later resume.
            DiscoveryMode.setMode(4);
            fragmentClasses.put(TAB_EXERCISE, TikuHomeFragment.class);
            fragmentClasses.put(TAB_LECTURE, LectureHomeFragment.class);
            fragmentClasses.put(TAB_DISCOVERY, DiscoveryFragment.class);
            fragmentClasses.put(TAB_PROFILE, ProfileFragment.class);

            // Reselecting the current tab finds a class mismatch, so the no-privacy fragment is
            // replaced by the full one.
            selectTab(currentTab);
            // A DiscoveryFragment attached before agreement still has the binder that can show the
            // basic-mode entry; it is replaced with one that always hides it.
            Fragment discoveryFragment = hostFragmentManager.findFragmentByTag(HomeTabManager.TAB_DISCOVERY);
            if (discoveryFragment instanceof DiscoveryFragment) {
                ((DiscoveryFragment) discoveryFragment).setBasicModeEntryBinder((router, discoveryEntry)
                        -> discoveryEntry.setVisibility(View.GONE));
            }
        }
    }
}
