/*
 * Accessory subtype with description and content strings that are exposed through getters only;
 * the constructor sets its type code to 115.
 */
package com.vallenix.android.business.question.data.accessory;

public class SketchAccessory extends Accessory {
    private String desc;
    private String content;

    public SketchAccessory() {
        this.type = 115;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }
}
