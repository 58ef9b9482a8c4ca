// Stand-in for WebRTC (org.webrtc, not in the build: the 44 MB native AAR cannot load under the JVM): a stage that processes captured frames.
package org.webrtc;

/** Receives captured frames (already adapted to the wanted crop, scale and rate). */
public interface VideoProcessor {
    /** How a captured frame is to be adapted: dropped, or cropped and scaled, with a new timestamp. */
    class FrameAdaptationParameters {
        public final int cropX;
        public final int cropY;
        public final int cropWidth;
        public final int cropHeight;
        public final int scaleWidth;
        public final int scaleHeight;
        public final long timestampNs;
        public final boolean drop;

        public FrameAdaptationParameters(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth,
                int scaleHeight, long timestampNs, boolean drop) {
            this.cropX = cropX;
            this.cropY = cropY;
            this.cropWidth = cropWidth;
            this.cropHeight = cropHeight;
            this.scaleWidth = scaleWidth;
            this.scaleHeight = scaleHeight;
            this.timestampNs = timestampNs;
            this.drop = drop;
        }
    }

    void onFrameCaptured(VideoFrame frame);
}
