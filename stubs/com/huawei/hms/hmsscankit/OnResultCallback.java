// Stand-in for the Huawei Scan Kit (com.huawei.hms.hmsscankit, not served): told of decoded barcodes.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/** Told of the barcodes found in a camera frame. */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
