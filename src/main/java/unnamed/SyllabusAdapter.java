package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineTaskTitleItemBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineTaskTitleTodayItemBinding;
import com.vallenix.android.module.jingpinban.home.data.ExtraEntry;
import com.vallenix.android.module.offlinejingpinban.home.JPBOfflineHeaderVH;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * The offline premium class's task list on its home (the rows of {@link TaskListItem}): the
 * lecture's header (its plan, group, notices and teacher), its entries, the day the list starts at
 * (and the way back to today), each further day's title with how many of its tasks are finished,
 * and the tasks on the offline task cards. The footer tells the load state.
 */
public class SyllabusAdapter extends PagingAdapter<TaskListItem, RecyclerView.ViewHolder> {

    /** The page name handed to the task cards for their events. */
    public static final String PAGE_SOURCE = "线下精品班首页";

    private final PrimeLecture lecture;
    private final ResultLauncher launcher;
    private final Consumer<PrimeLecture> onSyllabusClick;
    private final Runnable onBackToday;

    public SyllabusAdapter(String tiCourse, PrimeLecture lecture, ResultLauncher launcher,
                           Consumer<PrimeLecture> onSyllabusClick, Runnable onBackToday) {
        this.lecture = lecture;
        this.launcher = launcher;
        this.onSyllabusClick = onSyllabusClick;
        this.onBackToday = onBackToday;
    }

    /** The list's spacing: the task cards sit 15dp in from the sides. */
    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                TaskListItem item = getItem(position);
                if (item != null && item.getType() == 90002) {
                    outRect.left = DisplayUtils.dp2px(15);
                    outRect.right = DisplayUtils.dp2px(15);
                    outRect.bottom = DisplayUtils.dp2px(10);
                }
            }
        });
    }

    @Override
    protected boolean hasLoadStateRow() {
        return false;
    }

    @Override
    protected int getItemViewTypeOf(int position) {
        return getItem(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 90001:
                return new JPBOfflineHeaderVH(parent, onSyllabusClick, lecture, launcher);
            case 90003:
                return new BindingViewHolder<>(parent, JpbOfflineTaskTitleTodayItemBinding.class);
            case 90004:
                return new BindingViewHolder<>(parent, JpbOfflineTaskTitleItemBinding.class);
            case 90002:
                return new ItemViewCreator(parent);
            default:
                LinearLayout entries = new LinearLayout(parent.getContext());
                entries.setOrientation(LinearLayout.VERTICAL);
                entries.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(entries) {
                };
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskListItem item = getItem(position);
        switch (item.getType()) {
            case 90001:
                break;
            case 90003:
                bindStartDay(((BindingViewHolder<JpbOfflineTaskTitleTodayItemBinding>) holder).binding, item);
                break;
            case 90004:
                bindDay(((BindingViewHolder<JpbOfflineTaskTitleItemBinding>) holder).binding, item.getDayTask());
                break;
            case 90002:
                ((TaskCardViewHolder) holder).bindPrimeTask(lecture, item.getTask(), PAGE_SOURCE);
                break;
            default:
                bindEntries((LinearLayout) holder.itemView);
        }
    }

    /** The day the list starts at: today, or a day picked from the plan with the way back to today. */
    private void bindStartDay(JpbOfflineTaskTitleTodayItemBinding binding, TaskListItem item) {
        long time = item.getTime() > 0 ? item.getTime() : System.currentTimeMillis();
        binding.date.setText(TimeFormatter.formatDay(time));
        DayTask dayTask = item.getDayTask();
        binding.time.setText(dayTask == null ? "" : progress(dayTask));
        boolean today = TimeFormatter.isSameDay(time, System.currentTimeMillis());
        binding.backToday.setVisibility(today ? View.GONE : View.VISIBLE);
        binding.backToday.setOnClickListener(v -> {
            onBackToday.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        boolean noTask = dayTask == null || CollectionUtils.isEmpty(dayTask.getTasks());
        binding.noTodayTaskGroup.setVisibility(noTask ? View.VISIBLE : View.GONE);
    }

    private void bindDay(JpbOfflineTaskTitleItemBinding binding, DayTask dayTask) {
        binding.date.setText(TimeFormatter.formatDay(dayTask.getDayTime()));
        binding.time.setText(progress(dayTask));
    }

    private static String progress(DayTask dayTask) {
        return String.format(Locale.CHINA, "%d/%d", dayTask.getFinishCount(), dayTask.getTaskCount());
    }

    /** The lecture's entries: each its title and button; a tap opens its link. */
    private void bindEntries(LinearLayout entries) {
        entries.removeAllViews();
        if (lecture.commonEntries == null) {
            return;
        }
        for (ExtraEntry.CommonEntry entry : lecture.commonEntries) {
            TextView view = new TextView(entries.getContext());
            int padding = DisplayUtils.dp2px(15);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setText(TextUtils.isEmpty(entry.getButtonText()) ? entry.title : entry.title + "  " + entry.getButtonText());
            view.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(entry.jumpUrl)) {
                    Router.getInstance().open(v.getContext(), entry.jumpUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            entries.addView(view);
        }
    }
}
