// Stand-in for the Huawei Scan Kit (com.huawei.hms.ml.scan, not served): one decoded barcode.
package com.huawei.hms.ml.scan;

/** One decoded barcode: its format and its text. */
public class HmsScan extends HmsScanBase {
    private final int scanType;
    private final String originalValue;

    public HmsScan(int scanType, String originalValue) {
        this.scanType = scanType;
        this.originalValue = originalValue;
    }

    public int getScanType() {
        return scanType;
    }

    /** The barcode's text as decoded. */
    public String getOriginalValue() {
        return originalValue;
    }
}
