/*
 * Shows the purchase page for a course's training-camp product sets. onCreate requests the sale
 * centres for coursePrefix. On success, setupTabs builds one pager page per set, selects the page
 * for coursePrefix, binds the header and help buttons, and registers a tab listener. That listener
 * switches between the FAQ button and the help entry, rebinds the FAQ clicks to the tab's prefix,
 * and logs analytics. The history button loads the user's own camps into a switcher dialog. The
 * customer-service button opens either a phone-or-chat dialog or the chat directly, depending on
 * the selected set's config.
 */
package com.vallenix.android.training_camp.buy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.util.FbActivityUtils;
import com.vallenix.android.kefu.chat.ChatActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.training_camp.buy.data.CampSet;
import com.vallenix.android.training_camp.home.CampItem;
import com.vallenix.android.training_camp.services.CampKeApis;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CampDialogs;
import unnamed.RouteRequest;
import unnamed.WindowUtils;
import unnamed.BaseDialog;
import unnamed.ClickBinder;
import unnamed.CollectionUtils;
import unnamed.ButtonTracker;
import unnamed.EventTracker;
import unnamed.Router;
import unnamed.RecyclerViewSetup;
import unnamed.EventLogger;
import unnamed.ToastUtils;
import unnamed.ViewHelper;
import unnamed.WebUrls;

public class CampBuyActivity extends BaseActivity {
    @BindView
    View titleBar;
    /**
     * Read from the request parameter, with "from" accepted as an alternate name. It is passed to
     * analytics and to the camp home route.
     */
    @RequestParam(alternate = "from")
    private String source;
    /**
     * Course prefix taken from the route path. It drives the initial request, the initially
     * selected page and the FAQ URL until a tab rebinds it.
     */
    @PathVariable
    private String coursePrefix;

    @BindView
    ViewPager viewPager;

    /**
     * Prefixes whose sale-period event has already been logged, so each prefix is logged at most
     * once per activity instance.
     */
    private Set<String> trackedPrefixes = new HashSet<>();

    /**
     * Opens the FAQ page for the activity's coursePrefix. The tab listener later replaces it on
     * help_faq and faq with per-tab handlers.
     */
    View.OnClickListener faqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Router.getInstance().open(CampBuyActivity.this, new RouteRequest.Builder()
                    .path("/browser")
                    .param("url", String.format(WebUrls.FAQ_URL_FORMAT, coursePrefix))
                    .param("title", "常见问题")
                    .build());
            EventLogger.log(10013247L, new Object[]{"course", coursePrefix});
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.camp_buy_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.immerse(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        // vh and tabLayout are captured by the response callback, which runs after the request
        // completes.
        ViewHelper vh = new ViewHelper(findViewById(R.id.content));
        TabLayout tabLayout = (TabLayout) vh.getView(R.id.title_bar_tab_layout);
        // The pages and all click bindings are set up only inside onSuccess.
        CampKeApis.create().getCampProductSets(coursePrefix)
                .subscribe(new ApiObserver<BaseRsp<CampSet.SaleCenters>>() {
                               @Override
                               public void onSuccess(BaseRsp<CampSet.SaleCenters> rsp) {
                                   List<CampSet> campSets = rsp.getData().getSaleCenters();
                                   setupTabs(campSets, tabLayout, vh);
                                   trackCampPage(rsp.getData(), getIntent());
                               }
                           }
                );
    }

    private void trackSalePeriod(CampSet campSet) {
        if (trackedPrefixes.contains(campSet.getTikuPrefix())) {
            return;
        }
        long now = System.currentTimeMillis();
        // The "time" label depends on whether now lies strictly between the sale start and stop
        // times. With start 1000 and stop 2000, now 1500 gives the first label, while now 2000
        // gives the second.
        EventLogger.log(10013242L, new Object[]{"course", campSet.getTikuPrefix(),
                "source", source, "time", now > campSet.getStartSaleTime() && now < campSet.getStopSaleTime() ? "售卖开启时间段" : "非售卖开启时间段"});
        trackedPrefixes.add(campSet.getTikuPrefix());
    }

    @Override
    public String getPageName() {
        return "camp.home";
    }

    public void updateHelpEntryVisibility(RecyclerView recyclerView, int status) {
        // Idle maps to 0 and dragging maps to 1. Any other scroll state leaves the help entry
        // unchanged.
        switch (status) {
            case RecyclerView.SCROLL_STATE_IDLE:
                RecyclerViewSetup.updateEntry(findViewById(R.id.help_entry), 0);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                RecyclerViewSetup.updateEntry(findViewById(R.id.help_entry), 1);
                break;
        }
    }

    private void setupTabs(List<CampSet> campSets, TabLayout tabLayout, ViewHelper vh) {
        // With no product sets there is nothing to show, so the page closes.
        if (CollectionUtils.isEmpty(campSets)) {
            finish();
            return;
        }

        // pager adapter
        CampPagerAdapter adapter = new CampPagerAdapter(getSupportFragmentManager(), campSets);
        // The adapter is set before choosing an item so that setCurrentItem has pages to select.
        viewPager.setAdapter(adapter);

        // 先设置 ViewPager
        for (int i = 0; i < campSets.size(); i++) {
            if (TextUtils.equals(coursePrefix, campSets.get(i).getTikuPrefix())) {
                viewPager.setCurrentItem(i, false);
                break;
            }
        }

        // 后统一设置点击事件
        vh.setOnClickListener(R.id.help_faq, faqClickListener)
                .setOnClickListener(R.id.faq, faqClickListener) // FAQ
                .setOnClickListener(R.id.back, this::onBackClick) // 返回
                .setOnClickListener(R.id.history, v -> onHistoryClick(campSets, v)) // 历史
                .setOnClickListener(R.id.help_kefu, v -> onKefuClick(campSets, v));
        // The listener is added before setupWithViewPager links the tabs to the pager.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vh.getView(R.id.faq).clearAnimation();
                vh.getView(R.id.help_entry).clearAnimation();
                // The service config is read from the pager's current item, while the prefix below
                // comes from the tab's position.
                CampSet.KeFuConfig keFuConfig = campSets.get(viewPager.getCurrentItem()).getKeFuConfig();
                // With online chat, the FAQ button is hidden and the help entry shown. Otherwise
                // the reverse applies, and the FAQ button is animated.
                boolean hasOnlineChat = keFuConfig != null && keFuConfig.hasOnlineChat;
                vh.setVisibility(R.id.faq, hasOnlineChat ? View.GONE : View.VISIBLE);
                vh.setVisibility(R.id.help_entry, hasOnlineChat ? View.VISIBLE : View.GONE);
                if (!hasOnlineChat) {
                    RecyclerViewSetup.animate(vh.getView(R.id.faq));
                }

                final String tikuPrefix = campSets.get(tab.getPosition()).getTikuPrefix();
                // These listeners overwrite the earlier faqClickListener so that FAQ clicks use
                // the selected tab's prefix.
                vh.setOnClickListener(R.id.help_faq, v -> onHelpFaqClick(tikuPrefix, v))
                        .setOnClickListener(R.id.faq, v -> onFaqClick(tikuPrefix, v));
                // instantiateItem returns the page's fragment from the adapter. Its view may not
                // exist yet, and in that case scroll binding is skipped.
                Fragment fragment = (Fragment) adapter.instantiateItem(viewPager, tab.getPosition());
                if (fragment != null && fragment.getView() != null) {
                    RecyclerView recyclerView = fragment.getView().findViewById(R.id.recyclerview);
                    RecyclerViewSetup.bindScroll(
                            recyclerView, findViewById(R.id.history),
                            findViewById(R.id.back),
                            getWindow()
                    );

                }

                trackSalePeriod(campSets.get(tab.getPosition()));
                // The course is put into EventLogger, and the tab switch is also recorded through
                // ButtonTracker with the same prefix.
                EventLogger.put("course", tikuPrefix);
                Map<String, Object> params = new HashMap<>();
                params.put("course", tikuPrefix);
                ButtonTracker.getInstance().track(tabLayout, "switch", params);
            }

            // Opens the FAQ browser page for the given prefix and logs the same event as
            // faqClickListener.
            private void onHelpFaqClick(String coursePrefix, View v) {
                Router.getInstance().open(CampBuyActivity.this, new RouteRequest.Builder()
                        .path("/browser")
                        .param("url", String.format(WebUrls.FAQ_URL_FORMAT, coursePrefix))
                        .param("title", "常见问题")
                        .build());
                EventLogger.log(10013247L, new Object[]{"course", coursePrefix});
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            private void onFaqClick(String coursepPrefix, View v) {
                Router.getInstance().open(CampBuyActivity.this, new RouteRequest.Builder()
                        .path("/browser")
                        .param("url", String.format(WebUrls.FAQ_URL_FORMAT, coursepPrefix))
                        .param("title", "常见问题")
                        .build());
                EventLogger.log(10013247L, new Object[]{"course", coursepPrefix});
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        styleTabs(campSets, tabLayout);
    }

    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onHistoryClick(List campSets, View v) {
        // An index past the end of the list falls back to the activity's coursePrefix. For
        // example, with 2 sets and current item 2, coursePrefix is used.
        if (viewPager.getCurrentItem() >= campSets.size()) {
            loadUserCamps(coursePrefix, source);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        loadUserCamps(((CampSet) campSets.get(viewPager.getCurrentItem())).getTikuPrefix(), source);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onKefuClick(List campSets, View v) {
        // Phone support opens a dialog offering phone and chat. Otherwise the chat opens directly
        // with the selected set.
        CampSet.KeFuConfig keFuConfig = ((CampSet) campSets.get(viewPager.getCurrentItem())).getKeFuConfig();
        if (keFuConfig != null && keFuConfig.hasPhoneSupport) {
            new SalesCustomerServiceDialog(getActivity(), getDialogManager(), (CampSet) campSets.get(viewPager.getCurrentItem())).show();
        } else {
            SalesCustomerServiceDialog.openKefuChat(getActivity(), (CampSet) campSets.get(viewPager.getCurrentItem()));
        }
        EventLogger.log(10030015L, new Object[]{"course", coursePrefix});
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void styleTabs(List<CampSet> campSets, TabLayout tabLayout) {
        // Tab titles are forced to one ellipsized line over the tab background.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView tabTextView = tab.getTabView().getTextView();
                tabTextView.setSingleLine(true);
                tabTextView.setMaxLines(1);
                tabTextView.setEllipsize(TextUtils.TruncateAt.END);
                tabTextView.setBackgroundResource(R.drawable.camp_buy_tab_item);
            }
        }
        // With a single set there is nothing to switch between, so the tab bar is hidden.
        if (campSets.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void loadUserCamps(final String tikuPrefix, final String source) {
        // ApiObserver receives this activity. An unsuccessful or empty result shows a toast
        // instead of the dialog.
        CampKeApis.create()
                .getUserCamps(tikuPrefix)
                .subscribe(new ApiObserver<BaseRsp<List<CampItem>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<List<CampItem>> rsp) {
                        if (!rsp.isSuccess() || CollectionUtils.isEmpty(rsp.getData())) {
                            ToastUtils.show("这个科目下没有参加过的特训营");
                            return;
                        }
                        Dialog dialog = CampDialogs.showCampSwitcherDialog(
                                CampBuyActivity.this, CampBuyActivity.this.dialogManager, 0, rsp.getData(), null, tikuPrefix,
                                item -> onCampSelected(source, item)
                        );
                        // The switcher is used without its confirm button; choosing an item calls
                        // onCampSelected.
                        if (dialog != null) {
                            dialog.findViewById(R.id.ok).setVisibility(View.GONE);
                        }
                    }

                    // Opens the chosen camp's home with CLEAR_TOP and returns the router's result.
                    // The path is built from the item's prefix, so prefix "abc" gives
                    // "/abc/trainingCamp/home", and the tab parameter holds the page source.
                    private Boolean onCampSelected(String tab, CampItem item) {
                        EventLogger.log(10013248L, new Object[0]);
                        return Router.getInstance().open(CampBuyActivity.this, new RouteRequest.Builder()
                                .path(String.format("/%s/trainingCamp/home", item.getTikuPrefix()))
                                .param("campId", item.getCampId())
                                .param("source", tab)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .build());
                    }
                });
        // This event is logged as soon as the request is made, before any response arrives.
        EventLogger.log(10013246L, new Object[]{"course", tikuPrefix});
    }

    /**
     * One page per product set, in list order; the titles come from each set.
     */
    static class CampPagerAdapter extends FragmentStatePagerAdapter {

        List<CampSet> campSets;

        CampPagerAdapter(FragmentManager fm, List<CampSet> models) {
            super(fm);
            this.campSets = models;
        }

        @Override
        public int getCount() {
            return campSets.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return campSets.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // Each page receives its CampSet serialized under the CampSet class name as the key.
            args.putSerializable(CampSet.class.getName(), campSets.get(position));
            CampBuyFragment fragment = new CampBuyFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request code 1991 is passed on to this activity's caller and closes the
        // page. super is still called for every result.
        if (requestCode == 1991
                && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void trackCampPage(CampSet.SaleCenters data, Intent intent) {
        // Records a content-detail event attributed from the launching intent, with coursePrefix
        // as the course.
        EventTracker.getInstance()
                .from(intent)
                .put("ke_course", coursePrefix)
                .put("content_type", "特训营")
                .track("fb_content_detail");
    }

    /**
     * Customer-service dialog offering phone and chat for one product set. Mask and close dismiss
     * it, and the content area has its own no-op listener so taps on it are handled there.
     */
    static class SalesCustomerServiceDialog extends BaseDialog {
        private Activity activity;
        private CampSet campSet;

        public SalesCustomerServiceDialog(Activity activity, DialogManager dialogManager, CampSet campSet) {
            super(activity, dialogManager, null);
            this.activity = activity;
            this.campSet = campSet;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View dialogView = View.inflate(getContext(), com.vallenix.android.business.pay.R.layout.sales_customer_service_dialog, null);
            setContentView(dialogView);
            new ClickBinder(dialogView)
                    .bindClick(com.vallenix.android.business.pay.R.id.mask, this::onMaskClick)
                    .bindClick(com.vallenix.android.business.pay.R.id.content, SalesCustomerServiceDialog::onContentClick)
                    .bindClick(com.vallenix.android.business.pay.R.id.close, this::onCloseClick)
                    .bindClick(com.vallenix.android.business.pay.R.id.phone, this::onPhoneClick)
                    .bindClick(com.vallenix.android.business.pay.R.id.message, this::onMessageClick);
        }

        private void onMaskClick(View v) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private static void onContentClick(View v) {
            // do nothing
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void onCloseClick(View v) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void onPhoneClick(View v) {
            // In the shown code this dialog is created only when the set's config exists and
            // hasPhoneSupport is true, and the phone number is read from that config.
            FbActivityUtils.toDial(activity, campSet.getKeFuConfig().kefuInfo.phone);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void onMessageClick(View v) {
            // Chat opens before the dialog is dismissed.
            openKefuChat(activity, campSet);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        protected static void openKefuChat(Activity activity, CampSet campSet) {
            if (campSet.getKeFuConfig() == null) {
                // Without a config, the chat gets an order title built from the set's title, a
                // price of -1 and empty extra fields.
                ChatActivity.OrderInfo orderInfo = new ChatActivity.OrderInfo("特训营  " + campSet.getTitle(), -1.0f, "", "");
                RouteRequest.Builder pb = new RouteRequest.Builder()
                        .path("/kefu/chat")
                        .param("orderInfo", orderInfo);
                Router.getInstance().open(activity, pb.build());
            } else {
                CampSet.KeFuConfig keFuConfig = campSet.getKeFuConfig();
                // A null salesTitle falls back to the title built from the set's title; otherwise
                // the config's getTitle is used.
                ChatActivity.OrderInfo orderInfo = new ChatActivity.OrderInfo(keFuConfig.salesTitle == null ? "特训营  " + campSet.getTitle() : keFuConfig.getTitle(), -1.0f, "", "");
                RouteRequest.Builder pb = new RouteRequest.Builder()
                        .path("/kefu/chat")
                        .param("orderInfo", orderInfo);
                // imAccount is passed only when non-empty, and skillGroup only alongside an
                // imAccount.
                if (keFuConfig.kefuInfo != null && CollectionUtils.isNotEmpty(keFuConfig.kefuInfo.imAccount)) {
                    pb.param("imAccount", keFuConfig.kefuInfo.imAccount);
                    if (CollectionUtils.isNotEmpty(keFuConfig.kefuInfo.skillGroup)) {
                        pb.param("skillGroup", keFuConfig.kefuInfo.skillGroup);
                    }
                }
                Router.getInstance().open(activity, pb.build());
            }
        }
    }
}
