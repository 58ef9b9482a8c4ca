/*
 * Serves the "/articleTraining/notices" route by reusing the generic notice list screen and only
 * swapping in a TrainingNoticeDataProvider as the repository returned by createRepository.
 */
package com.vallenix.android.module.article_training.home.notice;

import androidx.annotation.NonNull;

import com.vallenix.android.module.notification_center.list.NoticeListActivity;
import com.vallenix.android.router.annotation.Route;

import com.vallenix.android.module.notification.apis.NoticeRealApi;
import unnamed.TrainingNoticeDataProvider;

@Route({"/articleTraining/notices"})
public class TrainingNoticesActivity extends NoticeListActivity {

    @Override
    @NonNull
    public NoticeRealApi createRepository() {
        return new TrainingNoticeDataProvider();
    }
}
