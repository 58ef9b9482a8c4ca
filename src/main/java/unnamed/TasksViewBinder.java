package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.training_camp.databinding.CampTaskPageBinding;
import com.vallenix.android.module.training_camp.databinding.CampTaskViewBinding;
import com.vallenix.android.training_camp.task.TaskCombineData;
import com.vallenix.android.training_camp.task.TaskStatus;
import com.vallenix.android.training_camp.task.TasksViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * Binds a camp's task view (camp_task_view, its root {@code root}) to the tasks' view model: one
 * page a task (achievement) with its detail tasks and the user's progress, opened at the user's
 * current one. A task's button follows its status: done tasks of the current one claim it (the
 * model then reloads), an unfinished one goes back to practise, locked and reached ones do
 * nothing. {@code onClose} hears when the view asks to close (true: to practise).
 */
public class TasksViewBinder {

    public static void bind(BaseActivity activity, TasksViewModel viewModel, ViewGroup root, Function<Boolean, Void> onClose) {
        CampTaskViewBinding binding = CampTaskViewBinding.bind(root);
        binding.closeButton.setOnClickListener(v -> onClose.apply(false));
        binding.faqContainer.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);
        viewModel.getTaskLiveData().observe(activity, data -> {
            binding.loading.setVisibility(View.GONE);
            List<TaskStatus> tasks = data == null || data.getTaskStatuses() == null
                    ? new ArrayList<>() : data.getTaskStatuses();
            binding.graduatedHint.setVisibility(data != null && data.extremeAchievementsStatus != 0 ? View.VISIBLE : View.GONE);
            binding.graduatedHint.setText("已完成全部任务");
            binding.viewPager.setAdapter(new TaskPagerAdapter(data, tasks, viewModel, onClose));
            if (!tasks.isEmpty()) {
                binding.viewPager.setCurrentItem(Math.min(data.getCurrentAchievementRank(), tasks.size() - 1), false);
            }
        });
    }

    static class TaskPagerAdapter extends PagerAdapter {
        private final TaskCombineData data;
        private final List<TaskStatus> tasks;
        private final TasksViewModel viewModel;
        private final Function<Boolean, Void> onClose;

        TaskPagerAdapter(TaskCombineData data, List<TaskStatus> tasks, TasksViewModel viewModel, Function<Boolean, Void> onClose) {
            this.data = data;
            this.tasks = tasks;
            this.viewModel = viewModel;
            this.onClose = onClose;
        }

        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            CampTaskPageBinding page = CampTaskPageBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            bindPage(page, tasks.get(position));
            container.addView(page.getRoot());
            return page.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        private void bindPage(CampTaskPageBinding page, TaskStatus task) {
            TaskStatus.TaskAchievement achievement = task.getExtremeAchievement();
            page.title.setText(achievement == null ? "" : achievement.getName());
            List<TaskStatus.TaskAchievementItem> items = achievement == null || achievement.getExtremeDetailTaskList() == null
                    ? new ArrayList<>() : achievement.getExtremeDetailTaskList();
            TextView[] texts = {page.text1, page.text2, page.text3};
            TextView[] progresses = {page.progress1, page.progress2, page.progress3};
            View[] icons = {page.icon1, page.icon2, page.icon3};
            for (int i = 0; i < texts.length; i++) {
                boolean shown = i < items.size();
                texts[i].setVisibility(shown ? View.VISIBLE : View.GONE);
                progresses[i].setVisibility(shown ? View.VISIBLE : View.GONE);
                icons[i].setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown) {
                    TaskStatus.TaskAchievementItem item = items.get(i);
                    texts[i].setText(item.getDetailTaskName());
                    progresses[i].setText(item.getType() == TaskStatus.TaskAchievementItem.TYPE_SCORE
                            ? String.format(Locale.getDefault(), "%.1f/%.1f", item.userIncForecastScore, item.getIncForecastScore())
                            : item.userCompletedNum + "/" + item.getCompleteNum());
                }
            }
            boolean incr = achievement != null && achievement.getIncrLeftTime() > 0 && achievement.getIncrRatio() > 1;
            page.incrCountdown.setVisibility(incr ? View.VISIBLE : View.GONE);
            if (incr) {
                page.incrCountdown.setText(String.format(Locale.getDefault(), "奖励翻%d倍，剩余%d小时",
                        achievement.getIncrRatio(), achievement.getIncrLeftTime() / 3600));
            }
            page.message.setText(task.getStatus() == TaskStatus.STATUS_LOCKED ? "完成上一阶段后解锁" : data.getContent());
            switch (task.getStatus()) {
                case TaskStatus.STATUS_ON_ACHIVIEMENT:
                    page.ok.setText("去完成");
                    page.ok.setEnabled(true);
                    page.ok.setOnClickListener(v -> onClose.apply(true));
                    break;
                case TaskStatus.STATUS_ON_SHARE:
                    page.ok.setText("领取奖励");
                    page.ok.setEnabled(true);
                    page.ok.setOnClickListener(v -> viewModel.finishAchievement(task));
                    break;
                case TaskStatus.STATUS_DONE:
                    page.ok.setText("已达成");
                    page.ok.setEnabled(false);
                    break;
                default:
                    page.ok.setText("未解锁");
                    page.ok.setEnabled(false);
                    break;
            }
        }
    }
}
