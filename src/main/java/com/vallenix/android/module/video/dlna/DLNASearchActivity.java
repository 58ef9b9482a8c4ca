package com.vallenix.android.module.video.dlna;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.dlna.DeviceInfo;
import com.vallenix.android.dlna.MediaInfo;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import org.fourthline.cling.model.action.ActionInvocation;

import java.util.List;

import unnamed.DlnaCallback;
import unnamed.DlnaManager;
import unnamed.DlnaPage;
import unnamed.EventLogger;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * 搜索投屏设备: searches the network for TVs and lists them; choosing one casts the video to it,
 * answers the player with the TV's name and opens the control screen. With none found it says so
 * and offers to search again.
 */
@Route("/video/dlna/searching")
public class DLNASearchActivity extends BaseActivity implements DlnaPage {
    @RequestParam
    MediaInfo mediaInfo;

    TextView statusView;
    LinearLayout deviceList;
    TextView retryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("选择投屏设备");
        statusView = findViewById(R.id.dlna_search_status);
        deviceList = findViewById(R.id.dlna_device_list);
        retryView = findViewById(R.id.dlna_search_retry);
        ((TextView) findViewById(R.id.dlna_media_name)).setText(mediaInfo == null ? "" : mediaInfo.getMediaName());
        retryView.setOnClickListener(v -> search());
        search();
    }

    private void search() {
        statusView.setText("正在搜索可投屏的设备…");
        retryView.setVisibility(View.GONE);
        deviceList.removeAllViews();
        DlnaManager.getInstance().search(this::showDevices);
        EventLogger.log(10013265L);
    }

    private void showDevices(List<DeviceInfo> devices) {
        if (isFinishing()) {
            return;
        }
        if (devices.isEmpty()) {
            statusView.setText("未发现可投屏的设备，请确认电视与手机连接在同一WiFi下");
            retryView.setVisibility(View.VISIBLE);
            return;
        }
        statusView.setText("发现以下设备");
        for (DeviceInfo device : devices) {
            TextView row = new TextView(this);
            row.setText(device.getName());
            row.setPadding(48, 36, 48, 36);
            row.setOnClickListener(v -> cast(device));
            deviceList.addView(row);
        }
    }

    private void cast(DeviceInfo device) {
        DlnaManager.getInstance().connect(device, mediaInfo, new DlnaCallback() {
            @Override
            public void onSuccess(ActionInvocation invocation) {
                setResult(RESULT_OK, new Intent().putExtra("device_name", device.getName()));
                Router.getInstance().open(DLNASearchActivity.this, new RouteRequest.Builder()
                        .uri("/video/dlna/control")
                        .param("mediaInfo", mediaInfo)
                        .build());
                finish();
            }

            @Override
            public void onFailure(ActionInvocation invocation, String message) {
                ToastUtils.show("投屏失败，请重试");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_dlna_search_activity;
    }
}
