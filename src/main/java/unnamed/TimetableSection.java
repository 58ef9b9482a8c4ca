/*
 * Inflates a timetable panel into the given container, animates it into place and lists the tasks
 * in a RecyclerView. The opening constraint change runs later through post. One close listener
 * serves the close button, the timetable_view background and task taps; it starts a transition
 * that reports to TimetableTransitionListener. Tapping a task with status 1 only shows a toast;
 * any other task closes the panel and is opened through TaskNavigator.
 */
package unnamed;
import java.util.function.Consumer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.module.shuatiban.R;
import com.vallenix.android.module.shuatiban.common.Task;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TimetableSection {
    public final ViewGroup container;

    public TimetableSection(ViewGroup container) {
        this.container = container;
    }

    /**
     * 展开时间表
     * @param tasks 时间表数据
     */
    public void showTimetable(List<Task> tasks) {
        ConstraintLayout timetableLayout = (ConstraintLayout) LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.stb_timetable, container, false);
        // Each call inflates and adds a new panel; an earlier one is not reused.
        container.addView(timetableLayout);
        ViewHelper helper = new ViewHelper(timetableLayout);
        // 初始化
        timetableLayout.post(() -> {
            k30.a(timetableLayout);
            sp constraintSet = new sp();
            constraintSet.r(timetableLayout);
            constraintSet.p(R.id.timetable_container, 3);
            constraintSet.u(R.id.timetable_container, 4, 0, 4);
            constraintSet.u(R.id.timetable_container, 3, 0, 3);
            constraintSet.i(timetableLayout);
        });
        // 关闭按钮监听
        View.OnClickListener listener = v -> {
            TransitionSet transitionSet = new AutoTransition();
            ((Transition) transitionSet).c(new TimetableTransitionListener(this, timetableLayout));
            k30.b(timetableLayout, transitionSet);
            sp set = new sp();
            set.r(timetableLayout);
            set.p(R.id.timetable_container, 4);
            set.u(R.id.timetable_container, 3, 0, 4);
            set.i(timetableLayout);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        helper.setOnClickListener(R.id.close, listener);
        helper.setOnClickListener(R.id.timetable_view, listener);
        // 展示时间表内容
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.timetable);
        TimetableAdapter adapter = new TimetableAdapter(tasks, task -> {
            if (task.getStatus() == 1) {
                ToastUtils.showShort("任务未开始");
                return;
            }
            // Closes the panel before navigating; the RecyclerView is passed as the clicked view,
            // so the click tracking records it.
            listener.onClick(recyclerView);
            TaskNavigator.open(container.getContext(), task);
        });
        recyclerView.setAdapter(adapter);
    }

    public static class TimetableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<Task> tasks;
        public final Consumer<Task> onTaskClick;

        public TimetableAdapter(List<Task> tasks, Consumer<Task> onTaskClick) {
            this.tasks = tasks;
            this.onTaskClick = onTaskClick;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.stb_timetable_item, parent, false);
            // An anonymous holder is enough because nothing is cached; each bind looks the views
            // up again through a new ViewHelper.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Task task = tasks.get(position);
            ViewHelper helper = new ViewHelper(holder.itemView);
            helper.setText(R.id.time, task.getSubTitle());
            helper.setText(R.id.task_name, task.getTitle());

            // Status 1 gives the not-started label, status 10 the done label, and any other value
            // the to-do label.
            String title = task.getStatus() == 1 ? "未开始"
                    : task.getStatus() == 10 ? "已完成" : "去完成";
            helper.setText(R.id.action, title);
            // Status 1 gets the grey colour and a disabled action; other statuses get orange.
            helper.setTextColor(R.id.action, task.getStatus() == 1 ? 0xFFB1B5B9 : 0xFFFF8800);
            helper.setEnabled(R.id.action, task.getStatus() != 1);

            // The listener is set on the whole item, so status 1 tasks still reach onTaskClick,
            // where the section shows the toast.
            helper.setOnClickListener(R.id.item, v -> {
                onTaskClick.accept(task);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getItemCount() {
            // Shows every task in the list, in the list's order.
            return tasks.size();
        }
    }
}
