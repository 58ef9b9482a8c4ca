/*
 * Screen for buying study-room content. It loads the content sets on sale and shows one
 * ZixiBuyFragment page per set, with tabs above the pages. A loading dialog covers the request; a
 * failed request shows a network error and closes the screen. The history entries in the title bar
 * open a room picker, whose choice routes to that room's home screen. The FAQ entry opens the FAQ
 * page in the in-app browser.
 */
package com.vallenix.android.module.zixi.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.home.ZixiRoomBrief;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.LinkedList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ApiHost;
import unnamed.RoomPicker;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WindowUtils;
import unnamed.ViewHelper;
import com.vallenix.android.servant.R;

@Route("/studyroom/buy")
public class ZixiBuyActivity extends BaseActivity {
    /**
     * Built once from the base URL when the class is loaded.
     */
    private static final String faqUrl = ApiHost.getBaseUrl() +
            "/depot/vallenix-qa-center/index.html?type=jpzxs";

    @BindView
    TabLayout tabLayout;
    @BindView
    View titleBar;
    @BindView
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is drawn under a status bar set to color 0, which is fully transparent.
        WindowUtils.immerse(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);

        // Click handlers are bound within the content view, and the FAQ entry also gets a press
        // effect.
        ViewHelper viewFinder = new ViewHelper(findViewById(R.id.content));
        viewFinder.setClickListener(R.id.back, this::onBackClick)
                .setClickListener(R.id.history, this::onHistoryClick)
                .setClickListener(R.id.history_icon, this::onHistoryIconClick)
                .setClickListener(R.id.faq, this::onFaqClick);
        ViewHelper.addPressEffect(viewFinder.getView(R.id.faq));

        loadContentSets();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zixi_buy_activity;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The history label and its icon both lead to the same room picker.
     */
    private void onHistoryClick(View view) {
        showRoomPicker();
    }

    private void onHistoryIconClick(View view) {
        showRoomPicker();
    }

    private void onFaqClick(View view) {
        Router.getInstance().open(this, new RouteRequest.Builder().path("/browser")
                .extra("url", faqUrl)
                .extra("title", "精品自习室FAQ")
                .build());
    }

    private void showRoomPicker() {
        // The picker uses this screen's loading dialog and hands the chosen room to openRoomHome.
        new RoomPicker(this, loadingDialog, this::openRoomHome).show(null, null, false);
    }

    private void openRoomHome(ZixiRoomBrief brief) {
        // With FLAG_ACTIVITY_CLEAR_TOP, if the room home activity is already in the task, the
        // activities above it are closed instead of another copy being stacked on top.
        RouteRequest route = new RouteRequest.Builder()
                .path("/studyroom/home")
                .extra("roomId", brief.getId())
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build();
        Router.getInstance().open(this, route);
    }

    private void loadContentSets() {
        // The dialog is dismissed in the observer's onFinish.
        loadingDialog.show(this, getString(R.string.progress_loading));
        ZixiKeApi.create().getSaleContentSet()
                .subscribe(new RspObserver<ZixiContentSet.ContentSets>(this) {
                    @Override
                    public void onSuccess(@NonNull ZixiContentSet.ContentSets sets) {
                        setupTabs(sets);
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // After the base handling, a failed load shows a network error toast and
                        // closes the screen, since there are no pages to show.
                        super.onFailed(e);
                        ToastUtils.showShort(R.string.network_error);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismiss();
                    }
                });
    }

    private void setupTabs(ZixiContentSet.ContentSets sets) {
        // A null list becomes an empty one, so the adapter gets zero pages instead of failing on
        // size().
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(),
                sets.getContentSets() != null ? sets.getContentSets() : new LinkedList<ZixiContentSet>()));
        tabLayout.setupWithViewPager(viewPager);
        // Tabs are hidden when there are no sets or only one; with a single set, the strip would
        // hold just one title.
        if (CollectionUtils.isEmpty(sets.getContentSets()) || sets.getContentSets().size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds every page's fragment up front, one per content set in list order, and hands back the
     * prebuilt fragment for each position.
     */
    static class ContentPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new LinkedList<>();
        private final List<ZixiContentSet> contentSets;

        ContentPagerAdapter(FragmentManager fm, List<ZixiContentSet> contentSets) {
            super(fm);
            this.contentSets = contentSets;
            for (int i = 0; i < contentSets.size(); i++) {
                fragments.add(ZixiBuyFragment.newInstance(contentSets.get(i)));
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getContentTitle(position);
        }

        @Nullable
        public String getContentTitle(int pos) {
            // Titles come straight from the content set at that position, so the position must be
            // within the list the adapter was built with.
            return contentSets.get(pos).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            // The count follows the fragment list, which has one entry per content set.
            return !CollectionUtils.isEmpty(fragments) ? fragments.size() : 0;
        }
    }
}
