package com.vallenix.android.module.zixi.playback;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.module.zixi.data.ZixiDetail;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The playback of a study-room lesson that is over (the room opens it with the lesson, a link with
 * the ids only): the lesson's title, loaded from the room when the lesson is not handed over.
 */
@Route("/studyroom/playback/{zixiId}/{lessonId}")
public class ZixiPlaybackActivity extends BaseActivity {
    @PathVariable
    public long zixiId;
    @PathVariable
    public long lessonId;
    @RequestParam
    public ZixiLesson zixiRoomDetail;
    @RequestParam
    public String tiCourse;

    @Override
    public int getLayoutId() {
        return R.layout.zixi_plain_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(R.string.zixi_playback_title);
        if (zixiRoomDetail != null) {
            showLesson(zixiRoomDetail);
            return;
        }
        ZixiKeApi.create().zixiDetail(zixiId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<ZixiDetail>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<ZixiDetail> rsp) {
                        for (ZixiLesson lesson : rsp.getData().lessonList) {
                            if (lesson.getId() == lessonId) {
                                showLesson(lesson);
                            }
                        }
                    }
                });
    }

    private void showLesson(ZixiLesson lesson) {
        ((TextView) findViewById(R.id.content)).setText(lesson.getTitle());
    }
}
