/*
 * Drives the paged task list on a prime-lecture home screen. Each TaskListItem's type picks its
 * row. 90001 builds a teacher group, 90002 a task card, 90003 the today header, 90004 a day title
 * and 90006 a notice pager. Positions past the data belong to the paging base class. The
 * constructor wires load-more to the supplied loader with event logs and installs an item
 * decoration that overlaps neighbouring rows. The today header holder carries most of the
 * behaviour: entries for rank list, awarded tasks, study room, yard and calendar, plus a one-time
 * yard welcome tip. Rows share the adapter's lecture field, which updateLecture swaps before
 * rebinding rows 0 and 1. updateTeachers sends a list payload that only refreshes teacher badges.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.OwnTeacher;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.home.HomeViewModel;
import com.vallenix.android.module.jingpinban.home.ImportantNoticePagerViewHolder;
import com.vallenix.android.module.jingpinban.home.data.ExtraEntry;
import com.vallenix.android.paging.LoadState;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Locale;

public class PrimeLectureAdapter extends PagingAdapter<TaskListItem, RecyclerView.ViewHolder> {
    public FbActivity activity;
    public PrimeLecture lecture;
    public HomeViewModel viewModel;
    /**
     * Tag sent with event logs and passed to the teacher and task card binds.
     */
    public final String source;
    /**
     * May be null. Calendar and back-to-today clicks check it before calling it.
     */
    public PrimeLectureAdapter.ActionListener actionListener;
    public RecyclerView recyclerView;
    /**
     * One of three conditions for the yard welcome tip, alongside the lecture having a yard and
     * the stored preference not yet being set.
     */
    public boolean showYardWelcome;

    public PrimeLectureAdapter(final FbActivity activity, HomeViewModel viewModel,
            @NonNull final PagingAdapter.Loader callback, PrimeLecture lecture,
            RecyclerView recyclerView, String source, boolean showYardWelcome) {
        // The base class runs this when the next page is needed. It asks the caller's loader for
        // more, then logs two events tagged with source.
        super(() -> {
            callback.loadNext();
            EventLogger.logEvent(60010011L, "course", source);
            EventLogger.logEvent(60010046L, "course", source);
        });
        this.activity = activity;
        this.viewModel = viewModel;
        this.lecture = lecture;
        this.source = source;
        this.recyclerView = recyclerView;
        this.showYardWelcome = showYardWelcome;
        // Only the decoration at index 0 is removed. Building a new adapter on the same list
        // therefore replaces an earlier overlap decoration instead of stacking offsets, as long as
        // nothing else sits at that index.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // A zero change duration makes notifyItemChanged calls, such as badge refreshes and
        // updateLecture, rebind without a crossfade.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }

        // Negative offsets let adjacent task cards and the notice pager overlap their neighbours.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Out-of-range positions, including -1 and neighbours past either end, give type 0
                // from getItemViewType. Edge cards therefore get no overlap on that side.
                int position = parent.getChildAdapterPosition(view);
                int itemViewType = PrimeLectureAdapter.this.getItemViewType(position);
                // A task card between two other cards gets top and bottom of -18dp. A card right
                // after a today header or day title gets top -10dp.
                if (itemViewType == 90002) {
                    itemViewType = PrimeLectureAdapter.this.getItemViewType(position - 1);
                    if (itemViewType == 90002) {
                        outRect.top = -DisplayUtils.dp2px(18.0F);
                    } else if (itemViewType == 90004
                            || itemViewType == 90003) {
                        outRect.top = -DisplayUtils.dp2px(10.0F);
                    }

                    itemViewType = PrimeLectureAdapter.this
                            .getItemViewType(position + 1);
                    if (itemViewType == 90002) {
                        outRect.bottom = -DisplayUtils.dp2px(18.0F);
                    } else if (itemViewType == 90004
                            || itemViewType == 90003) {
                        outRect.bottom = -DisplayUtils.dp2px(10.0F);
                    }
                } else if (itemViewType == 90006) {
                    // The notice pager is pulled 30dp up into the row above it, whatever that row
                    // is.
                    outRect.top = -DisplayUtils.dp2px(30.0F);
                }
            }
        });
    }

    /**
     * Returns the first today-header index. With no header it returns 0, so a scroll to the result
     * lands at the top.
     */
    public int getTodayTaskPosition() {
        for (int i = 0; i < this.getItemCount(); i++) {
            if (this.getItemViewType(i) == 90003) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Requires a non-null lecture. Returns false when it has no userYard entry or the entry's flag
     * is off.
     */
    public final boolean hasUserYard(PrimeLecture lecture) {
        ExtraEntry.UserYardEntry userYard = lecture.userYard;
        return userYard != null && userYard.showUserYard;
    }

    /**
     * Sends the teacher list as a payload to row 0. onBindViewHolder turns it into a badge refresh
     * only when row 0 holds a TeacherGroupHolder; otherwise the row gets a normal bind.
     */
    public void updateTeachers(List<OwnTeacher> teachers) {
        this.notifyItemChanged(0, teachers);
    }

    public PrimeLectureAdapter setActionListener(PrimeLectureAdapter.ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Only rows 0 and 1 are rebound. Click handlers in the header read this field when clicked, so
     * they use the new lecture even without a rebind.
     */
    public void updateLecture(PrimeLecture lecture) {
        this.lecture = lecture;
        this.notifyItemChanged(0);
        this.notifyItemChanged(1);
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows report their item's own type and rows past getDataCount use the base class
        // type. Anything outside 0 to getItemCount - 1 returns 0, which the decoration relies on.
        if (position >= 0 && position < this.getItemCount()) {
            return position >= this.getDataCount() ? super.getItemViewType(position)
                    : this.getItem(position).getType();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 90001:
                return new TeacherGroupHolder(this.activity, parent);
            case 90002:
                return new TaskCardViewHolder(parent);
            case 90003:
                return new PrimeLectureAdapter.TodayTaskViewHolder(parent);
            case 90004:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.jpb_task_title_item, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            case 90006:
                return new ImportantNoticePagerViewHolder(parent);
            // Unknown item types, including 0, get an empty View so the list still has a holder.
            default:
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }

    @Override
    public void onBindLoadStateViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, LoadState loadState) {
        super.onBindLoadStateViewHolder(holder, position, loadState);
        // The count includes load-state rows. For example, 3 data rows plus 1 footer gives 4, so a
        // short list shows no end-of-list text.
        if (this.getItemCount() < 5) {
            TextView noMoreHint = holder.itemView
                    .findViewById(R.id.paging_no_more_hint);
            if (noMoreHint != null) {
                noMoreHint.setText(null);
            }
        }
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every bound data row must have an item, because getDayTask below is read without a null
        // check.
        TaskListItem item = this.getItem(position);
        // Holders with their own bind method are dispatched by class here. The switch below
        // handles the today header and day titles by view type.
        if (holder instanceof TeacherGroupHolder) {
            ((TeacherGroupHolder) holder)
                    .bind(this.lecture, this.source, this.actionListener);
        } else if (holder instanceof TaskCardViewHolder) {
            Task primeTask = item.getTask();
            ((TaskCardViewHolder) holder).bindPrimeTask(this.lecture, primeTask, this.source);
        } else if (holder instanceof ImportantNoticePagerViewHolder) {
            ((ImportantNoticePagerViewHolder) holder).bind(this.lecture);
        }

        DayTask task = item.getDayTask();
        ViewHelper helper;
        switch (this.getItemViewType(position)) {
            // The item's time acts as the anchor day. It decides between the today title and a
            // dated title with a back button.
            case 90003:
                PrimeLectureAdapter.TodayTaskViewHolder taskViewHolder =
                        (PrimeLectureAdapter.TodayTaskViewHolder) holder;
                taskViewHolder.bindTask(task, item.getTime(), this.lecture);
                break;
            case 90004:
                // Day-title rows need a non-null day task, because both labels come from its day
                // time.
                helper = new ViewHelper(holder.itemView);
                helper.setText(R.id.date, TimeFormatter.formatDate(task.getDayTime()));
                helper.setText(R.id.time,
                        StringUtil2.format(task.getDayTime()));
                // Day-title rows hide the calendar that the today title shows.
                helper.setVisibility(R.id.calendar, View.GONE);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        // Only a teacher holder with a List first payload gets the partial badge refresh. Every
        // other case takes the full bind path through super.
        if (holder instanceof TeacherGroupHolder && !CollectionUtils.isEmpty(payloads)
                && payloads.get(0) instanceof List) {
            ((TeacherGroupHolder) holder)
                    .refreshTeacherBadges((List) payloads.get(0));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    /**
     * The constructor wires every entry point once, reading the adapter's lecture as it stands at
     * creation. bindTask then refreshes visibility, counts and the date on each bind. Most click
     * handlers read the adapter's current lecture when clicked.
     */
    public class TodayTaskViewHolder extends RecyclerView.ViewHolder {
        public View backToday;
        public TextView dateText;
        public TextView timeText;
        public View backIcon;
        public View noTodayTaskGroup;
        public View studyRoomEntry;
        public View studyRoomDot;
        public View rewardedTaskDot;
        public SVGAImageView studyTimeEntry;
        public SVGAImageView awardedTaskEntry;
        public SVGAImageView yardEntry;
        /**
         * bindTask refreshes the reward dot only when this is true. It starts false.
         */
        public boolean rewardPending = false;

        public TodayTaskViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jpb_task_title_today_item, parent, false));
            this.studyTimeEntry = this.itemView.findViewById(R.id.study_time_list_entry);
            this.awardedTaskEntry = this.itemView
                    .findViewById(R.id.awarded_task_list_entry);
            this.rewardedTaskDot = this.itemView.findViewById(R.id.rewarded_task_dot);
            this.yardEntry = this.itemView.findViewById(R.id.yard);

            // Yard visibility and its click are set once, from the lecture at creation. bindTask
            // only logs the yard's exposure.
            this.setupYard();
            // May fire repeatedly. showYardWelcome itself limits the tip through the stored flag.
            // Observed only while the row is attached, so replaced holders are not kept.
            Observer<Boolean> yardWelcomeObserver = show -> {
                if (show) {
                    this.showYardWelcome();
                }

            };
            this.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    PrimeLectureAdapter.this.viewModel.getShowYardWelcome().observe(
                            PrimeLectureAdapter.this.activity, yardWelcomeObserver);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    PrimeLectureAdapter.this.viewModel.getShowYardWelcome()
                            .removeObserver(yardWelcomeObserver);
                }
            });
            // The animation starts 800ms after construction, once the view has had time to be laid
            // out.
            this.studyTimeEntry.postDelayed(() -> {
                this.studyTimeEntry.startAnimation();
            }, 800L);
            // The awarded-task entry is made visible and clickable only if the lecture at creation
            // shows the points activity. bindTask never changes this.
            if (PrimeLectureAdapter.this.lecture.awardedTasks != null
                    && PrimeLectureAdapter.this.lecture.awardedTasks.showUserPointsActivity) {
                this.awardedTaskEntry.setVisibility(View.VISIBLE);
                this.awardedTaskEntry.postDelayed(() -> {
                    this.awardedTaskEntry.startAnimation();
                    // The holder's callback is attached once the delayed animation has been
                    // started.
                    this.awardedTaskEntry.setCallback(new AwardedTaskEntryCallback(this));
                }, 800L);
                this.awardedTaskEntry.setOnClickListener(view -> {
                    // courseId falls back to 0 when the lecture or its course is missing.
                    int courseId = PrimeLectureAdapter.this.lecture.getLecture() != null
                            && PrimeLectureAdapter.this.lecture.getLecture().getCourse() != null
                            ? PrimeLectureAdapter.this.lecture.getLecture().getCourse().getId()
                            : 0;
                    Router.getInstance().open(view.getContext(),
                            (new RouteRequest.RouteRequestBuilder().url("/jingpinban/awardedtasks")
                                    .param("bizId", PrimeLectureAdapter.this.lecture.awardedTasks.bizId)
                                    .param("bizType", PrimeLectureAdapter.this.lecture.awardedTasks.bizType)
                                    .param("pointsActivityId", PrimeLectureAdapter.this.lecture.awardedTasks.pointsActivityId)
                                    .param("courseId", courseId)
                                    .param("primeLecture", PrimeLectureAdapter.this.lecture)).requestCode(114)
                                    .build());
                    PageTracker.trackClick(this.itemView.getContext(),
                            "jpbhome.activity");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }

            this.studyTimeEntry.setOnClickListener((view) -> {
                // Without a lecture, a toast is shown instead of navigating. The click is still
                // tracked below.
                if (PrimeLectureAdapter.this.lecture != null
                        && PrimeLectureAdapter.this.lecture.getLecture() != null) {
                    Router.getInstance().open(view.getContext(),
                            (new RouteRequest.RouteRequestBuilder().url("/jingpinban/ranklist")
                                    .param("userLectureId", PrimeLectureAdapter.this.lecture.getId())
                                    .param("lectureId",
                                            PrimeLectureAdapter.this.lecture.getLecture().getId()))
                                    .build());
                    EventLogger.logEvent(60010006L, "course",
                            PrimeLectureAdapter.this.source);
                } else {
                    ToastUtils.showShort("Lecture is null");
                }

                PageTracker.trackClick(this.itemView.getContext(), "jpbhome.rank");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            this.studyRoomEntry = this.itemView.findViewById(R.id.study_room_entry);
            this.studyRoomDot = this.itemView.findViewById(R.id.study_room_dot);
            // The calendar view is registered as an anchor for welcome tips.
            View calendarView = (new ViewHelper(this.itemView)).getView(R.id.calendar);
            (new WelcomeTipController(PrimeLectureAdapter.this.activity)).publishAnchor(calendarView, 2);

            ViewHelper helper = new ViewHelper(this.itemView);
            // The today header always shows the calendar.
            helper.setVisibility(R.id.calendar, View.VISIBLE);
            helper.setOnClickListener(R.id.calendar, (view) -> {
                if (PrimeLectureAdapter.this.actionListener != null) {
                    PrimeLectureAdapter.this.actionListener
                            .onCalendarClick(PrimeLectureAdapter.this.lecture);
                }

                EventLogger.logEvent(60010007L, "course",
                        PrimeLectureAdapter.this.source);
                PageTracker.trackClick(this.itemView.getContext(), "jpbhome.calendar");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // bindTask replaces this listener with one that opens the lecture's room URL whenever
            // the study room is shown. This one stays only if bindTask has not done so.
            helper.setOnClickListener(R.id.study_room_entry, (v) -> {
                RouteRequest request = (new RouteRequest.RouteRequestBuilder())
                        .url("/costudyroom/list")
                        .param("userLectureId",
                                PrimeLectureAdapter.this.lecture.getId())
                        .build();
                Router.getInstance().open(v.getContext(), request);
                EventLogger.logEvent(60010043L, "course",
                        PrimeLectureAdapter.this.source);
                PageTracker.trackClick(this.itemView.getContext(),
                        "jpbhome.studyroom");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            this.dateText = this.itemView.findViewById(R.id.date);
            this.noTodayTaskGroup = this.itemView.findViewById(R.id.no_today_task_group);
            this.timeText = this.itemView.findViewById(R.id.time);
            this.backToday = this.itemView.findViewById(R.id.back_today);
            this.backIcon = this.itemView.findViewById(R.id.back_icon);
            // backToday is visible only when the anchor day is not today, so this click is
            // reachable only then.
            this.backToday.setOnClickListener((v) -> {
                if (PrimeLectureAdapter.this.actionListener != null) {
                    PrimeLectureAdapter.this.actionListener.onBackToday();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        /**
         * Only when the lecture has a yard is the entry shown, clickable and animated 800ms later.
         * The animation is skipped if the activity is no longer alive; otherwise the entry is
         * hidden.
         */
        public final void setupYard() {
            if (PrimeLectureAdapter.this.hasUserYard(PrimeLectureAdapter.this.lecture)) {
                this.yardEntry.postDelayed(() -> {
                    if (ActivityUtils.isAlive(PrimeLectureAdapter.this.activity)) {
                        this.yardEntry.startAnimation();
                    }
                }, 800L);
                this.yardEntry.setVisibility(View.VISIBLE);
                this.yardEntry.setOnClickListener((view) -> {
                    this.openYardBrowser(PrimeLectureAdapter.this.lecture);
                    PageTracker.trackClick(this.itemView.getContext(), "jpbhome.garden");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                this.yardEntry.setVisibility(View.GONE);
            }
        }

        /**
         * Runs on each true value from the view model. The preference is written only after the
         * popup is actually shown, so a tip skipped because the activity died is tried again on
         * the next value.
         */
        public final void showYardWelcome() {
            if (PrimeLectureAdapter.this.hasUserYard(PrimeLectureAdapter.this.lecture)) {
                boolean hasShow = PrefStore
                        .get("com.vallenix.android.module.jingpinban.pref",
                                "has_show_jpb_yard_welcome", false)
                        .booleanValue();
                if (PrimeLectureAdapter.this.showYardWelcome && !hasShow) {
                    this.yardEntry.postDelayed(() -> {
                        if (ActivityUtils.isAlive(PrimeLectureAdapter.this.activity)) {
                            WelcomeTipController controller = new WelcomeTipController(
                                    PrimeLectureAdapter.this.activity);
                            PopupWindow popup = controller.createTipPopup(
                                    R.drawable.jpb_yard_welcome_tip, "jpb_yard_welcome.svga",
                                    R.style.jpb_home_yard_welcome_tip, true);
                            int[] position = controller.calculateTipPosition(
                                    this.yardEntry, DisplayUtils.dp2px(178.0F));
                            // With no gravity, the two values are offsets from
                            // the window's top-left.
                            popup.showAtLocation(PrimeLectureAdapter.this.recyclerView, Gravity.NO_GRAVITY,
                                    position[0], position[1]);
                            // Tapping the tip's content dismisses it. The popup is not closed any
                            // other way here.
                            popup.getContentView().setOnClickListener((view) -> {
                                popup.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            });
                            // Saving the flag here stops later true values from showing the tip
                            // again.
                            PrefStore.put(
                                    "com.vallenix.android.module.jingpinban.pref",
                                    "has_show_jpb_yard_welcome", true);
                        }
                    }, 800L);
                }
            }

        }

        /**
         * Assumes userYard is non-null. That holds on the click path, because setupYard attaches
         * the click only when hasUserYard is true.
         */
        public final void openYardBrowser(PrimeLecture lecture) {
            Router.getInstance().open(this.yardEntry.getContext(),
                    (new RouteRequest.RouteRequestBuilder().url("/jingpinban/yard/browser")
                            .param("url", YardUrls.buildUrl(
                                    lecture.userYard.tikuPrefix,
                                    lecture.userYard.yardId, lecture.getId())))
                            .build());
        }

        /**
         * The dot shows only when the lecture, its awarded tasks, the points activity flag and
         * unreceived points are all present. Otherwise it is hidden.
         */
        public final void updateRewardDot(PrimeLecture primeLecture) {
            if (primeLecture != null && primeLecture.awardedTasks != null
                    && primeLecture.awardedTasks.showUserPointsActivity
                    && primeLecture.awardedTasks.hasUnReceivedPoints) {
                this.rewardedTaskDot.setVisibility(View.VISIBLE);
            } else {
                this.rewardedTaskDot.setVisibility(View.GONE);
            }

        }

        /**
         * The anchor time picks the title. The day task gives the finished/total count and the
         * empty state. The lecture drives entry visibility, the empty-state hint and exposure
         * logs.
         */
        public void bindTask(DayTask dayTask, long anchorTime, PrimeLecture primeLecture) {
            // Entry visibility changes only for a non-null lecture. With null, these views keep
            // their earlier state.
            if (primeLecture != null) {
                this.studyTimeEntry.setVisibility(
                        primeLecture.isShowTaskDailyReport() ? View.VISIBLE : 8);
                if (primeLecture.isShowTaskDailyReport()) {
                    PageTracker.trackExposure(studyTimeEntry, "jpbhome.rank");
                }
                if (primeLecture.isShowStudyRoom()) {
                    studyRoomEntry.setVisibility(View.VISIBLE);
                    EventLogger.logEvent(
                            60010008L, "course",
                            PrimeLectureAdapter.this.source);
                    PageTracker.trackExposure(this.studyRoomEntry, "jpbhome.studyroom");
                    studyRoomEntry.setOnClickListener(v -> {
                        // The first tap stores the preference and hides the dot at once. Later
                        // binds read the preference and keep the dot hidden.
                        PrefStore.put(
                                "com.vallenix.android.module.jingpinban.pref",
                                "has_show_study_room_welcome", true);
                        this.studyRoomDot.setVisibility(View.GONE);
                        String roomUrl = primeLecture.getRoomUrl();
                        RouteRequest request = (new RouteRequest.RouteRequestBuilder())
                                .url(roomUrl).param("userLectureId", primeLecture.getId())
                                .build();
                        Router.getInstance().open(this.itemView.getContext(), request);
                        PageTracker.trackClick(this.itemView.getContext(),
                                "jpbhome.studyroom");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    // The dot stays visible until the study room has been tapped once.
                    boolean hasTipShow = PrefStore
                            .get("com.vallenix.android.module.jingpinban.pref",
                                    "has_show_study_room_welcome", false)
                            .booleanValue();
                    studyRoomDot.setVisibility((hasTipShow) ? View.GONE
                            : View.VISIBLE);
                } else {
                    studyRoomEntry.setVisibility(View.GONE);
                    studyRoomDot.setVisibility(View.GONE);
                }
            }

            if (this.rewardPending) {
                this.updateRewardDot(primeLecture);
            }

            // Shows finished over total, for example 2 of 5 as "2/5". A null day shows "0/0".
            String timeText = dayTask == null ? "0/0" : String.format(
                    Locale.CHINESE, "%d/%d", dayTask.getFinishCount(),
                    dayTask.getTaskCount());
            this.timeText.setText(timeText);
            // The empty state is hidden only when the day has tasks. A null day or an empty task
            // list shows it.
            this.noTodayTaskGroup.setVisibility(
                    dayTask != null && !CollectionUtils.isEmpty(dayTask.getTasks())
                            ? 8
                            : View.VISIBLE);
            // A today anchor shows the "今日任务" title and hides the back button, clearing its
            // animation. Any other day shows its date and plays the back animation. The no-task
            // hint below uses a fixed message when the teacher is ready, and the lecture's own
            // hint otherwise.
            if (TimeFormatter.isSameDay(System.currentTimeMillis(), anchorTime)) {
                this.dateText.setText("今日任务");
                this.backIcon.clearAnimation();
                this.backToday.setVisibility(View.GONE);
            } else {
                this.dateText.setText(TimeFormatter.formatDate(anchorTime));
                this.playBackAnimation();
            }

            (new ViewHelper(this.itemView)).setText(R.id.no_today_task_hint,
                    primeLecture.isTeacherReady() ? "专属学习任务正在安排中"
                            : primeLecture.getTeacherDispatchTaskHint());
            PageTracker.trackExposure(this.itemView.findViewById(R.id.calendar), "jpbhome.calendar");
            if (primeLecture.awardedTasks != null
                    && primeLecture.awardedTasks.showUserPointsActivity) {
                PageTracker.trackExposure(this.awardedTaskEntry, "jpbhome.activity");
            }

            if (PrimeLectureAdapter.this.hasUserYard(primeLecture)) {
                PageTracker.trackExposure(this.yardEntry, "jpbhome.garden");
            }

        }

        /**
         * Makes the back button fully visible, then slides its icon 42dp left over 600ms.
         * fillAfter keeps the icon at the end point.
         */
        public void playBackAnimation() {
            this.backToday.setAlpha(1.0F);
            this.backToday.setVisibility(View.VISIBLE);
            // Resets any leftover translation so it does not add to the animation's offset.
            this.backIcon.setTranslationX(0.0F);
            // Both deltas are measured from the icon's current position. For example, with left
            // 100px and 42dp equal to 84px, the icon moves from +100 to +16.
            TranslateAnimation animation = new TranslateAnimation(this.backIcon.getLeft(),
                    this.backIcon.getLeft() - DisplayUtils.dp2px(42.0F), 0.0F, 0.0F);
            animation.setDuration(600L);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            this.backIcon.setAnimation(animation);
            animation.startNow();
        }
    }

    /**
     * onBackToday and onCalendarClick are called from the today header. The listener is also
     * handed to the teacher group's bind.
     */
    public interface ActionListener {
        void onTeacherClick(OwnTeacher teacher);

        void onBackToday();

        void onCalendarClick(PrimeLecture lecture);
    }
}
