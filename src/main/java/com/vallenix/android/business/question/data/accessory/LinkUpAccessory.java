package com.vallenix.android.business.question.data.accessory;

import java.util.List;

/** The two columns of a link-up question; an answer links left items to right ones. */
public class LinkUpAccessory extends Accessory {

    private List<String> leftElements;
    private List<String> rightElements;

    public LinkUpAccessory() {
        type = LINK_UP_TYPE;
    }

    public List<String> getLeftElements() {
        return leftElements;
    }

    public List<String> getRightElements() {
        return rightElements;
    }
}
