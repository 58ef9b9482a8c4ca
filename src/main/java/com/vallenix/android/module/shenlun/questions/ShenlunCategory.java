package com.vallenix.android.module.shenlun.questions;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * A category (keypoint) of essay questions: its name, its kind ({@code type}), the kind of question
 * it holds ({@code ptype}, 2 for whole papers), how many it holds ({@code count}) and its sub-categories.
 */
public class ShenlunCategory extends BaseData implements Serializable {

    private String name;
    private int type;
    private int ptype;
    private int count;
    private List<ShenlunCategory> children;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getPtype() {
        return ptype;
    }

    public int getCount() {
        return count;
    }

    public List<ShenlunCategory> getChildren() {
        return children;
    }
}
