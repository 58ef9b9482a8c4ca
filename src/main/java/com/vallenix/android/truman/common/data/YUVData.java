package com.vallenix.android.truman.common.data;

/** Video frames as the engine hands them over: YUV planes of a width and height. */
public class YUVData {

    /** One frame. */
    public static class Frame {
        public int width;
        public int height;
        public byte[] data;
    }
}
