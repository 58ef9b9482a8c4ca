package com.vallenix.android.business.salecenter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.Router;
import unnamed.SaleHistoryProvider;
import unnamed.ToastUtils;

/**
 * A sale centre: the guides of one guide centre (found by its id or by its business name), one page
 * each with what it sells and a buy button that opens the pay screen. A product's own sale centre
 * (premium class, camp, prime manual review...) gives its business name, its pay route and the list
 * of the user's purchases (getHistoryProvider).
 */
public class SaleCentersActivity extends BaseActivity {

    /** The pay screen for a guide's sale centre when a product gives none of its own. */
    public static final String DEFAULT_PAY_URL = "/sale/center/pay";

    @PathVariable
    @RequestParam
    public long centerId;
    @PathVariable
    @RequestParam
    public String bizName;
    @RequestParam
    public int selectedGuideId;
    @RequestParam
    public String tiCourse;
    @RequestParam
    public String keCourse;
    @RequestParam
    public int quizId;
    @RequestParam
    public String source;

    public ViewPager viewPager;
    private ViewGroup guideTabs;
    private GuideCenter guideCenter;

    @Override
    protected int getLayoutId() {
        return R.layout.sale_centers_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.view_pager);
        guideTabs = findViewById(R.id.guide_tabs);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.qa).setOnClickListener(v -> openQa());
        boolean hasHistory = getHistoryProvider() != null;
        findViewById(R.id.history).setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        findViewById(R.id.history_icon).setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        findViewById(R.id.history).setOnClickListener(v -> showHistory());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        loadGuideCenter(bizName, selectedGuideId, new RspObserver<GuideCenter>(this) {
            @Override
            public void onSuccess(GuideCenter data) {
                guideCenter = data;
                ((TextView) findViewById(R.id.title)).setText(data.getTitle());
                showSaleGuides(data.getSaleGuides() != null ? data.getSaleGuides() : new ArrayList<>(), DEFAULT_PAY_URL);
            }

            @Override
            public void onFailed(com.vallenix.android.retrofit.data.BaseRsp<GuideCenter> rsp) {
                ToastUtils.show(TextUtils.isEmpty(rsp.getMsg()) ? "加载失败" : rsp.getMsg());
            }

            @Override
            public void onFailed(com.vallenix.android.retrofit.exception.ApiException e) {
                super.onFailed(e);
                ToastUtils.show("加载失败");
            }
        });
    }

    /** Loads the guide centre: by business name when there is one, else by the centre's id. */
    public void loadGuideCenter(String bizName, long selectedGuideId, RspObserver<GuideCenter> observer) {
        SaleCenterApi api = SaleCenterApi.getService();
        (TextUtils.isEmpty(bizName)
                ? api.getGuideCenter(centerId, (int) selectedGuideId, tiCourse)
                : api.getGuideCenterByBizName(bizName, (int) selectedGuideId, tiCourse))
                .subscribe(observer);
    }

    /** One page a guide, the selected one shown; buying goes to payUrl. */
    public void showSaleGuides(List<GuideCenter.SaleGuide> saleGuides, String payUrl) {
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager(), saleGuides, payUrl);
        viewPager.setAdapter(adapter);
        guideTabs.removeAllViews();
        guideTabs.setVisibility(saleGuides.size() > 1 ? View.VISIBLE : View.GONE);
        int selected = 0;
        for (int i = 0; i < saleGuides.size(); i++) {
            GuideCenter.SaleGuide guide = saleGuides.get(i);
            if (guide.isSelected() || guide.getId() == selectedGuideId) {
                selected = i;
            }
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.sale_guide_tab, guideTabs, false);
            tab.setText(guide.getTitle());
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            guideTabs.addView(tab);
        }
        viewPager.setCurrentItem(selected, false);
        selectTab(selected);
    }

    private void selectTab(int position) {
        for (int i = 0; i < guideTabs.getChildCount(); i++) {
            guideTabs.getChildAt(i).setSelected(i == position);
        }
    }

    /** The page of one guide. */
    public Fragment createGuideFragment(GuideCenter.SaleGuide guide, String source, String payUrl) {
        return SaleGuideFragment.create(guide, source, payUrl);
    }

    /** The user's purchases of this sale centre's product; none for a plain sale centre. */
    public SaleHistoryProvider<?> getHistoryProvider() {
        return null;
    }

    /** The questions and answers about buying: the shown guide's page. */
    public String getQaUrl() {
        GuideCenter.SaleGuide guide = currentGuide();
        return guide != null ? guide.getSaleFAQUrl() : null;
    }

    private GuideCenter.SaleGuide currentGuide() {
        if (viewPager.getAdapter() instanceof GuidePagerAdapter) {
            List<GuideCenter.SaleGuide> guides = ((GuidePagerAdapter) viewPager.getAdapter()).getGuides();
            if (!guides.isEmpty()) {
                return guides.get(viewPager.getCurrentItem());
            }
        }
        return null;
    }

    private void openQa() {
        String url = getQaUrl();
        if (!TextUtils.isEmpty(url)) {
            Router.getInstance().openUrl(this, url);
        }
    }

    /** Lists the user's purchases; a click opens one. */
    public void showHistory() {
        SaleHistoryProvider<?> provider = getHistoryProvider();
        if (provider != null) {
            showHistory(provider);
        }
    }

    private <T> void showHistory(SaleHistoryProvider<T> provider) {
        provider.loadItems().subscribe(items -> {
            if (CollectionUtils.isEmpty(items)) {
                ToastUtils.show("还没有购买");
                return;
            }
            String[] titles = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                titles[i] = provider.getItemTitle(items.get(i));
            }
            new AlertDialog.Builder(this)
                    .setTitle(provider.getTitle())
                    .setItems(titles, (dialog, which) -> provider.onItemClick(this, items.get(which)))
                    .show();
        }, e -> ToastUtils.show("加载失败"));
    }

    public GuideCenter getGuideCenter() {
        return guideCenter;
    }

    /** The guides' pages; the fragments made so far can be looked up by position. */
    public class GuidePagerAdapter extends FragmentPagerAdapter {
        private final List<GuideCenter.SaleGuide> guides;
        private final String payUrl;
        private final SparseArray<Fragment> fragments = new SparseArray<>();

        GuidePagerAdapter(FragmentManager fm, List<GuideCenter.SaleGuide> guides, String payUrl) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.guides = guides;
            this.payUrl = payUrl;
        }

        public List<GuideCenter.SaleGuide> getGuides() {
            return guides;
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return createGuideFragment(guides.get(position), source, payUrl);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return guides.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return guides.get(position).getTitle();
        }
    }
}
