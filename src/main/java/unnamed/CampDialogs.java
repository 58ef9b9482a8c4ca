/*
 * Builds and shows the training-camp dialogs as static helpers, mostly anonymous BaseDialog
 * subclasses that inflate a layout in onCreate, wire click handlers and are shown straight away.
 * Several entry points gate on boolean or id values kept under one preference file, so a hint
 * appears once or until the user opts out, and return null when nothing is shown. Callbacks typed
 * Function<…, Boolean> decide whether a tap dismisses the dialog: null or true dismisses, false
 * keeps it open. bindCampHomeStatus fills the user-info layout from two view-model LiveData
 * sources and detaches each observer after its first usable value. Unlock and target-exam dialogs
 * finish the host activity when cancelled.
 */
package unnamed;
import java.util.function.Function;
import java.util.function.Consumer;
import androidx.lifecycle.Observer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.dialog.CampCapacityView;
import com.vallenix.android.training_camp.dialog.CampInfoDialog;
import com.vallenix.android.training_camp.dialog.HellDialogs;
import com.vallenix.android.training_camp.home.CampCapacityChange;
import com.vallenix.android.training_camp.home.CampEggContent;
import com.vallenix.android.training_camp.home.CampExercise;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.CampItem;
import com.vallenix.android.training_camp.home.CampRankInfo;
import com.vallenix.android.training_camp.home.HellCampHomeStatus;
import com.vallenix.android.training_camp.home.TrainingCampHomeViewModel;
import com.vallenix.android.training_camp.home.trial.TrialLogic;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.videoplayer.FbVideoPlayerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static methods and no fields, so each dialog keeps its data in the locals its lambdas
 * and anonymous classes capture.
 */
public class CampDialogs {
    /**
     * When the opt-out flag is already stored, onOk runs at once, its result is ignored and null
     * is returned with no dialog, so callers must accept null. Otherwise the shared text dialog is
     * shown and onOk drives its button.
     */
    public static Dialog showShareTaskHintDialog(Activity context, DialogManager dialogManager, Function<Void, Boolean> onOk) {
        if (PrefUtils.get("com.vallenix.android.training_camp.pref", "KEY_SHARE_TASK_HINT", Boolean.FALSE)) {
            onOk.apply(null);
            return null;
        }
        // Inflating with attachToRoot true returns the container itself, so findViewById searches
        // the container, which after removeAllViews holds only this content.
        Dialog dialog = showTextContentDialog(context, dialogManager, "分享说明", "我知道了", onOk, group -> {
            View view = LayoutInflater.from(context).inflate(R.layout.camp_dialog_text_content_view, group, true);
            ((TextView) view.findViewById(R.id.text)).setText("分享至第三方平台，请务必点击“返回学海”才可成功哦");
            return view;
        });
        // Must follow showTextContentDialog, because show() runs onCreate and only then does the
        // dialog's content hold the checkbox; the checkbox writes the same key read at the top.
        setupDoNotShowAgain(dialog, "KEY_SHARE_TASK_HINT");
        return dialog;
    }

    /**
     * The flag is written before the dialog is shown, so the dialog appears at most once per
     * install even if it is dismissed right away; every later call returns null.
     */
    public static Dialog showSubProgressDialog(Context context, DialogManager dialogManager) {
        if (PrefUtils.get("com.vallenix.android.training_camp.pref", "KEY_SHOW_SUB_PROGRESS_DIALOG", Boolean.FALSE)) {
            return null;
        }
        PrefUtils.put("com.vallenix.android.training_camp.pref", "KEY_SHOW_SUB_PROGRESS_DIALOG", Boolean.TRUE);
        SubProgressDialog dialog = new SubProgressDialog(context, dialogManager);
        dialog.show();
        return dialog;
    }

    /**
     * Generic titled dialog with one button: the title and button text are set in onCreate, the
     * content area is emptied and handed to createContent, whose returned view is not used. The
     * dialog is already showing when returned.
     */
    public static Dialog showTextContentDialog(Context context, DialogManager dialogManager,
                                               String title, String btnText, Function<Void, Boolean> onOk, Function<ViewGroup, View> createContent) {
        BaseDialog dialog = new BaseDialog(context, dialogManager, null) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.camp_notificate_dailog, null);
                ((TextView) layout.findViewById(R.id.title)).setText(title);
                TextView okBtn = layout.findViewById(R.id.ok);
                okBtn.setText(btnText);
                okBtn.setOnClickListener(v -> {
                    // Short-circuit order means a null callback always dismisses, while a callback
                    // returning false keeps the dialog open, for example to wait for an async
                    // step.
                    if (onOk == null || onOk.apply(null)) {
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                ViewGroup container = layout.findViewById(R.id.content_container);
                // Clears whatever the layout puts in the content area so createContent starts from
                // an empty container.
                container.removeAllViews();
                createContent.apply(container);
                setContentView(layout);
            }
        };
        // The first show() triggers onCreate, so the layout and listeners exist only from this
        // point on.
        dialog.show();
        return dialog;
    }

    /**
     * Status 9 opens the rule dialog; any other status shows the unfinished-camp text, if any.
     */
    public static void showStatusRuleDialog(Context context, DialogManager dialogManager, CampHomeStatus status, Consumer<CampHomeStatus> onOk, Consumer<CampHomeStatus> onClose) {
        if (status.getStatus() == 9) {
            StatusRuleDialog dialog = new StatusRuleDialog(context, dialogManager, status, onOk, onClose);
            dialog.show();
        } else if (!TextUtils.isEmpty(status.getUnFinishCampDescription())) {
            // The text branch ignores onOk and onClose entirely; its button always dismisses. When
            // the description is empty nothing is shown and neither consumer runs.
            showTextContentDialog(context, dialogManager, "结营规则说明", "我知道了", unused -> true, group -> {
                View view = LayoutInflater.from(context).inflate(R.layout.camp_dialog_text_content_view, group, true);
                ((TextView) view.findViewById(R.id.text)).setText(status.getUnFinishCampDescription());
                return view;
            });
        }
    }

    /**
     * Returns null without a view model. Statuses with a directory go to CampInfoDialog,
     * configured through setup and not shown by this method; the rest get the user-info layout,
     * which is filled asynchronously.
     */
    public static Dialog showUserInfoDialog(FragmentActivity context, DialogManager dialogManager, TrainingCampHomeViewModel viewModel, CampHomeStatus status) {
        if (viewModel == null) {
            return null;
        }
        if (status.isShowDirectory()) {
            CampInfoDialog dialog = new CampInfoDialog(context, dialogManager, status);
            dialog.setup(viewModel, false);
            return dialog;
        }
        BaseDialog dialog = new BaseDialog(context, dialogManager, null) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.camp_user_info_dailog, null);

                // A tap anywhere on the root that a child does not consume closes the dialog.
                layout.setOnClickListener(v -> {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                setContentView(layout);

                // Runs after setContentView so the views exist; the activity, not the dialog, is
                // the lifecycle owner of the observers, so they live as long as the activity.
                bindCampHomeStatus(context, layout, viewModel, status);
            }
        };
        dialog.show();
        return dialog;
    }

    /**
     * Thin entry point that only forwards to playCapacityAnimation.
     */
    public static void showCapacityChange(ConstraintLayout layout, CampCapacityChange capacityChange) {
        playCapacityAnimation(layout, capacityChange);
    }

    /**
     * Moves the animation view along the constraint layout and plays a one-shot animation chosen
     * by the direction of the capacity change, keeping its last frame on screen.
     */
    public static void playCapacityAnimation(ConstraintLayout layout, CampCapacityChange capacityChange) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout);
        // ConstraintLayout bias runs from 0 to 1, so the capacity ratio must be a fraction: a
        // ratio of 0.3 puts the view 30% of the way across its constraints.
        constraintSet.setHorizontalBias(R.id.svga, capacityChange.getCapacityRatio());
        constraintSet.applyTo(layout);

        SVGAImageView imageView = layout.findViewById(R.id.svga);
        SVGAParser parser = new SVGAParser(layout.getContext());
        // Only a strict drop picks the down animation; equal ratios count as up. Example: old 0.5,
        // new 0.4 gives down, while old 0.4, new 0.4 gives up.
        parser.decodeFromAssets(capacityChange.getCapacityRatio() < capacityChange.getOldCapacityRatio() ? "camp_capacity_down.svga" : "camp_capacity_up.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                imageView.setImageDrawable(drawable);
                // Plays a single loop, and with clearing disabled the final frame stays visible
                // after the animation stops.
                imageView.setLoops(1);
                imageView.setClearsAfterStop(false);
                imageView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
                imageView.startAnimation();
            }

            @Override
            public void onError() {
                // On a parse failure the static up image is shown whatever the direction of the
                // change.
                imageView.setImageResource(R.drawable.camp_capacity_up);
            }
        }, null);
    }

    /**
     * Binds the user-info layout from two LiveData sources, each observed once with the activity
     * as owner: the home status fills the nickname, day, progress, forecast and capacity views,
     * and the rank result fills the rank views. The observed status, not currentStatus, supplies
     * the displayed data; currentStatus only selects the rank query.
     */
    public static void bindCampHomeStatus(FragmentActivity context, View layout, TrainingCampHomeViewModel viewModel, CampHomeStatus currentStatus) {
        LiveData liveData = viewModel.getStatusLiveData();
        liveData.observe(context, new Observer<DataResource>() {
            @Override
            public void onChanged(@Nullable DataResource value) {
                // Failed results are skipped without removing the observer, so a later successful
                // value can still bind the layout.
                if (!value.isSuccess()) {
                    return;
                }
                // The observer is removed before any binding, so later status updates never
                // re-bind this layout.
                liveData.removeObserver(this);
                CampHomeStatus status = (CampHomeStatus) value.getData();
                if (status == null) {
                    return;
                }
                CampHomeStatus.CampUser campUser = status.getCampUser();
                // Only the "shenlun" course prefix shows the capacity section further down.
                boolean isShenlun = TextUtils.equals(status.getCoursePrefix(), "shenlun"); //是否是申论

                // SpanUtils style setters apply to the segment appended most recently, which is
                // why each setter follows the append it styles.
                SpanUtils spanUtils = new SpanUtils();
                // The graduate check comes first, so a graduated status shows the finished text
                // even if its status code is 9.
                if (status.isGraduate()) {
                    spanUtils.append("恭喜，您已结营！");
                    spanUtils.append("\n");
                    // The second line is a spaced icon plus a note; the colour and the 0.6875 size
                    // apply only to the note text.
                    spanUtils.appendSpace(DisplayUtils.dp2px(2));
                    spanUtils.appendImage(R.drawable.camp_over_time_note_ic, 2);
                    spanUtils.appendSpace(DisplayUtils.dp2px(5));
                    spanUtils.append("做题数据不再更新");
                    spanUtils.setForegroundColor(0xFFFC9B1F);
                    spanUtils.setFontProportion(0.6875f);
                } else if (status.getStatus() == 9) {
                    // 主线任务已完成，快去完成支线任务吧！
                    spanUtils.append("主线任务已完成，");
                    // Only the first segment is small and grey and only " 支线任务 " is large and
                    // highlighted; the other segments keep the default style.
                    spanUtils.setFontProportion(0.75f);
                    spanUtils.setForegroundColor(0xFF8A9095);
                    spanUtils.append("\n快去完成");
                    spanUtils.append(" 支线任务 ");
                    spanUtils.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_yellow));
                    spanUtils.setFontProportion(1.1875f);
                    spanUtils.append("吧！");
                } else {
                    CampExercise exercise;
                    // Starts from targetIndex and, when that index is inside the exercise list,
                    // takes the exercise there and uses its showIndex instead. Example:
                    // targetIndex 3 in a list of 5 uses exercise 3, and a showIndex of 4 gives
                    // "完成关卡 4 关"; targetIndex 5 in a list of 5 leaves exercise null and shows 5.
                    int doneExercise = status.getTargetIndex();//完成关卡的进度
                    if (status.getTargetIndex() < status.getCampExercises().size()) {
                        exercise = status.getCampExercises().get(status.getTargetIndex());
                    } else {
                        exercise = null;
                    }
                    if (exercise != null) {
                        doneExercise = exercise.getShowIndex();//今日继续完成的关卡或任务
                    }
                    // A positive level number wins over the sheet-type checks; a showIndex of 0
                    // falls through to them.
                    if (doneExercise > 0) {
                        //今日任务: 完成关卡n
                        spanUtils.append("今日任务");
                        spanUtils.setFontProportion(0.75f);
                        spanUtils.setForegroundColor(0xFF8A9095);
                        spanUtils.append("\n完成关卡 ");
                        spanUtils.append(String.valueOf(doneExercise));
                        spanUtils.setFontProportion(1.1875f);
                        spanUtils.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_yellow));
                        spanUtils.append(" 关");
                    } else if (exercise != null && (exercise.getSheetType() == 42 || exercise.getSheetType() == 39)) {
                        //今日任务: 完成 强化关卡
                        spanUtils.append("今日任务");
                        spanUtils.setFontProportion(0.75f);
                        spanUtils.setForegroundColor(0xFF8A9095);
                        spanUtils.append("\n完成 ");
                        spanUtils.append("强化关卡");
                        spanUtils.setFontProportion(1.1875f);
                        spanUtils.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_yellow));
                    } else if (exercise != null && exercise.getSheetType() == 48) { //存在结营模考关
                        //今日任务: 完成 结营模考
                        spanUtils.append("今日任务");
                        spanUtils.setFontProportion(0.75f);
                        spanUtils.setForegroundColor(0xFF8A9095);
                        spanUtils.append("\n完成 ");
                        spanUtils.append("结营模考");
                        spanUtils.setFontProportion(1.1875f);
                        spanUtils.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_yellow));
                    } else {
                        // Fallback when no positive level number is available and the exercise is
                        // null or its sheet type is none of 42, 39 or 48.
                        spanUtils.append("今日任务");
                        spanUtils.setFontProportion(0.75f);
                        spanUtils.setForegroundColor(0xFF8A9095);
                        spanUtils.append("\n完成 ");
                        spanUtils.append("测验关卡");
                        spanUtils.setFontProportion(1.1875f);
                        spanUtils.setForegroundColor(AppContextHolder.getContext().getResources().getColor(R.color.fb_yellow));
                    }
                }
                ViewHelper holder = new ViewHelper(layout);
                holder.setText(R.id.title, campUser.getNickName());
                // Graduates get the cup image and no day counter; everyone else sees the calendar
                // image and the day group.
                holder.setImageResource(R.id.status_image, status.isGraduate() ? R.drawable.camp_info_cup : R.drawable.camp_info_calendar);
                holder.setVisibility(R.id.day_group, status.isGraduate() ? View.GONE : View.VISIBLE);
                holder.setText(R.id.day, String.valueOf(status.getDay()));
                holder.setText(R.id.status, spanUtils.create());
                // The finish rate is scaled and truncated, not rounded: 0.876 shows "87".
                holder.setText(R.id.progress_text, String.valueOf((int) (status.getFinishRate() * 100)));
                // One decimal place, for example 62.34 shows "62.3"; when uiType is 1 this text is
                // replaced below by the score rate.
                holder.setText(R.id.forecast_text, String.format(Locale.CHINESE,"%.1f", status.getForecast()));
                holder.setOnClickListener(R.id.all_rank, v -> {
                    // The summary opens with the freshly loaded status captured here, not with the
                    // status passed into the method.
                    CampRouter.openCampSummary(context, status);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                holder.loadImage(R.id.avatar, campUser.getHeadUrl(), R.drawable.user_avatar_default);

                holder.setText(R.id.total_text, String.valueOf(status.getFinishQuestionCount()));
                // The sub-progress group shows only when there is at least one optimization
                // exercise; with 3 of 8 finished the texts read "3" and "/8".
                holder.setVisibility(R.id.sub_progress_group, status.getAllOptimizationExerciseCount() > 0 ? View.VISIBLE : View.GONE);
                holder.setText(R.id.sub_progress_finished, String.valueOf(status.getFinishedOptimizationExerciseCount()));
                holder.setText(R.id.sub_progress_total, "/" + status.getAllOptimizationExerciseCount());

                // The end time is joinTime plus totalDay whole days in milliseconds, so 30 days
                // adds 2,592,000,000 ms; trial users see a fixed message instead, and graduates
                // have the view hidden although its text is still set.
                holder.setVisibility(R.id.camp_over_time, status.isGraduate() ? View.GONE : View.VISIBLE);
                holder.setText(R.id.camp_over_time,
                        status.isTrial()
                                ? "系统自动结营时间：续费后另行计算。" :
                                String.format(Locale.CHINA, "系统自动结营时间 - %s", TimeFormatter.formatDate(status.getJoinTime() + TimeUnit.DAYS.toMillis(status.getTotalDay())))
                );

                // uiType 1 turns the forecast block into a score-rate block: the delta badge is
                // hidden, the label and unit change, and a rule image URL is loaded.
                if (status.uiType == 1) {
                    holder.setVisibility(R.id.forecast_delta, View.GONE);
                    holder.setText(R.id.scoreLabel, "当前得分率");
                    holder.setText(R.id.scoreUnit, "%");
                    // Overwrites the forecast written above; a scoreRatio of 0.8 shows "80.0" with
                    // the "%" unit.
                    holder.setText(R.id.forecast_text, String.format(Locale.CHINESE,"%.1f", status.scoreRatio * 100));
                    holder.setVisibility(R.id.viewRuleContainer, View.VISIBLE);
                    holder.setImageUrl(R.id.viewRuleContent, status.refundPictureUrl);

                    holder.setVisibility(R.id.capacity_divider, View.VISIBLE);
                } else {
                    // The delta compares the current forecast with the initial one; 65.2 minus
                    // 60.0 shows "+5.2分" with the increase style, while a drop of 1.5 shows
                    // "-1.5分" because the format supplies the minus sign. A delta of exactly 0
                    // uses the increase style as "+0.0分".
                    float delta = status.getForecast() - status.getInitForecast();
                    TextView deltaText = (TextView) holder.getView(R.id.forecast_delta);
                    if (delta >= 0) {
                        deltaText.setText(String.format(Locale.CHINA, "+%.1f分", delta));
                        deltaText.setBackgroundResource(R.drawable.camp_score_inc_bg);
                        deltaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.camp_score_inc_arrow, 0, 0, 0);
                    } else {
                        deltaText.setText(String.format(Locale.CHINA, "%.1f分", delta));
                        deltaText.setBackgroundResource(R.drawable.camp_score_dec_bg);
                        deltaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.camp_score_dec_arrow, 0, 0, 0);
                    }
                }

                // Runs after the uiType branch and sets the capacity divider in each of its
                // branches, so the divider's final visibility is decided here.
                if (!isShenlun) {
                    holder.setVisibility(R.id.capacity_divider, View.GONE);
                    holder.setVisibility(R.id.capacity_title, View.GONE);
                    holder.setVisibility(R.id.no_capacity, View.GONE);
                    holder.setVisibility(R.id.capacity_group, View.GONE);
                } else {
                    CampCapacityChange capacityChange = status.getCampCapacityChange();

                    // A change whose old and new ratios are both 0 is treated like no data and
                    // shows the no-capacity placeholder.
                    if (capacityChange != null && (capacityChange.getCapacityRatio() != 0 || capacityChange.getOldCapacityRatio() != 0)) {
                        holder.setText(R.id.capacity_name, capacityChange.getName());
                        holder.setVisibility(R.id.no_capacity, View.GONE);

                        holder.setVisibility(R.id.capacity_divider, View.VISIBLE);
                        holder.setVisibility(R.id.capacity_title, View.VISIBLE);
                        holder.setVisibility(R.id.capacity_group, View.VISIBLE);
                        // Opens the product page in the in-app browser route without a title bar
                        // and with a floating bar.
                        holder.setOnClickListener(R.id.full_capacity, v -> {
                            Router.getInstance().start(v.getContext(), new RouteRequest.RouteRequestBuilder()
                                    .setPath("/browser")
                                    .putExtra("hasTitleBar", Boolean.FALSE)
                                    .putExtra("isFloatBar", Boolean.TRUE)
                                    .putExtra("isLightMode", Boolean.FALSE)
                                    .putExtra("url", CampUrls.buildProductUrl(status.getProductId()))
                                    .build());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        // Hands the progress view the old and new ratios plus a callback that
                        // plays the capacity animation in the capacity layout.
                        ConstraintLayout capacity = (ConstraintLayout) holder.getView(R.id.capacity);
                        ((CampCapacityView) holder.getView(R.id.capacity_view)).animateProgress(capacityChange.getOldCapacityRatio(), capacityChange.getCapacityRatio(), () -> CampDialogs.showCapacityChange(capacity, capacityChange));
                    } else {
                        holder.setVisibility(R.id.capacity_group, View.GONE);

                        holder.setVisibility(R.id.capacity_divider, View.VISIBLE);
                        holder.setVisibility(R.id.capacity_title, View.VISIBLE);
                        holder.setVisibility(R.id.no_capacity, View.VISIBLE);
                    }
                }
            }
        });
        // Rank loading is keyed by the uiType of the status passed in, falling back to 0 when that
        // status is null.
        final ObservableResult rankLiveData = viewModel.loadRank(currentStatus != null ? currentStatus.uiType : 0);
        rankLiveData.observe(context, new Observer<CampRankInfo>() {
            @Override
            public void onChanged(@Nullable CampRankInfo value) {
                // The observer detaches on the first value even when it is null, so a null first
                // result leaves the rank views untouched for good.
                rankLiveData.removeObserver(this);
                if (value == null) {
                    return;
                }
                TextView rankView = layout.findViewById(R.id.rank_text);
                // A rank of -1 shows "--"; rank 12 out of 340 shows "12" and "/ 340".
                rankView.setText(value.getForecastRank() == -1 ? "--" : String.valueOf(value.getForecastRank()));
                TextView rankTotalView = layout.findViewById(R.id.rank_total_text);
                rankTotalView.setText(String.format(Locale.getDefault(), "/ %d", value.getTotalNum()));
            }
        });
    }

    /**
     * Returns silently when the dialog's content has no checkbox with this id, so it must run
     * after the dialog has been shown. Each toggle writes the current state, so unchecking stores
     * false again and restores the dialog.
     */
    public static void setupDoNotShowAgain(Dialog dialog, String key) {
        CheckBox checkBox = dialog.findViewById(R.id.do_not_show_again);
        if (checkBox == null) {
            return;
        }
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PrefUtils.put("com.vallenix.android.training_camp.pref", key, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    /**
     * Returns null for a null or empty list. Otherwise it lists one row per camp, marks the
     * current camp by campId, and offers a buy button that routes to the purchase page for the
     * course prefix.
     */
    public static Dialog showCampSwitcherDialog(Context context, DialogManager dialogManager,
                                                int quizId,
                                                List<CampItem> camps, CampItem currentCamp, String coursePrefix, Function<CampItem, Boolean> onItemClick) {
        if (CollectionUtils.isEmpty(camps)) {
            return null;
        }
        BaseDialog dialog = new BaseDialog(context, dialogManager, null) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View layout = inflater.inflate(R.layout.camp_notificate_dailog, null);
                // Tapping the root outside the rows and button closes the dialog.
                layout.setOnClickListener(v -> {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                setContentView(layout);
                ((TextView) layout.findViewById(R.id.title)).setText("训练营");
                TextView okBtn = layout.findViewById(R.id.ok);
                okBtn.setText("购买更多");
                okBtn.setOnClickListener(v -> {
                    // The route path embeds the course prefix, so "shenlun" gives
                    // "/shenlun/trainingCamp/buy"; the dialog closes right after starting the
                    // route.
                    Router.getInstance().start(context, new RouteRequest.RouteRequestBuilder()
                            .setPath(String.format("/%s/trainingCamp/buy", coursePrefix))
                            .putExtra("quizId", quizId)
                            .putExtra("source", "购买更多")
                            .setRequestCode(1996)
                            .build());
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                ViewGroup container = layout.findViewById(R.id.content_container);
                container.removeAllViews();
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                for (CampItem campItem : camps) {
                    View item = inflater.inflate(R.layout.camp_dialog_camp_switcher_item, linearLayout, false);
                    ((TextView) item.findViewById(R.id.text)).setText(campItem.getClassName());
                    linearLayout.addView(item);
                    item.setOnClickListener(v -> {
                        // As with the OK button elsewhere, a null callback or a true result
                        // dismisses; false keeps the switcher open.
                        if (onItemClick == null || onItemClick.apply(campItem)) {
                            dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    // Selection compares campId values; with a null current camp no row is
                    // selected.
                    item.setSelected(currentCamp != null && campItem.getCampId() == currentCamp.getCampId());
                }

                // Four or fewer camps are added directly; five or more are wrapped in a
                // NestedScrollView so a long list can scroll inside the dialog.
                if (camps.size() < 5) {
                    container.addView(linearLayout);
                } else {
                    NestedScrollView scrollView = new NestedScrollView(context);
                    scrollView.addView(linearLayout);
                    container.addView(scrollView);
                }
            }
        };
        dialog.show();
        return dialog;
    }

    /**
     * Explains the pending auto-unlock and offers two choices: unlocking reports true and
     * postponing reports false, and both dismiss. Cancelling the dialog instead finishes the host
     * activity.
     */
    public static void showAutoUnlockDialog(Activity context, DialogManager dialogManager, CampItem camp, Function<Boolean, Void> onUnlockChanged) {
        BaseDialog dialog = new BaseDialog(context, dialogManager, null) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                int blueColor = context.getResources().getColor(R.color.fb_blue);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View layout = inflater.inflate(R.layout.camp_notificate_dailog, null);

                TextView titleText = layout.findViewById(R.id.title);
                titleText.setText(String.format("Hi~ %s", UserSession.getInstance().getNickName()));
                layout.findViewById(R.id.ok).setVisibility(View.GONE);

                ViewGroup container = layout.findViewById(R.id.content_container);
                container.removeAllViews();
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                View textView = inflater.inflate(R.layout.camp_dialog_text_content_view, container, false);
                SpanUtils spanUtils = new SpanUtils();
                String alertText = "当前特训营暂未解锁，你可以手动解锁，或者将在";
                spanUtils.append(alertText);
                // The remaining-days segment, for example 3 gives "3天后自动解锁", is the only part
                // styled blue and bold by the two setters that follow.
                String remainDays = camp.getSurplusAutoUnlockedDay() + "天后自动解锁";
                spanUtils.append(remainDays);
                spanUtils.setForegroundColor(blueColor);
                spanUtils.setBold();
                alertText = "，解锁后开始计算出营时间。\n\n" +
                        "如果准备好了，就解锁特训营开启上分挑战吧！";
                spanUtils.append(alertText);
                SpannableStringBuilder text = spanUtils.create();
                TextView textTv = textView.findViewById(R.id.text);
                textTv.setText(text);
                linearLayout.addView(textView);
                // The cast is valid only after addView, because LinearLayout converts a child's
                // foreign layout params to its own type when the child is added.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtils.dp2px(30.0f);
                textView.setLayoutParams(layoutParams);

                // first
                View firstItem = inflater.inflate(R.layout.camp_dialog_unlock_button, container, false);
                TextView btnUnlock = firstItem.findViewById(R.id.btn_unlock);
                btnUnlock.setText("我知道了，立即解锁");
                btnUnlock.setOnClickListener(v -> {
                    onUnlockChanged.apply(true);
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                linearLayout.addView(firstItem);

                // second
                View secondItem = inflater.inflate(R.layout.camp_dialog_unlock_button, container, false);
                TextView btnDelay = secondItem.findViewById(R.id.btn_unlock);
                btnDelay.setText("暂不解锁");
                btnDelay.setTextColor(blueColor);
                // An alpha of 16 out of 255 makes this button's background a faint version of the
                // primary button's.
                btnDelay.getBackground().setAlpha(16);
                btnDelay.setOnClickListener(v -> {
                    onUnlockChanged.apply(false);
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                linearLayout.addView(btnDelay);

                container.addView(linearLayout);
                setContentView(layout);
            }
        };
        dialog.show();
        // Only cancellation, such as back or an outside tap, finishes the activity; the buttons
        // use dismiss, which does not fire this listener.
        dialog.setOnCancelListener(d -> context.finish());
    }

    /**
     * Logs an event on entry, then offers one button per purchased class type: a primary button
     * for the type matching productPrefix and a pale button for each other campId. The chosen
     * campId goes to onUnlockChanged; cancelling finishes the activity.
     */
    public static void showUnlockChoiceDialog(Activity context, DialogManager dialogManager,
                                              CampItem campItem, String productPrefix,
                                              Function<Integer, Void> onUnlockChanged) {
        EventLogger.logEvent(10013259L);
        BaseDialog dialog = new BaseDialog(context, dialogManager, null) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                int blueColor = context.getResources().getColor(R.color.fb_blue);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View layout = inflater.inflate(R.layout.camp_notificate_dailog, null);

                TextView titleText = layout.findViewById(R.id.title);
                titleText.setText(String.format("Hi~ %s", UserSession.getInstance().getNickName()));
                layout.findViewById(R.id.ok).setVisibility(View.GONE);

                ViewGroup container = layout.findViewById(R.id.content_container);
                container.removeAllViews();
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                View textView = inflater.inflate(R.layout.camp_dialog_text_content_view, container, false);
                int maxAutoUnlockDay = campItem.getMaxAutoUnlockDay();
                // The explanatory text always names the first purchase type, so the list must not
                // be empty; get(0) throws on an empty list.
                String targetTitle = campItem.getPurchaseClassTypes().get(0).getShowTitle();
                SpanUtils spanUtils = new SpanUtils();
                String text = "你已经成功购买特训营双科，为了保证你的学习效果和体验，你可以选择先开启其中一科，如果不选择则";
                spanUtils.append(text);
                text = String.format("默认开启%s", targetTitle);
                spanUtils.append(text);
                spanUtils.setForegroundColor(blueColor);
                spanUtils.setBold();
                // Both placeholders take the same day count: 7 gives "购买后7天内手动开启，超过7天，则".
                text = String.format(Locale.getDefault(), "；选择后，另外一科可以在购买后%d天内手动开启，超过%d天，则", maxAutoUnlockDay, maxAutoUnlockDay);
                spanUtils.append(text);
                text = "自动开启。";
                spanUtils.append(text);
                spanUtils.setForegroundColor(blueColor);
                spanUtils.setBold();
                SpannableStringBuilder str = spanUtils.create();
                TextView textTv = textView.findViewById(R.id.text);
                textTv.setText(str);
                linearLayout.addView(textView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtils.dp2px(30.0f);
                textView.setLayoutParams(layoutParams);

                // The primary choice is the type whose course prefix equals productPrefix, falling
                // back to the first type.
                CampItem.PurchaseClassType defaultClassType = pickPurchaseClassType(campItem.getPurchaseClassTypes(), productPrefix);
                // first
                View firstItem = inflater.inflate(R.layout.camp_dialog_unlock_button, container, false);
                TextView btnUnlock = firstItem.findViewById(R.id.btn_unlock);
                btnUnlock.setText(String.format("立即开启%s", defaultClassType.getShowTitle()));
                btnUnlock.setOnClickListener(v -> {
                    EventLogger.logEvent(10013260L, "button", defaultClassType.getShowTitle());

                    onUnlockChanged.apply(defaultClassType.getCampId());
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                linearLayout.addView(firstItem);

                // second
                for (CampItem.PurchaseClassType classType : campItem.getPurchaseClassTypes()) {
                    // Skips every type sharing the primary's campId, so the primary never appears
                    // twice even if several types carry that id.
                    if (classType.getCampId() == defaultClassType.getCampId()) {
                        continue;
                    }
                    View secondItem = inflater.inflate(R.layout.camp_dialog_unlock_button, container, false);
                    TextView secondBtn = secondItem.findViewById(R.id.btn_unlock);
                    secondBtn.setText(String.format("立即开启%s", classType.getShowTitle()));
                    secondBtn.setTextColor(blueColor);
                    secondBtn.getBackground().setAlpha(16);
                    // Here the click listener sits on the inflated row, while the primary button's
                    // listener sits on its text view.
                    secondItem.setOnClickListener(v -> {
                        EventLogger.logEvent(10013260L, "button", classType.getShowTitle());

                        onUnlockChanged.apply(classType.getCampId());
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    linearLayout.addView(secondItem);
                }

                container.addView(linearLayout);
                setContentView(layout);
            }
        };
        dialog.show();
        dialog.setOnCancelListener(d -> context.finish());
    }

    /**
     * Forwards unchanged to findPurchaseClassType.
     */
    public static CampItem.PurchaseClassType pickPurchaseClassType(List<CampItem.PurchaseClassType> types, String productPrefix) {
        return findPurchaseClassType(types, productPrefix);
    }

    /**
     * Linear search where the first matching prefix wins; with no match the first element is
     * returned, and an empty list throws IndexOutOfBoundsException. The element's prefix is the
     * receiver of equals, so a null productPrefix just matches nothing.
     */
    public static CampItem.PurchaseClassType findPurchaseClassType(List<CampItem.PurchaseClassType> types, String productPrefix) {
        for (CampItem.PurchaseClassType classType : types) {
            if (classType.getCoursePrefix().equals(productPrefix)) {
                return classType;
            }
        }
        return types.get(0);
    }

    /**
     * Shows an untitled text dialog that names the camp's target exam and the current course and
     * quiz, with the callback deciding dismissal; cancelling finishes the activity.
     */
    public static void showTargetExamDialog(Activity context, DialogManager dialogManager, CampItem.PurchaseClassType classType, Function<Void, Boolean> onResultCallback){
        Dialog dialog = showTextContentDialog(context, dialogManager, "", "我知道了", onResultCallback, group -> {
            View view = LayoutInflater.from(context).inflate(R.layout.camp_dialog_text_content_view, group, true);
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append("你的特训营目标考试为");
            spanUtils.append(joinCourseAndQuiz(classType.getCourseName(), classType.getQuizName()));
            spanUtils.setForegroundColor(context.getResources().getColor(R.color.fb_blue));
            spanUtils.setBold();
            spanUtils.append("，当前你所在题目标考试为");
            // Without a current quiz an empty name is passed, so only the course name is shown.
            spanUtils.append(joinCourseAndQuiz(CourseManager.getInstance().getCurrentCourseName(), QuizManager.getInstance().getCurrentQuiz() == null ? "" : QuizManager.getInstance().getCurrentQuiz().getName()));
            spanUtils.setForegroundColor(context.getResources().getColor(R.color.fb_blue));
            spanUtils.setBold();
            spanUtils.append("，两者不一致，可能会导致预测分计算存在误差，因此需要将题库目标考试切换为当前特训营所在的目标考试");
            SpannableStringBuilder str = spanUtils.create();
            TextView textTv = view.findViewById(R.id.text);
            textTv.setText(str);
            return view;
        });
        // The dialog returned above is already showing; the cancel listener is attached afterwards
        // and does not run for a dismiss triggered by the button.
        dialog.setOnCancelListener((d) -> context.finish());
    }

    /**
     * Joins with a hyphen only when a quiz name exists: ("A", "B") gives "A-B", while a null or
     * empty quiz name gives just the course name.
     */
    public static String joinCourseAndQuiz(String courseName, String quizName) {
        return TextUtils.isEmpty(quizName) ? courseName : courseName + "-" + quizName;
    }

    /**
     * Shows the credit hint at most once per product id: it returns null when the hint or its
     * message is missing or the product is already marked, and otherwise marks, shows and logs a
     * window-show event with the window type and product id.
     */
    public static Dialog showJoinCampCheatDialog(FbActivity context, CampHomeStatus status) {
        if (status.getJoinCampHint() == null ||
                TextUtils.isEmpty(status.getJoinCampHint().getCreditMsg()) ||
                JoinCampCheatDialog.isShown(status.getProductId())) {
            return null;
        }
        // The mark is set before showing, so a failure while showing still suppresses later
        // attempts for this product.
        JoinCampCheatDialog.markShown(status.getProductId());
        JoinCampCheatDialog dialog = new JoinCampCheatDialog(context, status.getJoinCampHint().getCreditMsg());
        dialog.show();

        EventTracker eventTracker = EventTracker.getInstance();
        eventTracker.addParam("window_type", "入营提示");
        eventTracker.addParam("product_id", status.getProductId());
        eventTracker.logEvent("fb_camp_cheat_window_show");
        return dialog;
    }

    /**
     * Reward dialog with optional video; the passed listener goes to BaseDialog, and bindContent
     * restyles the layout by content type after the base views are set.
     */
    public static Dialog showRewardsDialog(Context context, DialogManager dialogManager, CampEggContent content, BaseDialog.Listener listener) {
        BaseDialog dialog = new BaseDialog(context, dialogManager, listener) {
            @Override
            public void onBackPressed() {
                // Back first leaves full screen on the current player; only when no player is in
                // full screen does back reach the dialog's default handling.
                FbVideoPlayerView player = FbVideoPlayerView.Companion.getPlayerManager().getCurrentPlayer();
                if (player != null && player.isFullScreen()) {
                    player.exitFullScreen();
                } else {
                    super.onBackPressed();
                }
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                FrameLayout layout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.camp_rewards_dailog, null);

                // Both a tap on the root and the close button dismiss the dialog.
                layout.setOnClickListener(v -> {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                setContentView(layout);

                ViewHelper holderHelper = new ViewHelper(layout);
                String nickName = UserSession.getInstance().getUserName();
                holderHelper.setText(R.id.title, String.format("Hi~ %s", nickName));
                holderHelper.setOnClickListener(R.id.close, v -> {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                ((UbbView) holderHelper.getView(R.id.text)).setUbb(content.getContent());
                // An empty video URL hides the whole player area and skips player setup.
                if (TextUtils.isEmpty(content.getUrl())) {
                    holderHelper.setVisible(R.id.player_container, false);
                } else {
                    holderHelper.setVisible(R.id.player_container, true);
                    FbVideoPlayerView player = layout.findViewById(R.id.player);
                    player.setFullScreenContainer(layout);
                    player.setVideo("", content.getUrl(), new PlayerListener() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // After playback completes the cover view is shown again over the
                            // player.
                            player.getCoverView().setVisibility(View.VISIBLE);
                        }
                    });
                    // The same unlocked cover image serves as both placeholder and error image.
                    ImageLoader.with(context).load(content.getCover())
                            .placeholder(R.drawable.camp_video_cover_unlocked)
                            .error(R.drawable.camp_video_cover_unlocked).into(player.getCoverView());
                }

                bindContent(layout, holderHelper);
            }

            // Switches the card between the write-material style and the default style: the avatar
            // views swap visibility and a level-list background takes level 2 or 0.
            public final void bindContent(FrameLayout layout, ViewHelper holderHelper) {
                boolean isWriteMaterial = TextUtils.equals(content.getType(), "writeMaterial");
                holderHelper.setVisible(R.id.writing_avatar_group, isWriteMaterial);
                holderHelper.setVisible(R.id.avatar, !isWriteMaterial);

                View container = layout.findViewById(R.id.container);
                // the background switches style by level when it is a level list
                if (container.getBackground() instanceof LevelListDrawable) {
                    if (isWriteMaterial) {
                        container.getBackground().setLevel(2);
                    } else {
                        container.getBackground().setLevel(0);
                    }
                }

                // The action button shows only for write-material content that has a data URL; a
                // click opens that URL in the PDF viewer route.
                holderHelper.setVisible(R.id.action, isWriteMaterial && !TextUtils.isEmpty(content.getDataUrl()));
                holderHelper.setOnClickListener(R.id.action, v -> {
                    Router.getInstance().start(context, new RouteRequest.RouteRequestBuilder()
                            .setPath("/viewpdf")
                            .putExtra("url", content.getDataUrl())
                            .build());

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        };
        dialog.show();
        return dialog;
    }

    /**
     * Creates the dialog and passes the status, callback and isHome flag to setup; this method
     * does not call show itself.
     */
    public static Dialog showHomeStatusDialog(Context context, DialogManager dialogManager, CampHomeStatus status, Function<Void, Boolean> onResultCallback, boolean isHome) {
        HomeStatusDialog dialog = new HomeStatusDialog(context, dialogManager);
        dialog.setup(status, onResultCallback, isHome);
        return dialog;
    }

    /**
     * Trial status is checked first, so a trial HellCampHomeStatus still gets the trial dialog;
     * non-trial hell statuses get the hell dialog and all others the join hint, which may return
     * null.
     */
    public static Dialog showHomeDialogForStatus(Context context, DialogManager dialogManager, CampHomeStatus status) {
        if (status.isTrial()) {
            return TrialLogic.showTrialJoinDialog(context, dialogManager, status);
        }
        if (status instanceof HellCampHomeStatus) {
            return HellDialogs.createDialog(context, dialogManager, status);
        }
        return showJoinHintDialog(context, dialogManager, status);
    }

    /**
     * Returns null unless the camp has exercises, has not progressed past index 0, carries a
     * non-empty join hint, and its product id differs from the stored join id.
     */
    public static Dialog showJoinHintDialog(Context context, DialogManager dialogManager, CampHomeStatus status) {
        if (status == null
                || CollectionUtils.isEmpty(status.getCampExercises()) || status.getCurrentIndex() > 0
                || status.getJoinCampHint() == null || TextUtils.isEmpty(status.getJoinCampHint().getMsg())) {
            return null;
        }
        // The stored id defaults to -1 and is written only when the OK button is tapped, so
        // closing the dialog any other way lets it show again next time.
        if (PrefUtils.get("com.vallenix.android.training_camp.pref", "KEY_JOIN_ID", -1) == status.getProductId()) {
            return null;
        }

        CampExercise first = status.getCampExercises().get(0);
        // Only a first exercise of sheet type 35 with no progress, zero or negative, shows the
        // hint; every other first exercise falls through to null.
        if (first.getSheetType() == 35 && !(first.getFinishProgress() > 0)) {
            String msg = status.getJoinCampHint().getMsg();
            // Product type 0 gets the longer "我准备好了，立即入营" button text; other types get "立即入营".
            return showTextContentDialog(context, dialogManager, "Hi~ " + status.getCampUser().getNickName(), status.productType == 0 ? "我准备好了，立即入营" : "立即入营", t -> {
                PrefUtils.put("com.vallenix.android.training_camp.pref", "KEY_JOIN_ID", status.getProductId());
                return true;
            }, group -> {
                View view = LayoutInflater.from(context).inflate(R.layout.camp_dialog_text_content_view, group, true);
                // Every line break is doubled to put a blank line between paragraphs: "a\nb"
                // becomes "a\n\nb".
                String content = msg.contains("\n") ? msg.replace("\n", "\n\n") : msg;
                ((TextView) view.findViewById(R.id.text)).setText(content);
                return view;
            });
        }

        return null;
    }
}
