/*
 * Shows an enrollment prompt dialog with a title and two actions: close it, or open the enrollment
 * list route for the given course prefix. Each close path and the enroll path dismiss the dialog,
 * mark the popup id closed in PopupManager and log a floating-layer click event that records the
 * action taken. Views are bound in onCreate right after the layout is inflated.
 */
package com.vallenix.android.module.home.tiku.dialog.mkds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ClickLogger;
import unnamed.BaseDialog;
import unnamed.PopupManager;
import unnamed.Router;
import javax.inject.Provider;

public class MkdsEnrollDialog extends BaseDialog {

    @BindView
    View dialogContentView;
    @BindView
    View closeView;
    @BindView
    TextView titleView;
    @BindView
    View enrollView;
    String prefix;
    String title;
    long dialogId;
    /**
     * get() is called on each click, before addExtra and logEvent.
     */
    private final Provider<ClickLogger> statisticsProvider;

    /**
     * title stays null when info is null, which leaves the title view showing no text.
     */
    public MkdsEnrollDialog(Context context, DialogManager dialogManager, String prefix, MkdsDialogInfo info, long dialogId, Provider<ClickLogger> statisticsProvider) {
        super(context, dialogManager, null);
        this.prefix = prefix;
        this.dialogId = dialogId;
        this.statisticsProvider = statisticsProvider;
        if (info != null) {
            title = info.title;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View content = LayoutInflater.from(getContext()).inflate(R.layout.home_mkds_enroll_dialog, null);
        setContentView(content);
        // Binding has to follow the inflate, because the handlers set below use the bound fields.
        ButterKnife.bind(this, content);

        // A tap on the root, outside the content card, closes the dialog the same way the close
        // button does.
        content.setOnClickListener(this::onOutsideClick);
        // Giving the card its own listener makes it consume taps, so a tap inside the card does
        // not reach the root's close handler.
        dialogContentView.setOnClickListener(MkdsEnrollDialog::onContentClick);

        titleView.setText(title);
        closeView.setOnClickListener(this::onCloseClick);
        enrollView.setOnClickListener(this::onEnrollClick);
    }

    private void onOutsideClick(View view) {
        dismiss();
        clearReminder();
        statisticsProvider.get().addExtra("floating_layer_operate", "关闭").logEvent("fb_floating_layer_click");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static void onContentClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCloseClick(View view) {
        dismiss();
        clearReminder();
        statisticsProvider.get().addExtra("floating_layer_operate", "关闭").logEvent("fb_floating_layer_click");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onEnrollClick(View view) {
        // Opens the route before dismissing, while getContext() still belongs to the dialog. A
        // prefix of "abc" gives the route "/abc/mkds/enroll/list".
        Router.getInstance().open(getContext(), String.format("/%s/mkds/enroll/list", prefix));
        dismiss();
        clearReminder();
        statisticsProvider.get().addExtra("floating_layer_operate", "进入页面").logEvent("fb_floating_layer_click");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Marks this dialog id closed in PopupManager; each closing path and the enroll path call it.
     */
    private void clearReminder() {
        PopupManager.getInstance().markClosed(dialogId);
    }
}
