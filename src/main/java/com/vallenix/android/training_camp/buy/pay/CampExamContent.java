/*
 * Holds one exam category entry parsed by Gson, with a title, product info and a nested list of
 * entries of the same type, plus selection state so it can sit in a selectable list.
 */
package com.vallenix.android.training_camp.buy.pay;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.Selectable;

public class CampExamContent extends BaseData implements Selectable {

    private boolean hasCat;
    private CampProductInfo content;
    /**
     * Gson accepts any of the three key spellings for this list, and because the elements are this
     * same type, entries can nest into a tree.
     */
    @SerializedName(value = "examCatContents", alternate = {"examCatcontents", "examTypecontents"})
    private List<CampExamContent> examCatContents;
    private String title;

    /**
     * Both flags are transient, so Gson skips them; they hold only view state.
     */
    private transient boolean isMore;
    private transient boolean selected;

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasCat() {
        return hasCat;
    }

    public CampProductInfo getContent() {
        return content;
    }

    public List<CampExamContent> getExamCatContents() {
        return examCatContents;
    }

    /**
     * This overloads Object.equals rather than overriding it, and compares by identity.
     */
    @Override
    public boolean equals(Selectable selectedLabel) {
        return this == selectedLabel;
    }
}
