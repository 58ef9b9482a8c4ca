/*
 * Builds and shows a flat list of row slots from a ShuatiDetail: a header, an optional user
 * report, then for each day a title row followed by its task rows, or a no-task row instead.
 * setDetail rebuilds items and refreshes the whole list. getItemViewType reads each slot's type,
 * which onCreateViewHolder maps to a holder and onBindViewHolder fills. setupRecyclerView installs
 * an item decoration that uses the same types to pull neighbouring rows together with negative
 * offsets, then attaches this adapter. scrollToItem searches the built slots for a day by id.
 */
package unnamed;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.shuatiban.R;
import com.vallenix.android.module.shuatiban.common.DayTask;
import com.vallenix.android.module.shuatiban.common.ShuatiDetail;
import com.vallenix.android.module.shuatiban.common.Task;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the distinctness of these codes matters; 0, which getItemViewType returns for
     * out-of-range positions, matches none of them.
     */
    private static final int USER_REPORT_ITEM_TYPE = 9000;
    private static final int HEADER_ITEM_TYPE = 90001;
    private static final int TASK_ITEM_TYPE = 90002;
    private static final int NO_TASK_ITEM_TYPE = 90003;
    private static final int TASK_TITLE_ITEM_TYPE = 90004;

    public List<TaskSlot> items;
    public ShuatiDetail detail;
    public final String userName;
    public final boolean withHeader;

    public TaskListAdapter(ShuatiDetail detail, boolean withHeader, String userName) {
        this.withHeader = withHeader;
        this.userName = userName;
        setDetail(detail);
    }

    public void setupRecyclerView(RecyclerView mRecyclerView) {
        // Only the decoration at index 0 is removed, so repeated calls on the same list replace
        // the one added here instead of stacking another, as long as no other decoration sits
        // first.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            // remove the previous ItemDecoration
            mRecyclerView.removeItemDecorationAt(0);
        }

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A view without an adapter position yields -1 here, which maps to type 0 and gets
                // no offsets.
                int position = parent.getChildAdapterPosition(view);
                int itemViewType = getItemViewType(position);
                if (itemViewType == HEADER_ITEM_TYPE) {
                    // The header overlaps the next row by 10 dp when that row is the user report,
                    // and by 3 dp otherwise, including when there is no next row (type 0).
                    int nextItemViewType = getItemViewType(position + 1);
                    if (nextItemViewType == USER_REPORT_ITEM_TYPE) {
                        // next item is the user report
                        outRect.bottom = -DisplayUtils.dp2px(10);
                    } else {
                        outRect.bottom = -DisplayUtils.dp2px(3);
                    }
                    return;
                }
                if (itemViewType == TASK_ITEM_TYPE || itemViewType == USER_REPORT_ITEM_TYPE) {
                    // Example: two consecutive task rows give the upper one a 15 dp negative
                    // bottom and the lower one a 15 dp negative top, pulling them 30 dp closer.
                    int previousItemViewType = getItemViewType(position - 1);
                    if (previousItemViewType == TASK_ITEM_TYPE) {
                        outRect.top = -DisplayUtils.dp2px(15);
                    } else if (previousItemViewType == TASK_TITLE_ITEM_TYPE) {
                        outRect.top = -DisplayUtils.dp2px(10);
                    } else if (previousItemViewType == HEADER_ITEM_TYPE) {
                        outRect.top = -DisplayUtils.dp2px(10);
                    }

                    // A task or report row before a day title is pulled 10 dp toward it; a last
                    // row looks up type 0 and keeps its bottom offset.
                    int nextItemViewType = getItemViewType(position + 1);
                    if (nextItemViewType == TASK_ITEM_TYPE) {
                        outRect.bottom = -DisplayUtils.dp2px(15);
                    } else if (nextItemViewType == TASK_TITLE_ITEM_TYPE) {
                        outRect.bottom = -DisplayUtils.dp2px(10);
                    }

                }
            }
        });
        mRecyclerView.setAdapter(this);
    }

    public void scrollToItem(RecyclerView recyclerView, long taskId) {
        // Posted so the search and scroll run on a later pass of the list's message queue. The
        // first slot carrying a day with this id is that day's title row, since it is added before
        // the day's tasks. That row lands 150 dp below the top; with no match nothing scrolls.
        recyclerView.post(() -> {
            for (int i = 0; i < items.size(); i++) {
                TaskSlot slot = items.get(i);
                DayTask dayTask = slot.getDayTask();
                if (dayTask == null) {
                    continue;
                }

                if (dayTask.getId() == taskId) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, DisplayUtils.dp2px(150));
                    break;
                }
            }
        });
    }

    public void setDetail(ShuatiDetail detail) {
        this.detail = detail;
        List<TaskSlot> items = new LinkedList<>();
        int taskCount = 0;
        // The header is always first, so items is never empty.
        items.add(new TaskSlot(HEADER_ITEM_TYPE, null, null));
        //按照虚报告+日任务merge
        if (CollectionUtils.isEmpty(detail.getDayTasks())) {
            // With no days, only a no-task row follows the header, and no user report row is added
            // even if the detail has one.
            items.add(new TaskSlot(NO_TASK_ITEM_TYPE, null, null));
        } else {
            // add 虚报告
            if (detail.getUserReport() != null) {
                items.add(new TaskSlot(USER_REPORT_ITEM_TYPE, null, null));
                // The same fixed event id is logged on every setDetail call that adds a report
                // row.
                EventLogger.logEvent(40011726L);

            }

            for (DayTask dayTask : detail.getDayTasks()) {
                // Days without tasks add neither a title row nor task rows.
                if (CollectionUtils.isEmpty(dayTask.getTasks())) {
                    continue;
                }
                items.add(new TaskSlot(TASK_TITLE_ITEM_TYPE, null, dayTask));
                for (Task task : dayTask.getTasks()) {
                    items.add(new TaskSlot(TASK_ITEM_TYPE, task, dayTask));
                    taskCount++;
                }
            }

            // Example: a report and two days with no tasks give header, report, no-task; the
            // no-task row always comes after any report row.
            if (taskCount <= 0) {
                items.add(new TaskSlot(NO_TASK_ITEM_TYPE, null, null));
            }
        }
        this.items = items;
        // Items are rebuilt from scratch, so the whole list is refreshed rather than diffed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskSlot slot = items.get(position);
        // Dispatch is by holder class; the plain holders for title and no-task rows fall through
        // to the code below.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(detail);
            return;
        }
        if (holder instanceof TaskViewHolder) {
            Task task = slot.getTask();
            ((TaskViewHolder) holder).bind(detail, task);
            return;
        }
        if (holder instanceof UserReportViewHolder) {
            ((UserReportViewHolder) holder).bind(detail, this.userName);
            return;
        }
        // Only the title type gets text; the no-task row and the empty default view are left as
        // inflated.
        DayTask dayTask = slot.getDayTask();
        int viewType = getItemViewType(position);
        if (viewType == TASK_TITLE_ITEM_TYPE) {
            // The "EEEE" pattern with the China locale gives the full weekday name; a new
            // formatter is built on every bind.
            SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.CHINA);
            // Today's date shows a fixed today label, while other days show the formatted date.
            String date = StringUtil2.isToday(dayTask.getDayTime()) ? "今日任务" : DateUtil.formatDate(dayTask.getDayTime());
            ViewHelper helper = new ViewHelper(holder.itemView);
            helper.setText(R.id.date, date);
            helper.setText(R.id.week, format.format(dayTask.getDayTime()));
            // Progress reads finished over total, e.g. "2/5" for two of five tasks done.
            helper.setText(R.id.progress, String.format(Locale.CHINESE, "%d/%d", dayTask.getFinishCount(), dayTask.getTaskCount()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The decoration also asks for position - 1 and position + 1, so -1 and size return 0 here
        // instead of throwing.
        if (position < 0 || position >= items.size()) {
            return 0;
        }
        return items.get(position).getIndex();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_ITEM_TYPE:
                return new HeaderViewHolder(parent, withHeader);
            case USER_REPORT_ITEM_TYPE:
                return new UserReportViewHolder(parent);
            case NO_TASK_ITEM_TYPE:
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stb_no_task_item, parent, false)) {
                };
            case TASK_TITLE_ITEM_TYPE:
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stb_task_title_item, parent, false)) {
                };
            case TASK_ITEM_TYPE:
                return new TaskViewHolder(parent);
            default:
                // Any other type, including 0, gets an empty plain View.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }
}
