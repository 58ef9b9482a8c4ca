package com.vallenix.android.one_to_one.detail.reservation;

import com.vallenix.android.common.data.BaseData;

/** One module of a one-to-one reservation (a tab of its detail page), by its type (10 a pre-class exercise, 50 a lecture, ...). */
public class ModuleModel extends BaseData {
    private int moduleType;

    public int getModuleType() {
        return moduleType;
    }
}
