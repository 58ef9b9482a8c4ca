/*
 * Holds one subject with its list of content products, a title, a description and sales figures,
 * exposing them only through getters; a separate selected flag is the only state with a setter,
 * read and written through the Selectable interface so a selection helper can track it.
 */
package com.vallenix.android.module.pay.contentset;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.SelectionHelper;

public class SubjectContent extends BaseData implements SelectionHelper.Selectable {
    private ContentSubject subject;
    private String contentsTitle;
    private int sales;
    private int salesLimit;
    private int saleStatus;
    private String subjectDesc;
    private List<ContentProductInfo> contents;

    /**
     * Defaults to false and changes only through setSelected.
     */
    private boolean selected;

    public int getSales() {
        return sales;
    }

    public int getSalesLimit() {
        return salesLimit;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public ContentSubject getSubject() {
        return subject;
    }

    public String getContentsTitle() {
        return contentsTitle;
    }

    public String getSubjectDesc() {
        return subjectDesc;
    }

    public List<ContentProductInfo> getContents() {
        return contents;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
