/*
 * Fills a training-camp task card from a TaskStatus whose status code drives nearly every choice:
 * by the button labels, 0 is locked, 1 is open, 2 awaits sharing and 3 is done. bindTask is the
 * entry point; it sets texts, colours, icons and click handlers, then calls the other methods for
 * backgrounds, title bars and up to three detail rows. A countdown timer for a boosted reward is
 * kept as a tag on the item view, so binding that view again cancels the old timer first.
 */
package unnamed;
import java.util.function.Function;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.task.TaskStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * 任务卡片
 */
public class TaskCardBinder {

    /**
     * ARGB colour for the FAQ text on cards that are not locked.
     */
    private static final int colorGoldLevel = -2386617;

    /**
     * Keeps at most two decimals and drops trailing zeros, with the default locale's separator:
     * 3.5f gives "3.5", 2.0f gives "2", 1.456f gives "1.46".
     */
    public static CharSequence formatScore(float score) {
        return new DecimalFormat("#.##").format(score);
    }


    /**
     * Builds the reward line in one of three forms, with plain words in the base colour and
     * numbers enlarged, bold and red (fixed grey when locked). The boosted offer needs a ratio
     * above 1, time left and a task not done; a done boosted task shows the boosted amount to
     * claim after sharing; all else shows the plain amount.
     */
    public static CharSequence buildRewardSpan(TaskStatus taskStatus, long counterTime) {
        // Base colour for the plain words: fb_smoke on a locked card, camp_task_title otherwise.
        int color = AppContextHolder.getContext().getResources().getColor(taskStatus.getStatus() == 0 ? R.color.fb_smoke : R.color.camp_task_title);
        if (taskStatus.getExtremeAchievement().getIncrRatio() > 1 && counterTime > 0 && taskStatus.getStatus() != 3) {
            SpanUtils r = new SpanUtils();
            r.append("完成任务并分享，奖金翻");
            r.setForegroundColor(color);
            r.appendSpace(DisplayUtils.dp2px(2.0f));
            r.append(String.format(Locale.getDefault(), "%d", taskStatus.getExtremeAchievement().getIncrRatio()));
            r.setForegroundColor(taskStatus.getStatus() == 0 ? 0xFF5E656B : AppContextHolder.getContext().getResources().getColor(R.color.camp_red));
            // SpanUtils setters act on the piece appended last, so this scale, the bold and the
            // colour above apply only to the multiplier.
            r.setFontProportion(1.7857143f);
            r.setBold();
            r.appendSpace(DisplayUtils.dp2px(2.0f));
            r.append("倍得");
            r.setForegroundColor(color);
            r.appendSpace(DisplayUtils.dp2px(2.0f));
            // Boosted amount is praise money times the integer ratio, rounded half up to a whole
            // number: 12.5 with ratio 3 gives 37.5, shown as "38".
            r.append(String.format(Locale.getDefault(), "%.0f", taskStatus.getPraiseMoney() * taskStatus.getExtremeAchievement().getIncrRatio()));
            r.setForegroundColor(taskStatus.getStatus() == 0 ? 0xFF5E656B : AppContextHolder.getContext().getResources().getColor(R.color.camp_red));
            r.setFontProportion(1.7857143f);
            r.setBold();
            r.appendSpace(DisplayUtils.dp2px(2.0f));
            r.append("元");
            r.setForegroundColor(color);
            return r.create();
        } else if (taskStatus.getExtremeAchievement().getIncrRatio() > 1 && taskStatus.getStatus() == 3) {
            SpanUtils r = new SpanUtils();
            r.append("分享后，可领取");
            r.setForegroundColor(color);
            r.appendSpace(DisplayUtils.dp2px(2.0f));
            r.append(taskStatus.getStatus() == 0 ? "?" : String.format(Locale.getDefault(), "%.0f", taskStatus.getPraiseMoney() * taskStatus.getExtremeAchievement().getIncrRatio()));
            r.setForegroundColor(taskStatus.getStatus() == 0 ? 0xFF5E656B : AppContextHolder.getContext().getResources().getColor(R.color.camp_red));
            r.setFontProportion(1.7857143f);
            r.setBold();
            r.appendSpace(DisplayUtils.dp2px(2.0f));
            r.append("元现金奖励");
            r.setForegroundColor(color);
            return r.create();
        } else {
            SpanUtils r = new SpanUtils();
            r.append("完成任务并分享，领取");
            r.setForegroundColor(color);
            r.appendSpace(DisplayUtils.dp2px(2.0f));
            r.append(taskStatus.getStatus() == 0 ? "?" : String.format(Locale.getDefault(), "%.0f", taskStatus.getPraiseMoney()));
            r.setForegroundColor(taskStatus.getStatus() == 0 ? 0xFF5E656B : AppContextHolder.getContext().getResources().getColor(R.color.camp_red));
            r.setFontProportion(1.7857143f);
            r.setBold();
            r.appendSpace(DisplayUtils.dp2px(2.0f));
            r.append("元现金奖励");
            r.setForegroundColor(color);
            return r.create();
        }
    }

    /**
     * The default label sits with case 1, so any status code outside 0 to 3 gets the open-task
     * label.
     */
    public static CharSequence getButtonText(TaskStatus taskStatus) {
        switch (taskStatus.getStatus()) {
            default:
            case 1:
                return "去做任务";
            case 2:
                return "分享领取奖励";
            case 3:
                return "任务已完成";
            case 0:
                return "未解锁";
        }
    }

    /**
     * Pads the foot icon equally on all sides by 20 dp times scale; the absolute value turns a
     * negative scale positive, so where 20 dp is 60 px a scale of -0.5 gives 30 px. A view without
     * foot_icon is left alone.
     */
    public static void applyFootIconScale(View itemView, float scale) {
        View foot = itemView.findViewById(R.id.foot_icon);
        if (foot == null) return;
        int padding = (int) Math.abs(DisplayUtils.dp2px(20.0f) * scale);
        foot.setPadding(padding, padding, padding, padding);
    }

    /**
     * Binds the whole card; callback runs when the button is tapped, faq when the FAQ text is
     * tapped, and the Boolean callback returns is ignored.
     */
    public static void bindTask(TaskStatus taskStatus, View itemView, Function<TaskStatus, Boolean> callback, Runnable faq) {
        TaskStatus.TaskAchievement taskAchievement = taskStatus.getExtremeAchievement();
        ViewBinder ac = new ViewBinder(itemView);
        boolean disable = taskStatus.getStatus() == 0;
        // A locked card uses the pre-achievement icon URL, any other status the achieved one.
        String icon = disable ? taskAchievement.getPreAchieveUrl() : taskAchievement.getAchieveUrl();

        // Visibility here: the share highlight only for status 2 (INVISIBLE keeps its space); the
        // live countdown for status 1 or 2 and the lock countdown for status 0, both needing a
        // ratio above 1 and time left; the share-to-claim icon for a done card with a ratio above
        // 1.
        ac.setText(R.id.title, taskAchievement.getName())
                .setTextColor(R.id.title, disable ? 0xFF5E656B : AppContextHolder.getContext().getResources().getColor(R.color.camp_task_title))
                .setText(R.id.message, buildRewardSpan(taskStatus, taskAchievement.getIncrLeftTime()))
                .loadImage(R.id.head_icon, icon)
                .setTextColor(R.id.faq, disable ? AppContextHolder.getContext().getResources().getColor(R.color.fb_smoke) : colorGoldLevel)
                .setText(R.id.ok, getButtonText(taskStatus))
                .setOnClickListener(R.id.ok, view -> {
                    callback.apply(taskStatus);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                })
                .setTextColor(R.id.ok, taskStatus.getStatus() != 3 ?
                        AppContextHolder.getContext().getResources().getColor(R.color.fb_white) :
                        0xFFE26822)
                .setOnClickListener(R.id.faq, view -> {
                    faq.run();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                })
                .setVisibility(R.id.share_bling, taskStatus.getStatus() == 2 ? View.VISIBLE : View.INVISIBLE)
                // 倒计时
                .setVisibility(R.id.incr_countdown, taskAchievement.getIncrRatio() > 1 &&
                        (taskStatus.getStatus() == 1 || taskStatus.getStatus() == 2) &&
                        taskAchievement.getIncrLeftTime() > 0 ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.incr_countdown_lock, taskAchievement.getIncrRatio() > 1 &&
                        taskStatus.getStatus() == 0 &&
                        taskAchievement.getIncrLeftTime() > 0 ? View.VISIBLE : View.GONE)
                // 分享后可领取
                .setVisibility(R.id.incr_task_icon, taskAchievement.getIncrRatio() > 1 &&
                        taskStatus.getStatus() == 3 ? View.VISIBLE : View.GONE);
        // An earlier bind's timer lives in the tag under incr_countdown; cancelling it stops old
        // ticks writing another task's time into this view.
        Object oldTimer = itemView.getTag(R.id.incr_countdown);
        if (oldTimer instanceof SimpleCountDownTimer) {
            ((SimpleCountDownTimer) oldTimer).cancel();
        }
        // 显示倒计时
        if (taskAchievement.getIncrRatio() > 1 && taskAchievement.getIncrLeftTime() > 0) {
            // Built with the remaining boost time and a 1000 ms tick, so the label is refreshed
            // once a second.
            SimpleCountDownTimer timer = new SimpleCountDownTimer(taskAchievement.getIncrLeftTime(), 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Writes into the countdown label the rules above can show for this status;
                    // for a done task the timer still runs but writes to incr_countdown, which
                    // stays GONE.
                    if (taskStatus.getStatus() == 0) {
                        ac.setText(R.id.incr_countdown_lock, TimeFormatter.formatCountdown(millisUntilFinished));
                    } else {
                        ac.setText(R.id.incr_countdown, TimeFormatter.formatCountdown(millisUntilFinished));
                    }
                }

                // Nothing happens at the end, so the label keeps its last text until the card is
                // bound again.
                @Override
                public void onFinish() {
                }
            };
            itemView.setTag(R.id.incr_countdown, timer);
            timer.start();
        }
        TextView faqText = itemView.findViewById(R.id.faq);
        // Sets only the right-side drawable, the grey FAQ icon when locked; 0 leaves the other
        // sides empty.
        faqText.setCompoundDrawablesWithIntrinsicBounds(0, 0, disable ? R.drawable.camp_task_faq_disable : R.drawable.camp_task_faq, 0);
        // style
        applyButtonBackground(taskStatus, taskAchievement, ac);
        applyTitleColor(ac, taskStatus);
        // The list must not be null; at most its first three items are shown, one per row.
        List<TaskStatus.TaskAchievementItem> detailTaskList = taskStatus.getExtremeAchievement().getExtremeDetailTaskList();
        // Row 1 is never hidden here; row 2 needs two items and row 3 three, so a list of two
        // hides only icon_3, text_3 and progress_3.
        ac.setVisibility(R.id.icon_2, detailTaskList.size() <= 1 ? View.GONE : View.VISIBLE)
                .setVisibility(R.id.text_2, detailTaskList.size() <= 1 ? View.GONE : View.VISIBLE)
                .setVisibility(R.id.progress_2, detailTaskList.size() <= 1 ? View.GONE : View.VISIBLE)
                .setVisibility(R.id.icon_3, detailTaskList.size() <= 2 ? View.GONE : View.VISIBLE)
                .setVisibility(R.id.text_3, detailTaskList.size() <= 2 ? View.GONE : View.VISIBLE)
                .setVisibility(R.id.progress_3, detailTaskList.size() > 2 ? View.VISIBLE : View.GONE);
        if (detailTaskList.size() > 0) {
            bindDetailTask(ac, R.id.icon_1, R.id.text_1, R.id.progress_1, taskStatus, detailTaskList.get(0));
        }
        if (detailTaskList.size() > 1) {
            bindDetailTask(ac, R.id.icon_2, R.id.text_2, R.id.progress_2, taskStatus, detailTaskList.get(1));
        }
        if (detailTaskList.size() > 2) {
            bindDetailTask(ac, R.id.icon_3, R.id.text_3, R.id.progress_3, taskStatus, detailTaskList.get(2));
        }
    }

    /**
     * Done uses the done button with a level background; open and awaiting-share use a matching
     * level button and background; every other code, 0 included, gets the disabled pair. Level
     * matches "中级" or "高级" exactly; empty or other text gets the low drawables.
     */
    public static void applyButtonBackground(TaskStatus taskStatus,
                                             TaskStatus.TaskAchievement taskAchievement,
                                             ViewBinder ac) {
        switch (taskStatus.getStatus()) {
            case 3:
                ac.setBackgroundResource(R.id.ok, R.drawable.camp_task_button_done);
                // The empty test comes before the switch for the same null reason noted in
                // applyTitleColor.
                if (TextUtils.isEmpty(taskAchievement.getLevel())) {
                    ac.setBackgroundResource(R.id.content, R.drawable.camp_task_bg_low);
                } else {
                    switch (taskAchievement.getLevel()) {
                        case "中级":
                            ac.setBackgroundResource(R.id.content, R.drawable.camp_task_bg_middle);
                            break;
                        case "高级":
                            ac.setBackgroundResource(R.id.content, R.drawable.camp_task_bg_high);
                            break;
                        default:
                            ac.setBackgroundResource(R.id.content, R.drawable.camp_task_bg_low);
                            break;
                    }
                }
                break;
            case 1:
            case 2:
                if (TextUtils.isEmpty(taskAchievement.getLevel())) {
                    ac.setBackgroundResource(R.id.ok, R.drawable.camp_task_button_low);
                    ac.setBackgroundResource(R.id.content, R.drawable.camp_task_bg_low);
                } else {
                    switch (taskAchievement.getLevel()) {
                        case "中级":
                            ac.setBackgroundResource(R.id.ok, R.drawable.camp_task_button_middle);
                            ac.setBackgroundResource(R.id.content, R.drawable.camp_task_bg_middle);
                            break;
                        case "高级":
                            ac.setBackgroundResource(R.id.ok, R.drawable.camp_task_button_high);
                            ac.setBackgroundResource(R.id.content, R.drawable.camp_task_bg_high);
                            break;
                        default:
                            ac.setBackgroundResource(R.id.ok, R.drawable.camp_task_button_low);
                            ac.setBackgroundResource(R.id.content, R.drawable.camp_task_bg_low);
                            break;
                    }
                }
                break;
            default:
                ac.setBackgroundResource(R.id.ok, R.drawable.camp_task_button_disable);
                ac.setBackgroundResource(R.id.content, R.drawable.camp_task_bg_disable);
                break;
        }
    }

    /**
     * Progress text is the user's value, a space, a slash and the target: type 1 is a score pair
     * via formatScore, other types are completed and required counts, so 3.5 of 5 reads "3.5 /5"
     * and 2 of 4 reads "2 /4".
     */
    public static void bindDetailTask(ViewBinder ac,
                                      @IdRes int iconId,
                                      @IdRes int textId,
                                      @IdRes int progressId,
                                      TaskStatus taskStatus,
                                      TaskStatus.TaskAchievementItem detailTask) {
        // A locked card never shows the done mark, even when the item reports done.
        boolean disable = taskStatus.getStatus() == 0;
        // 任务进度
        SpanUtils r = new SpanUtils();
        // 任务完成
        if (!disable && detailTask.isDone()) {
            r.appendImage(R.drawable.camp_task_done, 2);
            r.appendSpace(DisplayUtils.dp2px(2.0f));
            // 得分类型
            if (detailTask.getType() == 1) {
                r.append(formatScore(detailTask.getUserIncForecastScore()));
                r.append(String.format(Locale.getDefault(), " /%s", formatScore(detailTask.getIncForecastScore())));
                // Only the " /target" piece is shrunk to 55% and greyed; the user's value keeps
                // the default colour and size.
                r.setFontProportion(0.55f);
                r.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_smoke));
            } else {
                // 其他类型
                r.append(String.valueOf(detailTask.getUserCompletedNum()));
                r.append(String.format(Locale.getDefault(), " /%d", detailTask.getCompleteNum()));
                r.setFontProportion(0.55f);
                r.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_smoke));
            }
        } else {
            if (detailTask.getType() == 1) {
                // 得分类型
                r.append(formatScore(detailTask.getUserIncForecastScore()));
                // On a locked card the user's value is greyed too, so the whole text reads as
                // disabled.
                if (disable) {
                    r.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_smoke));
                }
                r.append(String.format(Locale.getDefault(), " /%s", formatScore(detailTask.getIncForecastScore())));
                r.setFontProportion(0.55f);
                r.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_smoke));
            } else {
                // 其他类型
                r.append(String.valueOf(detailTask.getUserCompletedNum()));
                if (disable) {
                    r.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_smoke));
                }
                r.append(String.format(Locale.getDefault(), " /%d", detailTask.getCompleteNum()));
                r.setFontProportion(0.55f);
                r.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_smoke));
            }
        }
        // Name colour and icon follow the lock state: camp_task_disable and the pre-task icon when
        // locked, fb_black and the normal icon otherwise.
        ac.setText(textId, detailTask.getDetailTaskName())
                .setTextColor(textId, AppContextHolder.getContext().getResources().getColor(disable ? R.color.camp_task_disable : R.color.fb_black))
                .setText(progressId, r.create())
                .loadImage(iconId, taskStatus.getStatus() == 0 ? detailTask.getPreDetailTaskIcon() : detailTask.getDetailTaskIcon());
    }

    /**
     * Colours both title bars alike: flat grey when locked, otherwise one colour per level, with
     * empty, null or unknown levels taking the default.
     */
    public static void applyTitleColor(ViewBinder ac, TaskStatus taskStatus) {
        if (taskStatus.getStatus() == 0) {
            ac.setBackgroundColor(R.id.title_left, 0xFFCDCDCD)
                    .setBackgroundColor(R.id.title_right, 0xFFCDCDCD);
        } else {
            // A null level falls back to the default colours, since a switch on a null String
            // throws NullPointerException.
            switch (TextUtils.isEmpty(taskStatus.getExtremeAchievement().getLevel()) ? "" : taskStatus.getExtremeAchievement().getLevel()) {
                case "高级":
                    ac.setBackgroundColor(R.id.title_left, 0xFFFCD442)
                            .setBackgroundColor(R.id.title_right, 0xFFFCD442);
                    break;
                case "中级":
                    ac.setBackgroundColor(R.id.title_left, 0xFFF9A809)
                            .setBackgroundColor(R.id.title_right, 0xFFF9A809);
                    break;
                default:
                    ac.setBackgroundColor(R.id.title_left, 0xFFFCD5AA)
                            .setBackgroundColor(R.id.title_right, 0xFFFCD5AA);
                    break;
            }
        }
    }
}
