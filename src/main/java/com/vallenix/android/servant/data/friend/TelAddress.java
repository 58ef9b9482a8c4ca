package com.vallenix.android.servant.data.friend;

import com.vallenix.android.common.data.BaseData;

/**
 * A contact's phone numbers as uploaded to find friends: one number, or several.
 */
public class TelAddress extends BaseData {

    private String phone;
    private String[] phones;

    public TelAddress() {
    }

    public TelAddress(String phone) {
        this.phone = phone;
    }

    public String[] getPhones() {
        return phones;
    }

    public void setPhones(String[] phones) {
        this.phones = phones;
    }
}
