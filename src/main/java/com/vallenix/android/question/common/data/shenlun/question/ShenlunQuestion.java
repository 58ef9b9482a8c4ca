package com.vallenix.android.question.common.data.shenlun.question;

import com.vallenix.android.business.question.data.BaseQuestion;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.LabelContentAccessory;

/** An essay (shenlun) question with its solution: the labelled texts (reference answer, thinking, ...) are accessories. */
public class ShenlunQuestion extends BaseQuestion {

    /** The accessory with that label ({@link LabelContentAccessory#LABEL_REFERENCE}, ...), or null. */
    public LabelContentAccessory getLabelContentAccessory(String label) {
        if (getAccessories() == null) {
            return null;
        }
        for (Accessory accessory : getAccessories()) {
            if (accessory instanceof LabelContentAccessory && label.equals(((LabelContentAccessory) accessory).getLabel())) {
                return (LabelContentAccessory) accessory;
            }
        }
        return null;
    }
}
