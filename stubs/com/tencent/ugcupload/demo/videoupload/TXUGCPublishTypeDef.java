// Stand-in for the Tencent Cloud UGC upload demo code (com.tencent.ugcupload.demo.videoupload, not served): request, result and listener types.
package com.tencent.ugcupload.demo.videoupload;

/** Types of a video publish. */
public class TXUGCPublishTypeDef {
    /** 0: success. */
    public static final int PUBLISH_RESULT_OK = 0;
    /** The video file is missing or empty. */
    public static final int PUBLISH_RESULT_FILE_NOT_EXIST = 1008;
    /** The upload service cannot be reached. */
    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1003;

    /** What to publish. */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
    }

    /** How a publish ended: {@code retCode} 0 is success. */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
    }

    /** Told of upload progress and of the end of a publish. */
    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
