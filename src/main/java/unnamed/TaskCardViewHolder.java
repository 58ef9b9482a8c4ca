/*
 * Binds a Task to a RecyclerView card: a type icon, status text whose colour and weight follow the
 * status, title and times, teacher name and avatar, a collapsible description, a rating bar and,
 * for some types, a handout download row. Tapping the card calls onCardClick, builds a
 * TaskHandler, registers how a result should update the status, then routes and logs. Exercise
 * results arrive through one activity-result listener on the hosting context, which reads the
 * exerciseTask, exerciseHelper and exerciseListenerAdded fields at delivery time. The holder is
 * reused, so each bindTask clears the pending exercise and resets the description to collapsed.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.ui.RatingBar;
import com.vallenix.android.ui.expandabletextview.ExpandableTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class TaskCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Created on the first bindExpandableDesc call and kept for the holder's life. It is null
     * until then.
     */
    public ExpandableHelper expandHelper;
    /** Hears of a tap on the card before the card opens its task (none: the card only opens it). */
    public java.util.function.Consumer<Task> onCardClick;
    /**
     * Exercise task waiting for a result. bindExerciseResult sets it, and both bindTask and the
     * listener that consumes a result clear it.
     */
    private Task exerciseTask;
    /**
     * View helper that a pending exercise result updates.
     */
    private ViewHelper exerciseHelper;
    /**
     * True while a listener is registered with the context, so repeated taps don't register
     * another one.
     */
    private boolean exerciseListenerAdded;

    /**
     * The map is rebuilt on every call. Types 1 and 101 share jpb_task_live, and any type not
     * listed, such as 22, returns 0.
     */
    public static int getTaskIconRes(int taskType) {
        Map<Integer, Integer> icons = new HashMap<>();
        icons.put(2, R.drawable.jpb_task_studyroom);
        icons.put(1, R.drawable.jpb_task_live);
        icons.put(101, R.drawable.jpb_task_live);
        icons.put(3, R.drawable.jpb_task_jam);
        icons.put(5, R.drawable.jpb_task_exercise);
        icons.put(6, R.drawable.jpb_task_min_lecture);
        icons.put(7, R.drawable.jpb_task_material);
        icons.put(4, R.drawable.jpb_task_shuati);
        icons.put(8, R.drawable.jpb_task_prime_manual);
        icons.put(9, R.drawable.jpb_task_fudaoke);
        icons.put(10, R.drawable.jpb_task_prime_evaluation);
        icons.put(11, R.drawable.jpb_task_week_report);
        icons.put(12, R.drawable.jpb_task_challenge);
        icons.put(13, R.drawable.jpb_task_refine_training);
        icons.put(102, R.drawable.jpb_task_set_jilei);
        icons.put(103, R.drawable.jpb_task_set_yuxi);
        icons.put(199, R.drawable.jpb_home_card_icon_custom);
        icons.put(14, R.drawable.jpb_task_interview_jam);
        icons.put(15, R.drawable.jpb_task_interview_tutorship);
        icons.put(16, R.drawable.jpb_task_interview_mnms);
        icons.put(17, R.drawable.jpb_task_interview_small_class);
        icons.put(104, R.drawable.jpb_task_set_interview_practice);
        icons.put(18, R.drawable.jpb_task_article_training);
        icons.put(19, R.drawable.jpb_task_keypoint_recite);
        icons.put(500, R.drawable.jpb_task_xuanke);
        icons.put(20, R.drawable.jpb_task_icon_word_recite);
        icons.put(21, R.drawable.jpb_task_ebook);
        Integer iconRes = icons.get(taskType);
        if (iconRes != null) {
            return iconRes;
        }
        return 0;
    }

    /**
     * Every path sets the visibility of download_material_group, so a recycled view never keeps a
     * previous card's state.
     */
    public static void bindDownloadMaterial(PrefixEpisode episode,
                                            ViewHelper holderHelper) {
        if (TextUtils.isEmpty(episode.getMaterialId())) {
            holderHelper.setVisibility(R.id.download_material_group, View.GONE);
            return;
        }
        DownloadMaterialHelper downloadMaterialHelper = new DownloadMaterialHelper(
                episode.getKePrefix(), episode);
        holderHelper.setVisibility(R.id.download_material_group, View.VISIBLE);
        // The label reflects the download state at bind time. The click checks isDownloaded again
        // when tapped, so it opens or downloads according to the state at that moment.
        holderHelper.setText(R.id.download_material, downloadMaterialHelper.isDownloaded()
                ? "查看讲义" : "下载讲义");
        holderHelper.setOnClickListener(R.id.download_material, v -> {
            if (downloadMaterialHelper.isDownloaded()) {
                downloadMaterialHelper.openMaterial(v.getContext());
            } else {
                downloadMaterialHelper.download();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public TaskCardViewHolder(@NonNull ViewGroup parent) {
        // Inflates the default task card layout.
        this(parent, R.layout.jpb_task_card_item);
    }

    public TaskCardViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public TaskCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindTask(long coursePrimeId, Task task, String page) {
        // Drops any exercise still pending from an earlier bind of this recycled holder. While it
        // is null, the registered listener returns false for codes 526 and 1997 and cannot update
        // this card with another task.
        exerciseTask = null;
        ViewHelper helper = new ViewHelper(itemView);
        int iconRes = getTaskIconRes(task.getTaskType());
        boolean drawableRight;
        int statusColor;
        // Status 1 gives regular text in 0x663c7cfc, status 10 gives regular text in 0xffdee2ea,
        // and any other status gives bold text in 0xff3c7cfc. drawableRight only decides the bold.
        switch (task.getStatus()) {
            case 1:
                drawableRight = false;
                statusColor = 0x663c7cfc;
                break;
            case 10:
                drawableRight = false;
                statusColor = 0xffdee2ea;
                break;
            default:
                drawableRight = true;
                statusColor = 0xff3c7cfc;
        }
        SpanUtils spannable = new SpanUtils();
        spannable.append(task.getStatusShowName());
        if (drawableRight) {
            spannable.setBold();
        }
        spannable.setForegroundColor(statusColor);

        // Resets the description to collapsed before its text is set below.
        bindExpandableDesc((ExpandableTextView) helper.getView(R.id.task_desc),
                helper.getView(R.id.expand_flag));

        helper.setImageResource(R.id.custom_task_set_icon, iconRes);

        helper.setText(R.id.task_name, task.getTitle());
        helper.setText(R.id.time, task.getSubTitle());
        helper.setText(R.id.task_start, TimeFormatter.format(task.getPublishTime()));
        helper.setText(R.id.task_status, spannable.create());
        helper.setText(R.id.task_desc, task.getSuggest());

        // The order matters: onCardClick hears of the tap first, and bindTaskAction attaches
        // result handling to this tap's new router before route opens the task, so it is in place
        // when a result comes back.
        helper.setOnClickListener(R.id.card, v -> {
            if (onCardClick != null) {
                onCardClick.accept(task);
            }
            TaskHandler router = TaskRouter.createHandler(task, coursePrimeId, itemView);
            bindTaskAction(page, task, router, coursePrimeId, helper);
            router.route(v.getContext(), task);
            EventLogger.logEvent(60010044L, "course", page,
                    "content", task.getTypeName());
            PageTracker.trackClick(itemView.getContext(), "jpbhome.task");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        Teacher teacher = task.getTeacher();
        helper.setText(R.id.teacher_name, task.getTaskTeacher());
        // Teacher name and its divider both depend on getTaskTeacher, while the name field below
        // uses the Teacher object, which may be null.
        helper.setVisibility(R.id.teacher_name, !TextUtils.isEmpty(task.getTaskTeacher())
                ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.name_title_divider, TextUtils.isEmpty(task.getTaskTeacher())
                ? View.GONE : View.VISIBLE);
        helper.setText(R.id.name, teacher != null ? teacher.getName() : null);
        String avatarUrl = teacher != null ? teacher.getAvatar() : null;
        if (!TextUtils.isEmpty(avatarUrl)
                && !avatarUrl.startsWith("http://")
                && !avatarUrl.startsWith("https://")) {
            avatarUrl = teacher.getAvatarUrl(
                    DisplayUtils.dp2px(32),
                    DisplayUtils.dp2px(32));
        }

        ImageLoader.with(itemView).load(avatarUrl)
                .circleCrop()
                .into((ImageView) helper.getView(R.id.teacher_avatar));

        // Both helpers set visibility on every path, so recycled views are reset.
        bindCustomSetName(task, helper);
        bindDownloadMaterialGroup(task, helper);
        ((RatingBar) helper.getView(R.id.promote_rate)).setMaxEnabledStars(
                task.getPromotedRate());
        PageTracker.trackExposure(itemView, "jpbhome.task");
    }

    public void bindPrimeTask(PrimeLecture lecture, Task task, String page) {
        // Logs 60010009 on bind, separate from the 60010044 that the card click logs.
        bindTask(lecture.getId(), task, page);
        EventLogger.logEvent(60010009L, "course", page,
                "content", task.getTypeName());
    }

    public final void bindTaskAction(String page, Task task, TaskHandler router, long coursePrimeId,
                                     ViewHelper holderHelper) {
        // Called on each tap with that tap's router. Type 5 tasks not at status 10 get the
        // context-wide exercise listener, type 21 gets a per-router callback, and other types get
        // no result handling.
        if (task.getTaskType() == 5 && task.getStatus() != 10) {
            bindExerciseResult(task, holderHelper);
        } else if (task.getTaskType() == 21) {
            router.setResultCallback(data -> {
                if (data.getResultCode() == Activity.RESULT_OK) {
                    // Status is set to 10 before the colour check, so the check against 3 picks
                    // 0xffdee2ea, the same colour bindTask uses for status 10.
                    task.setStatus(10);
                    holderHelper.setText(R.id.task_status,
                            Task.EBook.getStatusString(task.getStatus()));
                    holderHelper.setTextColor(R.id.task_status,
                            task.getStatus() == 3 ? 0xff3c7cfc : 0xffdee2ea);
                }
            });
        }
    }

    public void setExpanded(boolean isExpanded) {
        // Does nothing before the first bind has created expandHelper.
        if (expandHelper != null) {
            expandHelper.setExpanded(isExpanded);
        }
    }

    public final void bindExerciseResult(Task task, ViewHelper holderHelper) {
        // Does nothing unless the task is type 5, not at status 10, and the item view's context
        // implements ActivityResultRegistrar. The task and helper are stored on every call, so the
        // latest tap wins, but the listener is registered only once until it consumes a result.
        if (task.getTaskType() != 5
                || task.getStatus() == 10
                || !(itemView.getContext() instanceof
                RouterUtils.ActivityResultRegistrar)) {
            return;
        }
        exerciseTask = task;
        exerciseHelper = holderHelper;
        if (exerciseListenerAdded) {
            return;
        }
        exerciseListenerAdded = true;
        ((RouterUtils.ActivityResultRegistrar) itemView.getContext())
                .addActivityResultListener((requestCode, resultCode, data) -> {
                    // Only request codes 526 and 1997 are consumed (true), and only while this
                    // card has a pending exercise task. Every other result returns false. A
                    // consumed listener is unregistered, so the next tap adds one again.
                    Task pendingTask = exerciseTask;
                    // Fields are read when the result arrives, not when the listener was made, so
                    // they reflect the latest bindExerciseResult or a bindTask that cleared them.
                    ViewHelper pendingHelper = exerciseHelper;
                    if ((526 == requestCode || 1997 == requestCode) && pendingTask != null) {
                        exerciseTask = null;
                        exerciseListenerAdded = false;
                        // A realResultCode extra, when present, overrides the activity's result
                        // code. The default of 0 is never used, because the key is checked first.
                        int realResultCode = resultCode;
                        if (data != null && data.getExtras() != null && data
                                .getExtras().containsKey("realResultCode")) {
                            realResultCode = data.getIntExtra("realResultCode", 0);
                        }
                        // Any other code still consumes the result and clears the pending task,
                        // leaving the status unchanged.
                        if (realResultCode == Activity.RESULT_OK) {
                            pendingTask.setStatus(10);
                            pendingHelper.setText(R.id.task_status, Task.Exercise.getStatusString(pendingTask.getStatus()));
                            pendingHelper.setTextColor(R.id.task_status, pendingTask.getStatus() == 3 ? 0xff3c7cfc : 0xffdee2ea);
                        }
                        return true;
                    }
                    return false;
                });
    }

    public final void bindCustomSetName(Task task, ViewHelper helper) {
        // The name text is set for every task, but made visible only for types 199, 2 and 20.
        helper.setText(R.id.custom_task_set_name, task.getTypeName());

        helper.setVisible(R.id.custom_task_set_name, task.getTaskType() == 199
                || task.getTaskType() == 2
                || task.getTaskType() == 20);

    }

    public final void bindExpandableDesc(ExpandableTextView taskDescView, View expandFlagView) {
        // The helper and its listener are made once per holder, and later binds only collapse it.
        // While the text can expand, the listener makes the whole description a tap target that
        // clicks expand_flag, and it removes that when the text can't expand.
        if (expandHelper == null) {
            expandHelper = new ExpandableHelper(taskDescView, expandFlagView);
            expandHelper.setOnExpandStateChangeListener((expandable, expanded) -> {
                if (!expandable) {
                    taskDescView.setOnClickListener(null);
                    taskDescView.setClickable(false);
                } else {
                    taskDescView.setOnClickListener(v -> {
                        expandFlagView.performClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            });
        }
        expandHelper.setExpanded(false);
    }

    public final void bindDownloadMaterialGroup(Task task, ViewHelper helper) {
        // Only types 1, 6 and 17 can show the handout row, and their task info is cast to
        // EpisodeTask. A missing task info or episode hides the row, and bindDownloadMaterial also
        // hides it when the episode has no material id.
        switch (task.getTaskType()) {
            case 1:
            case 6:
            case 17:
                break;
            default:
                helper.setVisibility(R.id.download_material_group, View.GONE);
                return;
        }
        Task.EpisodeTask episodeTask = (Task.EpisodeTask) task.getTaskInfo();
        if (episodeTask == null) {
            helper.setVisibility(R.id.download_material_group, View.GONE);
            return;
        }
        PrefixEpisode episode = episodeTask.getEpisode();
        if (episode == null) {
            helper.setVisibility(R.id.download_material_group, View.GONE);
            return;
        }
        bindDownloadMaterial(episode, helper);
    }
}
