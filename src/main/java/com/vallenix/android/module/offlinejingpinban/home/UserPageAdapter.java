/*
 * Builds a two-column grid page with three full-width fixed rows (a user header with
 * seat-selection status, a chart group and a title row linking to study history), followed by the
 * items of a separate content adapter shifted down by three positions. setupRecyclerView installs
 * a GridLayoutManager, a span lookup and item offsets that all branch on getItemViewType, so the
 * fixed types -100, -200 and -300 drive layout as well as binding. updateData swaps the overall
 * data, the ask summary and the content adapter, then rebinds every row. The header's
 * SeatStatusUpdater renders the seat fetched from the seat API and, while selection has not
 * opened, reposts itself on the main handler until the host is destroyed or the header detaches.
 * Static helpers build the chart adapters, whose chart list depends on the show type and a
 * forecast resource flag.
 */
package com.vallenix.android.module.offlinejingpinban.home;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineUserPageHeadBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineUserPageTitleBinding;
import com.vallenix.android.module.jingpinban.overall.categorychat.CategoryChatView;
import com.vallenix.android.module.jingpinban.overall.categorychat.adapter.CategoryAdapter;
import com.vallenix.android.module.jingpinban.overall.categorychat.adapter.ChartType;
import com.vallenix.android.module.jingpinban.overall.categorydetail.CategoryDetailDialog;
import com.vallenix.android.module.jingpinban.overall.data.CategoryPosWithChat;
import com.vallenix.android.module.jingpinban.overall.data.CategoryPosWithChatRsp;
import com.vallenix.android.module.jingpinban.overall.primeservice.PrimeServiceViewHolder;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskSummary;
import com.vallenix.android.module.offlinejingpinban.services.SchoolSeat;
import com.vallenix.android.module.offlinejingpinban.widget.UserStatItemView;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

import unnamed.AppContextHolder;
import unnamed.BindingViewHolder;
import java.util.function.Consumer;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.InsetsListener;
import unnamed.ResultLauncher;
import unnamed.TrackNameProviders;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import unnamed.PrimeServiceAdapter;
import unnamed.RecyclerViewUtils;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.SeatHelper;
import unnamed.StringUtil2;
import java.util.function.Function;
import unnamed.WebViewUtils;

public class UserPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Launcher handed to every header holder; its result callback reloads the seat after the user
     * returns from seat selection.
     */
    public final ResultLauncher seatSelector;
    public Overall overall;
    public OfflineAskSummary summary;
    public final long lectureId;
    public final String tiCourse;
    /**
     * Supplies every row from position 3 on; this adapter calls its create, bind and type methods
     * directly instead of attaching it to a RecyclerView.
     */
    public PrimeServiceAdapter contentAdapter;

    public UserPageAdapter(String tiCourse, long lectureId, Overall overall, OfflineAskSummary summary, PrimeServiceAdapter contentAdapter, ResultLauncher seatSelector) {
        this.tiCourse = tiCourse;
        this.lectureId = lectureId;
        this.seatSelector = seatSelector;
        // Construction and later refreshes share updateData, so the three mutable fields are
        // always assigned the same way.
        updateData(overall, summary, contentAdapter);
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus the content items; for example, 5 content items give 8 rows.
        return 3 + contentAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the fixed rows maps to the content adapter at position - 3, so
        // position 4 returns the type of content item 1.
        if (position == 0) {
            return -100;
        } else if (position == 1) {
            return -200;
        } else if (position == 2) {
            return -300;
        }
        return contentAdapter.getItemViewType(position - 3);
    }

    public void setupRecyclerView(RecyclerView rv) {
        RecyclerViewUtils.configure(rv);
        // Two spans: fixed rows take both, and each content item takes one, giving two cards per
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(rv.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                if (type == -300 || type == -200 || type == -100) {
                    return 2;
                }
                return 1;
            }
        });
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int type = getItemViewType(childAdapterPosition);
                // Index inside the content items, used to pick the column and the row of a card.
                int position = childAdapterPosition - 3;

                if (type == -300) {
                } else if (type == -200) {
                    // Negative offsets make neighbouring rows overlap: the chart row is pulled up
                    // 50 dp into the header, and the header's bottom is pulled in 70 dp.
                    outRect.top = -DisplayUtils.dp2px(50);
                } else if (type == -100) {
                    outRect.bottom = -DisplayUtils.dp2px(70);
                } else {
                    // An even content index is the left column (20 dp outer edge, 7 dp inner
                    // edge), and an odd one mirrors it; index 3 gets left 7 dp and right 20 dp.
                    if (position % 2 == 0) {
                        outRect.left = DisplayUtils.dp2px(20);
                        outRect.right = DisplayUtils.dp2px(7);
                    } else {
                        outRect.left = DisplayUtils.dp2px(7);
                        outRect.right = DisplayUtils.dp2px(20);
                    }
                    // Indices 0 and 1 form the first card row and get a larger gap below the title
                    // row.
                    if (position < 2) {
                        outRect.top = DisplayUtils.dp2px(20);
                    } else {
                        outRect.top = DisplayUtils.dp2px(7);
                    }

                    // Row count is ceil(n / 2) written as (n + 1) / 2; with n = 5 it is 3, so only
                    // index 4 gets the 100 dp bottom gap, and with n = 4 it is 2, so indices 2 and
                    // 3 get it.
                    int totalRow = (1 + contentAdapter.getItemCount()) / 2;
                    if (position / 2 >= totalRow - 1) {
                        outRect.bottom = DisplayUtils.dp2px(100);
                    } else {
                        outRect.bottom = DisplayUtils.dp2px(7);
                    }
                }
            }
        });
        // The adapter is set after the layout manager and decoration, so the first layout already
        // uses both.
        rv.setAdapter(this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Content holders are cast to PrimeServiceViewHolder, so the content adapter must create
        // holders of that type for every type it returns.
        int type = getItemViewType(position);
        // Fixed rows are bound in their constructors and rebound here with the current values.
        if (type == -100) {
            ((HeadVH) holder).bindHeader(overall, summary);
        } else if (type == -200) {
            ((ChartGroupViewHolder) holder).bindChart(overall, lectureId, 1);
        } else if (type == -300) {
            ((PrimeTitleViewHolder) holder).bindClick(overall, lectureId, tiCourse);
        } else {
            // Positions are shifted back by the three fixed rows before delegating.
            contentAdapter.onBindViewHolder((PrimeServiceViewHolder) holder, position - 3);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -100) {
            // Fixed holders get the current data at creation; HeadVH also starts the first seat
            // load there.
            return new HeadVH(parent, overall, summary, seatSelector);
        } else if (viewType == -200) {
            return new ChartGroupViewHolder(parent, overall, lectureId);
        } else if (viewType == -300) {
            return new PrimeTitleViewHolder(parent, overall, lectureId, tiCourse);
        }
        // Every type other than the three fixed ones is created by the content adapter.
        return contentAdapter.onCreateViewHolder(parent, viewType);
    }

    public void updateData(Overall overall, OfflineAskSummary summary, PrimeServiceAdapter contentAdapter ){
        this.overall = overall;
        this.summary = summary;
        this.contentAdapter = contentAdapter;
        // Rebinds every row, including the fixed ones, but the seat is not fetched again here;
        // only HeadVH's constructor and the seat selector's result callback call loadSeat.
        notifyDataSetChanged();
    }

    /**
     * Header row showing the user, the ask-list entry, the student number and the seat area, which
     * SeatStatusUpdater keeps current.
     */
    public static class HeadVH extends BindingViewHolder<JpbOfflineUserPageHeadBinding>{

        public final SeatStatusUpdater seatUpdater;

        public HeadVH(@NonNull ViewGroup parent, Overall overall, OfflineAskSummary summary, ResultLauncher seatSelector) {
            super(parent, JpbOfflineUserPageHeadBinding.class);
            bindHeader(overall, summary);
            // Installs the insets listener and asks the parent to dispatch insets again so the
            // newly created header receives them.
            itemView.setOnApplyWindowInsetsListener(new InsetsListener(true));
            parent.requestApplyInsets();

            // The activity that owns the parent is used as the lifecycle owner whose destruction
            // stops the seat timer.
            LifecycleOwner host = (LifecycleOwner) WebViewUtils.getActivity(parent);
            // A seat click opens the seat-selection route for the seat's offline class; when a
            // result comes back, the seat is reloaded using the overall captured by this
            // constructor, not any value passed in later through updateData.
            seatUpdater = new SeatStatusUpdater(host, binding, seat -> {
                seatSelector.startForResult(parent.getContext(), SeatHelper.buildSeatSelectRoute(seat.offlineClassId),
                        result -> loadSeat(overall.getUserPrimeLecture().id));
            });
            if (overall.getUserPrimeLecture() != null) {
                loadSeat(overall.getUserPrimeLecture().id);
            }
        }

        /**
         * Fetches the seat for a lecture. An unsupported seat hides the whole seat area; otherwise
         * the seat goes to the updater, which renders it and may schedule re-checks.
         */
        public final void loadSeat(long lectureId) {
            SeatHelper.api().getSchoolSeat(lectureId).subscribe(new BaseRspObserver<SchoolSeat>() {
                @Override
                public void onSuccess(@NonNull SchoolSeat seat) {
                    if (!seat.supportSelectSeat) {
                        binding.assignSeat.setVisibility(View.GONE);
                        return;
                    }
                    seatUpdater.setSeat(seat);
                }
            });
        }

        /**
         * Name and avatar are set only when a user is present, so a rebind without a user leaves
         * the earlier values in place.
         */
        public final void bindHeader(Overall overall, OfflineAskSummary summary) {
            if (overall.getUser() != null) {
                binding.userName.setText(overall.getUser().getNickName());
                ImageLoader.with(itemView).load(overall.getUser().getAvatarUrl()).into(binding.userAvatar);
            }

            // The ask entry appears only when the summary reports at least one question, and its
            // click opens the ask list for the summary's lecture id.
            if (summary != null && summary.getTotalAskQuestionCount() > 0) {
                binding.offlineAskEntry.setVisibility(View.VISIBLE);
                binding.offlineAskEntry.setOnClickListener(v -> {
                    Router.getInstance().open(v.getContext(), new RouteRequest.RouteRequestBuilder()
                            .path(String.format("/offline/jingpinban/askList/%s", summary.getUserPrimeLectureId()))
                            .build()
                    );
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                binding.offlineAskEntry.setVisibility(View.GONE);
            }

            // Student number with its label, or an empty string when there is no user lecture.
            binding.userNo.setText(overall.getUserPrimeLecture() != null ? "学号："+overall.getUserPrimeLecture().studentNo : "");
        }
    }

    /**
     * Renders one seat state into the header and, while selection has not opened, posts itself to
     * the main handler for another check.
     */
    public static class SeatStatusUpdater implements Runnable {

        public final JpbOfflineUserPageHeadBinding binding;
        public final Consumer<SchoolSeat> onSeatClick;
        /**
         * The last seat passed to setSeat; run reads it without a null check, so run must not
         * execute before setSeat has been called.
         */
        public SchoolSeat seat;
        private final LifecycleOwner host;

        public SeatStatusUpdater(LifecycleOwner host, JpbOfflineUserPageHeadBinding binding, Consumer<SchoolSeat> onSeatClick) {
            this.binding = binding;
            this.onSeatClick = onSeatClick;
            this.host = host;
            // Drops any pending re-check when the host is destroyed, so a posted run does not
            // touch the header views afterwards.
            host.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    stop();
                }
            });
            // Detaching also stops the timer, but attaching does not restart it; the countdown
            // only resumes on the next setSeat.
            binding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stop();
                }
            });
        }

        public final void stop() {
            // Removes every pending post of this runnable, so at most the chain started by the
            // latest run stays alive.
            ThreadUtils.getMainHandler().removeCallbacks(this);
        }

        public final void setSeat(SchoolSeat s) {
            // Stopping first keeps a single timer chain, and a destroyed host gets no new
            // rendering or scheduling.
            stop();
            if (host.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            this.seat = s;
            run();
        }

        @Override
        public void run() {
            // States are checked in order: unsupported hides the area, a chosen seat shows it,
            // then before opening, then before closing, and otherwise the area is hidden.
            if (!seat.supportSelectSeat) {
                binding.assignSeat.setVisibility(View.GONE);
                return;
            }
            binding.assignSeat.setVisibility(View.VISIBLE);
            // The click listener is set on every run and cleared only in the before-opening
            // branch, so tapping does nothing until a seat is chosen or selection is open.
            binding.selectSeat.setOnClickListener(v -> {
                onSeatClick.accept(seat);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            if (seat.selectedSeat != null) {
                binding.seatNo.setText(new SpanUtils()
                        .append("我的座位").setForegroundColor(0x9fffffff)
                        .appendSpace(DisplayUtils.dp2px(6))
                        .append(seat.getSeatStr())
                        .setBold()
                        .create());
                binding.selectSeat.setText(new SpanUtils()
                        .append("查看")
                        .setForegroundColor(0xffffffff)
                        .create()
                );
                binding.selectSeat.setSolidColor(0xff67a2ff);
                return;
            }

            // Waiting before opening: with 600000 ms left, the next check comes after 300000 ms,
            // then 150000 ms, and so on, until less than 2000 ms remain and the delay stays at
            // 1000 ms; the check after openTime falls through to the next branch.
            if (System.currentTimeMillis() < seat.openTime) {
                binding.seatNo.setText(new SpanUtils()
                        .append("开放时间").setForegroundColor(0x9fffffff)
                        .appendSpace(DisplayUtils.dp2px(6))
                        .append(StringUtil2.dateFormat("MM-dd HH:mm").format(new Date(seat.openTime)))
                        .setBold()
                        .create());
                binding.selectSeat.setText(new SpanUtils()
                        .append("选座即将开放")
                        .setForegroundColor(0x9fffffff)
                        .create()
                );
                binding.selectSeat.setSolidColor(0xff67a2ff);
                binding.selectSeat.setOnClickListener(null);

                // Re-check halfway to the opening time, at least once a second
                ThreadUtils.getMainHandler().postDelayed(this, Math.max(1000, (seat.openTime - System.currentTimeMillis())/2));
                return;
            }

            // Opening time has passed but the deadline has not, so the card shows the closing time
            // and invites selection.
            if (System.currentTimeMillis() < seat.closeTime) {
                binding.seatNo.setText(new SpanUtils()
                        .append("截止时间").setForegroundColor(0x9fffffff)
                        .appendSpace(DisplayUtils.dp2px(6))
                        .append(StringUtil2.dateFormat("MM-dd HH:mm").format(new Date(seat.closeTime)))
                        .setBold()
                        .create());
                binding.selectSeat.setText(new SpanUtils()
                        .append("去选座")
                        .setForegroundColor(0xff697ffb)
                        .create()
                );
                binding.selectSeat.setGradient(0xffdae8ff, 0xffffffff, 0);
                return;
            }

            // Past closeTime with no chosen seat, the seat area is hidden and no further check is
            // scheduled.
            binding.assignSeat.setVisibility(View.GONE);
        }
    }

    /**
     * Title row whose study-history button opens the study history page.
     */
    public static class PrimeTitleViewHolder extends BindingViewHolder<JpbOfflineUserPageTitleBinding>{

        /**
         * The value received as prodSkuId is the adapter's lecture id and becomes the route's
         * lectureId parameter.
         */
        public PrimeTitleViewHolder(ViewGroup parent, Overall primeLecture, long prodSkuId, String tiCourse) {
            super(parent, JpbOfflineUserPageTitleBinding.class);
            bindClick(primeLecture, prodSkuId, tiCourse);
        }

        public final void bindClick(Overall overall, long lectureId, String tiCourse) {
            // lectureId and tiCourse are always sent; the course title and lecture title are added
            // only when the prime lecture and its course exist.
            binding.studyHistory.setOnClickListener(v -> {
                RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder()
                        .path("/offline/jingpinban/studyHistory")
                        .param("lectureId", lectureId).param("tiCourse", tiCourse);
                if (overall.primeLecture != null && overall.primeLecture.getCourse() != null) {
                    builder.param("keCourseName", overall.primeLecture.getCourse().getTitle());
                }
                if (overall.primeLecture != null) {
                    builder.param("lectureTitle", overall.primeLecture.getTitle());
                }
                Router.getInstance().open(itemView.getContext(), builder.build());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Chart row whose itemView is a CategoryChatView filled with chart cards.
     */
    public static class ChartGroupViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder keeps one configurator and shares it with the detail dialog, so both grids
         * use the same spacing decoration instance.
         */
        public final Consumer<RecyclerView> gridConfigurator = new GridSpanConfigurator();

        public ChartGroupViewHolder(ViewGroup parent, Overall overall, long lectureId) {
            super(new CategoryChatView(parent.getContext()));
            bindChart(overall, lectureId, 1);
        }

        public final void bindChart(Overall overall, long lectureId, int subjectId) {
            // The row uses subject 1. A chart callback not flagged as the initial click opens a
            // detail dialog whose adapter uses subject 2 and the clicked category position.
            RecyclerView.Adapter adapter = createChartAdapter(overall, subjectId, null,
                    rsp -> {
                        if (!rsp.isInitClick) {
                            new CategoryDetailDialog((FbActivity) WebViewUtils.getActivity(itemView),
                                    lectureId,
                                    (ctx, callback) -> createChartAdapter(overall, 2, rsp.categoryPosWithChat, callback),
                                    gridConfigurator, R.layout.jpb_offline_chart_group_view).show();
                        }
                    }
            );
            ((CategoryChatView) itemView).bind(subjectId, adapter, gridConfigurator, R.layout.jpb_offline_chart_group_view);
        }
    }

    /**
     * Gives the outer columns a 15 dp edge and the inner edges 5 dp; with 3 spans, position 0 gets
     * left 15 and right 5, position 1 gets 5 on both sides, and position 2 gets left 5 and right
     * 15.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spanCount;

        public GridSpacingDecoration(int spanCount) {
            this.spanCount = spanCount;
        }

        public void attachTo(RecyclerView recyclerView) {
            // Each call replaces the target's layout manager with a fresh grid of spanCount
            // columns.
            GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
            recyclerView.setLayoutManager(layoutManager);
            // Removing before adding keeps the decoration on the view once, so repeated
            // configuration does not stack offsets.
            recyclerView.removeItemDecoration(this);
            recyclerView.addItemDecoration(this);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);

            // 设置左侧间距，第一列设置左侧大间距
            if (position % spanCount == 0) {
                outRect.left = DisplayUtils.dp2px(15);
            } else {
                outRect.left = DisplayUtils.dp2px(5);
            }

            // 设置右侧间距，最后一列设置右侧大间距
            if (position % spanCount == spanCount - 1) {
                outRect.right = DisplayUtils.dp2px(15);
            } else {
                outRect.right = DisplayUtils.dp2px(5);
            }


            outRect.top = DisplayUtils.dp2px(10);
            outRect.bottom = DisplayUtils.dp2px(30);
        }
    }

    public static class GridSpanConfigurator implements Consumer<RecyclerView> {
        public final GridSpacingDecoration spacingDecoration;
        public GridSpanConfigurator() {
            // Uses 3 columns when the forecast flag is on and 2 otherwise, the same flag that
            // decides whether buildCategoryAdapter adds the forecast chart to the non-score list.
            spacingDecoration = new GridSpacingDecoration(
                    AppContextHolder.getContext().getResources().getBoolean(R.bool.jingpinban_config_show_forecast) ? 3 : 2
            );
        }

        @Override
        public void accept(RecyclerView rv) {
            spacingDecoration.attachTo(rv);
        }
    }

    /**
     * Delegates unchanged to buildCategoryAdapter.
     */
    public static RecyclerView.Adapter createChartAdapter(Overall overall, int subjectId, CategoryPosWithChat categoryPosWithChat, Consumer<CategoryPosWithChatRsp> callback) {
        return buildCategoryAdapter(overall, subjectId, categoryPosWithChat, callback);
    }


    @NonNull
    public static RecyclerView.Adapter<RecyclerView.ViewHolder> buildCategoryAdapter(Overall overall, int subjectId, CategoryPosWithChat categoryPosWithChat, Consumer<CategoryPosWithChatRsp> callback) {
        // Each chart cell is a UserStatItemView; when a category position is given, as in the
        // detail dialog, its background shadow is zeroed.
        Function<ViewGroup, RecyclerView.ViewHolder> creator = viewGroup -> {
            UserStatItemView view = new UserStatItemView(viewGroup.getContext());
            if (categoryPosWithChat != null) {
                view.getBackgroundView().setShadow(0, 0, 0, 0, 0);
            }
            return new RecyclerView.ViewHolder(view) { };
        };
        // Show type 2 always gets the three score charts with their own tracking names; any other
        // show type gets the exercise list.
        if (overall.getShowType() == 2) {
            return new CategoryAdapter(Arrays.asList(
                    ChartType.OfflineMkScore,
                    ChartType.OfflineAbilityAverageScore,
                    ChartType.OfflineDuration
            ), subjectId, overall, categoryPosWithChat, callback, creator, TrackNameProviders.forScoreCharts());
        }
        // An anonymous LinkedList subclass fills the list in its initializer, adding the forecast
        // chart first only when the resource flag is on.
        return new CategoryAdapter(new LinkedList<ChartType>(){{
            if (AppContextHolder.getContext().getResources().getBoolean(R.bool.jingpinban_config_show_forecast)) {
                add(ChartType.OfflineForecast);
            }
            add(ChartType.OfflineExercise);
            add(ChartType.OfflineDuration);
        }}, subjectId, overall, categoryPosWithChat, callback, creator, TrackNameProviders.forExerciseCharts());
    }

}
