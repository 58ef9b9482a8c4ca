/*
 * Holds an exam description and a list of enrollment entries parsed from the JSON key "metaVOs",
 * and flattens those entries into their ids.
 */
package com.vallenix.android.essay.feature.jam.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

public class JamEnroll extends BaseData {
    public String jamDesc;
    @SerializedName("metaVOs")
    public List<JamEnrollMeta> jamEnrollMetas;

    public String getJamDesc() {
        return jamDesc;
    }

    public void setJamDesc(String jamDesc) {
        this.jamDesc = jamDesc;
    }

    public List<JamEnrollMeta> getJamEnrollMetas() {
        return jamEnrollMetas;
    }

    /** 获取考试id
     *
     * @return id列表
     */
    public List<Integer> getEnrollIds() {
        // Returns a new list on each call. A null or empty entry list gives an empty list, never
        // null. Order and duplicates follow the entries.
        List<Integer> ids = new ArrayList<>();
        if (CollectionUtils.isEmpty(jamEnrollMetas)) {
            return ids;
        }

        for (JamEnrollMeta meta : jamEnrollMetas) {
            ids.add(meta.getJamId());
        }
        return ids;
    }
}
