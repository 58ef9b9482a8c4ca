package com.vallenix.android.business.question.data;

import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A question as the question bank sends it: its id, kind, content and accessories (word limits, labelled texts, ...). */
public class BaseQuestion extends BaseData {

    public int id;
    private int type;
    private String content;
    private List<Accessory> accessories;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<Accessory> getAccessories() {
        return accessories;
    }
}
