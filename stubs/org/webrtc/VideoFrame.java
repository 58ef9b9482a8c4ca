// Stand-in for WebRTC (org.webrtc, not in the build: the 44 MB native AAR cannot load under the JVM): a video frame.
package org.webrtc;

/** A video frame: a pixel buffer, its rotation and timestamp; reference counted. */
public class VideoFrame {
    /** Frame pixels; reference counted. */
    public interface Buffer {
        int getWidth();

        int getHeight();

        /** A new buffer from the crop rectangle, scaled to scaleWidth x scaleHeight. */
        Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight);

        void retain();

        void release();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        if (buffer == null) {
            throw new IllegalArgumentException("buffer not allowed to be null");
        }
        if (rotation % 90 != 0) {
            throw new IllegalArgumentException("rotation must be a multiple of 90");
        }
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    /** Clockwise rotation in degrees. */
    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public void retain() {
        buffer.retain();
    }

    public void release() {
        buffer.release();
    }
}
