/*
 * Activity that serves as a router entry point for playing an episode. The router fills the path
 * and query fields, then onCreate hands them to VideoRouterUtil, which loads the episode and
 * chooses where to go. A success is passed to VideoRouterHelper, and a failure finishes this
 * activity. A result from any started activity is passed straight back, and the activity then
 * closes.
 */
package com.vallenix.android.module.video;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.VideoRouterHelper;

/**
 * 视频播放路由
 */
@Route("/{kePrefix}/episode/{episodeId}/play")
public class VideoRouter extends BaseActivity {

    @PathVariable
    public String kePrefix;

    // 课时id
    @PathVariable
    public long episodeId;

    @RequestParam
    public boolean downloadEnable;

    @RequestParam
    public long bizId;

    @RequestParam
    public int bizType;

    /**
     * Defaults used when the request leaves these parameters out: bizId 0 and downloads allowed.
     * bizType keeps the int default of 0.
     */
    public VideoRouter() {
        this.bizId = 0L;
        this.downloadEnable = true;
    }

    @Override
    public int getWindowBgResId() {
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns the data as RESULT_OK whatever resultCode arrived, then closes.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // Putting downloadEnable here replaces the true that the VideoRouterUtil constructor
        // stores under the same key.
        new VideoRouterUtil(this, kePrefix, episodeId, bizId, bizType)
                .putParam("downloadEnable", downloadEnable)
                .setCallback(new VideoRouterUtil.OpenCallback() {

                    @Override
                    public void onSuccess(@NonNull Episode episode) {
                        VideoRouterHelper.route(this, episode);
                    }
                    @Override
                    public void onFailure(@Nullable Episode episode, @NonNull String errMsg) {
                        // Only finishes here; whether a toast or dialog appears is decided by the
                        // fail mode in VideoRouterUtil.
                        finish();
                    }
                })
                .open();
    }

}
