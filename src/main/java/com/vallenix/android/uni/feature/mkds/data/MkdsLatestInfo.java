/*
 * Holds a latest-state snapshot for the mock exam identified by jamId: three version counters and
 * four flags covering enrollment, creation, submission and report creation. It is a plain bean
 * with one getter and one setter per field. Unlike MkdsInfo, it is not Parcelable.
 */
package com.vallenix.android.uni.feature.mkds.data;

import com.vallenix.android.common.data.BaseData;

public class MkdsLatestInfo extends BaseData {

    private int jamId;

    private int jamVersion;

    private int labelVersion;

    /**
     * This is the only version counter held as a long; the other two are int.
     */
    private long userVersion;

    /**
     * Each of the four flags stays false until its setter is called.
     */
    private boolean jamEnrolled;

    private boolean jamCreated;

    private boolean jamSubmitted;

    private boolean reportCreated;

    public int getJamId() {
        return jamId;
    }

    public void setJamId(int jamId) {
        this.jamId = jamId;
    }

    public int getJamVersion() {
        return jamVersion;
    }

    public void setJamVersion(int jamVersion) {
        this.jamVersion = jamVersion;
    }

    public int getLabelVersion() {
        return labelVersion;
    }

    public void setLabelVersion(int labelVersion) {
        this.labelVersion = labelVersion;
    }

    public long getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(long userVersion) {
        this.userVersion = userVersion;
    }

    public boolean isJamEnrolled() {
        return jamEnrolled;
    }

    public void setJamEnrolled(boolean jamEnrolled) {
        this.jamEnrolled = jamEnrolled;
    }

    public boolean isJamCreated() {
        return jamCreated;
    }

    public void setJamCreated(boolean jamCreated) {
        this.jamCreated = jamCreated;
    }

    public boolean isJamSubmitted() {
        return jamSubmitted;
    }

    public void setJamSubmitted(boolean jamSubmitted) {
        this.jamSubmitted = jamSubmitted;
    }

    public boolean isReportCreated() {
        return reportCreated;
    }

    public void setReportCreated(boolean reportCreated) {
        this.reportCreated = reportCreated;
    }
}
