package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineTaskTitleItemBinding;
import com.vallenix.android.module.jingpinban.tasks.filter.TaskFilterView;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * A premium class's tasks of one type, by day (the rows of {@link TaskListItem}: 90004 a day's
 * title with how many of its tasks are finished, 90002 a task and 90005 a task set on the offline
 * task cards, 90007 the word that no task fits the filter). The first day's title carries the
 * filter (finish status, subject), which the screen binds. Shown, the list asks its loader for
 * its first page.
 */
public class TaskListHelper extends PagingAdapter<TaskListItem, RecyclerView.ViewHolder> {

    /** The page name handed to the task cards for their events. */
    public static final String PAGE_SOURCE = "线下精品班任务列表";

    private final Runnable fetchPage;
    private final long lectureId;
    private final Consumer<TaskListItem> onTaskClick;
    private final Consumer<TaskFilterView> filterBinder;

    public TaskListHelper(Runnable fetchPage, long lectureId, Consumer<TaskListItem> onTaskClick,
                          Consumer<TaskFilterView> filterBinder) {
        super(fetchPage::run);
        this.fetchPage = fetchPage;
        this.lectureId = lectureId;
        this.onTaskClick = onTaskClick;
        this.filterBinder = filterBinder;
    }

    /** A list of one column, the cards 15dp in from its sides. */
    public void attach(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                TaskListItem item = getItem(parent.getChildAdapterPosition(view));
                if (item != null && (item.getType() == 90002 || item.getType() == 90005)) {
                    outRect.left = DisplayUtils.dp2px(15);
                    outRect.right = DisplayUtils.dp2px(15);
                    outRect.bottom = DisplayUtils.dp2px(10);
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (getDataCount() == 0) {
            fetchPage.run();
        }
    }

    @Override
    protected int getItemViewTypeOf(int position) {
        return getItem(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 90004:
                return new BindingViewHolder<>(parent, JpbOfflineTaskTitleItemBinding.class);
            case 90002:
            case 90005:
                return new ItemViewCreator(parent);
            default:
                TextView word = new TextView(parent.getContext());
                word.setPadding(0, DisplayUtils.dp2px(40), 0, DisplayUtils.dp2px(40));
                word.setGravity(android.view.Gravity.CENTER);
                word.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                word.setText(R.string.jpb_offline_tasks_no_fit);
                return new RecyclerView.ViewHolder(word) {
                };
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskListItem item = getItem(position);
        if (item.getType() == 90004) {
            JpbOfflineTaskTitleItemBinding binding = ((BindingViewHolder<JpbOfflineTaskTitleItemBinding>) holder).binding;
            DayTask day = item.getDayTask();
            boolean known = day != null && day.getDayTime() > 0;
            binding.date.setText(known ? TimeFormatter.formatDay(day.getDayTime()) : "");
            binding.time.setText(known ? String.format(Locale.CHINA, "%d/%d", day.getFinishCount(), day.getTaskCount()) : "");
            binding.taskFilterView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            if (position == 0) {
                filterBinder.accept(binding.taskFilterView);
            }
        } else if (holder instanceof TaskCardViewHolder) {
            TaskCardViewHolder card = (TaskCardViewHolder) holder;
            card.onCardClick = task -> onTaskClick.accept(item);
            card.bindTask(lectureId, item.getTask(), PAGE_SOURCE);
        }
    }
}
