/*
 * Member center screen. It turns route parameters into a course prefix, loads the member configs
 * for that prefix and then the user's state for each member type, and shows one MemberFragment
 * page per config under a title bar for one config or a tab bar for several. The Rx chain writes
 * coursePrefix, memberConfigs and userMemberStates in that order, and the pager adapter, FAQ link
 * and tracking read them, so the tabs are set up before the states arrive and the pager only
 * after. Tab selection and unselection send tracking events, and autoBuyMemberType can open one
 * config's pay page once.
 */
package com.vallenix.android.module.vip.membercenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.module.vip.data.MemberConfig;
import com.vallenix.android.module.vip.data.MemberInfo;
import com.vallenix.android.network.api2.exception.ApiFailException;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventLogger;
import unnamed.ApiConfig;
import unnamed.ApiSubscriber;
import unnamed.CollectionUtils;
import unnamed.EventTracker;
import unnamed.JsonConverter;
import unnamed.JsonUtils;
import unnamed.MemberManager;
import unnamed.ObservableFactory;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.UrlConfig;
import unnamed.UserMemberApi;
import com.vallenix.android.servant.R;
import unnamed.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MemberActivity extends BaseActivity {
    /**
     * Read from fb_source, or from vallenix_source or source when those are given.
     */
    @RequestParam(alternate = {"vallenix_source", "source"}, value = "fb_source")
    private String source;
    @RequestParam
    private String from;
    /**
     * Member type whose pay page opens on its own; it is 0 when the parameter is absent and is set
     * to -1 once used from a tab.
     */
    @RequestParam
    private int autoBuyMemberType;
    /**
     * Comma-separated member types, for example "2,4", used when no course prefix is given.
     */
    @RequestParam
    private String memberTypes;

    @BindView
    TabBar tabBar;
    @BindView
    TitleBar titleBar;
    @BindView
    ViewPager viewPager;
    /**
     * When non-empty, it overrides coursePrefix in onCreate.
     */
    @PathVariable
    private String coursePrefix2;
    @PathVariable
    private String coursePrefix;

    private List<MemberConfig> memberConfigs = new ArrayList<>();
    private Map<Integer, UserMemberState> userMemberStates = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When source is not empty, it replaces from; from goes to every page and tracking
        // event.
        if (!TextUtils.isEmpty(source)) {
            from = source;
        }
        // Mapped before the override, so coursePrefix2 "essay" with coursePrefix "xingce" ends
        // with coursePrefix "shenlun".
        if ("essay".equals(coursePrefix2)) {
            coursePrefix2 = "shenlun";
        }
        if (!TextUtils.isEmpty(coursePrefix2)) {
            coursePrefix = coursePrefix2;
        }

        loadMembers(coursePrefix, memberTypes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_member_activity;
    }

    @Override
    public void onDestroy() {
        MemberManager.getInstance().release();
        // A single config has no tab events, so its unselect event is sent here, pairing with the
        // select event sent in setupViewPager.
        if (memberConfigs != null && memberConfigs.size() == 1) {
            trackTabUnselected(memberConfigs.get(0));
        }
        super.onDestroy();
    }

    private void loadMembers(final String initCoursePrefix, final String memberTypes) {
        // The steps run in order: resolve the prefix, fetch the configs, then fetch the states.
        // fetchMemberStates calls setupTabs, which changes views, so it runs on AndroidSchedulers.mainThread(), the
        // scheduler set just before it.
        ObservableFactory.create(() -> MemberActivity.this.resolveCoursePrefix(initCoursePrefix, memberTypes))
                // 每种课程对应的会员列表
                .flatMap(memberPrefix -> MemberActivity.this.fetchMembersByPrefix(memberTypes, memberPrefix))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 每种会员在当前课程下的个人会员状态
                .flatMap(memberConfigs -> MemberActivity.this.fetchMemberStates(memberConfigs))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object states) {
                        // The chain's last step emits the member-state map, hence the cast.
                        handleStates((Map<Integer, UserMemberState>) states);
                    }

                    public void handleStates(Map<Integer, UserMemberState> states) {
                        super.onNext(states);
                        // Stored before setupViewPager so the adapter and tracking see each type's
                        // state.
                        userMemberStates = states;
                        setupViewPager();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiFailException shows its message, any other error a plain one;
                        // either way the activity closes.
                        ToastUtils.show(e instanceof ApiFailException ? e.getMessage() : "加载失败");
                        finish();
                    }
                });
    }

    // 转换类别
    private String resolveCoursePrefix(final String oldCoursePrefix, final String memberTypes) throws Exception {
        // A given prefix is used as it is, without any request.
        if (!TextUtils.isEmpty(oldCoursePrefix)) {
            return oldCoursePrefix;
        }
        if (TextUtils.isEmpty(memberTypes)) {
            return "";
        }
        String newPrefix = "";
        // Synchronous request made inside the chain's first step, on the io scheduler.
        List<MemberInfo> memberInfos = ObservableFactory.request(ApiConfig.getMemberInfoUrl(),
                new JsonConverter(), new TypeToken<List<MemberInfo>>() {
                }.getType());
        if (CollectionUtils.isEmpty(memberInfos)) {
            return "";
        }
        // Types are tried in listed order, and the first info with that type and a non-empty
        // prefix list gives its first prefix: for "4,2", where type 4 has no prefixes and type 2
        // has ["xingce"], the result is "xingce".
        String[] memberTypeArr = memberTypes.split(",");
        for (String memberType : memberTypeArr) {
            for (MemberInfo memberInfo : memberInfos) {
                if (TextUtils.equals(memberType, String.valueOf(memberInfo.getMemberType()))
                        && !CollectionUtils.isEmpty(memberInfo.getTikuPrefixs())) {
                    return memberInfo.getTikuPrefixs().get(0);
                }
            }
        }
        // Still empty when no type matched.
        return newPrefix;
    }

    // 课程前缀为空时按 memberTypes 查询
    private Observable<List<MemberConfig>> fetchMembersByPrefix(String memberTypes, String coursePrefix)
            throws Exception {
        // Stored for the FAQ link, the default in getCoursePrefix and the page arguments.
        this.coursePrefix = coursePrefix;
        // With a prefix, configs are fetched by prefix; with no prefix but member types, they are
        // fetched by types.
        if (!TextUtils.isEmpty(coursePrefix)) {
            return UserMemberApi.getMemberConfigs(coursePrefix);
        } else if(!TextUtils.isEmpty(memberTypes)) {
            return UserMemberApi.getMemberConfigsByTypes(memberTypes);
        } else {
            return UserMemberApi.getMemberConfigs(coursePrefix);
        }
    }

    private Observable<Map<Integer, UserMemberState>> fetchMemberStates(List<MemberConfig> memberConfigs)
            throws Exception {
        // Kept for the adapter, the tab listener and onDestroy; this step runs on the main thread
        // because of the observeOn before it.
        this.memberConfigs = memberConfigs;
        setupTabs(memberConfigs);
        String memberTypes = "";
        // Joins the config types with commas, so types 2 and 4 give "2,4"; an empty list gives "".
        for (int i = 0; i < memberConfigs.size(); i++) {
            memberTypes += memberConfigs.get(i).getMemberType();
            if (i < memberConfigs.size() - 1) {
                memberTypes += ",";
            }
        }
        return UserMemberApi.getMemberStates(memberTypes);
    }

    private void setupTabs(final List<MemberConfig> memberConfigs) {
        // With no configs, the title and tab bars are left as they are.
        if (CollectionUtils.isEmpty(memberConfigs)) {
            return;
        }

        // Several configs get tabs linked to the pager; one config gets the title bar with its
        // title plus the 会员 suffix.
        if (memberConfigs.size() > 1) {
            titleBar.setVisibility(View.GONE);
            tabBar.setVisibility(View.VISIBLE);
            tabBar.setViewPager(viewPager);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            tabBar.setVisibility(View.GONE);
            String title = memberConfigs.get(0).getTitle();
            titleBar.setTitle(title + "会员");
        }

        // The FAQ button is shown only for a non-empty prefix. For example, "xingce" gives baseUrl
        // + "/vallenix-qa-center/index.html?type=xingce".
        if (!TextUtils.isEmpty(coursePrefix)) {
            final String faqUrl = UrlConfig.getBaseUrl()
                    + String.format("/vallenix-qa-center/index.html?type=%s", coursePrefix);
            tabBar.setRightImage(R.drawable.vip_faq);
            // The right buttons on both bars open the same FAQ page through openBrowser.
            tabBar.setListener(() -> MemberActivity.this.openFaq(faqUrl));

            titleBar.setRightImage(R.drawable.vip_faq);
            titleBar.setTitleBarListener(new TitleBar.TitleBarListener() {
                @Override
                public void onRightClick() {
                    MemberActivity.this.openBrowser(faqUrl);
                }
            });
        }

        // The listener is added on each call of setupTabs.
        tabBar.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                EventLogger.trackEvent(10012759L);
                // tab.getPosition() is used as the index into memberConfigs and the pager.
                MemberConfig config = memberConfigs.get(tab.getPosition());
                trackTabSelected(config);
                // Opens the pay page for the matching tab; instantiateItem returns the pager's
                // fragment for that position, and -1 keeps later selections from repeating it.
                if (autoBuyMemberType == config.getMemberType()) {
                    MemberFragment fragment = (MemberFragment) viewPager.getAdapter()
                            .instantiateItem(viewPager, tab.getPosition());
                    fragment.startPayPage();
                    autoBuyMemberType = -1;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The index is the tab position, as in onTabSelected.
                MemberConfig config = memberConfigs.get(tab.getPosition());
                trackTabUnselected(config);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void openFaq(final String faqUrl) {
        openBrowser(faqUrl);
    }

    private void setupViewPager() {
        MemberPagerAdapter adapter = new MemberPagerAdapter();
        viewPager.setAdapter(adapter);

        // The first selected config becomes the current page; with none selected, the pager stays
        // on page 0.
        for (int i = 0; i < memberConfigs.size(); i++) {
            if (memberConfigs.get(i).isSelected()) {
                viewPager.setCurrentItem(i);
                break;
            }
        }

        // A single config gets no tab events, so its pay page opens here, as a tab's would, only
        // when autoBuyMemberType matches it.
        if (memberConfigs.size() == 1) {
            if (autoBuyMemberType == memberConfigs.get(0).getMemberType()) {
                MemberFragment fragment = (MemberFragment) adapter.instantiateItem(viewPager, 0);
                fragment.startPayPage();
            }
            // tabbar 没有select事件,这里手动设置tab_selected事件
            trackTabSelected(memberConfigs.get(0));
        }

    }

    private void openBrowser(final String faqUrl) {
        // Opens the in-app browser route with a fixed FAQ title and the given url.
        RouteRequest request = new RouteRequest.Builder().path("/browser")
                .param("title", "常见问题")
                .param("url", faqUrl)
                .build();
        Router.getInstance().open(MemberActivity.this.getActivity(), request);
    }

    /**
     * One page per config, in list order; each fragment takes its arguments from the activity's
     * shared lists when it is created.
     */
    class MemberPagerAdapter extends FragmentPagerAdapter {
        public MemberPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int page) {
            MemberFragment fragment = new MemberFragment();
            MemberConfig memberConfig = memberConfigs.get(page);
            Bundle args = new Bundle();
            // The prefix follows the config's member type rather than only the screen's prefix.
            args.putString("course_prefix", getCoursePrefix(memberConfig.getMemberType()));
            args.putParcelable("member_config", memberConfig);
            // A type may have no state, giving a null argument; the cast requires UserMemberState
            // to be Parcelable.
            args.putParcelable("user_member", (Parcelable) userMemberStates.get(memberConfig.getMemberType()));
            // from already holds source when one was given.
            args.putString("fb_source", from);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return memberConfigs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return memberConfigs.get(position).getTitle() + "会员";
        }
    }


    /**
     * Member types 1, 2, 4 and 5 map to fixed prefixes; any other type uses the screen's
     * coursePrefix.
     */
    protected String getCoursePrefix(int type) {
        String prefix;
        switch (type) {
            case 1:
                prefix = "shenlun";
                break;
            case 2:
                prefix = "xingce";
                break;
            case 4:
                prefix = "sydw";
                break;
            case 5:
                prefix = "gwyms";
                break;
            default:
                prefix = coursePrefix;
        }
        return prefix;
    }

    private void trackTabSelected(final MemberConfig config) {
        String coursePrefix = getCoursePrefix(config.getMemberType());
        UserMemberState state = userMemberStates.get(config.getMemberType());
        // No state for the type counts as not a member.
        boolean isMember = state != null && state.isMember();
        // Select and unselect events differ only in the event id passed here.
        trackMemberEvent(coursePrefix, config.getMemberType(), isMember,
                "30001");
    }

    private void trackTabUnselected(final MemberConfig config) {
        String coursePrefix = getCoursePrefix(config.getMemberType());
        UserMemberState state = userMemberStates.get(config.getMemberType());
        boolean isMember = state != null && state.isMember();
        trackMemberEvent(coursePrefix, config.getMemberType(), isMember,
                "30002");
    }

    private void trackMemberEvent(final String coursePrefix, final int memberType,
                                  final boolean isBoughtMembader, final String eventId) {
        Map<String, String> param = new HashMap<>();
        // status, fb_source and member_type go into the JSON extra; the same map is then cleared
        // and refilled with ts, page_id and event_id, so the extra fields do not reach the
        // top-level params.
        param.put("status", String.valueOf(isBoughtMembader ? 1 : 0));
        param.put("fb_source", from);
        param.put("member_type", String.valueOf(memberType));
        String extra = JsonUtils.toJson(param);
        param.clear();
        param.put("ts", System.currentTimeMillis() + "");
        // For example, prefix "xingce" gives page id "member_xingce".
        param.put("page_id", "member_" + coursePrefix);
        param.put("event_id", eventId);
        EventTracker.getInstance().track("", param, extra);
    }
}
