package com.vallenix.android.servant.data.question;

/**
 * The options of a choice question, as plain text.
 */
public class OptionAccessory extends Accessory {

    private String[] options;

    public OptionAccessory() {
        setType(OPTION_TYPE);
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }
}
