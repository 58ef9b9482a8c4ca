package com.vallenix.android.module.video.dlna;

import com.vallenix.android.business.ke.Api;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.dlna.MediaInfo;
import com.vallenix.android.module.video.play.page.common.screencast.ScreenCastComponent;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

/** Casting an episode to a TV: the episode's media file goes to the search for a TV (DLNA). */
public final class DLNAUtils {

    private DLNAUtils() {
    }

    /**
     * Fetches the episode's media and opens the search for a TV with its first file; the answer
     * comes back to the screen's {@link ScreenCastComponent}.
     */
    public static void startCast(FbActivity activity, String kePrefix, long bizId, Episode episode) {
        Api.create(kePrefix)
                .episodeMedia(episode.getId(), bizId, episode.getBizType(), bizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<List<MediaMeta>>>(activity) {
                    @Override
                    public void onSuccess(BaseRsp<List<MediaMeta>> rsp) {
                        if (!rsp.isSuccess() || rsp.getData() == null || rsp.getData().isEmpty()) {
                            ToastUtils.show("\u8be5\u8bfe\u65f6\u6682\u4e0d\u652f\u6301\u6295\u5c4f");
                            return;
                        }
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setUri(rsp.getData().get(0).getUrl());
                        mediaInfo.setMediaId(String.valueOf(episode.getId()));
                        mediaInfo.setMediaName(episode.getTitle());
                        Router.getInstance().open(activity, new RouteRequest.Builder()
                                .uri("/video/dlna/searching")
                                .param("mediaInfo", mediaInfo)
                                .requestCode(ScreenCastComponent.REQUEST_SEARCH)
                                .build());
                    }
                });
    }
}
