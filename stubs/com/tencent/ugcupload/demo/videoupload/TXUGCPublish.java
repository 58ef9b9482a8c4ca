// Stand-in for the Tencent Cloud UGC upload demo code (com.tencent.ugcupload.demo.videoupload, not served): publishes a video file. The cloud
// service cannot be reached here, so a publish of an existing file ends with an upload failure.
package com.tencent.ugcupload.demo.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/** Publishes one video file to the cloud. */
public class TXUGCPublish {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String customKey;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context, String customKey) {
        this.customKey = customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a publish: returns 0 when it started (the listener later gets the result), else an
     * error code (missing signature or file).
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (param == null || param.signature == null || param.signature.isEmpty()) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED;
        }
        File file = param.videoPath == null ? null : new File(param.videoPath);
        if (file == null || !file.isFile() || file.length() == 0) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST;
        }
        final TXUGCPublishTypeDef.ITXVideoPublishListener target = listener;
        if (target != null) {
            final long total = file.length();
            mainHandler.post(() -> {
                target.onPublishProgress(0, total);
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED;
                result.descMsg = "video upload service is not available (" + customKey + ")";
                target.onPublishComplete(result);
            });
        }
        return TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
    }
}
