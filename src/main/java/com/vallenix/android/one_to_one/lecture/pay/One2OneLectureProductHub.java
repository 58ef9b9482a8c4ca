/*
 * Extends ProductHub with the chosen address and a flag for whether the user has filled in the
 * form. The address stays null and the flag false until they are set.
 */
package com.vallenix.android.one_to_one.lecture.pay;

import com.vallenix.android.module.address.data.Address;
import com.vallenix.android.module.pay.activity.base_new.ProductHub;

public class One2OneLectureProductHub extends ProductHub {
    private Address address;
    private boolean hasUserFillForm;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public boolean isHasUserFillForm() {
        return hasUserFillForm;
    }

    public void setHasUserFillForm(boolean hasUserFillForm) {
        this.hasUserFillForm = hasUserFillForm;
    }
}
