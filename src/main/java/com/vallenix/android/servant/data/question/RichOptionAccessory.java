package com.vallenix.android.servant.data.question;

/**
 * The options of a choice question, as rich (UBB) text.
 */
public class RichOptionAccessory extends Accessory {

    private String[] options;

    public RichOptionAccessory() {
        setType(RICH_OPTION_TYPE);
    }

    public String[] getOptions() {
        return options;
    }
}
