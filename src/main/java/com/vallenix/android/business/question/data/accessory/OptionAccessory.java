package com.vallenix.android.business.question.data.accessory;

/** The option texts of a choice question, in option order. */
public class OptionAccessory extends Accessory {

    private String[] options;

    public OptionAccessory() {
        type = OPTION_TYPE;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }
}
