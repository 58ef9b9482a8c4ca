package com.vallenix.android.servant.data.question.solution;

import com.vallenix.android.servant.data.question.Accessory;

/**
 * A labelled piece of a solution (reading, translation, extension): its label and content.
 */
public class LabelContentAccessory extends Accessory {

    private String label;
    private String content;

    public LabelContentAccessory() {
        setType(LABELCONTENT_TYPE);
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }
}
