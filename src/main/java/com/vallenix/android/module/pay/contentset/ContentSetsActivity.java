/*
 * Abstract host screen that shows content sets as swipeable pages with tabs. Subclasses load the
 * data, supply the FAQ URL and open the history screen. Once data is available, showContentSets
 * builds one ContentSetFragment per set. The back, history and FAQ buttons are wired in onCreate
 * before loading starts.
 */
package com.vallenix.android.module.pay.contentset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import unnamed.ViewHelper;
import com.vallenix.android.servant.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WindowUtils;
import unnamed.CollectionUtils;

@Deprecated
abstract public class ContentSetsActivity extends BaseActivity {
    @BindView
    TabLayout tabLayout;
    @BindView
    ViewPager viewPager;
    @BindView
    View titleBar;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        WindowUtils.setTranslucent(getWindow());
        WindowUtils.setColor(getWindow(), 0);
        ViewHelper fbViewHelper = new ViewHelper(findViewById(R.id.content));

        // The FAQ button is hidden when getFaqUrl returns null or empty; its click handler reads
        // the URL again.
        fbViewHelper.setClickListener(R.id.back, this::onBackClick)
            .setClickListener(R.id.history, this::onHistoryClick)
            .setClickListener(R.id.history_icon, this::onHistoryIconClick)
            .setVisibility(R.id.faq, TextUtils.isEmpty(getFaqUrl()) ? View.GONE : View.VISIBLE)
            .setClickListener(R.id.faq, this::onFaqClick);

        ViewHelper.decorate(fbViewHelper.getView(R.id.faq));
        // Called last, after every listener is set and the FAQ visibility is decided.
        loadContentSets();
    }

    protected abstract void loadContentSets();

    private void onBackClick(View ignored) {
        finish();
    }

    private void onHistoryClick(View ignored) {
        openHistory();
    }

    private void onHistoryIconClick(View ignored) {
        openHistory();
    }

    private void onFaqClick(View ignored) {
        // Opens the browser route with the FAQ URL and a fixed title.
        Router.getInstance().open(this, new RouteRequest.Builder()
                .uri("/browser")
                .addParam("url", getFaqUrl())
                .addParam("title", "FAQ")
                .build());
    }

    abstract protected String getFaqUrl();

    abstract protected void openHistory();

    public void showContentSets(ContentSet.ContentSets contentSetList, String buyUrl, String successUrl) {
        // getContentSets must be non-null here, because the adapter calls size on it before the
        // emptiness check below.
        viewPager.setAdapter(new ContentSetsPagerAdapter(getSupportFragmentManager(), contentSetList.getContentSets(), buyUrl, successUrl));
        tabLayout.setupWithViewPager(viewPager);

        // Tabs are hidden for zero or one set; for example, two sets keep two tabs titled by the
        // sets.
        if (CollectionUtils.isEmpty(contentSetList.getContentSets()) || contentSetList.getContentSets().size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_sets_activity;
    }

    static class ContentSetsPagerAdapter extends FragmentPagerAdapter {
        private final List<ContentSet> contentSets;
        private final List<Fragment> fragments;

        ContentSetsPagerAdapter(FragmentManager fm, List<ContentSet> contentSets, String buyUrl, String successUrl) {
            super(fm);
            // All page fragments are built up front, one per set in list order, and getItem hands
            // them out.
            this.fragments = new LinkedList<>();
            this.contentSets = contentSets;

            for (int i = 0; i < contentSets.size(); i ++) {
                fragments.add(ContentSetFragment.newInstance(contentSets.get(i), buyUrl, successUrl));
            }
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count equals the number of built fragments, which equals the set count.
            return CollectionUtils.isEmpty((Collection) fragments) ? 0 : fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the same list index as the page, so titles and pages stay
            // aligned.
            return contentSets.get(position).getTitle();
        }
    }
}
