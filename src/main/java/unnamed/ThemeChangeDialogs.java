/*
 * Runs the flow for reserving, changing or cancelling a theme in a selection task.
 * showThemeChangeEntry checks whether the task is submitted, the end time, the group's selection
 * count and the theme's selected interval. From these it shows a toast, opens one of three
 * dialogs, or routes to the reservation page. Dialog callbacks build RouteRequests for the
 * cancelTheme or themeReservation paths and route from the FbActivity with a request code. Every
 * dialog also dismisses when its root view is tapped.
 */
package unnamed;
import java.util.function.Consumer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeCancelDialogBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeChangeSelectDialogBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeChangeThemeDialogBinding;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ThemeChangeDialogs {

    /**
     * Shows a confirmation for the theme; only on confirm does it route to cancelTheme with the
     * task id, reservation theme id and selected interval id. The interval must be non-null by
     * then, which showThemeChangeEntry ensures before calling this.
     */
    public static void showCancelThemeDialog(FbActivity activity, XuankeDetail task, XuankeDetail.Theme theme) {
        new CancelThemeDialog(
                activity,
                activity.getDialogManager(),
                theme,
                v -> {
                    Router r = Router.getInstance();
                    RouteRequest.Builder requestBuilder = new RouteRequest.Builder();
                    requestBuilder.path("/jingpinban/lessonArrangement/cancelTheme");
                    requestBuilder.param("taskId", task.getId());
                    requestBuilder.param("themeReservationId", theme.getReservationThemeId());
                    requestBuilder.param("intervalId", theme.getSelectedInterval().getIntervalId());
                    // Cancel results return under request code 1998, while every reservation route
                    // in this class uses 1997.
                    requestBuilder.requestCode(1998);
                    r.route(activity, requestBuilder.build());
                }
        ).show();
    }

    /**
     * Opens the theme picker for the group; the picked theme becomes targetTheme, while
     * originTheme stays the theme the flow started from.
     */
    public static void showThemeReservationDialog(FbActivity activity, XuankeDetail task, XuankeDetail.YuyueGroup group, XuankeDetail.Theme originTheme) {
        new ChangeThemeDialog(
                activity,
                activity.getDialogManager(),
                task,
                group,
                targetTheme -> {
                    Router r = Router.getInstance();
                    RouteRequest.Builder requestBuilder = new RouteRequest.Builder();
                    requestBuilder.path("/jingpinban/lessonArrangement/themeReservation");
                    requestBuilder.param("taskId", task.getId());
                    // The submitted flag travels with the request, so the reservation page gets
                    // the same state that chose this branch.
                    requestBuilder.param("userConfirmed", task.isUserSubmitted());
                    requestBuilder.param("originTheme", originTheme);
                    requestBuilder.param("targetTheme", targetTheme);
                    requestBuilder.requestCode(1997);
                    r.route(activity, requestBuilder.build());
                }
        ).show();
    }

    /**
     * Routes to the reservation page with one theme as both origin and target; the
     * ChangeSelectDialog's changeTimeButton callback uses this.
     */
    public static void reserveTheme(FbActivity activity, XuankeDetail task, XuankeDetail.Theme targetTheme) {
        Router r = Router.getInstance();
        RouteRequest.Builder requestBuilder = new RouteRequest.Builder();
        requestBuilder.path("/jingpinban/lessonArrangement/themeReservation");
        requestBuilder.param("taskId", task.getId());
        requestBuilder.param("userConfirmed", task.isUserSubmitted());
        requestBuilder.param("originTheme", targetTheme);
        requestBuilder.param("targetTheme", targetTheme);
        requestBuilder.requestCode(1997);
        r.route(activity, requestBuilder.build());
    }

    /**
     * Does nothing when the context does not resolve to an FbActivity, because the dialogs need
     * its dialog manager and routing needs an activity.
     */
    public static void showThemeChangeEntry(Context context, XuankeDetail task, XuankeDetail.YuyueGroup group, XuankeDetail.Theme currentTheme) {
        Activity activity = ActivityUtils.findActivity(context);
        if (!(activity instanceof FbActivity)) {
            return;
        }
        FbActivity fbActivity = (FbActivity) activity;
        // For a submitted task, only an existing selected interval that reports isCanChange may be
        // changed; otherwise a toast explains the refusal and nothing is opened.
        if (task.isUserSubmitted()) {
            if (currentTheme.getSelectedInterval() == null) {
                // No selected interval here means the theme was not chosen, so the toast sends the
                // user to the selected courses instead.
                ToastUtils.showShort("如需变更请在已选课程中进行变更");
                return;
            }
            if (!currentTheme.getSelectedInterval().isCanChange()) {
                ToastUtils.showShort("超过修改时间或修改次数用尽，不可修改");
                return;
            }
            // Offers two paths: pick another theme from the group through ChangeThemeDialog, or
            // re-reserve the current theme as both origin and target.
            new ChangeSelectDialog(
                    fbActivity,
                    fbActivity.getDialogManager(),
                    currentTheme,
                    v -> {
                        showThemeReservationDialog(fbActivity, task, group, currentTheme);
                    },
                    v -> {
                        reserveTheme(fbActivity, task, currentTheme);
                    }
            ).show();
        } else {
            // For an unsubmitted task, nothing can be changed once the current time in epoch
            // milliseconds reaches getEndTime; the comparison uses >=, so the end instant itself
            // counts as expired.
            if (System.currentTimeMillis() >= task.getEndTime()) {
                ToastUtils.showShort("任务已过期");
                return;
            }
            // A theme with no selection can be added only while the group is below its required
            // count. For example, needSelectCount 2 and selectedCount 2 refuses it with a toast
            // naming the group title.
            if (currentTheme.getSelectedInterval() == null && group.getSelectedCount() >= group.getNeedSelectCount()) {
                ToastUtils.showShort(String.format("已超过%s最大选择数量，如需变更请先取消已选课程", group.getTitle()));
                return;
            }
            // A valid existing selection leads to cancellation instead of reservation; a selection
            // that exists but is not valid falls through to the route below.
            if (currentTheme.getSelectedInterval() != null && currentTheme.getSelectedInterval().isValidSelected()) {
                showCancelThemeDialog(fbActivity, task, currentTheme);
                return;
            }
            // Unlike the other reservation routes, this one sets only originTheme and passes no
            // targetTheme.
            Router r = Router.getInstance();
            RouteRequest.Builder requestBuilder = new RouteRequest.Builder();
            requestBuilder.path("/jingpinban/lessonArrangement/themeReservation");
            requestBuilder.param("taskId", task.getId());
            requestBuilder.param("userConfirmed", task.isUserSubmitted());
            requestBuilder.param("originTheme", currentTheme);
            requestBuilder.requestCode(1997);
            r.route(fbActivity, requestBuilder.build());
        }
    }

    /**
     * Confirmation dialog showing the theme title and its selection time range. The binding is
     * read after super.onCreate, so it must be populated by then.
     */
    public static class CancelThemeDialog extends BaseDialog {

        @ViewBinding
        public JpbXuankeCancelDialogBinding binding;

        public final XuankeDetail.Theme theme;
        public final Consumer<Void> onConfirm;

        public CancelThemeDialog(@NonNull Context context, DialogManager dialogManager, XuankeDetail.Theme theme, Consumer<Void> onConfirm) {
            super(context, dialogManager, null);
            this.theme = theme;
            this.onConfirm = onConfirm;
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            binding.getRoot().setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            binding.cancelThemeName.setText(theme.getTitle());
            binding.cancelThemeTime.setText(TimeFormatter.formatRange(theme.getSelectStartTime(), theme.getSelectEndTime()));

            binding.confirmButton.setOnClickListener(v -> {
                // The callback runs before dismiss, so routing starts while the dialog is still
                // attached.
                onConfirm.accept(null);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            binding.cancelButton.setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Two-action dialog for a selected theme. changeThemeButton runs onConfirmClick and
     * changeTimeButton runs onCancelClick, each before dismissing; a root tap only dismisses.
     */
    public static class ChangeSelectDialog extends BaseDialog {

        @ViewBinding
        public JpbXuankeChangeSelectDialogBinding binding;

        public final XuankeDetail.Theme theme;
        public final Consumer<Void> onConfirmClick;
        public final Consumer<Void> onCancelClick;

        public ChangeSelectDialog(
                @NonNull Context context,
                DialogManager dialogManager,
                XuankeDetail.Theme theme,
                Consumer<Void> onConfirmClick,
                Consumer<Void> onCancelClick
        ) {
            super(context, dialogManager, null);
            this.theme = theme;
            this.onConfirmClick = onConfirmClick;
            this.onCancelClick = onCancelClick;
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            binding.getRoot().setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            binding.changeThemeName.setText(theme.getTitle());
            binding.changeThemeTime.setText(TimeFormatter.formatRange(theme.getSelectStartTime(), theme.getSelectEndTime()));

            binding.changeThemeButton.setOnClickListener(v -> {
                onConfirmClick.accept(null);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            binding.changeTimeButton.setOnClickListener(v -> {
                onCancelClick.accept(null);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Dialog listing one group's themes; choosing one passes it to onThemeSelected.
     */
    public static class ChangeThemeDialog extends BaseDialog {

        @ViewBinding
        public JpbXuankeChangeThemeDialogBinding binding;

        public final XuankeDetail task;
        public final XuankeDetail.YuyueGroup group;
        public final Consumer<XuankeDetail.Theme> onThemeSelected;

        public ChangeThemeDialog(
                @NonNull Context context,
                DialogManager dialogManager,
                XuankeDetail task,
                XuankeDetail.YuyueGroup group,
                Consumer<XuankeDetail.Theme> onThemeSelected
        ) {
            super(context, dialogManager, null);
            this.task = task;
            // Prefer the task's own instance of the group with the same id.
            for (XuankeDetail.YuyueGroup yuyueGroup : task.getYuyueGroups()) {
                if (yuyueGroup.getId() == group.getId()) {
                    group = yuyueGroup;
                    break;
                }
            }
            // Holds the task's group with the same id if one exists; otherwise the group passed in
            // is kept.
            this.group = group;
            this.onThemeSelected = onThemeSelected;
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            binding.getRoot().setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            binding.closeButton.setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            binding.getRoot().setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            binding.changeThemeList.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter always has exactly one item: a single ThemeViewHolder bound to the whole
            // group, not one row per theme.
            binding.changeThemeList.setAdapter(new RecyclerView.Adapter<ThemeViewHolder>() {
                @Override
                public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
                    // The dialog is dismissed before the selected theme is handed on, so the route
                    // opens with the dialog already closing.
                    holder.bind(group, true, theme -> {
                        dismiss();
                        onThemeSelected.accept(theme);
                    });
                }

                @NonNull
                @Override
                public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new ThemeViewHolder(parent, task, false);
                }

                @Override
                public int getItemCount() {
                    return 1;
                }
            });
        }
    }
}
