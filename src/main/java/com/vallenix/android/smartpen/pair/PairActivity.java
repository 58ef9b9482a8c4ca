package com.vallenix.android.smartpen.pair;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bbb.bpen.command.BiBiCommand;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PenCallback;
import unnamed.PenManager;
import unnamed.ToastUtils;

/**
 * Pairing a pen ("/smartpen/pair", from the pen book list and the pen's connection state): while the
 * screen shows, the pen SDK scans (the turning icon) and lists the pens it finds; tapping one connects
 * it, and the pen manager keeps it as the bound pen.
 */
@Route("/smartpen/pair")
public class PairActivity extends BaseActivity {

    private final List<BluetoothDevice> pens = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ImageView progressView;
    private TextView statusView;
    private View rescanView;
    private ObjectAnimator scanAnimator;

    private final PenCallback penCallback = new PenCallback() {
        @Override
        public void didDiscoverWithPen(BluetoothDevice device, int rssi) {
            for (BluetoothDevice pen : pens) {
                if (pen.getAddress().equals(device.getAddress())) {
                    return;
                }
            }
            pens.add(device);
            adapter.add(device.getName() == null ? device.getAddress() : device.getName() + "  " + device.getAddress());
        }

        @Override
        public void onScanTimeout() {
            showScanEnded(pens.isEmpty() ? R.string.smartpen_pair_none : R.string.smartpen_pair_choose);
        }

        @Override
        public void onScanFail(Throwable error) {
            showScanEnded(R.string.smartpen_pair_bluetooth_off);
        }

        @Override
        public void didConnect(BluetoothDevice device, int status, int newState) {
            ToastUtils.show(R.string.smartpen_pair_connected);
            finish();
        }

        @Override
        public void didConnectFail(BluetoothGatt gatt, int status, int newState) {
            showScanEnded(R.string.smartpen_pair_failed);
        }
    };

    /** Turns the view round once a second, until cancelled. */
    public static ObjectAnimator createLoadingAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smartpen_pair_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressView = findViewById(R.id.pair_progress);
        statusView = findViewById(R.id.pair_status);
        rescanView = findViewById(R.id.pair_rescan);
        ListView listView = findViewById(R.id.pair_pen_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            statusView.setText(R.string.smartpen_pair_connecting);
            BiBiCommand.connect(this, pens.get(position).getAddress());
        });
        rescanView.setOnClickListener(v -> startScan());
        PenManager.getInstance().addListener(penCallback);
        PenManager.getInstance().connectService(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BiBiCommand.stopScan(this);
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        PenManager.getInstance().removeListener(penCallback);
        super.onDestroy();
    }

    private void startScan() {
        pens.clear();
        adapter.clear();
        statusView.setText(R.string.smartpen_pair_scanning);
        rescanView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        if (scanAnimator == null) {
            scanAnimator = createLoadingAnimator(progressView);
        }
        scanAnimator.start();
        BiBiCommand.startScan(this);
    }

    private void showScanEnded(int statusRes) {
        scanAnimator.cancel();
        progressView.setVisibility(View.GONE);
        statusView.setText(statusRes);
        rescanView.setVisibility(View.VISIBLE);
    }
}
