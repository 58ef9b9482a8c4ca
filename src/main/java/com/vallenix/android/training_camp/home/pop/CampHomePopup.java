/*
 * Holds one pop-up record (an integer type, an integer status and a message), read through plain
 * getters; the constants give type codes 1 and 2.
 */
package com.vallenix.android.training_camp.home.pop;

import com.vallenix.android.common.data.BaseData;

public class CampHomePopup extends BaseData {
    public static final int TYPE_TRIAL = 2;
    public static final int TYPE_CHEAT = 1;

    public int popType;

    public int popStatus;

    public String popMsg;

    public String getPopMsg() {
        return popMsg;
    }

    public int getPopStatus() {
        return popStatus;
    }

    public int getPopType() {
        return popType;
    }
}
