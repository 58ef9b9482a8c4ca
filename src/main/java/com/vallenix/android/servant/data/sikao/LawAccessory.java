/*
 * An accessory holding two arrays of Law entries, primary and second. getType always reports the
 * fixed code 183 instead of any stored type.
 */
package com.vallenix.android.servant.data.sikao;

import com.vallenix.android.servant.data.question.Accessory;

public class LawAccessory extends Accessory {

    private Law[] primary;

    private Law[] second;

    public Law[] getPrimary() {
        return primary;
    }

    public void setPrimary(Law[] primary) {
        this.primary = primary;
    }

    public Law[] getSecond() {
        return second;
    }

    public void setSecond(Law[] second) {
        this.second = second;
    }

    @Override
    public int getType() {
        return 183;
    }
}
