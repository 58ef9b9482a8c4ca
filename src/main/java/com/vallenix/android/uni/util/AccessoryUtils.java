package com.vallenix.android.uni.util;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.OptionAccessory;

/** A question's accessories as the question screens show them. */
public class AccessoryUtils {

    private static final int TRUE_OR_FALSE_TYPE = 5;

    /** A true-or-false question gets its two options (empty texts) in place of its own accessories. */
    public static Accessory[] getNormalizedAccessory(Question question) {
        if (question.getType() == TRUE_OR_FALSE_TYPE) {
            OptionAccessory accessory = new OptionAccessory();
            accessory.setOptions(new String[] { "", "" });
            return new Accessory[] { accessory };
        }
        return question.getAccessories();
    }
}
