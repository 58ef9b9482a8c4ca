/*
 * Loads an episode from the course service and opens the matching live, replay or video page
 * through the app router. Callers build an instance, set extras, size, origin and callback with
 * chained setters, then call open. open stops if a live room is active; otherwise it shows
 * progress, fetches the episode on an io thread and calls route on the main thread. route copies
 * the extras into a route request and picks the target path from the media type and play status.
 * Every failure goes through onOpenFailed, which reports it according to failMode and logs the
 * context.
 */
package com.vallenix.android.module.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.log.logback.ExternalMarker;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.CourseNodeService;
import unnamed.LiveStateManager;
import unnamed.LogManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.StringUtils;

/**
 * 打开课时的工具类
 */
public class VideoRouterUtil {

    public final FbActivity activity;
    /**
     * Set through setCallback. When it is null, route does not act on the router's result, and
     * onOpenFailed only toasts or shows the dialog.
     */
    public OpenCallback callback;
    public final String kePrefix;
    public final long episodeId;
    public final long bizId;
    public final int bizType;
    /**
     * Parameters copied into every route request. A later put with the same key replaces the
     * earlier value, and route adds the loaded episode under "episode".
     */
    public final HashMap<String, Object> extras = new HashMap<>();
    public String from;
    public int retryCount = 10;
    /**
     * -1000 marks a size as unset. route sends the size when either value has changed, so
     * setSize(-1000, 720) sends both numbers, -1000 included.
     */
    public int videoWidth = -1000;
    public int videoHeight = -1000;
    /**
     * Uses the same -1000 marker as the size. route forwards it only when it differs.
     */
    public int orientation = -1000;
    /**
     * Chooses how onOpenFailed reports. 1 shows a toast and then calls the callback. 2 shows a
     * dialog whose button calls the callback. Any other value only calls the callback. open
     * switches to 2 when a live room blocks playback.
     */
    public int failMode = 1;

    public VideoRouterUtil(@NonNull FbActivity activity, @NonNull String kePrefix, long episodeId, long bizId, int bizType) {
        this.activity = activity;
        this.kePrefix = kePrefix;
        this.episodeId = episodeId;
        this.bizId = bizId;
        this.bizType = bizType;
        // Stores the defaults at construction, so later putParam calls with the same keys override
        // them.
        initDefaultParams();
    }

    public final void initDefaultParams() {
        putParam("bizId", bizId);
        putParam("bizType", bizType);
        putParam("downloadEnable", true);
    }

    /**
     * Returns this, so calls can be chained. HashMap accepts null, so a null value is stored as
     * given.
     */
    public VideoRouterUtil putParam(String key, Object val) {
        this.extras.put(key, val);
        return this;
    }

    /**
     * Both values are kept until route runs. Changing either one causes both to be sent.
     */
    public VideoRouterUtil setSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        return this;
    }

    public final void route(@NonNull final FbActivity activity, @NonNull Episode episode) {
        Configuration config = activity.getResources().getConfiguration();
        // Tests the text of the configuration's toString for this marker. When it is present, the
        // orientation is left unspecified before routing.
        if (config.toString().contains("hw-magic-windows")) {
            // hw-magic-windows 下不固定屏幕方向
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        // Goes into extras itself, so the episode stays in the map, and a second route call on the
        // same instance replaces it.
        putParam("episode", episode);
        Iterator<Map.Entry<String, Object>> iterator = this.extras.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            builder.addParam(entry.getKey(), entry.getValue());
        }
        if (videoWidth != -1000 || videoHeight != -1000) {
            builder.setVideoSize(videoWidth, videoHeight);
        }
        if (orientation != -1000) {
            builder.setOrientation(orientation);
        }
        // Sent on every request, with a default of 10.
        builder.setRetryCount(retryCount);

        // Media type 0 branches on play status. Type 1 always uses the video replay path. Any
        // other type fails with a message that includes the type number.
        if (episode.getMediaType() == 0) {
            // Only status 1 with live support and status 3 with replay support lead to a route.
            // Statuses 0, 2 and 4, and any unknown status, fail with their fixed messages.
            switch (episode.getPlayStatus()) {
                case 0:
                    onOpenFailed(episode, "\u8bfe\u65f6\u6682\u672a\u5f00\u59cb");
                    break;

                case 1:
                    if (!episode.isCanSupportLive()) {
                        onOpenFailed(episode, "\u8be5\u8bfe\u65f6\u4e0d\u652f\u6301\u5728\u7ebf\u76f4\u64ad");
                    } else {
                        String livePath;
                        // Type 19 selects the explore paths. For kePrefix "abc" and id 42, the
                        // live path becomes "/webrtc/live/explore/abc/episode/42" instead of
                        // "/webrtc/live/abc/episode/42".
                        if (episode.getType() == 19) {
                            livePath = String.format("/webrtc/live/explore/%s/episode/%s", kePrefix, episode.getId());
                        } else {
                            livePath = String.format("/webrtc/live/%s/episode/%s", kePrefix, episode.getId());
                        }
                        builder.setUrl(livePath);
                        // The boolean says whether the router handled the request. It is checked
                        // only when a callback is set.
                        boolean routeSuccess = Router.getInstance().route(activity, builder.build());
                        if (this.callback != null) {
                            if (routeSuccess) {
                                callback.onSuccess(episode);
                            } else {
                                onOpenFailed(episode, String.format("\u8def\u7531\u5931\u8d25:%s", livePath));
                            }
                        }
                    }
                    break;

                case 2:
                    onOpenFailed(episode, "\u8bfe\u65f6\u6b63\u5728\u51c6\u5907\u4e2d\uff0c\u7a0d\u540e\u53ef\u56de\u653e\u6536\u770b");
                    break;
                case 3:
                    if (!episode.isCanSupportReplay()) {
                        onOpenFailed(episode, "\u8be5\u8bfe\u65f6\u4e0d\u652f\u6301\u56de\u653e");
                    } else {
                        String replayPath;
                        if (episode.getType() == 19) {
                            replayPath = String.format("/webrtc/offline/explore/%s/episode/%s", kePrefix, episode.getId());
                        } else {
                            // The non-explore replay path includes the episode's bizId, for
                            // example "/abc/lecture/7/episode/42/video".
                            replayPath = String.format("/%s/lecture/%s/episode/%s/video", kePrefix, episode.getBizId(), episode.getId());
                        }
                        builder.setUrl(replayPath);
                        boolean routeSuccess = Router.getInstance().route(activity, builder.build());
                        if (this.callback != null) {
                            if (routeSuccess) {
                                callback.onSuccess(episode);
                            } else {
                                onOpenFailed(episode, String.format("\u8def\u7531\u5931\u8d25:%s", replayPath));
                            }
                        }
                    }
                    break;

                case 4:
                    onOpenFailed(episode, "\u8bfe\u65f6\u5df2\u8fc7\u671f");
                    break;

                default:
                    onOpenFailed(episode, "\u672a\u77e5\u7684\u8bfe\u65f6\u72b6\u6001");
            }
        } else if (1 == episode.getMediaType()) {
            // For kePrefix "abc" and id 42, this gives "/abc/video/replay/42".
            String replayPath = String.format("/%s/video/replay/%s", kePrefix, episode.getId());
            builder.setUrl(replayPath);
            boolean routeSuccess = Router.getInstance().route(activity, builder.build());
            if (this.callback != null) {
                if (routeSuccess) {
                    callback.onSuccess(episode);
                } else {
                    onOpenFailed(episode, String.format("\u8def\u7531\u5931\u8d25:%s", replayPath));
                }
            }
        } else {
            onOpenFailed(episode, String.format("\u4e0d\u652f\u6301\u7684mediaType:%s\uff0c\u8bf7\u4e0b\u8f7d\u6700\u65b0\u7248\u7c89\u7b14app\u89c2\u770b\u8bfe\u7a0b", episode.getMediaType()));
        }
    }

    /**
     * Reports the failure according to failMode, then always logs a warning. The logged
     * identifiers come from the constructor, not from the episode, so this works when episode is
     * null.
     */
    public final void onOpenFailed(@Nullable Episode episode, @NonNull String message) {
        if (failMode == 1) {
            ToastUtils.show(message);
            if (this.callback != null) {
                callback.onFailure(episode, message);
            }
        } else if (failMode == 2) {
            showFailureDialog(episode, message);
        } else {
            if (this.callback != null) {
                callback.onFailure(episode, message);
            }
        }
        Map<String, String> extraFields = new HashMap<>();
        extraFields.put("ke_prefix", this.kePrefix);
        extraFields.put("episode_id", String.valueOf(this.episodeId));
        extraFields.put("biz_id", String.valueOf(this.bizId));
        extraFields.put("biz_type", String.valueOf(this.bizType));
        extraFields.put("error_msg", message);
        // Uses from unless it is empty; otherwise the activity's simple class name.
        extraFields.put("from", !StringUtils.isEmpty(from)? from : activity.getClass().getSimpleName());

        // The warning carries a marker named "VideoRouter" that holds the fields map.
        LogManager.logger.warn(ExternalMarker.create("VideoRouter", extraFields), "open video failed");
    }

    public void open() {
        // Checked before any request. An active live room sets the fail mode to 2, so the user
        // sees a dialog, and nothing is fetched.
        if (LiveStateManager.getInstance().getLiveRoom() != null && LiveStateManager.getInstance().isLiving()) {
            failMode = 2;
            onOpenFailed(null, "\u5f53\u524d\u6b63\u5728\u76f4\u64ad\uff0c\u65e0\u6cd5\u89c2\u770b\u5176\u4ed6\u8bfe\u7a0b");
            return;
        }
        // Both onFailed and onSuccess dismiss this progress dialog, so it closes on every outcome
        // of the request.
        activity.getDialogManager().showProgress(activity, "\u6b63\u5728\u52a0\u8f7d\u8bfe\u65f6\u4fe1\u606f");
        CourseNodeService.getInstance()
                .getEpisode(kePrefix, episodeId, bizId, bizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<Episode>(activity) {

                    @Override
                    public void onFailed(int errorCode, Throwable t) {
                        activity.getDialogManager().dismissProgress();
                        // Errors that BaseObserver reports as already handled skip onOpenFailed,
                        // so they produce no message, callback or log here.
                        if (!BaseObserver.isHandled(errorCode, t)) {
                            // Falls back to the fixed message when the throwable's message is
                            // empty.
                            onOpenFailed(null, !StringUtils.isEmpty(t.getMessage())? t.getMessage() : "\u83b7\u53d6\u8bfe\u65f6\u4fe1\u606f\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull Episode episode) {
                        activity.getDialogManager().dismissProgress();
                        // A null episode fails with its own message and never reaches route.
                        if (episode == null) {
                            onOpenFailed(null, "\u8bfe\u65f6\u4fe1\u606f\u4e3a\u7a7a");
                        } else {
                            route(activity, episode);
                        }
                    }
                });
    }

    /**
     * The dialog cannot be cancelled and has only the positive button, so onFailure runs only when
     * the user taps it.
     */
    public void showFailureDialog(@Nullable final Episode episode, @NonNull final String errMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setDialogManager(this.activity.getDialogManager());
        builder.setTitle("\u8fdb\u5165\u6559\u5ba4\u5931\u8d25");
        builder.setMessage(errMsg);
        builder.setCancelable(false);
        builder.setNegativeButton(null);
        builder.setPositiveButton("\u786e\u5b9a");
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                if (callback != null) {
                    callback.onFailure(episode, errMsg);
                }
            }
        });
        builder.create().show();

    }

    /**
     * Used in the failure log. A null or empty value falls back to the activity's simple class
     * name.
     */
    public VideoRouterUtil setFrom(String from) {
        this.from = from;
        return this;
    }

    public VideoRouterUtil setCallback(OpenCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * onSuccess gets the episode after a route the router handled. onFailure gets a null episode
     * when the failure came before an episode was loaded: a live-room block, a request error or a
     * null response.
     */
    public interface OpenCallback {
        /**
         * 跳转成功
         */
        void onSuccess(@NonNull Episode episode);
        /**
         * 跳转失败
         */
        void onFailure(@Nullable Episode episode, @NonNull String errMsg);
    }

}
