/*
 * Carries the text messages shown around joining a camp, read from JSON into public fields with
 * plain getters; CampHomeStatus keeps one as its transient joinCampHint.
 */
package com.vallenix.android.training_camp.home;

import com.vallenix.android.common.data.BaseData;

public class CampHint extends BaseData {

    public String msg;

    public String creditMsg;
    public String initHellMsg;
    public String initHellExplanationMsg;

    public String getCreditMsg() {
        return creditMsg;
    }

    public String getInitHellMsg() {
        return initHellMsg;
    }

    public String getInitHellExplanationMsg() {
        return initHellExplanationMsg;
    }

    public String getMsg() {
        return msg;
    }
}
