package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/** The mock exams (forecast exams) the user can enrol in, with the text that describes them. */
public class JamEnrollInfo extends BaseData {
    private List<JamEnrollMeta> enrollList;
    private String jamDesc;

    public List<JamEnrollMeta> getEnrollList() {
        return enrollList;
    }

    public String getJamDesc() {
        return jamDesc;
    }

    /** The ids of the exams in the list, in its order. */
    public List<Integer> getEnrollIds() {
        List<Integer> ids = new ArrayList<>();
        if (enrollList != null) {
            for (JamEnrollMeta meta : enrollList) {
                ids.add(meta.getJamId());
            }
        }
        return ids;
    }
}
