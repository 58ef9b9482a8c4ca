package com.vallenix.android.business.question.data.accessory;

/** The option texts of a choice question as rich (UBB) text, in option order. */
public class RichOptionAccessory extends Accessory {

    private String[] options;

    public RichOptionAccessory() {
        type = RICH_OPTION_TYPE;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }
}
