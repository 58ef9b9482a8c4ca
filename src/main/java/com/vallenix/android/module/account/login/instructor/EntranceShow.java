/*
 * Result of isShowInstructor: whether an entrance is shown, and its link. ENTRANCE_ID_REGISTER is
 * one entranceId value, passed as a string.
 */
package com.vallenix.android.module.account.login.instructor;

import com.vallenix.android.common.data.BaseData;

public class EntranceShow extends BaseData {

    public static final String ENTRANCE_ID_REGISTER = "18";

    private boolean show;
    private String link;

    public String getLink() {
        return link;
    }

    public boolean isShow() {
        return show;
    }
}
