/*
 * Shows one week's report as five vertically swiped pages, optionally compared with a previous
 * week's report. The report arrives either directly as a request parameter or, when only week
 * values are given, by picking matching entries out of a list fetched off the main thread. Once a
 * current report is known, showContent builds the pager at once and then fetches page titles,
 * rebuilding the pager when the titles arrive or the fetch fails. A page-change callback records
 * currentPage, which the next-button handler reads to advance one page, and the nested adapter
 * gives each page position its own view holder.
 */
package com.vallenix.android.uni.feature.weeklyreport.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportItem;
import com.vallenix.android.uni.feature.weeklyreport.ui.AnswerCountViewHolder;
import com.vallenix.android.uni.feature.weeklyreport.ui.AnswerSpeedViewHolder;
import com.vallenix.android.uni.feature.weeklyreport.ui.CorrectRateViewHolder;
import com.vallenix.android.uni.feature.weeklyreport.ui.MemberWeeklyReportViewHolder;
import com.vallenix.android.uni.feature.weeklyreport.ui.ProvinceRankViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.IoSchedulers;
import unnamed.CacheLoader;
import unnamed.CollectionUtils;
import unnamed.EmptyForm;
import unnamed.MainSchedulers;
import unnamed.ResponseObserver;
import unnamed.WeeklyReportApi;
import unnamed.WeeklyReportBinder;
import unnamed.WindowUtils;

public class WeeklyReportActivity extends BaseActivity {

    /**
     * Course key from the route path; both request URLs are built from it.
     */
    @PathVariable
    String tiCourse;

    /**
     * When the caller passes the report itself, loadData skips the network fetch entirely.
     */
    @RequestParam
    WeeklyReportItem weeklyReportItem;

    /**
     * May stay null, in which case the pages receive no comparison item.
     */
    @RequestParam
    WeeklyReportItem lastWeeklyReportItem;

    @BindView
    ImageView backView;

    @BindView
    ViewPager2 viewPager;

    /**
     * Recreated on every setupViewPager call; goToPage reads its item count for bounds.
     */
    private ReportPagerAdapter adapter;

    /**
     * Written by the page-change callback and read by onNextClick.
     */
    private int currentPage = 0;

    /**
     * Compared against WeeklyReportItem.getWeek(); 0 means no week was passed, since a long field
     * defaults to 0.
     */
    @RequestParam
    private long currentWeek;

    @RequestParam
    private long lastWeek;

    /**
     * Null until the title request succeeds; the adapter then falls back to empty titles.
     */
    List<String> titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    private void loadData() {
        backView.setOnClickListener(this::onBackClick);
        // A directly passed report takes precedence over the week parameters.
        if (weeklyReportItem != null) {
            showContent(weeklyReportItem, lastWeeklyReportItem);
            return;
        }
        // With neither a report nor a week to look up there is nothing to show.
        if (currentWeek == 0) {
            showEmptyTip();
            return;
        }
        dialogManager.showLoading(this, getString(R.string.loading));
        // loadWeeklyReports runs on the IO scheduler and the result is handled on the main thread,
        // where views may be touched.
        CacheLoader.toObservable(this::loadWeeklyReports)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.main())
                .subscribe(new ApiObserver<List<WeeklyReportItem>>() {
                    @Override
                    public void onSuccess(List<WeeklyReportItem> items) {
                        dialogManager.dismissLoading();
                        // Scans every entry; if several share a week the last one wins, and a week
                        // with no match leaves its field null, which showContent turns into the
                        // empty tip.
                        for (WeeklyReportItem item : items) {
                            if (item != null && item.getWeek() == currentWeek) {
                                weeklyReportItem = item;
                            }
                            if (item != null && item.getWeek() == lastWeek) {
                                lastWeeklyReportItem = item;
                            }
                        }
                        showContent(weeklyReportItem, lastWeeklyReportItem);
                    }
                });
    }

    /**
     * Blocking request for the reports of both weeks, so it is only called from the background
     * scheduler set up in loadData.
     */
    private List<WeeklyReportItem> loadWeeklyReports() throws Exception {
        return CacheLoader.load(WeeklyReportApi.reportsUrl(tiCourse, currentWeek, lastWeek),
                new EmptyForm(),
                new TypeToken<List<WeeklyReportItem>>() {
                }.getType(),
                false);
    }

    /**
     * Only the first argument's null check matters here; setupViewPager reads the fields, so
     * callers must assign them first, as both call sites do.
     */
    private void showContent(WeeklyReportItem weeklyReportItem, WeeklyReportItem lastWeeklyReportItem) {
        if (weeklyReportItem == null) {
            // No current report means the empty tip is shown and the screen closes.
            showEmptyTip();
            finish();
            return;
        }
        // The pager is shown before any titles exist, so the content does not wait on the title
        // request.
        setupViewPager();
        loadTitles();
    }

    private void loadTitles() {
        CacheLoader.toObservable(this::fetchTitles)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.main())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The raw result is cast unchecked to a list of strings.
                        setTitles((List) o);
                    }

                    public void setTitles(List<String> titles) {
                        super.onNext(titles);
                        // The field is set before rebuilding because setupViewPager hands it to a
                        // fresh adapter.
                        WeeklyReportActivity.this.titles = titles;
                        setupViewPager();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the pager is still rebuilt, keeping whatever the titles field
                        // already holds.
                        setupViewPager();
                    }
                });
    }

    /**
     * Runs off the main thread; weeklyReportItem is non-null here because loadTitles is only
     * reached after showContent checks it.
     */
    private List<String> fetchTitles() throws Exception {
        return CacheLoader.load(WeeklyReportApi.titlesUrl(tiCourse, weeklyReportItem.getWeek()),
                null, new TypeToken<List<String>>() {
                }.getType(),
                false);
    }

    private void setupViewPager() {
        // Pages scroll vertically, so the next button moves the view downward.
        viewPager.setOrientation(RecyclerView.VERTICAL);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
            }
        });
        // A new adapter replaces any previous one so it picks up the latest titles.
        adapter = new ReportPagerAdapter();
        adapter.setData(weeklyReportItem, lastWeeklyReportItem, titles,
                this::onNextClick);
        viewPager.setAdapter(adapter);
    }

    private void onBackClick(View v) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Advances from the page the callback last reported; on the last page goToPage ignores the
     * request.
     */
    private void onNextClick(View v) {
        goToPage(currentPage + 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void goToPage(int page) {
        // With five pages, a request for page 5 or page -1 is dropped.
        if (page < 0 || page >= adapter.getItemCount()) {
            return;
        }
        viewPager.setCurrentItem(page, true);
    }

    @Override
    public void initWindow() {
        // Content is laid out under a transparent status bar that uses dark icons.
        WindowUtils.makeTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightStatusBar(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.weekly_report_activity;
    }


    /**
     * Fixed five-page adapter; every page receives both reports plus its title and decides for
     * itself what to display.
     */
    static class ReportPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private WeeklyReportItem weeklyReportItem;
        private WeeklyReportItem lastWeeklyReportItem;
        private List<String> titles;
        private View.OnClickListener clickListener;

        public void setData(WeeklyReportItem weeklyReportItem,
                            WeeklyReportItem lastWeeklyReportItem,
                            List<String> titles,
                            View.OnClickListener clickListener) {
            this.weeklyReportItem = weeklyReportItem;
            this.lastWeeklyReportItem = lastWeeklyReportItem;
            this.titles = titles;
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // View type equals position, so each page gets its own holder class, and any type
            // above 3 falls to the speed page.
            switch (viewType) {
                case 0:
                    viewHolder = new MemberWeeklyReportViewHolder(parent);
                    break;
                case 1:
                    viewHolder = new ProvinceRankViewHolder(parent);
                    break;
                case 2:
                    viewHolder = new AnswerCountViewHolder(parent);
                    break;
                case 3:
                    viewHolder = new CorrectRateViewHolder(parent);
                    break;
                default:
                    viewHolder = new AnswerSpeedViewHolder(parent);
            }
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes all five pages distinct view types, so a holder built
            // for one page is not rebound to another.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only holders implementing WeeklyReportBinder are filled; any other holder stays as
            // inflated.
            if (holder instanceof WeeklyReportBinder) {
                // Titles are offset by one: page 0 gets an empty title, page 1 gets titles[0], and
                // an index outside the list also yields an empty title.
                int index = position - 1;
                String title = "";
                if (!CollectionUtils.isEmpty(titles) && index >= 0 && index < titles.size()) {
                    title = titles.get(index);
                }
                ((WeeklyReportBinder) holder).bind(weeklyReportItem,
                        lastWeeklyReportItem, title, clickListener, position == getItemCount() - 1);
            }
        }

        @Override
        public int getItemCount() {
            // Five pages when a current report exists, otherwise none.
            return weeklyReportItem != null ? 5 : 0;
        }
    }
}
