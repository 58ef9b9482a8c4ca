/*
 * Groups a subject's key points with the subject title and its remember progress. It reuses the
 * RememberProcess counters from ReciteRememberRet, so both payloads report progress the same way.
 */
package com.vallenix.android.training_camp.summary.recitedata;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReciteKeyPoints extends BaseData {
    // data
    public String reciteSubjectTitle;
    public ReciteRememberRet.RememberProcess reciteSubjectRememberProcess;
    /**
     * Gson reads and writes this field under the key with a lowercase p, not under the Java field
     * name.
     */
    @SerializedName("reciteKeypoints")
    public List<ReciteKeyPoint> reciteKeyPoints;

    // getter & setter
    public List<ReciteKeyPoint> getReciteKeyPoints() {
        return reciteKeyPoints;
    }

    public ReciteRememberRet.RememberProcess getReciteSubjectRememberProcess() {
        return reciteSubjectRememberProcess;
    }

    public String getReciteSubjectTitle() {
        return reciteSubjectTitle;
    }

    public void setReciteKeyPoints(List<ReciteKeyPoint> reciteKeyPoints) {
        this.reciteKeyPoints = reciteKeyPoints;
    }
}
