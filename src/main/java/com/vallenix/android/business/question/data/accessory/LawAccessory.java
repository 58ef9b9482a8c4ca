package com.vallenix.android.business.question.data.accessory;

/** The law texts a solution cites; the law page shows them. */
public class LawAccessory extends Accessory {

    public LawAccessory() {
        type = LAW_TYPE;
    }
}
