package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;

/**
 * A reading material that several questions share: its text and attachments. A question may
 * carry only the material's id, with the content filled from another question that has it.
 */
public class Material extends BaseData {

    private int id;
    private String content;
    private Accessory[] accessories;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Accessory[] getAccessories() {
        return accessories;
    }

    /** No text: only the id came with the question. */
    public boolean isContentEmpty() {
        return content == null || content.isEmpty();
    }
}
