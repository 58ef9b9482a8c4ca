package unnamed;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.search.FilterTaskItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * The premium class's tasks found by the task search, by day: a day's title row (its date, the
 * tasks finished of the day's), then its task cards, made by the host's card factory. A card opens
 * its task; onTaskClick hears of it first.
 */
public class TaskAdapter extends PagingAdapter<FilterTaskItem, RecyclerView.ViewHolder> {

    /** The page name handed to the task cards for their events. */
    public static final String PAGE_SOURCE = "任务搜索";

    public final long lectureId;
    public final String tiCourse;
    public final Consumer<Task> onTaskClick;
    public final ViewHolderFactory<ViewGroup, ? extends TaskCardViewHolder> cardFactory;

    public TaskAdapter(PagingAdapter.Loader loader, long lectureId, String tiCourse, Consumer<Task> onTaskClick,
                       ViewHolderFactory<ViewGroup, ? extends TaskCardViewHolder> cardFactory) {
        super(loader);
        this.lectureId = lectureId;
        this.tiCourse = tiCourse;
        this.onTaskClick = onTaskClick;
        this.cardFactory = cardFactory;
    }

    @Override
    protected int getItemViewTypeOf(int position) {
        return getItem(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FilterTaskItem.TYPE_TASK_CARD) {
            return cardFactory.create(parent);
        }
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterTaskItem item = getItem(position);
        if (holder instanceof TaskCardViewHolder) {
            TaskCardViewHolder card = (TaskCardViewHolder) holder;
            card.onCardClick = onTaskClick;
            card.bindTask(lectureId, item.getTask(), PAGE_SOURCE);
        } else if (holder.itemView instanceof TextView) {
            TextView title = (TextView) holder.itemView;
            title.setTextSize(15);
            title.setTextColor(title.getContext().getResources().getColor(R.color.fb_black));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(item.getDayTask().getDayTime()));
            title.setText(String.format(Locale.CHINA, "%s  %d/%d", day,
                    item.getDayTask().getFinishCount(), item.getDayTask().getTaskCount()));
        }
    }
}
