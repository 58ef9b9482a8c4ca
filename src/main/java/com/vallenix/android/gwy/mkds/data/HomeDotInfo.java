/*
 * Data holder whose reminder check is true only when jamHot equals 1.
 */
package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

public class HomeDotInfo extends BaseData {
    private int jamHot;

    public boolean hasMkdsDatReminder() {
        return jamHot == 1;
    }
}
