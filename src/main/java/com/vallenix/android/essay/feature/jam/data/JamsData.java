/*
 * Response body for the exam list: a description, a recommended list from "recommendMetaVOList"
 * and a main list from "metaVOList".
 */
package com.vallenix.android.essay.feature.jam.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JamsData extends BaseData {
    public String recommendDesc;
    @SerializedName("recommendMetaVOList")
    public List<JamEnrollMeta> recommendJams;
    @SerializedName("metaVOList")
    public List<JamEnrollMeta> jams;
}
