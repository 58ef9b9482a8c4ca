/*
 * Lists the audio and network tests with each one's last stored status shown as text and colour.
 * Tapping a cell opens that test via ActivityRouter with its type code. onResume re-reads both
 * statuses from prefs; onActivityResult turns the audio test's codes 2 and 1 into stored normal or
 * abnormal status.
 */
package com.vallenix.android.uni.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.ProfileItem;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AppPrefsManager;
import unnamed.EventLogger;
import unnamed.ActivityRouter;

public class InClassEnvironmentTestActivity extends BaseActivity {
    /**
     * Type codes passed to ActivityRouter when opening each test.
     */
    public static int audioTestType = 1;
    public static int networkTestType = 2;

    /**
     * Status values shared with the prefs store: -1 untested, 0 abnormal, 1 normal.
     */
    public static int untestedStatus = -1;
    public static int abnormalStatus = 0;
    public static int normalStatus = 1;

    @BindView
    ProfileItem audioTestCell;
    @BindView
    ProfileItem networkTestCell;

    @Override
    public int getLayoutId() {
        return R.layout.activity_in_class_environment_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.logEvent(getActivity(), "fb_my_lecture_test_pageshow");
        bindCellListeners();
    }

    private void bindCellListeners() {
        audioTestCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.openAudioTest(getActivity(), audioTestType);
                EventLogger.logEvent(getActivity(), "fb_my_lecture_voice_test");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        networkTestCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.openNetworkTest(getActivity(), networkTestType);
                EventLogger.logEvent(getActivity(), "fb_my_lecture_network_test");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads both statuses every time the screen returns to the front, including after a test
        // finishes.
        updateCell(audioTestCell, AppPrefsManager.getInstance().getEnvironmentTestPrefs().getAudioTestStatus());
        updateCell(networkTestCell, AppPrefsManager.getInstance().getEnvironmentTestPrefs().getNetworkTestStatus());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancel, leave prefs unchanged and show untested; since
        // onActivityResult runs before onResume, the stored status replaces it straight after.
        int status = untestedStatus;
        if (resultCode == 2) {
            status = normalStatus;
            AppPrefsManager.getInstance().getEnvironmentTestPrefs().setAudioTestStatus(normalStatus);
        } else if (resultCode == 1) {
            status = abnormalStatus;
            AppPrefsManager.getInstance().getEnvironmentTestPrefs().setAudioTestStatus(abnormalStatus);
        }

        updateCell(audioTestCell, status);
    }

    /**
     * Any value other than 1 or 0, including -1, falls through to the untested text.
     */
    public String getStatusText(int status) {
        if (normalStatus == status)
            return "正常";
        else if (abnormalStatus == status)
            return "异常";
        else
            return "未检测";
    }

    /**
     * Colour follows the same split: main colour for normal, red for abnormal, light gray
     * otherwise.
     */
    private void updateCell(ProfileItem cell, int status) {
        cell.setDesc(getStatusText(status));
        if (normalStatus == status)
            cell.setDescColor(R.color.main_color);
        else if (abnormalStatus == status)
            cell.setDescColor(R.color.profile_desc_red);
        else
            cell.setDescColor(R.color.text_gray_light);
    }
}
