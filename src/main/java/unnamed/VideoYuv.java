package unnamed;

/** Video frames the engine delivers as planar YUV 4:2:0. */
public final class VideoYuv {
    private VideoYuv() {
    }

    /** One frame: its size, the engine's YUV type and the three planes. */
    public static class Frame {
        public final int width;
        public final int height;
        public final int yuvType;
        public final byte[] y;
        public final byte[] u;
        public final byte[] v;

        public Frame(int width, int height, int yuvType, byte[] y, byte[] u, byte[] v) {
            this.width = width;
            this.height = height;
            this.yuvType = yuvType;
            this.y = y;
            this.u = u;
            this.v = v;
        }
    }
}
