package com.vallenix.android.module.notification_center.list;

import androidx.annotation.NonNull;

import com.vallenix.android.router.annotation.Route;

import com.vallenix.android.module.notification.apis.NoticeRealApi;

/** The notice centre's search, opened from the list's search button. */
@Route({"/notices/search"})
public class NoticesSearchActivity extends NoticeSearchActivity {

    @Override
    @NonNull
    public NoticeRealApi createRepository() {
        return NoticeRealApi.getInstance();
    }
}
