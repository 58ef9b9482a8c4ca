package com.vallenix.android.servant.scan.core;

/**
 * Callback which is invoked when a possible result point (significant
 * point in the barcode image such as a corner) is found.
 *
 * @see DecodeHintType#NEED_RESULT_POINT_CALLBACK
 */
public interface ResultPointCallback {
  /**
   * May be called many times while decoding one image.
   */
  void foundPossibleResultPoint(ResultPoint point);
}
