// Stand-in for OpenCV's Mat (org.opencv, not in the build): an image matrix held on the Java side.
package org.opencv.core;

/**
 * A matrix of 4-channel 8-bit pixels (RGBA) held in Java memory. There is no native matrix here,
 * so {@link #getNativeObjAddr()} is 0.
 */
public class Mat {
    private int rows;
    private int cols;
    private byte[] data = new byte[0];

    public Mat() {
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    /** Sizes the matrix to rows x cols RGBA pixels. */
    public void create(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.data = new byte[rows * cols * 4];
    }

    /** Copies {@code values} into the matrix from row {@code row}, column {@code col}; returns bytes copied. */
    public int put(int row, int col, byte[] values) {
        int offset = (row * cols + col) * 4;
        int count = Math.min(values.length, data.length - offset);
        System.arraycopy(values, 0, data, offset, count);
        return count;
    }

    /** Frees the pixels; the matrix is empty (0 x 0) afterwards. */
    public void release() {
        this.rows = 0;
        this.cols = 0;
        this.data = new byte[0];
    }

    /** The address of the native matrix; 0, as none exists. */
    public long getNativeObjAddr() {
        return 0L;
    }
}
