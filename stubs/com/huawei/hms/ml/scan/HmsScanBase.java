// Stand-in for the Huawei Scan Kit (com.huawei.hms.ml.scan, not served): barcode format flags.
package com.huawei.hms.ml.scan;

/** Barcode formats a scan may look for (bit flags). */
public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 3;
}
