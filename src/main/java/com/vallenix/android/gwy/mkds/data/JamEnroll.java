/*
 * Mutable holder pairing a description string with a list of JamEnrollMeta entries.
 */
package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class JamEnroll extends BaseData {
    private String jamDesc;
    /**
     * The field is named metaVOs while its accessors are getMetas and setMetas, so any mapping
     * keyed on field names uses metaVOs.
     */
    private List<JamEnrollMeta> metaVOs;

    public String getJamDesc() {
        return jamDesc;
    }

    public void setJamDesc(String jamDesc) {
        this.jamDesc = jamDesc;
    }

    public List<JamEnrollMeta> getMetas() {
        return metaVOs;
    }

    public void setMetas(List<JamEnrollMeta> metaVOs) {
        this.metaVOs = metaVOs;
    }
}
