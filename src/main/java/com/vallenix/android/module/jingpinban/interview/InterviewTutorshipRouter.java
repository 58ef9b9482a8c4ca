/*
 * An activity with no layout that serves as a route target. It checks the lecture and task ids,
 * enrolls the user in the task, and on success opens playback of the returned episode. When the
 * call finishes, it dismisses the progress dialog and closes itself.
 */
package com.vallenix.android.module.jingpinban.interview;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.home.data.EnrollRequest;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import unnamed.JingpinbanApi;

@Route("/jingpinban/interviewTutorship/{lectureId}/{taskId}")
public class InterviewTutorshipRouter extends BaseActivity {

    @PathVariable
    public long lectureId;
    @PathVariable
    public long taskId;


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ids of zero or less are rejected before any request is made. For example, a path with
        // taskId 0 shows a toast and closes.
        if (lectureId <= 0 || taskId <= 0) {
            ToastUtils.showShort(R.string.illegal_call);
            finish();
            return;
        }

        getDialogManager().showProgress(this, "");
        JingpinbanApi.getInstance().enroll(EnrollRequest.create(lectureId, taskId))
                .subscribe(new ApiObserverNew<BaseRsp<TutorshipEpisode>>(this) {
                    @Override
                    public void onFinish() {
                        // Dismisses the progress dialog shown before the request and finishes the
                        // activity, so this transparent screen does not outlive the call.
                        super.onFinish();
                        getDialogManager().dismissProgress();
                        finish();
                    }

                    @Override
                    public void onSuccess(BaseRsp<TutorshipEpisode> tutorshipEpisode) {
                        RouterUtils.openEpisodePlay(InterviewTutorshipRouter.this, tutorshipEpisode.getData().getEpisode());
                    }
                });

    }

    public static class TutorshipEpisode extends BaseData {

        public int taskType;
        public EpisodePayload payload;

        /**
         * Returns null instead of throwing when the response carries no payload.
         */
        public PrefixEpisode getEpisode() {
            return payload == null ? null : payload.episode;
        }
    }

    public class EpisodePayload extends BaseData {
        public PrefixEpisode episode;
    }
}
