/*
 * Lists a course's weekly reports in a paged RecyclerView and opens the weekly report route for a
 * tapped row. A PagingController inflates the layout, and in onActivityCreated it is attached to a
 * provider keyed by the course and to a custom paging adapter, then told to load. A tapped row
 * sends its item and, when the next row holds exactly the week seven days earlier, that row as the
 * comparison week. The title bar finishes the host activity on back and routes to the browser with
 * a help URL on its right button.
 */
package com.vallenix.android.uni.feature.weeklyreport.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.paging.LoadState;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportItem;
import com.vallenix.android.base.activity.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.Locale;

import unnamed.ApiConfig;
import unnamed.EventLogger;
import unnamed.PagingAdapter;
import unnamed.PagingController;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WeeklyReportListProvider;
import unnamed.DisplayUtils;

public class WeeklyReportsFragment extends BaseFragment {
    /**
     * Injected by Router in onActivityCreated, so it is still null during createView.
     */
    @PathVariable
    private String tiCourse;

    /**
     * Handles inflation and loading; it must be attached before load is called.
     */
    private PagingController<WeeklyReportItem, Integer, WeeklyReportViewHolder> adapter = new PagingController<>();

    @BindView
    RecyclerView recyclerView;

    /**
     * Built once when the class loads, from the configured web base URL.
     */
    private static final String helpUrl = ApiConfig.getWebBaseUrl() + "/vallenix-qa-weekly/index.html";


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = adapter.inflateView(inflater, container, R.layout.weekly_report_list_fragment);
        TitleBar titleBar = view.findViewById(R.id.title_bar);
        titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public boolean onBackClick() {
                // The fragment may already be detached, leaving no activity to finish.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return true;
            }

            @Override
            public void onRightClick() {
                Router.getInstance().open(getContext(),
                        new RouteRequest.Builder().uri("/browser")
                                .addParam("title", "常见问题")
                                .addParam("url", helpUrl).build());
                EventLogger.log(10012801);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Router.getInstance().inject(getArguments(), this);
        // Top padding with clipping turned off lets the first row start 15dp down while rows still
        // scroll through that strip.
        recyclerView.setPadding(0, DisplayUtils.dp2px(15.0F), 0, 0);
        recyclerView.setClipToPadding(false);
        // The provider needs tiCourse, which is only set after the inject call above.
        WeeklyReportListProvider provider = new WeeklyReportListProvider(tiCourse);
        PagingAdapter<WeeklyReportItem, WeeklyReportViewHolder> pagingAdapter = createAdapter(provider);
        adapter
                .attach(this, provider, pagingAdapter)
                .load();
    }

    private PagingAdapter<WeeklyReportItem, WeeklyReportViewHolder> createAdapter(WeeklyReportListProvider provider) {
        // Further pages are fetched through the provider's loadNextPage.
        return new PagingAdapter(provider::loadNextPage) {
            @Override
            public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
                return createReportViewHolder(viewGroup, viewType);
            }

            @Override
            public void onBindItemViewHolder(RecyclerView.ViewHolder vh, int position) {
                bindReportViewHolder((WeeklyReportViewHolder) vh, position);
            }

            protected WeeklyReportViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
                return new WeeklyReportViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.weekly_report_item, parent, false));
            }

            protected void bindReportViewHolder(WeeklyReportViewHolder holder, int position) {
                holder.bind((WeeklyReportItem) getItem(position));
                // The listener captures the position at bind time.
                holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            }

            private void onItemClick(int position, View v) {
                WeeklyReportItem item = (WeeklyReportItem) getItem(position);
                WeeklyReportItem lastWeekItem = null;
                boolean showLastWeek = false;
                // The next row is only checked when position + 1 is below getItemCount() - 1; with
                // a count of 4 that admits positions 0 and 1.
                if (position + 1 < getItemCount() - 1) {
                    lastWeekItem = (WeeklyReportItem) getItem(position + 1);
                    // The rows count as consecutive weeks only if the next row's week is exactly
                    // seven days before this one; otherwise no comparison item is sent.
                    showLastWeek = lastWeekItem.getWeek() == getPreviousWeek(item.getWeek());
                }
                RouteRequest.Builder builder = new RouteRequest.Builder();
                // The route path embeds the course key.
                builder.uri(String.format(Locale.CHINESE, "/%s/weekly/report", tiCourse))
                        .addParam("weeklyReportItem", item);
                if (showLastWeek) {
                    builder.addParam("lastWeeklyReportItem", lastWeekItem);
                }
                Router.getInstance().open(getActivity(), builder.build());
                EventLogger.log(10012802);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void onBindLoadStateViewHolder(RecyclerView.ViewHolder vh, int position, LoadState state) {
                // Height is forced to 0 after the base binding, and the params are set back so the
                // view lays out again with it; rows without params are left alone.
                super.onBindLoadStateViewHolder(vh, position, state);
                // collapse the load state row
                if (vh.itemView.getLayoutParams() != null) {
                    vh.itemView.getLayoutParams().height = 0;
                    vh.itemView.setLayoutParams(vh.itemView.getLayoutParams());
                }
            }
        };
    }

    // Weeks are encoded as yyyyMMdd; returns the date seven days earlier in the same form.
    private static int getPreviousWeek(int currentWeek) {
        // Splits the yyyyMMdd value: dividing by 10000 gives the year, the middle two digits minus
        // 1 give Calendar's zero-based month, and the last two digits give the day.
        Calendar tmp = Calendar.getInstance();
        tmp.set(currentWeek / 10000, currentWeek / 100 % 100 - 1, currentWeek % 100);
        // Subtracting through DAY_OF_YEAR lets Calendar roll back across month and year
        // boundaries, so day 03 of a month becomes a day late in the month before.
        tmp.add(Calendar.DAY_OF_YEAR, -7);
        // Re-encodes the result as yyyyMMdd, adding 1 back to the zero-based month.
        return tmp.get(Calendar.YEAR) * 10000 +
                (tmp.get(Calendar.MONTH) + 1) * 100 +
                tmp.get(Calendar.DATE);
    }
}
