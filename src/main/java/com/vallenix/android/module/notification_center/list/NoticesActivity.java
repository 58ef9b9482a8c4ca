package com.vallenix.android.module.notification_center.list;

import androidx.annotation.NonNull;

import com.vallenix.android.router.annotation.Route;

import com.vallenix.android.module.notification.apis.NoticeRealApi;

/** The notice centre's list of a place's notices (the path that the class homes and notices open). */
@Route({"/notices"})
public class NoticesActivity extends NoticeListActivity {

    @Override
    @NonNull
    public NoticeRealApi createRepository() {
        return NoticeRealApi.getInstance();
    }
}
