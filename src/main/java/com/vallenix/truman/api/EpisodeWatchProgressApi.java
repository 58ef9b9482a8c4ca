/*
 * Reports playback progress for an episode as a POST to the watch-progress URL of its course. The
 * constructor builds a WatchProgressForm whose four values become form parameters. The response
 * type is Void, so nothing is decoded.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.truman.constant.CourseUrl;

public class EpisodeWatchProgressApi extends AbsPostApi<EpisodeWatchProgressApi.WatchProgressForm, Void> {

    /**
     * 播放器播放截止上传进度
     * @param watchedLength 播放时长
     * @param totalLength 该课程的全部总长度
     */
    public EpisodeWatchProgressApi(int courseId, int episodeId, int watchedLength, int totalLength, boolean isLive, boolean isFinished) {
        super(CourseUrl.watchProgressUrl(courseId, episodeId), new WatchProgressForm(watchedLength, totalLength, isLive, isFinished));
    }

    /**
     * The constants are the parameter names sent on the wire, so renaming one changes the request
     * the server receives.
     */
    public static class WatchProgressForm extends BaseForm {
        private static final String WATCHED_LENGTH = "watched_length";
        private static final String TOTAL_LENGTH = "total_length";
        private static final String IS_LIVE = "is_live";
        private static final String IS_FINISH = "is_finished";

        /**
         * Values are forwarded unchanged; the form does not compare watchedLength with
         * totalLength.
         */
        public WatchProgressForm(int watchedLength, int totalLength, boolean isLive, boolean isFinished) {
            addParam(WATCHED_LENGTH, watchedLength);
            addParam(TOTAL_LENGTH, totalLength);
            addParam(IS_LIVE, isLive);
            addParam(IS_FINISH, isFinished);
        }
    }
}
