/*
 * Shows a course's one-to-one lecture home as a tabbed pager of content sets. onCreate prepares
 * the window and views, then observes content sets from a view model keyed by course and teacher
 * id. Each non-empty result builds a fresh pager adapter, shows the tabs only when there are
 * several sets, and may show a teacher status dialog. The title bar's right button and a pay
 * status broadcast both open the lecture list. The question button opens a help page in the in-app
 * browser route.
 */
package com.vallenix.android.one_to_one.lecture.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.one_to_one.R;
import com.vallenix.android.module.pay.contentset.ContentSet;
import com.vallenix.android.one_to_one.reservation.data.O2OContentSets;
import com.vallenix.android.one_to_one.reservation.data.O2ORenewalInfo;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.EventLogger;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.ApiHost;
import unnamed.LectureHomePagerAdapter;
import unnamed.LectureHomeViewModel;
import unnamed.TeacherStatusDialog;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TitleBarScrollBinder;
import unnamed.ClickBinder;
import unnamed.TitleBarRightClickListener;
import unnamed.ViewHelper;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WindowUtils;
import unnamed.CollectionUtils;
import unnamed.StringUtils;

public class One2OneLectureHomeActivity extends BaseActivity {

    /**
     * Filled by the router from both the route path and the request params. It is used in the view
     * model key, the lecture list path and the help page URL, and it is handed to the pager
     * adapter.
     */
    @PathVariable
    @RequestParam
    private String tiCourse;
    @RequestParam
    private String entrySource;
    @RequestParam
    private long teacherId;


    @BindView
    ImageView qaView;
    @BindView
    TitleBar titleBar;

    @BindView
    TabLayout tabLayout;
    @BindView
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.o2o_lecture_home_activity;
    }

    /**
     * Replaced on every non-empty content set result. findRecyclerView reads it, so it must be set
     * before TitleBarScrollBinder asks for a page's list.
     */
    private LectureHomePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws the layout behind the status bar and sets the status bar color to 0, which is
        // fully transparent.
        WindowUtils.enableImmersive(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        initViews();
        loadContentSets();
        EventLogger.track(20018001L);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds a receiver for the pay status sync action on top of the base config. Each such
        // broadcast opens the lecture list.
        return super.onCreateBroadcastConfig()
                .register("sync.pay.status", this::onPayStatusSync);
    }

    private void onPayStatusSync(Intent intent) {
        openLectureList();
    }

    private void initViews() {
        // Linking the tabs to the pager makes the tab titles follow whatever adapter
        // bindContentSets sets later.
        tabLayout.setupWithViewPager(viewPager);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                openLectureList();
            }
        });
        qaView.setOnClickListener(this::onQaClick);
        // The press effect goes on the view with id qa, which is the same view bound to qaView.
        ViewHelper.addPressEffect(findViewById(R.id.qa));
    }

    private void onQaClick(View view) {
        openQaCenter();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadContentSets() {
        LectureHomeViewModel.LectureHomeParams params =
                new LectureHomeViewModel.LectureHomeParams(tiCourse, teacherId);
        // The parameters pass through the provider so the view model is made for this course and
        // teacher. Observing with this activity as owner ends delivery when it is destroyed, and
        // every new value rebuilds the pages.
        ViewModelProviders.of(getActivity(), params)
                .get(LectureHomeViewModel.class)
                .getContentSets()
                .observe(this, this::onContentSetsLoaded);
    }

    private void onContentSetsLoaded(O2OContentSets contentSets) {
        bindContentSets(contentSets);
    }

    private void bindContentSets(O2OContentSets contentSets) {
        // A null result, or one with no content sets, leaves the current pages untouched.
        if (contentSets == null || CollectionUtils.isEmpty(contentSets.getContentSets())) {
            return;
        }
        // Updates the list the tab listener reads before the adapter is replaced, so tab positions
        // index the same list the pages are built from.
        setupTabListener(tabLayout, contentSets.getContentSets());
        pagerAdapter = new LectureHomePagerAdapter(getSupportFragmentManager(),
                contentSets.getContentSets(), contentSets.getRenewalInfo(),
                tiCourse, entrySource);
        viewPager.setAdapter(pagerAdapter);
        // With a single set the tab strip is INVISIBLE rather than GONE, so it keeps its space.
        // Only with several sets is the title bar linked to scrolling of the current page's list.
        if (contentSets.getContentSets().size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            TitleBarScrollBinder.bind(getWindow(), tabLayout, findViewById(R.id.title_bar), this::findRecyclerView);
        } else {
            tabLayout.setVisibility(View.INVISIBLE);
        }

        ClickBinder.bind(new TitleBarRightClickListener(this), titleBar.getRightImgageView());

        showTeacherStatusHint(contentSets.getRenewalInfo());
    }

    /**
     * Asks the adapter for the pager's fragment at position and returns its recycler_view, or null
     * while that fragment has no view yet.
     */
    private RecyclerView findRecyclerView(Integer position) {
        Fragment fragment = (Fragment) pagerAdapter.getFragment(viewPager, position);
        if (fragment.getView() != null) {
            return fragment.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    private void showTeacherStatusHint(O2ORenewalInfo renewalInfo) {
        // No dialog appears without a non-empty teacher status hint. Otherwise one is shown on
        // every successful bind.
        if (renewalInfo == null || StringUtils.isEmpty(renewalInfo.getTeacherStatusHint())) {
            return;
        }
        new TeacherStatusDialog(this, getDialogManager(), renewalInfo.getTeacherStatusHint()).show();
    }

    private void openLectureList() {
        // The course id leads the path: tiCourse "abc" gives /abc/one2one/lecture/list. It is also
        // passed as a param, together with the entry source.
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path(String.format("/%s/one2one/lecture/list", tiCourse))
                .param("tiCourse", tiCourse)
                .param("entrySource", entrySource)
                .build();
        Router.getInstance().open(getActivity(), request);
    }

    private void openQaCenter() {
        // The help page URL is built on the API base URL with tiCourse as its prefix query param.
        // It opens in the browser route under a fixed title.
        String url = String.format("%s/depot/acme-qa-center/index.html?type=one2oneSystem&prefix=%s",
                ApiHost.getBaseUrl(), tiCourse);
        Router.getInstance().open(getActivity(),
                new RouteRequest.RouteRequestBuilder().path("/browser")
                        .param("title", "常见问题")
                        .param("url", url)
                        .build());
        EventLogger.track(20018009L);
    }

    /**
     * Latest content sets, read by the tab listener by tab position; reassigned on each bind.
     */
    private List<ContentSet> tabContentSets;
    /**
     * Ensures the tab listener is added only once, however many times content sets arrive.
     */
    private boolean tabListenerAdded;

    private void setupTabListener(TabLayout tabLayout, List<ContentSet> contentSets) {
        tabContentSets = contentSets;
        if (tabListenerAdded) {
            return;
        }
        tabListenerAdded = true;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes the stored list. Sets of type 3 and type 4 each log
                // their own event, and other types log nothing.
                int i = tabContentSets.get(tab.getPosition()).getType();
                if (i != 3) {
                    if (i == 4) {
                        EventLogger.track(20017066L);
                    }
                } else {
                    EventLogger.track(20017065L);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
