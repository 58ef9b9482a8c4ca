/*
 * Confirms and submits a lesson time for a theme. confirmAndSubmit builds a titled dialog of
 * label/value rows plus an optional tip. On confirm, ConfirmTimeDialog calls submitInterval with
 * the same arguments. submitInterval sets a first interval or changes an existing one, then
 * reloads the affected theme's interval for the callback, or shows an alert on failure.
 */
package com.vallenix.android.module.jingpinban.xuanke.theme;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeConfirmTimeDialogBinding;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.IntervalChangeRequest;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.IntervalSetRequest;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.LectureInterval;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiFactory;
import unnamed.BaseDialog;
import io.reactivex.schedulers.Schedulers;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class SubmitHelper {
    public static void confirmAndSubmit(
            FbActivity activity,
            long taskId,
            boolean showChangeLimitTip,
            XuankeDetail.Theme previousTheme,
            XuankeDetail.Theme newTheme,
            LectureInterval interval,
            Consumer<LectureInterval> callback
    ) {
        // Three cases pick the dialog. With no newTheme, it confirms a first time. With newTheme
        // on the same reservation theme id as previousTheme, it changes only the time. Otherwise
        // it changes the theme and lists the old and new titles and times. A non-null newTheme
        // requires previousTheme to have a selected interval.
        String dialogTitle;
        final List<Pair<String, String>> dialogContentLines = new LinkedList<>();
        if(newTheme != null){
            LectureInterval previousInterval = previousTheme.getSelectedInterval();
            String previousTime = formatIntervalTime(
                    previousInterval.getStartTime(), previousInterval.getEndTime()
            );
            String newTime = formatIntervalTime(
                    interval.getStartTime(), interval.getEndTime()
            );
            if (newTheme.getReservationThemeId() == previousTheme.getReservationThemeId()) {
                dialogTitle = "变更时间";
                dialogContentLines.add(new Pair<>("原时间：", previousTime));
                dialogContentLines.add(new Pair<>("变更后：", newTime));
            } else {
                dialogTitle = "变更主题";
                dialogContentLines.add(new Pair<>("原主题：", previousTheme.getTitle()));
                dialogContentLines.add(new Pair<>("原时间：", previousTime));
                dialogContentLines.add(new Pair<>("变更主题：", newTheme.getTitle()));
                dialogContentLines.add(new Pair<>("变更时间：", newTime));
            }
        }else {
            dialogTitle = "确认时间";
            dialogContentLines.add(new Pair<>(
                            "上课时间：",
                            formatIntervalTime(interval.getStartTime(), interval.getEndTime())
                    )
            );
        }

        final String tips;
        // With no new theme, the tip states how long before class a change is still allowed, taken
        // from previousTheme's modify limit, so previousTheme must be non-null here too.
        if (newTheme == null) {
            tips = String.format(Locale.CHINESE, "tips：如需变更上课时间，请在上课前%s完成～", formatDuration(previousTheme.getModifyLimitTime()));
        } else {
            // When changing, the change-count tip appears only if the caller asks for it; an empty
            // tip hides the tip area in the dialog.
            if (showChangeLimitTip) {
                tips = String.format("tips：1个主题仅能变更%s次上课时间，请您谨慎操作～", previousTheme.getCanChangeThemeCount());
            } else {
                tips = "";
            }
        }

        new ConfirmTimeDialog(activity, dialogTitle, dialogContentLines, tips, confirm -> submitInterval(activity, taskId, previousTheme, newTheme, interval, callback)).show();
    }

    /**
     * Splits milliseconds into whole days, hours and minutes, appending only non-zero units and
     * dropping seconds. For 90061000 ms, 1 day leaves 3661000, which gives 1 hour and leaves
     * 61000, which gives 1 minute: "1天1小时1分钟". Exactly 2 days gives just "2天". Values under a
     * minute, zero and negatives give an empty string.
     */
    public static String formatDuration(long duration) {
        StringBuilder builder = new StringBuilder();
        if (duration >= 86400000L) {
            builder.append(duration / 86400000L);
            builder.append("天");
        }
        duration %= 86400000L;
        if (duration >= 3600000L) {
            builder.append(duration / 3600000L);
            builder.append("小时");
        }
        duration %= 3600000L;
        if (duration >= 60 * 1000) {
            builder.append(duration / (60 * 1000));
            builder.append("分钟");
        }
        return builder.toString();
    }

    /**
     * Formats the start's month, day and weekday, then appends start and end clock times in
     * 24-hour form joined by a hyphen. The day comes from startTime only, and both formats use the
     * default time zone.
     */
    public static String formatIntervalTime(long startTime, long endTime) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日(EEEE)", Locale.CHINESE);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        // Replacing "星期" with "周" turns the full weekday name into its short form, such as 星期一
        // into 周一.
        String day = dayFormat.format(startTime).replace("星期", "周");
        return day + timeFormat.format(startTime) + "-" + timeFormat.format(endTime);
    }

    public static void submitInterval(
            FbActivity activity,
            long taskId,
            XuankeDetail.Theme previousTheme,
            XuankeDetail.Theme newTheme,
            LectureInterval interval,
            Consumer<LectureInterval> callback
    ) {
        // A first choice (no new theme and no interval yet on the previous theme) uses
        // setInterval. Every other case uses changeInterval, from the previous theme's selected
        // interval to the new one, so that interval must exist.
        final Observable<BaseRsp<Boolean>> intervalAction;
        if (newTheme == null && (previousTheme.getSelectedInterval() == null)) {
            intervalAction = ApiFactory.defaultApi().setInterval(new IntervalSetRequest(taskId, interval.getIntervalId()));
        } else {
            long selectedIntervalId = previousTheme.getSelectedInterval().getIntervalId();
            intervalAction = ApiFactory.defaultApi().changeInterval(new IntervalChangeRequest(
                    selectedIntervalId, interval.getIntervalId(), taskId
            ));
        }
        // After a successful set/change, reload the chosen interval of the affected theme.
        intervalAction
                .flatMap(rsp -> {
                    // A response counts as success only when it is successful and its data is
                    // exactly TRUE. Anything else becomes an ApiRspContentException with the
                    // server's code and message, which then reaches onFailed.
                    if (rsp.isSuccess() && Boolean.TRUE.equals(rsp.getData())) {
                        // The interval is reloaded for the new theme when changing theme, else for
                        // the previous one, so the callback gets the interval as the server now
                        // holds it.
                        long themeReservationId = newTheme != null
                                ? newTheme.getReservationThemeId() :
                                previousTheme.getReservationThemeId();
                        return ApiFactory.defaultApi().getThemeInterval(taskId, themeReservationId);
                    } else {
                        return Observable.error(new ApiRspContentException(rsp.getCode(), rsp.getMsg()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<LectureInterval>(activity) {
                    @Override
                    public void onSuccess(@NonNull LectureInterval lectureInterval) {
                        // The callback receives the reloaded interval on the main thread, because
                        // the chain subscribes on the io scheduler and observes on the main one.
                        callback.accept(lectureInterval);
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        // The progress shown in onSubscribe is hidden here, before the alert
                        // appears.
                        activity.getDialogManager().dismissProgress();
                        // The alert cannot be cancelled and has only a positive button labelled
                        // 重新选择, with no negative button; nothing is resubmitted from here.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.dialogManager(activity.getDialogManager());
                        builder.message(e.getMessage());
                        builder.cancelable(false);
                        builder.negativeButton(null);
                        builder.positiveButton("重新选择");
                        builder.create().show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        activity.getDialogManager().showProgress(activity, activity.getString(R.string.loading));
                    }
                });
    }

    /**
     * Shows a title, one row per label/value pair and an optional tip; confirm dismisses the
     * dialog and then passes true to onConfirm.
     */
    public static class ConfirmTimeDialog extends BaseDialog {
        public final String title;
        public final List<Pair<String, String>> lines;
        public final String tip;
        public final Consumer<Boolean> onConfirm;

        public ConfirmTimeDialog(
                @NonNull FbActivity activity,
                String title,
                List<Pair<String, String>> lines,
                String tip,
                Consumer<Boolean> onConfirm
        ) {
            super(activity, activity.getDialogManager(), null);
            this.title = title;
            this.lines = lines;
            this.tip = tip;
            this.onConfirm = onConfirm;
        }

        @ViewBinding public JpbXuankeConfirmTimeDialogBinding binding;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            binding.title.setText(title);
            // The container is cleared first, so it holds exactly one inflated row per pair, in
            // list order.
            binding.contentContainer.removeAllViews();
            for (Pair<String, String> line : lines) {
                View lv = getLayoutInflater().inflate(R.layout.jpb_xuanke_dialog_content_line, binding.contentContainer, false);
                TextView titleTv = lv.findViewById(R.id.title);
                TextView contentTv = lv.findViewById(R.id.content);
                titleTv.setText(line.first);
                contentTv.setText(line.second);
                binding.contentContainer.addView(lv);
            }
            // An empty or null tip hides the whole tip area with GONE, so it takes no space.
            if (TextUtils.isEmpty(tip)) {
                binding.tipsContainer.setVisibility(View.GONE);
            } else {
                binding.tipsContainer.setVisibility(View.VISIBLE);
                binding.tips.setText(tip);
            }
            binding.cancel.setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            binding.confirm.setOnClickListener(v -> {
                // Dismissing before calling onConfirm means the progress dialog from
                // submitInterval appears with this dialog already gone.
                dismiss();
                onConfirm.accept(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
