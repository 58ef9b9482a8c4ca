package com.vallenix.android.setting.base.welcome;

import com.vallenix.android.common.data.BaseData;

/** The running welcome-audio activity (a teacher's voice greets the user at app start); id 0: none. */
public class WelcomeAudioConfig extends BaseData {

    private long activityId;
    private String title;

    public long getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }
}
