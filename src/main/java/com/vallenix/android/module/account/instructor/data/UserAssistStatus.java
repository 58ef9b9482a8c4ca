/*
 * Holds the user's assistant status.
 */
package com.vallenix.android.module.account.instructor.data;

import com.vallenix.android.common.data.BaseData;

public class UserAssistStatus extends BaseData {
    private String msg;
    private Boolean show;
    private Boolean bindStatus;

    /**
     * The boxed fields stay null when the response leaves them out, so both getters return false
     * instead of failing on unboxing.
     */
    public boolean isShow() {
        return show != null ? show : false;
    }

    public boolean isBindStatus() {
        return bindStatus != null ? bindStatus : false;
    }

    public String getMsg() {
        return msg;
    }
}
