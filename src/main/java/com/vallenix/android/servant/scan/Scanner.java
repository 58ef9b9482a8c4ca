/*
 * Java bridge to a native answer-sheet recognizer: the bitmap is copied into an OpenCV Mat, and
 * the Mat's native address is passed to nativeScan. The static block loads the "scan" library only
 * if OpenCV initialized; otherwise it only logs, and the native methods stay unlinked.
 */
package com.vallenix.android.servant.scan;

import android.graphics.Bitmap;

import com.vallenix.android.common.util.L;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;

public class Scanner {

    static {
        if (OpenCVLoader.initDebug()) {
            System.loadLibrary("scan");
        } else {
            L.e("Scanner", "load OpenCV failed");
        }
    }

    public static String scan(Bitmap bitmap, int[] answerFlags, int numQuestion) {
        Mat mat = new Mat();
        try {
            Utils.bitmapToMat(bitmap, mat);
            return nativeScan(answerFlags, numQuestion, mat.getNativeObjAddr());
        } finally {
            // Released in finally so the Mat's native memory is freed even when the native call
            // throws.
            mat.release();
        }
    }

    private static native String nativeScan(int[] answerFlags, int numQuestion, long matAddr);

    public static native void freeRecognizer();
}
