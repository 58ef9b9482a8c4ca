/*
 * Works as an invisible stop on the way into a live lesson. It reads the course and episode from
 * the route and asks LiveApi for that episode. From the episode's media type and play status it
 * then picks the screen to open next, or the message to show. Replays and playable live or offline
 * lessons are opened through Router with the caller's extras plus this route's parameters, under
 * request code 10. Every other case shows a toast, or nothing, and finishes. When the opened
 * screen returns, onActivityResult passes its data back to this activity's own caller and closes.
 */
package com.vallenix.android.module.shuatiban.room;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.LiveApi;
import unnamed.Router;
import unnamed.RouteRequest;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

@Route({"/shuatiban/live/{keCourse}/{episodeId}"})
public class STBLiveRouter extends BaseActivity {

    // Route path values; both are sent to the episode request and used again to build the next
    // route.
    @PathVariable
    public String keCourse;
    @PathVariable
    public long episodeId;

    // bizType and bizId go into the episode request as well as into the forwarded parameters;
    // bizId is 0 when the caller gives none.
    @RequestParam
    public int bizType;
    @RequestParam
    public long bizId = 0L;

    @RequestParam
    public final int watchedProgress = -1;
    // These flags and the two ids below are not read here; they are only passed on to whichever
    // screen is opened.
    @RequestParam
    public boolean downloadEnable = true;
    @RequestParam
    public boolean favoriteEnable = true;

    @RequestParam
    public long shuatiId;
    @RequestParam
    public long taskId;


    // Returns 0 in place of a layout resource: this activity adds no views of its own and only
    // routes on or finishes.
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getBackgroundColorRes() {
        return android.R.color.transparent;
    }

    // Forwards every extra the caller put on the launching intent, key by key and value unchanged.
    // With no intent, no extras or an empty key set, the builder is left untouched.
    private void copyIntentExtras(RouteRequest.Builder builder) {
        if (getIntent() == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle == null || CollectionUtils.isEmpty(bundle.keySet())) {
            return;
        }

        for (String key : bundle.keySet()) {
            builder.addParam(key, bundle.get(key));
        }

    }

    // Whatever result code the opened screen returns, this forwards RESULT_OK with that screen's
    // data and then closes, so the result reaches the activity that launched this router.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Progress is shown while the episode request runs.
        getDialogManager().showProgress(getActivity(), "");
        // The request runs on the IO scheduler and is observed on the main thread, because both
        // callbacks show toasts, open screens or finish the activity.
        LiveApi.get().getEpisode(keCourse, episodeId, bizType, bizId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRspObserver<Episode>(this) {
            @Override
            public void onFailed(int errCode, Throwable throwable) {
                super.onFailed(errCode, throwable);
                // On failure there is nothing to route to, so the activity closes after the base
                // observer's handling.
                finish();
            }

            @Override
            public void onSuccess(@NonNull Episode episode) {
                RouteRequest.Builder builder = new RouteRequest.Builder();
                // Extras are copied first, and the explicit parameters below are then added on top
                // of them.
                copyIntentExtras(builder);
                builder.addParam("bizType", bizType);
                builder.addParam("downloadEnable", downloadEnable);
                builder.addParam("favoriteEnable", favoriteEnable);
                builder.addParam("shuatiId", shuatiId);
                builder.addParam("taskId", taskId);
                // Request code 10 asks for the opened screen's result, which brings control back
                // to onActivityResult above.
                builder.requestCode(10);
                // lectureId is added only when CollectionUtils does not report bizId as empty;
                // bizId still goes into the live and offline query strings either way.
                if (!CollectionUtils.isEmpty(bizId)) {
                    builder.addParam("lectureId", bizId);
                }
                // Media type 1 opens the replay screen without a Locale; for example, keCourse
                // "abc" and episodeId 42 give "/abc/video/replay/42".
                if (1 == episode.getMediaType()) {
                    // 回放
                    builder.uriString(String.format("/%s/video/replay/%s", keCourse, episodeId));
                    Router.getInstance().open(STBLiveRouter.this, builder.build());
                } else if (episode.getMediaType() == 0) {
                    // 直播
                    switch (episode.getPlayStatus()) {
                        case 0:
                            ToastUtils.showShort("课时暂未开始");
                            finish();
                            break;
                        case 2:
                            ToastUtils.showShort("课时正在准备中，稍后可回放收看");
                            finish();
                            break;
                        case 1:
                            // For example, keCourse "abc", episodeId 42 and bizId 7 give
                            // "/shuatiban/live/inner/abc/42?bizId=7".
                            builder.uriString(String.format(Locale.CHINA, "/shuatiban/live/inner/%s/%d?bizId=%s", keCourse, episodeId, bizId));
                            Router.getInstance().open(STBLiveRouter.this, builder.build());
                            break;
                        case 4:
                            ToastUtils.showShort("课时已过期");
                            finish();
                            break;
                        case 3:
                            // Same shape as the live route, but it leads to the offline room, e.g.
                            // "/shuatiban/offline/inner/abc/42?bizId=7".
                            builder.uriString(String.format(Locale.CHINA, "/shuatiban/offline/inner/%s/%d?bizId=%s", keCourse, episodeId, bizId));
                            Router.getInstance().open(STBLiveRouter.this, builder.build());
                            break;
                        default:
                            ToastUtils.showShort("未知的课时状态");
                            finish();
                            break;
                    }
                } else {
                    // Any media type other than 0 or 1 closes the router with no message.
                    finish();
                }
            }
        });
    }

}
