/*
 * Shows and edits the stored pen named by the macAddress route parameter. The alias is changed
 * through the name screen, thickness and color through two OptionSelectors, and there are actions
 * for a flash-light command and unbinding. Edits are written to the Pen object in pen and saved to
 * PenStore in onStop, unless the pen was unbound. A PenManager listener, added in onCreate and
 * removed in onDestroy, keeps the connection look and the battery label current.
 */
package com.vallenix.android.smartpen.config;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bbb.bpen.command.BiBiCommand;
import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.smartpen.manager.Pen;
import com.vallenix.android.ui.RoundCornerButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.OptionSelector;
import unnamed.PenCallback;
import unnamed.PenConfigDialogListener;
import unnamed.PenManager;
import unnamed.PenStore;
import unnamed.RouteRequest;
import unnamed.Router;

@Route("/smartpen/config")
public class PenConfigActivity extends BaseActivity {

    /**
     * Connect and disconnect callbacks act only for this pen's address. Battery notifications are
     * shown whatever pen sends them, and the disconnect toast appears for any address.
     */
    public PenCallback connectListener = new PenCallback() {
        @Override
        public void didConnect(BluetoothDevice device, int status, int newState) {
            if (device.getAddress().equals(macAddress)) {
                onConnected(PenConfigActivity.this);
            }
        }

        @Override
        public void didDisconnect(BluetoothDevice device, int status, int newState) {
            if (device.getAddress().equals(macAddress)) {
                onDisconnected(PenConfigActivity.this);
            }
            ToastUtils.showShort("笔连接中断");
        }

        @Override
        public void notifyBattery(int battery) {
            onBatteryNotified(PenConfigActivity.this, battery);
        }

        @Override
        public void notifyModel(String model) {

        }
    };

    @BindView
    public TextView aliasView;
    @BindView
    public TextView macAddressView;
    @BindView
    public ViewGroup colorGroupView;
    @BindView
    public ViewGroup thicknessGroupView;
    @BindView
    public RoundCornerButton twinkView;
    @BindView
    public RoundCornerButton deleteView;
    @BindView
    public TextView batteryView;

    @RequestParam
    public String macAddress;

    public OptionSelector<Pen.PenThickness> thicknessSelector;
    public OptionSelector<Pen.PenColor> colorSelector;
    public Pen pen;

    @Override
    public int getLayoutId() {
        return R.layout.smartpen_config_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If no pen is stored for the address, a dialog finishes the activity on dismiss.
        // Returning here skips listener registration and all view setup.
        pen = PenStore.getInstance().getPen(macAddress);
        if (pen == null) {
            AlertDialog.Factory.create(this, getDialogManager(),
                    "",
                    "没有这支笔的信息",
                    "确定",
                    "",
                    false, new AlertDialog.DialogCallback() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    }).show();
            return;
        }
        PenManager.getInstance().addListener(connectListener);

        // The initial look depends on whether PenManager reports this address as its pen. Later
        // changes arrive through connectListener.
        if (PenManager.getInstance().isPenMac(macAddress)) {
            showConnectedState();
        } else {
            showDisconnectedState();
        }

        aliasView.setText(pen.alias);
        macAddressView.setText(pen.macAddress);
        int battery = pen.battery;
        // A stored battery of zero or less is treated as unknown, and the label keeps its layout
        // text.
        if (battery > 0) {
            showBattery(battery);
        }

        // Request code 1001 pairs with the name screen opened from aliasView. The callback returns
        // true to mark such a result handled and false for other codes. A result other than
        // RESULT_OK leaves the alias unchanged.
        addActivityResultCallback((requestCode, resultCode, data) -> {
            if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    String name = data.getStringExtra("name");
                    pen.alias = name;
                    aliasView.setText(name);
                }
                return true;
            }
            return false;
        });
        aliasView.setOnClickListener(v -> {
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
            builder.path("/smartpen/config/name");
            builder.param("name", pen.alias);
            builder.requestCode(1001);
            Router.getInstance().open(PenConfigActivity.this, builder.build());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        aliasView.setEnabled(false);
        twinkView.setOnClickListener(v -> {
            BiBiCommand.notifyFlashLight(PenConfigActivity.this);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        deleteView.setOnClickListener(v -> {
            AlertDialog.Factory.create(this, getDialogManager(),
                    "",
                    "确认解除绑定吗",
                    "确定",
                    "取消",
                    true, new PenConfigDialogListener(PenConfigActivity.this)).show();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        thicknessSelector = new OptionSelector<>();
        // Only the first selected option is applied to the pen, and an empty selection leaves the
        // stored value unchanged.
        thicknessSelector.setOnSelectionChangedListener(selectedOptions -> {
            if (CollectionUtils.isEmpty(selectedOptions)) {
                return;
            }
            pen.penThickness = selectedOptions.get(0);
        });
        List<Pen.PenThickness> thicknesses = Arrays.asList(Pen.PenThickness.THIN, Pen.PenThickness.NORMAL,
                Pen.PenThickness.THICK);
        // Option buttons are 28dp squares, and a corner radius of half the diameter makes the
        // thickness buttons round.
        int diameter = DisplayUtils.dp2px(28f);
        for (Pen.PenThickness pt : thicknesses) {
            PenThicknessItemView view = new PenThicknessItemView(this);
            thicknessGroupView.addView(view, diameter, diameter);
            view.setCornerRadius(diameter / 2);
            view.setGravity(Gravity.CENTER);
            view.bind(pt, false);
            thicknessSelector.addOption(view);

            // equals is called on the stored value, so pen.penThickness must not be null here; the
            // matching option is selected after it is added.
            if (pen.penThickness.equals(pt)) {
                thicknessSelector.select(view);
            }
        }

        colorSelector = new OptionSelector<>();
        colorSelector.setOnSelectionChangedListener(selectedOptions -> {
            if (CollectionUtils.isEmpty(selectedOptions)) {
                return;
            }
            pen.penColor = selectedOptions.get(0);
        });
        List<Pen.PenColor> colors = Arrays.asList(Pen.PenColor.BLACK, Pen.PenColor.RED, Pen.PenColor.BLUE);
        for (Pen.PenColor pc : colors) {
            PenColorItemView view = new PenColorItemView(this);
            colorGroupView.addView(view, diameter, diameter);
            view.bind(pc, false);
            colorSelector.addOption(view);

            // pen.penColor must likewise be non-null for this match.
            if (pen.penColor.equals(pc)) {
                colorSelector.select(view);
            }
        }
    }

    /**
     * These static entry points let connectListener call back into the given activity instance.
     */
    public static void onConnected(PenConfigActivity activity) {
        activity.showConnectedState();
    }

    public static void onDisconnected(PenConfigActivity activity) {
        activity.showDisconnectedState();
    }

    public static void onBatteryNotified(PenConfigActivity activity, int battery) {
        activity.showBattery(battery);
    }

    public final void showBattery(int battery) {
        // The doubled %% emits a literal percent sign, so 85 is shown as "85%".
        batteryView.setText(String.format("%s%%", battery));
    }

    /**
     * When connected, the flash button is enabled with a blue fill and white text, and the battery
     * text turns gray.
     */
    public final void showConnectedState() {
        twinkView.setEnabled(true);
        twinkView.setFillColor(getResources().getColor(R.color.fb_blue));
        twinkView.setTextColor(getResources().getColor(R.color.fb_white));
        twinkView.invalidate();
        batteryView.setTextColor(getResources().getColor(R.color.fb_gray));
    }

    /**
     * When disconnected, the flash button is disabled and greyed out, and the battery text turns
     * red.
     */
    public final void showDisconnectedState() {
        twinkView.setEnabled(false);
        twinkView.setFillColor(getResources().getColor(R.color.fb_divider_gray));
        twinkView.setTextColor(0xFFC7C8D1);
        twinkView.invalidate();
        batteryView.setTextColor(getResources().getColor(R.color.fb_red));
    }

    public static void onUnbindRequested(PenConfigActivity activity) {
        activity.unbindPen();
    }

    public final void unbindPen() {
        // Clearing pen before deleting it means onStop does not save the pen back after it has
        // been removed.
        pen = null;
        PenStore.getInstance().deletePen(macAddress);
    }

    @Override
    public void onDestroy() {
        PenManager.getInstance().removeListener(connectListener);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Saving on every stop persists the alias, thickness and color edits made on this screen.
        if (pen != null) {
            PenStore.getInstance().savePen(pen);
        }
        super.onStop();
    }
}
